package com.solvilix.tools.media.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.talvobex.speaking.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import app.media.MediaConfig;
import xlog.XLog;

/**
 * The codec check that the app starts once per device runs in its own process, writes its result
 * through the main process's preferences provider, logs to that process's own file, and the player's
 * setting in the main process reads the result.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatCheckServiceTest {

    @Test
    public void checkInItsOwnProcessReachesThePlayersSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps statics from test to test; a process starts with no settings open.
        MediaConfig.prefs = null;
        assertEquals(CompatCheckService.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertFalse(MediaConfig.isHardwareDecodeSupported(app));

        TestBackend.runStartedServices(app);

        assertTrue(MediaConfig.isHardwareDecodeSupported(app));
        assertTrue(MediaConfig.getPrefs(app).getBoolean(MediaConfig.deviceKey, false));
        assertTrue(ShadowLog.getLogsForTag("BaySSP").isEmpty());
        File[] logs = ((XLog.FileLogger) XLog.logger).dir.listFiles((dir, name) -> name.startsWith(app.getPackageName() + "_compat_"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("compat check accept"));
    }
}
