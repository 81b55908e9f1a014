/*
 * Gives tests two ways to bring up libGDX. config and open start a real LWJGL3 window; call,
 * waitFor and waitOnWindow then let the test thread read state on that window's thread. headless
 * instead builds a store and a Gdx.app proxy with no window. field reads private state
 * reflectively for assertions.
 */
package in.veltafen;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.GameData;
import in.veltafen.game.SpiceGame;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** For tests of the game on libGDX: in an LWJGL3 window driven from the test's own thread, or headless. */
public final class GdxThread {
	private GdxThread() {
	}

	/** A 360 x 640 window with a store (preferences folder) of its own. */
	public static Lwjgl3ApplicationConfiguration config() throws IOException {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(360, 640);
		// A new temporary directory on every call keeps each run's stored values apart from other
		// runs.
		config.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), FileType.Absolute);
		return config;
	}

	/** Opens such a window for the listener, on a thread of its own. */
	public static void open(ApplicationListener listener) throws IOException {
		Lwjgl3ApplicationConfiguration config = config();
		// The Lwjgl3Application constructor runs the render loop until exit, so it gets its own
		// thread and open returns at once. Being a daemon, the thread does not keep the JVM alive
		// after the tests end.
		Thread window = new Thread(() -> new Lwjgl3Application(listener, config));
		window.setDaemon(true);
		window.start();
	}

	/**
	 * No window: the game's store (Preferences in a file of its own) behind a Gdx.app that serves
	 * only it and drops log lines, and CloudSynchronizer on a game of 110 levels with no games
	 * service. Returns the store.
	 */
	public static Preferences headless() throws IOException {
		// PersistenceData caches its preferences in a static instance, so this must run before the
		// first PersistenceData.getInstance in the JVM, or the old store stays in use.
		File file = new File(Files.createTempDirectory("prefs").toFile(), "PersistenceData");
		Preferences preferences = new Lwjgl3Preferences(new Lwjgl3FileHandle(file, FileType.Absolute));
		Gdx.files = new Lwjgl3Files();
		// The proxy returns the same store for any preferences name, and any other Application
		// method throws with that method's name, so code that needs more than preferences or log
		// fails at once.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class }, (proxy, method, args) -> {
					if (method.getName().equals("getPreferences"))
						return preferences;
					if (method.getName().equals("log"))
						return null;
					throw new UnsupportedOperationException(method.getName());
				});
		CloudSynchronizer.initialize(new SpiceGame() {
			@Override
			public GameData getGameUtilities() {
				// A new GameData is built on every call.
				return new GameData(110, null, null);
			}
		});
		return preferences;
	}

	/** Runs the call on the window's thread and returns its result. */
	public static <T> T call(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// The runnable runs on the window thread at the next frame, so calling this from that
		// thread would block until the timeout.
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				// Throwable is caught so that errors also reach the waiting test; get reports them
				// wrapped in an ExecutionException.
				result.completeExceptionally(t);
			}
		});
		// A window that stops rendering gives a TimeoutException after 30 seconds.
		return result.get(30, TimeUnit.SECONDS);
	}

	/** Waits up to 20 s for done. */
	public static void waitFor(String what, BooleanSupplier done) throws Exception {
		// The 400 polls of 50 ms each make up the 20 seconds; done is read once more so that the
		// assertion reports the final state.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(what, done.getAsBoolean());
	}

	/** Waits up to 20 s for done, read on the window's thread between two frames. */
	public static void waitOnWindow(String what, Callable<Boolean> done) throws Exception {
		// Each poll posts to the window and waits for a frame, so a poll takes longer than 50 ms.
		waitFor(what, () -> {
			try {
				return call(done);
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so they are wrapped.
				throw new IllegalStateException(e);
			}
		});
	}

	/** The owner's field of that name, private or not, declared by its class or a superclass. */
	public static Object field(Object owner, String name) {
		// The walk starts at the runtime class, so a field of the same name in a subclass hides
		// the one above it.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
