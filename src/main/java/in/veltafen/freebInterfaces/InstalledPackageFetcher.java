package in.veltafen.freebInterfaces;

import java.util.ArrayList;

/**
 * Platform-side source of the packages installed on this device.
 */
public interface InstalledPackageFetcher {

	/**
	 * Return ArrayList of PackageInformation of the packages installed on this device
	 */
	ArrayList<PackageInformation> fetchAllPackages();
}
