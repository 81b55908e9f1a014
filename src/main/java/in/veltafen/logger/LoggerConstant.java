/*
 * Keys of the query parameters that LoggingProps writes; it implements this interface so it can
 * use the names unqualified. Each value equals its constant's name, except AB_TAG_KEY.
 */
package in.veltafen.logger;

/**
 * Names of the fields every log request carries.
 */
public interface LoggerConstant {

	String LOG_NAME = "LOG_NAME";
	String EVENT_ID = "EVENT_ID";
	String SESSION_ID = "SESSION_ID";
	String AB_TAG_KEY = "AB_TAG";
	String APP_NAME = "APP_NAME";
	String APP_VERSION = "APP_VERSION";
	String DEVICE_ID = "DEVICE_ID";
	String DEVICE_MODEL = "DEVICE_MODEL";
	String DEVICE_OS = "DEVICE_OS";
	String DEVICE_SIZE = "DEVICE_SIZE";
}
