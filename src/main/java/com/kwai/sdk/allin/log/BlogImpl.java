/*
 * Connects the ILog logging interface to the Bugly crash-reporting library. onAppCreate reads the
 * app key and two flags from global properties and the bugly.properties asset into public static
 * fields, then calls registerBulgy at once unless the delay flag is set, leaving it for a later
 * call. registerBulgy reads those statics to set up CrashReport and attach the SDK version and
 * channel. The rest of the class forwards exceptions, the user id and levelled log lines to
 * CrashReport and BuglyLog, while CrashCallBack passes each crash's type to SDKReport.
 */
package com.kwai.sdk.allin.log;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.ILog;
import com.kwai.common.internal.report.IReportData;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BlogImpl implements ILog {

    private static final String PROPERTIES_FILENAME = "bugly.properties";
    /**
     * Read by the static registerBulgy, which throws if it is still empty, so onAppCreate must set
     * it before any registration.
     */
    public static String appKey = "";
    public static boolean debug;
    public static boolean need_delay;
    /**
     * The global property key_bugly wins. If it is empty, key_bugly from the asset file is used.
     * If the file can't be read, giving a null map, or the key is absent, a fixed literal is
     * returned instead.
     */
    private String getAppKey(){
        String appKey = GlobalData.getPropertieByKey("key_bugly", "");
        if (TextUtils.isEmpty(appKey)) {
            Map<String, String> configLines = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), PROPERTIES_FILENAME);
            if (configLines != null && configLines.containsKey("key_bugly")) {
                appKey = configLines.get("key_bugly");
            } else {
                appKey = "YOUR_BUGLY_APP_ID";
            }
        }
        return appKey;
    }

    /**
     * Only the asset file is consulted. Boolean.valueOf gives true only for "true" in any case, so
     * a missing file, a missing key or any other text yields false.
     */
    private boolean getDebug(){
        boolean isDebug = false;
        Map<String, String> configLines = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), PROPERTIES_FILENAME);
        if (configLines == null) {
            return isDebug;
        }
        if (configLines.containsKey("key_bugly_debug")) {
            isDebug = Boolean.valueOf(configLines.get("key_bugly_debug"));
        }
        return isDebug;
    }

    /**
     * Same lookup as getDebug, for key_need_delay. Each getter re-reads the asset file, so
     * onAppCreate reads it three times.
     */
    private boolean getDelay(){
        boolean delay = false;
        Map<String, String> configLines = AllInSdkUtil.getAssetConfigLines(GlobalData.getContext(), PROPERTIES_FILENAME);
        if (configLines == null) {
            return delay;
        }
        if (configLines.containsKey("key_need_delay")) {
            delay = Boolean.valueOf(configLines.get("key_need_delay"));
        }
        return delay;
    }
    /**
     * Reads the first line of /proc/<pid>/cmdline and returns null on any failure, including a
     * missing file.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            // cmdline ends in NUL bytes, and trim drops characters up to U+0020, so "com.app\0"
            // becomes "com.app".
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void onAppCreate(Application context, String channel) {
        appKey = getAppKey();
        debug = getDebug();
        need_delay = getDelay();
        // When need_delay is true nothing is initialised here; crash reporting stays off until
        // registerBulgy is called with the stored debug value.
        if(!need_delay){
            registerBulgy(null,debug);
        }
    }
    /**
     * Uses the activity as the context when one is given, otherwise the global context.
     */
    public static void registerBulgy(Activity activity,Boolean debug) {
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("key_bugly is null");
        }
        ContextWrapper appContext = activity != null ? activity : GlobalData.getContext();
        String packageName = GlobalData.getContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // Only the process whose name equals the package uploads reports, or any process whose
        // name can't be read. For package "com.app", a process "com.app:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setCrashHandleCallback(new CrashCallBack());
        CrashReport.initCrashReport(appContext, appKey, debug, strategy);

        // These calls come after initCrashReport, so they attach to the report session it has just
        // set up.
        CrashReport.putUserData(appContext,"allinSdkVersion", AllInSDKClient.getVersion());
        CrashReport.putUserData(appContext, "channelSdkVersion", AllInSDKClient.getChannelSdkVersion());
        CrashReport.setAppChannel(appContext,AllInSDKClient.getChannel());
        Log.e("All_Bugly","bugly register");
    }

    /**
     * The CRASHTYPE_ constants are inherited from Bugly's CrashHandleCallback.
     */
    public static class CrashCallBack extends CrashReport.CrashHandleCallback {

        // Maps Bugly crash type codes to readable names
        private static String getType(int crashType) {
            if (crashType == CRASHTYPE_JAVA_CRASH) {
                return "JAVA_CRASH";
            }
            if (crashType == CRASHTYPE_JAVA_CATCH) {
                return "JAVA_CATCH";
            }
            if (crashType == CRASHTYPE_NATIVE) {
                return "NATIVE";
            }
            if (crashType == CRASHTYPE_U3D) {
                return "U3D";
            }
            if (crashType == CRASHTYPE_ANR) {
                return "ANR";
            }
            if (crashType == CRASHTYPE_COCOS2DX_JS) {
                return "COCOS2DX_JS";
            }
            if (crashType == CRASHTYPE_COCOS2DX_LUA) {
                return "COCOS2DX_LUA";
            }
            // Codes that match none of the above keep their number, so 9 becomes "unknown-9".
            return "unknown-" + crashType;
        }

        @Override
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        /**
         * A failure in SDKReport is swallowed so it can't break Bugly's crash handling. The empty
         * map adds no extra fields to the report.
         */
        @Override
        public Map<String, String> onCrashHandleStart(int crashType, String crashInfo, String errorStack, String errorExtra) {
            try {
                SDKReport.onBuglyCallBack(getType(crashType));
            } catch (Exception e) {
            }
            return new HashMap<String, String>();
        }
    }

    public void report(IReportData reportData) {
    }

    /**
     * Only categories 4, 5, 6 and 8 are passed through. Any other value is noted in a verbose
     * Bugly log as "platform:<n>" and posted as 4, so 3 and 7 both become 4.
     */
    public void logException(int category, String message, String reason, String detail, Map<String,String> attrs){
        if(category < 4 || (category > 6 && category != 8)){
            BuglyLog.v("","platform:"+category);
            category=4;
        }
        CrashReport.postException(category, message, reason, detail, attrs);
    }

    public void logException(Thread thread, Throwable e){
        CrashReport.postCatchedException(e, thread);
    }

    public void logCustom(String message, Map<String,String> attrs){

    }
    public void logLogin(String message, Map<String,String> attrs){

    }
    public void logPay(String message, Map<String,String> attrs){

    }
    /**
     * A null or empty id is sent as an empty string.
     */
    public void onLogin(String userId) {
        CrashReport.setUserId(TextUtils.isEmpty(userId)?"":userId);
    }
    /**
     * ASSERT shares the error level. A level that matches no branch, null included, drops the
     * message.
     */
    public void crashLog(LogLevel logLevel, String message) {
        if (LogLevel.VERSION == logLevel) {
            BuglyLog.v("", message);
        } else if (LogLevel.INFO == logLevel) {
            BuglyLog.i("", message);
        } else if (LogLevel.DEBUG == logLevel) {
            BuglyLog.d("", message);
        } else if (LogLevel.WARN == logLevel) {
            BuglyLog.w("", message);
        } else if (LogLevel.ERROR == logLevel || LogLevel.ASSERT == logLevel) {
            BuglyLog.e("", message);
        }
    }
    public void testJava() {
        CrashReport.testJavaCrash();
    }

    public void testNative() {
        CrashReport.testNativeCrash();
    }

    public void testANR() {
        CrashReport.testANRCrash();
    }

    public int getMinSupport() {
        return 0;
    }
}
