/*
 * Static cache from Facebook id to TextureRegion. createUserProfileImage serves a cached picture
 * at once; otherwise it sends an HTTP GET and, on a 200 reply, builds the texture on the render
 * thread and stores it. getProfilePic looks up the current user's id and returns null until that
 * fetch has finished.
 */
package in.veltafen.facebook;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.game.SpiceGame;
import in.veltafen.screens.ScreenManager;

/**
 * Facebook profile pictures, fetched once per user id from the Graph API and kept for the rest of
 * the run.
 */
public class ProfilePicLoader {

	/**
	 * Entries are never removed, so the textures stay loaded for the life of the process.
	 */
	private static final HashMap<String, TextureRegion> pictures = new HashMap<String, TextureRegion>();

	/**
	 * The current player's picture, or null until it has loaded.
	 */
	public static TextureRegion getProfilePic() {
		SpiceGame game = ScreenManager.getSpiceGame();
		if (game.getSdkObject() == null || game.getSdkObject().getGamesSDK() == null)
			return null;
		return pictures.get(game.getSdkObject().getGamesSDK().getCurrentGameUser().getUserFBId());
	}

	public static void setProfilePicOnIcon(SpiceGame game, String fbId, EmptyAbstractActorLight icon) {
		createUserProfileImage(game, fbId, icon);
	}

	/**
	 * Loads the picture of fbId if it is not loaded yet, then puts it on the icon (if any).
	 */
	public static void createUserProfileImage(SpiceGame game, final String fbId, final EmptyAbstractActorLight icon) {
		if (pictures.containsKey(fbId)) {
			if (icon != null)
				icon.setTextureRegion(pictures.get(fbId), true);
			return;
		}
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl("https://graph.facebook.com/" + fbId + "/picture?type=square");
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// Non-200 replies are dropped: the icon keeps its old texture, and nothing is
				// cached, so a later call tries again.
				if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK)
					return;
				final byte[] bytes = httpResponse.getResult();
				// Creating a texture needs the GL context, so the bytes are handed to the render
				// thread through postRunnable.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
						pictures.put(fbId, new TextureRegion(new Texture(pixmap)));
						// The Pixmap is freed once its pixels are uploaded into the Texture; the
						// Texture itself stays in the map.
						pixmap.dispose();
						if (icon != null)
							icon.setTextureRegion(pictures.get(fbId), true);
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				t.printStackTrace();
			}

			@Override
			public void cancelled() {
			}
		});
	}
}
