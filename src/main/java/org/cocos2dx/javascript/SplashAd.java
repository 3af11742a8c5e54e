/*
 * Shows a splash ad in AppActivity's splash_ad_container and afterwards hides the splash through
 * AppActivity.mActivity.hideSplash. show() creates the ad object with a 5000 ms timeout, then
 * either displays it at once or requests it and waits for onAdLoaded. Load timeout, no-ad error,
 * dismiss and the fallback timer all end in jumpToMainActivity, and the hasHandleJump flag lets
 * only the first of these take effect. Everything depends on AppActivity.mActivity being set
 * before show().
 */
package org.cocos2dx.javascript;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.core.b.p;
import com.anythink.d.b.b;
import com.anythink.d.b.g;

public class SplashAd implements b {
    /**
     * Set to null after c() is called on it in jumpToMainActivity.
     */
    com.anythink.d.b.a splashAd;
    LinearLayout container;

    /**
     * Reset to false by show() and set to true by the first jump after it.
     */
    boolean hasHandleJump = false;
    CountDownTimer mCountDownTimer;

    private void skipViewSetting() {
        // This fallback timer starts only from onAdLoaded. It ticks every 1000 ms without doing
        // anything and jumps after 5000 ms, unless an earlier jump cancelled it.
        mCountDownTimer = new CountDownTimer(5000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Skip to the main Activity
     */
    public void jumpToMainActivity() {
        System.out.println("Splash end!!!!");
        // This runs from the timer, timeout, error and dismiss callbacks, so it can run more than
        // once. Only the first call after show() ends the splash and cancels the fallback timer.
        if (hasHandleJump) {
            return;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (splashAd != null) {
            splashAd.c();
            splashAd = null;
        }
        // hideSplash runs before hasHandleJump is set, so the flag only holds off later calls.
        AppActivity.mActivity.hideSplash();
        if (!hasHandleJump) {
            hasHandleJump = true;
        }
    }

    public void show() {
        hasHandleJump = false;
        System.out.println("开屏广告加载11");
        container = AppActivity.mActivity.findViewById(AppActivity.getId("splash_ad_container", "id"));
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // The container is made 1.2 times the screen width, so 720 px gives 864 px. Its height is
        // the full screen height.
        lp.width = (int) (1.2 * AppActivity.mActivity.getResources().getDisplayMetrics().widthPixels);
        lp.height = AppActivity.mActivity.getResources().getDisplayMetrics().heightPixels;
        //开屏广告展示超时时间为5s
        splashAd = new com.anythink.d.b.a(AppActivity.mActivity, Constants.TOPON_SPLASH, null, this, 5000);
        // If b() returns true, the view is made visible and a(activity, container) is called at
        // once; otherwise a() is called and onAdLoaded carries on later.
        if (splashAd.b()) {
            Log.i(Constants.TAG, "SplashAd is ready to show.");
            AppActivity.mActivity.mSplashView.setVisibility(View.VISIBLE);
            splashAd.a(AppActivity.mActivity, container);
        } else {
            Log.i(Constants.TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.a();
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        //开屏广告加载成功，如果超时了则不触发后面的广告展示逻辑
        if (isTimeout) {
            Log.i(Constants.TAG, "onAdLoaded isTimeout");
        } else {
            // The fallback timer starts only on this path, so an ad displayed directly from show()
            // has no 5-second fallback.
            AppActivity.mActivity.mSplashView.setVisibility(View.VISIBLE);
            splashAd.a(AppActivity.mActivity, container);
            skipViewSetting();
        }
    }

    @Override
    public void onAdShow(com.anythink.core.b.b entity) {
        //开屏广告展示
        Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
    }

    @Override
    public void onAdLoadTimeout() {
        Log.i(Constants.TAG, "SplashAd load timeout");
        //Hide the whole SplashView here.
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(p adError) {
        //开屏广告加载失败回调
        Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.d());
        System.out.println("开屏广告完全错误=-=-=-=：" + adError.e());
        jumpToMainActivity();
    }

    @Override
    public void onAdClick(com.anythink.core.b.b entity) {
        //开屏广告被点击
        Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());
    }

    @Override
    public void onAdDismiss(com.anythink.core.b.b entity, g splashAdExtraInfo) {
        //开屏广告消失（点击或者开屏超时导致）
        Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        //onAdDismiss时需要隐藏SplashView || 结束开屏页面
        jumpToMainActivity();
    }
}
