// Stand-in for the ad SDK's full-screen ad view: the ad is a plain orange placeholder.
package com.anythink.basead.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.ScreenEventNotifier;
import com.anythink.d.b.a;
import com.anythink.d.b.g;

public class BaseScreenAdView extends View {
    public final ScreenEventNotifier notifier = new ScreenEventNotifier();
    final a adController;

    public BaseScreenAdView(Context context, a adController) {
        super(context);
        this.adController = adController;
        setBackgroundColor(0xFFFF8F00);
        notifier.setListener(new ScreenStateCallback(this));
        setOnClickListener(view -> {
            adController.listener.onAdClick(adController.adInfo);
            adController.listener.onAdDismiss(adController.adInfo, new g());
        });
    }

    void onScreenDisplayed() {
        adController.listener.onAdShow(adController.adInfo);
    }

    void resetAdState() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
