/* Stand-in for the Chartboost SDK's logging levels (an ad service, not rebuilt here). */
package com.chartboost.sdk.Libraries;

public final class CBLogging {
	public enum Level {
		NONE, INTEGRATION, ALL
	}
}
