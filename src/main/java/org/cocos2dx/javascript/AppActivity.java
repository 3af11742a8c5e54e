/*
 * Shows the splash layout and starts SplashAd, which is expected to call hideSplash to remove it.
 * onCreate must run first, because getId and hideSplash read what it stores in the static
 * mActivity and in mSplashView.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class AppActivity extends Activity {
    public static AppActivity mActivity;
    public View mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.splash);
        mSplashView = findViewById(R.id.splash_view);
        new SplashAd().show();
    }

    public static int getId(String name, String type) {
        return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
    }

    public void hideSplash() {
        mSplashView.setVisibility(View.GONE);
    }
}
