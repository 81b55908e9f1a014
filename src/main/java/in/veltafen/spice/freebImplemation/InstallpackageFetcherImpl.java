/*
 * Turns every PackageInfo the PackageManager reports into a PackageInformationImpl marked as
 * installed, copying its package name, version, label and icon. Each call builds and returns a new
 * list.
 */
package in.veltafen.spice.freebImplemation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import in.veltafen.freebInterfaces.InstalledPackageFetcher;
import in.veltafen.freebInterfaces.PackageInformation;

import java.util.ArrayList;

/**
 * Lists the packages installed on this device from the PackageManager.
 */
public class InstallpackageFetcherImpl implements InstalledPackageFetcher {
	private final Context context;

	public InstallpackageFetcherImpl(Context context) {
		this.context = context;
	}

	@Override
	public ArrayList<PackageInformation> fetchAllPackages() {
		PackageManager packageManager = context.getPackageManager();
		ArrayList<PackageInformation> packages = new ArrayList<PackageInformation>();
		// Flags 0 asks for basic package information only; every entry is marked INSTAL because it
		// comes from the installed list.
		for (PackageInfo info : packageManager.getInstalledPackages(0)) {
			PackageInformationImpl information = new PackageInformationImpl();
			information.setPackageName(info.packageName);
			information.versionCode = info.versionCode;
			information.versionName = info.versionName;
			information.setDeviceInstallledStatus(PackageInformation.INSTAL);
			// The label and icon are loaded only when applicationInfo is present; otherwise those
			// fields stay unset.
			if (info.applicationInfo != null) {
				information.setAppName(info.applicationInfo.loadLabel(packageManager).toString());
				// loadLabel and loadIcon read from each package's resources, so every entry costs
				// real work on a device with many packages.
				information.setIcon(info.applicationInfo.loadIcon(packageManager));
			}
			packages.add(information);
		}
		return packages;
	}
}
