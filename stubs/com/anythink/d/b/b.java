// Stand-in for the ad SDK's splash ad listener.
package com.anythink.d.b;

import com.anythink.core.b.p;

public interface b {
    void onAdLoaded(boolean isTimeout);

    void onAdShow(com.anythink.core.b.b entity);

    void onAdLoadTimeout();

    void onNoAdError(p adError);

    void onAdClick(com.anythink.core.b.b entity);

    void onAdDismiss(com.anythink.core.b.b entity, g splashAdExtraInfo);
}
