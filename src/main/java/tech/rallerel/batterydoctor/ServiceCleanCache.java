/*
 * scanCache marks the service busy, notifies the listener, then on a new thread lists the
 * installed apps and asks StorageStatsManager for each one's cache bytes, keeping only apps with a
 * positive count. Progress for each app and the final list are posted through a Handler on the
 * main looper, so those callbacks run on the main thread. They go to whichever listener is set
 * when each task runs. mIsScanning is cleared only inside the final posted task, so isScanning
 * stays true until completion is delivered.
 */
package tech.rallerel.batterydoctor;

import android.app.Service;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that reads every installed app's cache size off the main thread and reports back
 * on the main thread.
 */
public class ServiceCleanCache extends Service {

    /**
     * onScanStarted runs on the thread that calls scanCache; progress and completion run on the
     * main thread; each call is skipped while no listener is set.
     */
    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, ArrayList<Avaliables> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    /**
     * Returns the service object itself, so a client in the same process casts the IBinder and
     * calls the service directly.
     */
    public class CleanerServiceBinder extends Binder {
        public ServiceCleanCache getService() {
            return ServiceCleanCache.this;
        }
    }

    private final CleanerServiceBinder mBinder = new CleanerServiceBinder();
    /**
     * Tied to the main looper, so tasks posted from the scan thread run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnActionListener mOnActionListener;
    /**
     * True from the start of scanCache until the completion task runs on the main thread.
     */
    private boolean mIsScanning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public void scanCache() {
        // Set before the thread starts, so a client that checks isScanning right after this call
        // sees true.
        mIsScanning = true;
        if (mOnActionListener != null) {
            mOnActionListener.onScanStarted(ServiceCleanCache.this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = getPackageManager();
                StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
                // Icons and labels are loaded inside the loop on this background thread, which
                // keeps that work off the main thread.
                List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                final ArrayList<Avaliables> apps = new ArrayList<>();
                for (int i = 0; i < packages.size(); i++) {
                    ApplicationInfo info = packages.get(i);
                    try {
                        StorageStats stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                        // Apps with zero cache bytes are dropped here, so the list holds only apps
                        // that have something to clear.
                        if (stats.getCacheBytes() > 0) {
                            apps.add(new Avaliables(info.loadIcon(packageManager), info.loadLabel(packageManager).toString(), info.packageName, stats.getCacheBytes()));
                        }
                    } catch (Exception e) {
                        // An app whose stats can't be read is left out of the result.
                    }
                    // current runs from 1 to the list size; for 3 apps the updates are (1,3),
                    // (2,3), (3,3). They are copied into finals because the posted task runs
                    // later.
                    final int current = i + 1;
                    final int max = packages.size();
                    // One post per app, so a long app list queues that many main-thread tasks
                    // ahead of completion.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnActionListener != null) {
                                mOnActionListener.onScanProgressUpdated(ServiceCleanCache.this, current, max);
                            }
                        }
                    });
                }
                // Posted after every progress task on the same handler, so completion is delivered
                // after the last progress update.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the callback, so a listener that starts a new scan from
                        // onScanCompleted is not held back by isScanning.
                        mIsScanning = false;
                        if (mOnActionListener != null) {
                            mOnActionListener.onScanCompleted(ServiceCleanCache.this, apps);
                        }
                    }
                });
            }
        }).start();
    }
}
