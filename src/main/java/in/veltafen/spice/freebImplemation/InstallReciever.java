/*
 * Reacts to package broadcasts. On an install it reads the package details and sync object that
 * were saved when the user went to the store, and hands them to FreeBServices to watch for the
 * app's first launch. It also marks the package with status 1 in the shared status map. Any other
 * action re-sends every package already marked 1, so the service can still watch them. Packages
 * with no saved file are skipped by the service start.
 */
package in.veltafen.spice.freebImplemation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.veltafen.biller.impl.R;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.freebInterfaces.PackageInformation;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class InstallReciever extends BroadcastReceiver {
    public static ArrayList<String> arrayList = new ArrayList<String>();
    private final String packageAdded;
    private Context context;

    public InstallReciever() {
        packageAdded = "android.intent.action.PACKAGE_ADDED";
    }

    /*
     * Re-processes every package marked as installed, in case an install event was missed.
     */
    public static void moniterInstalledPackages(Context context) {
        // Status map kept by PlayStoreHelperImpl: 2 is written when the user is sent to the store,
        // 1 when the install broadcast arrives. Only entries at 1 are re-sent, and without the
        // launch Toast.
        HashMap<String,Integer> packageMap = PlayStoreHelperImpl.getorFlusProceedToInstallPackage(context,null);
        for(String key : packageMap.keySet()){
            Integer status = packageMap.get(key);
            if(status!=null && status.equals(1)){
                packageInstalled(context,key,false);
            }
        }
    }

    private static void packageInstalled(Context context, String pkgName, boolean isPackageAdded) {
        FileInputStream fileInputStream = null;
        PackageInformation packageInformation = null;
        try {
            // The file named after the package exists only for offers the user opened; for any
            // other package the open fails and nothing further happens.
            fileInputStream = context.openFileInput(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileInputStream != null) {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                packageInformation = (PackageInformation) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (packageInformation != null) {
            CloudSynchronizer cloudSynchronizer = null;
            try {
                // If the sync object file is missing or unreadable, the service is still started,
                // with a null sync object.
                fileInputStream = context.openFileInput(CloudSynchronizer.class.getName());
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                cloudSynchronizer = (CloudSynchronizer) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            monitorAppLaunch(context, packageInformation, cloudSynchronizer);
            if(isPackageAdded)
                Toast.makeText(context, "Launch " + packageInformation.getAppName() + " to get your " + context.getString(R.string.app_name) + " coins.", Toast.LENGTH_LONG).show();
        }
    }

    private static void monitorAppLaunch(Context context, PackageInformation packageInformation, CloudSynchronizer cloudSynchronizer) {
        Intent monitorAppLunchInent = new Intent(context, FreeBServices.class);
        // The icon is cleared on the object read from the file before it goes into the intent
        // extras.
        if (packageInformation instanceof PackageInformationImpl)
            ((PackageInformationImpl) packageInformation).setIcon(null);
        monitorAppLunchInent.putExtra("PackageInformation", packageInformation);
        monitorAppLunchInent.putExtra("CloudSynchronizer", cloudSynchronizer);
        context.startService(monitorAppLunchInent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Uri data = intent.getData();
        if (intent.getAction().equals(packageAdded)) {
            String pkgName = null;
            // For PACKAGE_ADDED the data is package:<name>, so the scheme-specific part is the
            // bare package name.
            if (data != null)
                pkgName = data.getSchemeSpecificPart();
            if (intent.getAction().toString().equals(packageAdded)) {
                // The service is started before the status is saved. The map is read, changed and
                // written back, so the package is marked 1 even when it had no saved file.
                packageInstalled(context, pkgName, true);
                HashMap<String, Integer> packageList = PlayStoreHelperImpl.getorFlusProceedToInstallPackage(context, null);
                synchronized (packageList) {
                    packageList.put(pkgName, 1);
                }
                PlayStoreHelperImpl.getorFlusProceedToInstallPackage(context, packageList);
            }
        }else{
            // Every other action runs the full re-send pass over packages marked 1.
            moniterInstalledPackages(context);
        }
    }
}
