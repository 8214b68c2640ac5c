/*
 * Immutable holder whose fields are set once in the constructor; perApp is kept unrounded, and
 * AdapterCPUTest shows 12.3456 being displayed as 12.3%.
 */
package tech.rallerel.batterydoctor;

import android.graphics.drawable.Drawable;

/**
 * One row of AdapterCPU: an app's name, package name, CPU percentage and icon.
 */
public class ItemCache {
    private String name;
    private String packageName;
    private double perApp;
    private Drawable ico;

    public ItemCache(String name, String packageName, double perApp, Drawable ico) {
        this.name = name;
        this.packageName = packageName;
        this.perApp = perApp;
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getPerApp() {
        return perApp;
    }

    public Drawable getIco() {
        return ico;
    }
}
