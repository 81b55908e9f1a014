/*
 * Starts the real game in an LWJGL3 window and lets it render frame by frame until AssetsLoader
 * reports completion. It then checks, through reflection, that every static object field of each
 * asset class is set. It reloads the assets under the GRID and StairMap level screen types and
 * checks their classes too. Finally it checks the level map cells, the win particle effect and the
 * sound files. Lwjgl3Application runs its loop on this thread and returns only after exit, so any
 * failure stored during render is rethrown here once the window closes.
 */
package in.veltafen.Assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.veltafen.GdxThread;
import in.veltafen.game.SpiceGame.LevelScreenType;
import in.veltafen.leaderboard.map.ReadFile;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.game.TwoZeroFourEightGame;
import javazoom.jl.decoder.Bitstream;

/**
 * The game started in an LWJGL3 window (run under Xvfb): its splash screen loads through AssetsLoader
 * all that every asset class names from src/main/assets.
 */
public class AssetsTest {
	/** Fields the asset classes declare but never assign. */
	private static final List<String> NEVER_SET = Arrays.asList("CommonAssets.backGroundTexture",
			"CommonAssets.backGroundAtlas", "CommonAssets.levelsAtlas", "CommonAssets.FreeBIntro1Texture",
			"CommonAssets.FreeBIntro2Texture", "CommonAssets.FreeBIntro3Texture", "InAppAssets.livesTexture",
			"InAppAssets.jellyBombTexture", "GameScreenAssets.LODING_BACK", "GameScreenAssets.BLUE_BACK",
			"GameScreenAssets.winTextImage", "SplashAssets.splashBackGroundTexture", "SocialAssets.lifeMapTexture",
			"SocialAssets.noLifePopUpTexture", "SocialAssets.acceptBoardTexture", "TiledLevelAssets.instance");

	/**
	 * Collects names over every checkSet call, so the final assertion lists all unset fields at
	 * once.
	 */
	private final List<String> unset = new ArrayList<String>();
	private TwoZeroFourEightGame game;
	/**
	 * Set on the render loop, which runs on this test thread, so these need no synchronization.
	 */
	private boolean done;
	private Throwable failure;

	@Test
	public void theSplashScreenLoadsAllThatEachAssetClassNames() throws Throwable {
		new Lwjgl3Application(new ApplicationAdapter() {
			int frames;

			@Override
			public void create() {
				game = new TwoZeroFourEightGame();
				// every optional asset set on
				game.setSocialEnabled(true);
				game.setInAppEnabled(true);
				game.enableCouponSystem(true);
				game.create();
			}

			@Override
			public void render() {
				// Exit takes effect after the current frame, so later frames must do nothing.
				if (done)
					return;
				try {
					game.render();
					if (AssetsLoader.isAssetLoadComplete) {
						checkAll();
						done = true;
					} else if (++frames > 600) {
						throw new AssertionError("the splash screen never finished loading the assets");
					}
				} catch (Throwable t) {
					// Catching here keeps the error away from the render loop; it is thrown again
					// after the application returns.
					failure = t;
					done = true;
				}
				if (done)
					Gdx.app.exit();
			}
		}, GdxThread.config());
		if (failure != null)
			throw failure;
		// The list is compared whole, so the failure message shows every missing field.
		assertEquals("regions, fonts or animations left unset", new ArrayList<String>(), unset);
	}

	private void checkSet(Class<?>... classes) throws Exception {
		for (Class<?> c : classes) {
			for (Field f : c.getDeclaredFields()) {
				String name = c.getSimpleName() + "." + f.getName();
				// Only static fields are read, since get(null) needs no owner. Primitives are
				// skipped because they can never be null, and names in NEVER_SET are skipped as
				// well.
				if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && !NEVER_SET.contains(name)) {
					f.setAccessible(true);
					if (f.get(null) == null)
						unset.add(name);
				}
			}
		}
	}

	private void loadAs(LevelScreenType type, Class<?> assets) throws Exception {
		// The loaded set is disposed first, then the type is switched, because the type decides
		// what loadAllAssets loads next.
		game.assetsObj.dispose();
		game.setLevelScreenType(type);
		game.assetsObj.loadAllAssets();
		checkSet(assets);
	}

	private void checkAll() throws Exception {
		checkSet(SplashAssets.class, CommonAssets.class, LeadearMapAssests.class, SocialAssets.class,
				InAppAssets.class, CouponAssets.class, GameScreenAssets.class);
		// the other two level screen types load their own set
		loadAs(LevelScreenType.GRID, GridMapAssets.class);
		loadAs(LevelScreenType.StairMap, TiledLevelAssets.class);

		// every map cell names a level or a path tile, and every level has an open and a locked image
		String map = LeadearMapAssests.mapString.replaceAll("[^-0-9]+", " ").trim();
		List<String> cells = Arrays.asList(map.split(" "));
		for (int level = 1; level <= game.getTotalLevels(); level++) {
			// Each level number must appear exactly once among the cells.
			assertEquals("level " + level + " on the map", 1, Collections.frequency(cells, "" + level));
			// Both image mappings are indexed by level number, so a level beyond either table
			// fails here.
			assertNotNull(LeadearMapAssests.ImagesArray[ReadFile.imagesNumMapping[level]]);
			assertNotNull(LeadearMapAssests.ImagesArray[ReadFile.imagesLockMapping[level]]);
		}

		ParticleEffect effect = new ParticleEffect();
		// Image names inside the .p file are resolved against the newParticles directory.
		effect.load(Gdx.files.internal("newParticles/winParticleEffect.p"), Gdx.files.internal("newParticles"));
		assertNotNull(effect.getEmitters().first().getSprites().first().getTexture());
		// the sounds SoundUtils and AudioManager open hold MP3 frames
		for (String sound : new String[] { "swipe", "GeetingStar2", "ice_break", "bomb_blast", "double_ice_break",
				"music" }) {
			Bitstream mp3 = new Bitstream(Gdx.files.internal("sounds/" + sound + ".mp3").read());
			// readFrame gives null when the stream holds no MP3 frame header.
			assertNotNull(sound, mp3.readFrame());
			mp3.close();
		}
	}
}
