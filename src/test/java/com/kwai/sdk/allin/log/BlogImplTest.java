/*
 * Checks the Bugly log plug-in BlogImpl from outside: the values registered at start, the app-key
 * lookup, crash-type reports, the user id and log levels. Crash reports show up as the log lines
 * of the SDKReport stub, and BuglyLog output as the zipped cache that buglyLog reads back. Both
 * appear on Bugly's threads, so await polls for them.
 */
package com.kwai.sdk.allin.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwai.common.internal.log.ILog;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

/** The app's Application has started the plug-in before each test, as the host SDK does. */
@RunWith(RobolectricTestRunner.class)
public class BlogImplTest {
    private final BlogImpl blog = new BlogImpl();

    // Bugly calls the crash callback and writes its log cache on its own threads.
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 100 rounds, about 5 seconds, then asserts once more so that
        // a timeout fails under the given label.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static boolean reported(String crashType) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("bugly_callback " + crashType));
    }

    /** Bugly 4.1.9.3 keeps BuglyLog's lines, zipped, in the cache that proguard.ao.a() returns. */
    private static String buglyLog() {
        byte[] zipped = com.tencent.bugly.proguard.ao.a();
        // Before Bugly has cached anything there is no archive; returning empty text keeps await
        // polling instead of failing.
        if (zipped == null) {
            return "";
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped))) {
            // Only the first zip entry is read.
            zip.getNextEntry();
            return new String(zip.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void appStartRegistersWithBugly() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        // The expected values come from AllInSDKClient, so these pass only if app start registered
        // the same versions and channel.
        assertEquals(AllInSDKClient.getVersion(), CrashReport.getUserData(context, "allinSdkVersion"));
        assertEquals(AllInSDKClient.getChannelSdkVersion(), CrashReport.getUserData(context, "channelSdkVersion"));
        assertEquals(AllInSDKClient.getChannel(), CrashReport.getAppChannel());
    }

    @Test
    public void appKeyComesFromTheHostFirstAndMustNotBeEmpty() {
        System.setProperty("key_bugly", "host-key");
        try {
            blog.onAppCreate(RuntimeEnvironment.getApplication(), "official");
        } finally {
            // Cleared in finally so that the host key doesn't reach other tests.
            System.clearProperty("key_bugly");
        }
        assertEquals("host-key", BlogImpl.appKey);
        // An empty key makes registration throw with this exact message.
        BlogImpl.appKey = "";
        RuntimeException e = assertThrows(RuntimeException.class, () -> BlogImpl.registerBulgy(null, false));
        assertEquals("key_bugly is null", e.getMessage());
    }

    @Test
    public void exceptionsReachTheHostReportByCrashType() throws InterruptedException {
        blog.logException(5, "message", "reason", "detail", null);
        await("JS report", () -> reported("COCOS2DX_JS"));
        // 7 is sent as 4, which Bugly reports as U3D.
        blog.logException(7, "message", "reason", "detail", null);
        await("category 4 report", () -> reported("U3D"));
        // Called directly, so there is no await: type 9 has no known name, the callback adds
        // nothing, and it reports unknown-9.
        assertTrue(new BlogImpl.CrashCallBack().onCrashHandleStart(9, "", "", "").isEmpty());
        assertTrue(reported("unknown-9"));
    }

    @Test
    public void loginSetsTheUserId() {
        blog.onLogin("player-1");
        assertEquals("player-1", CrashReport.getUserId());
    }

    @Test
    public void crashLogWritesBuglyLogByLevel() throws InterruptedException {
        for (ILog.LogLevel level : ILog.LogLevel.values()) {
            blog.crashLog(level, "line-" + level);
        }
        // Listed in LogLevel order; VERSION is written at the V level and ASSERT at the E level.
        for (String line : new String[] {"V : line-VERSION", "I : line-INFO", "D : line-DEBUG", "W : line-WARN", "E : line-ERROR", "E : line-ASSERT"}) {
            await(line, () -> buglyLog().contains(line));
        }
    }

    @Test
    public void testCrashesGoThroughBugly() {
        assertThrows(RuntimeException.class, blog::testJava);
        // The native test crash only has to return without throwing here.
        blog.testNative();
    }
}
