// Stand-in for the host SDK's client: its versions and the app's channel.
package com.kwai.opensdk.allin.client;

import com.kwai.common.GlobalData;

public class AllInSDKClient {
    public static String getVersion() {
        return "stand-in-1.0";
    }

    public static String getChannelSdkVersion() {
        return "stand-in-1.0";
    }

    public static String getChannel() {
        return GlobalData.getPropertieByKey("channel", "official");
    }
}
