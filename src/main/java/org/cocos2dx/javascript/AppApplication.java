package org.cocos2dx.javascript;

import android.app.Application;

import com.kwai.common.GlobalData;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.sdk.allin.log.BlogImpl;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // As the host SDK does: it takes the context, then starts its log plug-in.
        GlobalData.setContext(this);
        new BlogImpl().onAppCreate(this, AllInSDKClient.getChannel());
    }
}
