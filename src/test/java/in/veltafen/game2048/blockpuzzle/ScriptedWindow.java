package in.veltafen.game2048.blockpuzzle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.GdxThread;
import in.veltafen.screens.BasicScreen;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.robolectric.Robolectric;

import server.StandInServer;

/**
 * For tests: the game as the window run starts it (its launcher under Robolectric, parse-server,
 * the stand-in server), with a store of its own. The window runs on the test's thread, the script
 * on another (GdxThread.call reaches the window's).
 */
public final class ScriptedWindow {
	public interface Script {
		void run(TwoZeroFourEightGame game, StandInServer servers) throws Exception;
	}

	private ScriptedWindow() {
	}

	public static void run(Script script) throws Throwable {
		// The start script must exit with 0 before anything else runs, so a server that failed to
		// start fails the test here rather than in a later timeout.
		assertEquals(0, new ProcessBuilder("stubs/parse-server/start").inheritIO().start().waitFor());
		StandInServer servers = StandInServer.start(new File("stubs/server/data"));
		try {
			// Creating the activity makes the launcher call initialize, and the Launcher subclass
			// only stores the game there, so nothing tries to start an Android view.
			WindowRun.Launcher launcher = Robolectric.buildActivity(WindowRun.Launcher.class).create().get();
			// The script thread writes this and the test thread reads it after the window closes;
			// the AtomicReference makes the write visible across the two threads.
			AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
			Lwjgl3ApplicationConfiguration config = GdxThread.config();
			config.setWindowListener(new Lwjgl3WindowAdapter() {
				@Override
				public void created(Lwjgl3Window window) {
					// Keeps Android's main looper running every frame, so posts the game makes to
					// it still run while the script waits.
					WindowRun.idleMainLooperEachFrame(window);
					Thread thread = new Thread(() -> {
						try {
							script.run((TwoZeroFourEightGame) launcher.game, servers);
						} catch (Throwable t) {
							failed.set(t);
						}
						// The app exits whether the script passed or threw, so the window loop
						// ends and the constructor below returns in both cases.
						Gdx.app.exit();
					});
					// A daemon thread, so a script stuck in a wait cannot keep the JVM alive after
					// the window is gone.
					thread.setDaemon(true);
					thread.start();
				}
			});
			// The constructor runs the window loop on this thread and returns only after
			// Gdx.app.exit.
			new Lwjgl3Application(launcher.game, config);
			// Rethrows the script's own failure, assertion or otherwise, as the test's failure.
			if (failed.get() != null)
				throw failed.get();
		} finally {
			servers.stop();
		}
	}

	/**
	 * The home screen's hint over its coin board, once shown, put away; the free coins that opens
	 * closed with back.
	 */
	public static void putAwayTheHint(BasicScreen home) throws Exception {
		// The hint counts as shown once the screen has built its tutorial group.
		GdxThread.waitFor("the hint", () -> GdxThread.field(home, "tutorialGroup") != null);
		tap((Actor) GdxThread.field(home, "coinBoardGroup"));
		// Gives what the tap opens half a second to arrive before escape closes it.
		Thread.sleep(500);
		GdxThread.call(() -> home.getStage().keyDown(Keys.ESCAPE));
	}

	/** A touch on the actor's centre through its stage, as a finger gives it, once nothing covers it (20 s at most). */
	public static void tap(Actor actor) throws Exception {
		// 200 tries with a 100 ms sleep after each failed try make the 20 s limit; the sleep sits
		// in the loop's update, so a tap that succeeds at once never sleeps.
		for (int i = 0; i < 200; i++, Thread.sleep(100))
			if (GdxThread.call(() -> { // looked for and touched in the same frame
				Stage stage = actor.getStage();
				Vector2 at = touches(actor);
				if (at != null) {
					stage.touchDown((int) at.x, (int) at.y, 0, 0);
					stage.touchUp((int) at.x, (int) at.y, 0, 0);
				}
				return at != null;
			}))
				return;
		throw new AssertionError(actor + " covered");
	}

	/** The screen point of the actor's centre if a touch there reaches it, else null. */
	private static Vector2 touches(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// The centre must lie inside the stage's bounds; an actor with no stage, or one scrolled
		// off it, counts as not reachable.
		boolean onScreen = stage != null && at.x >= 0 && at.y >= 0 && at.x < stage.getWidth() && at.y < stage.getHeight();
		// hit with touchable true returns the topmost touchable actor at that point, so a popup
		// drawn over the actor is what it finds.
		Actor hit = onScreen ? stage.hit(at.x, at.y, true) : null;
		// Climbing parents accepts a hit on the actor or on any of its descendants; a hit on
		// anything else climbs to null.
		while (hit != null && hit != actor)
			hit = hit.getParent();
		// Turns the point into screen coordinates, with y flipped, because stage.touchDown takes
		// screen points.
		return hit == null ? null : stage.stageToScreenCoordinates(at);
	}

	public static <T extends Actor> T find(Stage stage, Class<T> type) throws Exception {
		return find(stage, type, a -> true);
	}

	/** Waits up to 20 s for such an actor on the stage (in groups too), and returns the last. */
	public static <T extends Actor> T find(Stage stage, Class<T> type, Predicate<T> match) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100)) {
			// The search runs on the window's thread, so child lists are never read while a frame
			// changes them.
			T found = GdxThread.call(() -> last(stage.getRoot(), type, match));
			if (found != null)
				return found;
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static <T extends Actor> T last(Group group, Class<T> type, Predicate<T> match) {
		T found = null;
		for (Actor actor : group.getChildren()) {
			T inner = actor instanceof Group ? last((Group) actor, type, match) : null;
			// A match inside a child group wins over the child itself, and later children replace
			// earlier ones, so the result is the last match in drawing order. For example, with
			// children [A, a group holding button B] then [button C], a search for buttons gives
			// C; with only A it gives B.
			found = inner != null ? inner : type.isInstance(actor) && match.test(type.cast(actor)) ? type.cast(actor) : found;
		}
		return found;
	}
}
