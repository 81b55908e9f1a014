/*
 * Builds one log request URL step by step in a StringBuilder. The constructor writes the fixed
 * fields, callers append more with addProperty, and toString returns the text built so far.
 */
package in.veltafen.logger;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The fields of one log event. toString gives the request URL: the server address (ending in
 * "?") followed by KEY=value pairs joined by "&", starting with the log name, event and session
 * ids, A/B tag and the platform's app and device details. A null value is sent empty.
 */
public class LoggingProps implements LoggerConstant {

	private final StringBuilder url;
	/**
	 * Empty until the first pair is written and "&" after that, so only the pairs after the first
	 * get a leading ampersand.
	 */
	private String separator = "";

	public LoggingProps(PlatformDependencies platform, String logName, String serverUrl, int eventId, int sessionId,
			String abTag) {
		url = new StringBuilder(serverUrl);
		addProperty(LOG_NAME, logName);
		addProperty(EVENT_ID, eventId);
		addProperty(SESSION_ID, sessionId);
		addProperty(AB_TAG_KEY, abTag);
		addProperty(APP_NAME, platform.appName());
		addProperty(APP_VERSION, platform.appVersion());
		addProperty(DEVICE_ID, platform.getDeviceId());
		addProperty(DEVICE_MODEL, platform.getDeviceModel());
		addProperty(DEVICE_OS, platform.getDeviceOS());
		addProperty(DEVICE_SIZE, platform.getDeviceSize());
	}

	public void addProperty(String key, String value) {
		// A key added twice is appended again rather than replaced; keys are written as given,
		// without encoding.
		url.append(separator).append(key).append('=');
		if (value != null)
			url.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		separator = "&";
	}

	public void addProperty(String key, int value) {
		// An int goes through the String overload, e.g. 42 becomes "42", and so never takes the
		// null branch.
		addProperty(key, String.valueOf(value));
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
