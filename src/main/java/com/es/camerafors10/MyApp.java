package com.es.camerafors10;

import android.app.Application;

/**
 * Application object holding the flags the gallery and editor share.
 */
public class MyApp extends Application {
    private static MyApp instance;
    public boolean isFromPuzzle = false;
    /**
     * Set when the editor saved a file, so the gallery reloads on resume.
     */
    public boolean isFromEdit = false;
    private int size;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Stores the gallery's media count.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
