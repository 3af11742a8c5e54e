// Stand-in for the host SDK's event report: no report server here, the event is logged.
package com.kwai.common.internal.report;

import android.util.Log;

public class SDKReport {
    public static void onBuglyCallBack(String crashType) {
        Log.i("SDKReport", "bugly_callback " + crashType);
    }
}
