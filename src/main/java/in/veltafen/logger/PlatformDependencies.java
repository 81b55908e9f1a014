/*
 * Supplies platform-specific app, device and locale values; LoggingProps reads six of them into
 * every request.
 */
package in.veltafen.logger;

/**
 * App, device and locale details of the platform, and the log server's address.
 */
public interface PlatformDependencies {

	public String appName();

	public String appVersion();

	public String getDeviceId();

	public String getDeviceModel();

	public String getDeviceOS();

	public String getDeviceSize();

	public String getLanguage();

	public String getServerUrl();
}
