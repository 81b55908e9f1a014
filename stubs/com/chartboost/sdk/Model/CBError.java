/* Stand-in for the Chartboost SDK's error kinds (an ad service, not rebuilt here). */
package com.chartboost.sdk.Model;

public final class CBError {
	/**
	 * Only NO_AD_FOUND; Chartboost has more.
	 */
	public enum CBImpressionError {
		NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}
