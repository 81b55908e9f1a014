/*
 * Sends the user from an offer to its store page or, if the app is already installed, opens the
 * app. Before the store opens, it logs the click, gets a tracking link and id from the network,
 * and sets the package's cloud counter to 2. It also writes the package details and sync object to
 * private files and records status 2 in a map saved on disk. InstallReciever reads those files
 * when the package is installed, and FreeBServices credits it on launch. The static map helper
 * either loads or saves that status map, depending on whether it is given one.
 */
package in.veltafen.spice.freebImplemation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.NetworkFile;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.freebInterfaces.PlayStoreHelper;
import in.veltafen.logger.SpiceLoggerAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class PlayStoreHelperImpl implements PlayStoreHelper {
    private Context context;

    public PlayStoreHelperImpl(Context context) {
        this.context = context;
    }

    /**
     * Adds the package to the status map as 2 only if it is absent, so a package already at 1 is
     * not set back. Passing null details skips both the details file and the map, and only saves
     * the sync object.
     */
    private static void writeInformationForPackageInstallReceiver(Context context, PackageInformation packageInformation,CloudSynchronizer cloudSynchronizer) {
        FileOutputStream fileOutputStream = null;
        if (packageInformation != null) {
            try {
                fileOutputStream = context.getApplicationContext().openFileOutput(packageInformation.getPackageName(), Context.MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(packageInformation);
                objectOutputStream.close();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap<String,Integer> proceedPackageMap = getorFlusProceedToInstallPackage(context,null);
            synchronized (proceedPackageMap) {
               if(!proceedPackageMap.containsKey(packageInformation.getPackageName())){
                  proceedPackageMap.put(packageInformation.getPackageName(),2);
               }
            }
            getorFlusProceedToInstallPackage(context, proceedPackageMap);
        }
        if (cloudSynchronizer != null) {
            try {
                fileOutputStream = context.getApplicationContext().openFileOutput(CloudSynchronizer.class.getName(), Context.MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(cloudSynchronizer);
                objectOutputStream.close();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a null map, loads the saved map; with a map, saves it and returns that same map.
     * Callers read, change and then pass the map back to store it.
     */
    public static HashMap<String,Integer> getorFlusProceedToInstallPackage(Context context, HashMap<String,Integer> map) {
        if(map==null){
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = context.openFileInput(HashMap.class.getName()+"FREECOIN");
                objectInputStream = new ObjectInputStream(fileInputStream);
                map = (HashMap<String, Integer>) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            } catch (Exception e) {
                // Any read failure, including a first run with no file yet, gives a fresh empty
                // map.
                map = new HashMap<>();
            }
        }else{
            FileOutputStream fileOutputStream = null;
            try {
                // Write failures are ignored, so the caller cannot tell whether the map was
                // stored.
                fileOutputStream = context.getApplicationContext().openFileOutput(HashMap.class.getName()+"FREECOIN", Context.MODE_PRIVATE);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(map);
                objectOutputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }
        return map;
    }

    /**
     * Starts FreeBServices with the current CloudSynchronizer instance and no package details, so
     * the service only replaces its stored sync object and schedules nothing.
     */
    public static void writeCloudSynchronizerForFreeBService(Context context, CloudSynchronizer cloudSynchronizer) {
        writeInformationForPackageInstallReceiver(context, null, cloudSynchronizer);
        Intent freeBService = new Intent(context, FreeBServices.class);
        freeBService.putExtra("CloudSynchronizer", CloudSynchronizer.getInstance());
        context.startService(freeBService);
    }

    @Override
    public boolean redirectToAppStore(PackageInformation packageInformation) {
        String postUrl=null;
       boolean isSuccess=false;
        misLog(packageInformation);
        // When isDammeyPackage is true the network call is skipped, postUrl stays null, and the
        // offer's own url opens.
        if(!packageInformation.isDammeyPackage())
            postUrl=postToNetworkOnClick(packageInformation);
        if(packageInformation.getDeviceInstallledStatus()!=PackageInformation.INSTAL){
            if(redirectToPlayStore(packageInformation,context,postUrl)) {
                // State is saved only after the store activity has started.
                runBackGroundService(packageInformation);
            }else {
                Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT).show();
                return isSuccess;
            }
        }else if(packageInformation.getDeviceInstallledStatus()==PackageInformation.INSTAL){
           launchPackage(context,packageInformation);
        }
        return true;
    }

    private void launchPackage(Context context, PackageInformation packageInformation) {
        try {
            // A counter of 2 means the user went to the store but no credit has been recorded, so
            // the saved installs are re-sent to FreeBServices before the app is launched.
            if(CloudSynchronizer.getInstance().fetchInt(packageInformation.getPackageName())==2){
                InstallReciever.moniterInstalledPackages(context);
            }
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageInformation.getPackageName());
            context.startActivity(LaunchIntent);
        }catch (Exception e){
            // Any exception while launching is only printed.
            e.printStackTrace();
        }
    }

    private void runBackGroundService(PackageInformation packageInformation) {
        // A counter of 1 means addCoin already credited this package, so nothing is saved and no
        // new watch begins; otherwise the counter is set to 2.
        if(CloudSynchronizer.getInstance().fetchInt(packageInformation.getPackageName())!=1) {
            CloudSynchronizer.getInstance().pushInt(packageInformation.getPackageName(),2);
            writeInformationForPackageInstallReceiver(context, packageInformation, CloudSynchronizer.getInstance());
        }
    }

    private String postToNetworkOnClick(PackageInformation packageInformation) {
        // The response holds the redirect link at index 0 and a temporary id at index 1; the id is
        // stored on the object and later sent in FreeBServices' logs through getTempUniqueId.
        String[] mReponse=NetworkFile.getInstance().loadNetworkOnClick(packageInformation.getPackageName(),packageInformation.getAppName(),packageInformation.getCategoryName(),packageInformation.getUrl(),packageInformation.getOfferId());
        if(packageInformation instanceof PackageInformationImpl)
          ((PackageInformationImpl) packageInformation).setTempUniqueId(mReponse[1]);
        return mReponse[0];
    }

    private void misLog(PackageInformation packageInformation) {
        try {
            // The event text joins the offer url, total installs, INSTALL or PROCEED and the
            // current coins with ---- separators; failures are only printed.
            SpiceLoggerAgent.logCustomEvent("MIS_INSTALL__INITIATED", packageInformation.getUrl()+"----"+(CloudSynchronizer.getInstance().fetchInt("TOTAL_INSTALL")+"----"+(packageInformation.getDeviceInstallledStatus()==PackageInformation.INSTAL?"INSTALL":"PROCEED")+"----"+CloudSynchronizer.getInstance().getInAppCoins()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean redirectToPlayStore(PackageInformation packageInformation, Context context, String url) {
        Intent playStore = null;
        try {
            // The tracking link from the network is used when present; otherwise the offer's own
            // url opens.
            if(url!=null){
                playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }else{
                playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(packageInformation.getUrl()));
            }
            context.startActivity(playStore);
            return true;
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            return false;
        }

    }

}
