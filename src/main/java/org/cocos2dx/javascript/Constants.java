package org.cocos2dx.javascript;

public class Constants {
    public static final String TAG = "AppActivity";
    // The splash ad's placement id.
    public static String TOPON_SPLASH = "splash_placement";
}
