package in.veltafen;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** For tests that drive a game in an LWJGL3 window from the test's own thread. */
public final class GdxThread {
	private GdxThread() {
	}

	/** Runs the call on the window's thread and returns its result. */
	public static <T> T call(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(30, TimeUnit.SECONDS);
	}

	/** Waits up to 20 s for done. */
	public static void waitFor(String what, BooleanSupplier done) throws Exception {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(what, done.getAsBoolean());
	}
}
