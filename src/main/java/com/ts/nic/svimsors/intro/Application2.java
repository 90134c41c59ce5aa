package com.ts.nic.svimsors.intro;

import android.app.Application;

/**
 * The app's Application, registered in the manifest. Screens reach the shared Prefs through it.
 */
public class Application2 extends Application {

    private static Application2 app;
    private Prefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        prefs = new Prefs(this);
    }

    public static Application2 getApp() {
        return app;
    }

    public Prefs getPrefs() {
        return prefs;
    }
}
