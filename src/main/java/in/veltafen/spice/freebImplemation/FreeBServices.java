/*
 * Takes an app's offer details and a sync object from each intent and keeps the app in a static
 * map keyed by package name. The first intent that arrives while the map is empty also schedules a
 * repeating check of the apps at the front of the device. When a waiting package shows up there,
 * it is taken out of the map and a message is shown. After a short delay, addCoin logs the run,
 * credits the amount through the sync object, records history and counters, notifies the user and
 * deletes the package's saved file. The check reschedules itself every 30 seconds while any
 * package is still waiting.
 */
package in.veltafen.spice.freebImplemation;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import in.veltafen.biller.impl.R;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.dailyCoins.NetworkFile;
import in.veltafen.freebInterfaces.FreeBHelper;
import in.veltafen.freebInterfaces.PackageInformation;
import in.veltafen.spice.game.sdk.implemation.NotifSender;
import in.veltafen.transcation.history.AddTranscationHistory;
import in.veltafen.utils.SpiceTimeUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

public class FreeBServices extends IntentService {
    /**
     * Wait of 10 seconds between spotting a launched package and crediting it in addCoin.
     */
    private long delayMillis=10000;
    /**
     * Static, so it outlives a single service instance, and holds the packages waiting for their
     * first launch. When it is null or empty, the next intent carrying a package starts a new
     * check loop.
     */
    private static HashMap<String, PackageInformationImpl> installedPackages;
    /**
     * Made in onStartCommand, which Android calls on the main thread, so everything posted here
     * runs on the main looper rather than on the intent worker thread; that is why the Toasts
     * inside the posted tasks can show.
     */
    private Handler handler;
    private CloudSynchronizer cloudSynchronizer;
    /**
     * Only ever handed to the handler as a Runnable and never started as a thread; it posts itself
     * again for each rescan.
     */
    private Thread startingThread;
    /**
     * Nothing in this class assigns it, so it stays false and the scan in the check task runs
     * every time.
     */
    private boolean isFound;

    public FreeBServices() {
        super(FreeBServices.class.getCanonicalName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be set before super.onStartCommand queues the intent, because onHandleIntent posts
        // to it.
        handler = new Handler();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        PackageInformation packageInformation = PackageInformation.class.cast(bundle.getSerializable("PackageInformation"));

        // The sync object from the newest intent always replaces the stored one; the null branch
        // is needed because synchronizing on a null reference throws.
        if(cloudSynchronizer!=null){
            synchronized (cloudSynchronizer) {
                cloudSynchronizer = CloudSynchronizer.class.cast(bundle.getSerializable("CloudSynchronizer"));
            }
        }else{
            cloudSynchronizer = CloudSynchronizer.class.cast(bundle.getSerializable("CloudSynchronizer"));
        }
        // Only one loop is started while packages are pending; later intents just add to the map
        // at the end of this method, and the loop already scheduled picks them up.
        if(packageInformation!=null && (installedPackages==null || installedPackages.isEmpty())) {

            installedPackages = new HashMap<>();
             startingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!isFound) {
                        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                        // Only the first three entries are checked. Slots left null stop the
                        // matching loop below.
                        String[] packagesString = new String[3];
                        // From API level 21 getRunningTasks no longer reports other apps, so
                        // process names are read instead. Older devices ask for up to four tasks,
                        // take each top activity's package, and keep three of them.
                        if (Build.VERSION.SDK_INT > 20) {
                            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager.getRunningAppProcesses();
                            int count = 0;
                            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                                if (count < packagesString.length)
                                    packagesString[count++] = processInfo.processName;
                                else
                                    break;
                            }

                        } else {
                            List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(4);
                            int count = 0;
                            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                                if (count < packagesString.length)
                                    packagesString[count++] = taskInfo.topActivity.getPackageName();
                                else
                                    break;
                            }
                        }
                        // At most one package is credited per scan, because the loop stops at the
                        // first empty slot or after the first match. Example: slots [launcher,
                        // app.x, null] with app.x waiting credits app.x; a second waiting package
                        // has to wait for a later scan.
                        for (String currentPackageName : packagesString) {
                            if (currentPackageName == null)
                                break;
                            if (installedPackages.containsKey(currentPackageName)) {
                                final PackageInformationImpl packageInformationImpl;
                                synchronized (installedPackages) {
                                    // Removing the entry under the lock before scheduling the
                                    // credit means the same package found in a later scan gets no
                                    // second credit, since its key is gone.
                                    packageInformationImpl = installedPackages.remove(currentPackageName);
                                }
                                if (packageInformationImpl != null) {
                                    // The Thread object here is only a Runnable. addCoin runs on
                                    // the main looper after delayMillis and uses whatever sync
                                    // object the field holds at that moment.
                                    handler.postDelayed(new Thread() {
                                        @Override
                                        public void run() {
                                            addCoin(packageInformationImpl, cloudSynchronizer);
                                        }
                                    }, delayMillis);

                                    Toast.makeText(getApplicationContext(), getString(R.string.app_name) + " coins for " + packageInformationImpl.getAppName() + " will be added soon!!", Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                        }
                    }
                    // Rescans every 30 seconds until the map is empty; after that the loop stops
                    // for good, and only a new intent with a package starts another.
                    if (!installedPackages.isEmpty())
                        try {
                            if(startingThread!=null) {
                                handler.postDelayed(startingThread, 30000);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),"Some internal issue",Toast.LENGTH_LONG).show();
                        }
                }
            });

            // The first scan runs one minute after the loop is set up.
            handler.postDelayed(startingThread,60000);
        }
        // Only the concrete PackageInformationImpl type is logged as installed and queued, since
        // the map and addCoin need that type.
        if(packageInformation!=null && packageInformation instanceof PackageInformationImpl){
            logToFreeBServer(packageInformation,"INSTALL");
            synchronized (installedPackages) {
                installedPackages.put(packageInformation.getPackageName(),PackageInformationImpl.class.cast(packageInformation));
            }
        }
    }

    private void logToFreeBServer(PackageInformation packageInformation,String status) {
        try {
            NetworkFile.getInstance().onLogToFreeBServerForStatus(status,packageInformation.getPackageName(), packageInformation.getAppName(), packageInformation.getCategoryName(), packageInformation.getUrl(),packageInformation.getOfferId(),packageInformation.getTempUniqueId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Credits coins, adds a history entry, raises TOTAL_INSTALL by one and sets the package's own
     * counter to 1, which PlayStoreHelperImpl reads as already credited. Example: TOTAL_INSTALL 4
     * becomes 5. If any of these four steps throws, the method returns before the notification,
     * the helper callback and the file removal, so the saved file stays.
     */
    protected void addCoin(final PackageInformationImpl packageInformation,CloudSynchronizer cloudSynchronizer) {
        logToFreeBServer(packageInformation,"RUN");
        // The installed status is set even when the crediting below fails.
        packageInformation.setDeviceInstallledStatus(PackageInformation.INSTAL);
       try{
           cloudSynchronizer.addInappCoins(packageInformation.getAmount());
           AddTranscationHistory.addItem(SpiceTimeUtils.getDateYYYYMMDD(), packageInformation.getAmount()+"", "App Installed" + packageInformation.getAppName(), 1);
           cloudSynchronizer.pushInt("TOTAL_INSTALL",cloudSynchronizer.fetchInt("TOTAL_INSTALL")+1);
           cloudSynchronizer.pushInt(packageInformation.getPackageName(),1);
       }catch (Exception e){
           e.printStackTrace();
           return;
       }
        NotifSender.generateNotification(getApplicationContext(),
                "Free Coins!!","Coins for " + packageInformation.getAppName()+" successfully added.");
        FreeBHelper.coinsAdded(packageInformation.getAppName());
        try {
            // Deletes the per-package file written when the user was sent to the store, so
            // InstallReciever no longer finds it; a failed delete is ignored.
            getApplicationContext().deleteFile(packageInformation.getPackageName());
        } catch (Exception e) {

        }
    }


    /**
     * Writes the package details to a file named after the package and the sync object to a file
     * named after the CloudSynchronizer class; these are the same files PlayStoreHelperImpl writes
     * and InstallReciever reads. Each write fails separately and only prints its error.
     */
    protected void onHandleIntent2(Intent intent) {
        Bundle bundle = intent.getExtras();
        PackageInformation packageInformation = (PackageInformation) bundle.getSerializable("PackageInformation");
        CloudSynchronizer cloudSynchronizer = (CloudSynchronizer) bundle.getSerializable("CloudSynchronizer");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = getApplicationContext().openFileOutput(packageInformation.getPackageName(), Context.MODE_PRIVATE);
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
        try {
            fileOutputStream = getApplicationContext().openFileOutput(CloudSynchronizer.class.getName(), Context.MODE_PRIVATE);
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
