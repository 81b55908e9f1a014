/*
 * Callback handed the whole list of fetched Facebook app requests in one call.
 */
package in.veltafen.games;

import java.util.List;

/**
 * Receives the Facebook app requests fetched at launch.
 */
public interface FBRequestlistener {
	public void done(List<FBAppRequest> requests);
}
