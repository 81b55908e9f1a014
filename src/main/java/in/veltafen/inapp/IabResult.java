/*
 * Wraps a billing response code with a message; only a code equal to IabHelper.OK counts as
 * success, and every other code is a failure.
 */
package in.veltafen.inapp;

/**
 * Outcome of a billing call: a Play billing response code (0 is success) or one of IabHelper's
 * own negative codes, with a message.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	IabResult(int response, String message) {
		mResponse = response;
		// The code is appended to the stored message, so toString always shows it next to the
		// text.
		mMessage = message + " (response: " + response + ")";
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage;
	}
}
