/*
 * Immutable holder: every field is final and set once by the constructor, with nothing checked or
 * derived.
 */
package in.veltafen.games;

/**
 * A Facebook app request received by the player: its type, message, sender and request id.
 */
public class FBAppRequest {

	public final String type, message, sender, senderId, requestId;

	public FBAppRequest(String type, String message, String sender, String senderId, String requestId) {
		this.type = type;
		this.message = message;
		this.sender = sender;
		this.senderId = senderId;
		this.requestId = requestId;
	}
}
