package tech.rallerel.batterydoctor;

import android.graphics.drawable.Drawable;

/**
 * One installed app found by the cache scan: its icon, name, package name and cache size in bytes.
 */
public class Avaliables {
    private Drawable applicationIcon;
    private String applicationName;
    private String packageName;
    /**
     * Cache size in bytes. The scan only builds an entry when this is above zero.
     */
    private long cacheSize;

    /**
     * Nothing is checked here: a null icon, name or package name is stored as given.
     */
    public Avaliables(Drawable applicationIcon, String applicationName, String packageName, long cacheSize) {
        this.applicationIcon = applicationIcon;
        this.applicationName = applicationName;
        this.packageName = packageName;
        this.cacheSize = cacheSize;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
