package tech.rallerel.batterydoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Plays the system's part for the cache scan: installed apps, their storage stats, and the binding
 * of ServiceCleanCache.
 */
class TestApps {

    /** Installs an app; cacheBytes below zero leaves it without storage stats. */
    static void install(String packageName, long cacheBytes) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the last segment of the package name, so "a.b.notes" shows as "notes".
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xff00897b));
        if (cacheBytes >= 0) {
            StorageStats stats = new StorageStats();
            // StorageStats has no public setter, so the field is set by reflection.
            ReflectionHelpers.setField(stats, "cacheBytes", cacheBytes);
            shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
        }
    }

    static ServiceCleanCache bindCleanerService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceCleanCache service = Robolectric.buildService(ServiceCleanCache.class).create().get();
        // Any bindService to ServiceCleanCache now gets this instance's binder, so the screen and
        // the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceCleanCache.class), service.onBind(null));
        return service;
    }

    /**
     * Runs the main looper, advancing its clock so that pending frames draw, until the scan that
     * the screen started has reported its result.
     */
    static void awaitScan(ServiceCleanCache service) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The wait is capped at 250 rounds of about 20 ms, roughly five seconds. A scan still
        // running then is left as it is, with no failure raised here.
        for (int i = 0; i < 250 && service.isScanning(); i++) {
            // The real sleep gives the scan's worker time to run. The looper clock is then
            // advanced so that posted results and frames are processed.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
