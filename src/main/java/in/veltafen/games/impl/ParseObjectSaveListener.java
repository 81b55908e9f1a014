/*
 * Single-method listener with no result, called once a save has ended.
 */
package in.veltafen.games.impl;

/**
 * Told when a Parse object has been saved on the server.
 */
public interface ParseObjectSaveListener {
	public void done();
}
