package in.veltafen.Assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.veltafen.leaderboard.map.ReadFile;
import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import javazoom.jl.decoder.Bitstream;

/** Every asset class loads all that it names from src/main/assets, in a GL window (run under Xvfb). */
public class AssetsTest {
	/** Fields the asset classes declare but never assign. */
	private static final List<String> NEVER_SET = Arrays.asList("CommonAssets.backGroundTexture",
			"CommonAssets.backGroundAtlas", "CommonAssets.levelsAtlas", "CommonAssets.FreeBIntro1Texture",
			"CommonAssets.FreeBIntro2Texture", "CommonAssets.FreeBIntro3Texture", "InAppAssets.livesTexture",
			"InAppAssets.jellyBombTexture", "GameScreenAssets.LODING_BACK", "GameScreenAssets.BLUE_BACK",
			"GameScreenAssets.winTextImage", "SplashAssets.splashBackGroundTexture", "SocialAssets.lifeMapTexture",
			"SocialAssets.noLifePopUpTexture", "SocialAssets.acceptBoardTexture", "TiledLevelAssets.instance");

	private final List<String> unset = new ArrayList<String>();
	private Throwable failure;

	@Test
	public void everyAssetClassLoadsAllItNames() throws Throwable {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new ApplicationAdapter() {
			@Override
			public void create() {
				try {
					loadAll();
				} catch (Throwable t) {
					failure = t;
				}
				Gdx.app.exit();
			}
		}, config);
		if (failure != null)
			throw failure;
		assertEquals("regions, fonts or animations left unset", new ArrayList<String>(), unset);
	}

	private void loadAll() throws Exception {
		// the splash screen's order: its own assets, the map images, then the rest
		SplashAssets splash = new SplashAssets();
		splash.loadImages();
		ReadFile.getInstance().loadMapImages();
		AssetsInterface[] all = { splash, CommonAssets.getInstance(), new LeadearMapAssests(), new GridMapAssets(),
				new TiledLevelAssets(), new SocialAssets(), new InAppAssets(), new CouponAssets(), new GameScreenAssets() };
		for (AssetsInterface a : all) {
			a.loadAnimations();
			a.loadFont();
			a.loadSound();
			a.loadImages();
			for (Field f : a.getClass().getDeclaredFields()) {
				String name = a.getClass().getSimpleName() + "." + f.getName();
				if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && !NEVER_SET.contains(name)) {
					f.setAccessible(true);
					if (f.get(null) == null)
						unset.add(name);
				}
			}
		}
		// every map cell names a level or a path tile, and every level has an open and a locked image
		String map = LeadearMapAssests.mapString.replaceAll("[^-0-9]+", " ").trim();
		List<String> cells = Arrays.asList(map.split(" "));
		for (int level = 1; level <= 110; level++) {
			assertEquals("level " + level + " on the map", 1, Collections.frequency(cells, "" + level));
			assertNotNull(LeadearMapAssests.ImagesArray[ReadFile.imagesNumMapping[level]]);
			assertNotNull(LeadearMapAssests.ImagesArray[ReadFile.imagesLockMapping[level]]);
		}

		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("newParticles/winParticleEffect.p"), Gdx.files.internal("newParticles"));
		assertNotNull(effect.getEmitters().first().getSprites().first().getTexture());
		// the sounds SoundUtils and AudioManager open hold MP3 frames
		for (String sound : new String[] { "swipe", "GeetingStar2", "ice_break", "bomb_blast", "double_ice_break",
				"music" }) {
			Bitstream mp3 = new Bitstream(Gdx.files.internal("sounds/" + sound + ".mp3").read());
			assertNotNull(sound, mp3.readFrame());
			mp3.close();
		}
	}
}
