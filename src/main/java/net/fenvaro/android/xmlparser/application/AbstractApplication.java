/*
 * Base application that publishes itself in the static app and copies its configuration into
 * fields. b() must run before anything reads app or those fields; until then app is null.
 */
package net.fenvaro.android.xmlparser.application;

import android.app.Application;

import config.AppConfigProvider;

import java.util.ArrayList;

/**
 * Application base of the app library. {@link #b()} reads the subclass's configuration once, so
 * the key's side effects (the data sources) are in place before the rest of onCreate runs.
 */
public abstract class AbstractApplication extends Application {
    public static AbstractApplication app;
    public boolean mainProcess;
    public String logFileName;
    public String appKey;

    /**
     * Activity classes the library must not treat as the app's own screens, such as widget
     * configuration pages.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList l() {
        // Returns a new empty list on each call, so the base excludes no activities and changes
        // made to the result are not kept.
        return new ArrayList();
    }

    public final void b() {
        app = this;
        // A subclass that doesn't implement AppConfigProvider leaves mainProcess false and both
        // strings null.
        if (this instanceof AppConfigProvider) {
            AppConfigProvider config = (AppConfigProvider) this;
            mainProcess = config.c();
            logFileName = config.m();
            appKey = config.n();
        }
    }
}
