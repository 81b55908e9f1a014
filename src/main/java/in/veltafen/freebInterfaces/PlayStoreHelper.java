/*
 * Contract for sending the user to a package's store page.
 */
package in.veltafen.freebInterfaces;

public interface PlayStoreHelper {
	public boolean redirectToAppStore(PackageInformation packageInformation);
}
