/*
 * Typed key-value storage kept across launches. The int and boolean getters take a default for
 * keys with no value, while getString takes none.
 */
package in.veltafen.logger;

/**
 * Values kept on the device between launches.
 */
public interface StoreInterface {

	public void setInteger(String key, int val);

	public int getInteger(String key, int defVal);

	public void setBoolean(String key, boolean val);

	public boolean getBoolean(String key, boolean defVal);

	public void setString(String key, String val);

	public String getString(String key);

	public String getABTag();
}
