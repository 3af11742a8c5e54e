// Stand-in for the host SDK's global data: the app's context and the host's settings.
package com.kwai.common;

import android.app.Application;

public class GlobalData {
    private static Application context;

    public static void setContext(Application application) {
        context = application;
    }

    public static Application getContext() {
        return context;
    }

    /** The host's settings are the JVM's system properties here. */
    public static String getPropertieByKey(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
