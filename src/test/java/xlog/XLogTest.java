package xlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util4.PreferenceUtils;
import logging.Logger;
import process.ProcessUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XLogTest {

    @After
    public void tearDown() {
        Logger.appenderClose();
        XLog.logger = new XLog.ConsoleLogger();
    }

    @Test
    public void fileLoggerWritesEachLevelToTheProcessFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "xlog");
        XLog.init(app, dir.getAbsolutePath());
        assertTrue(XLog.logger instanceof XLog.FileLogger);

        Logger.logger.i("TagI", "hello info");
        Logger.INSTANCE.w("TagW", "careful");
        Logger.error("TagE", "failed", new IllegalStateException("boom"));
        Logger.d("media line");
        Logger.appenderFlush(true);

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith(app.getPackageName() + "_"));
        assertTrue(files[0].getName().endsWith(".log"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(" I/TagI: hello info\n"));
        assertTrue(text, text.contains(" W/TagW: careful\n"));
        assertTrue(text, text.contains(" E/TagE: failed\njava.lang.IllegalStateException: boom"));
        assertTrue(text, text.contains(" D/Media: media line\n"));
    }

    @Test
    public void processNameAndPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), ProcessUtils.getProcessName());

        assertEquals(-1, PreferenceUtils.getInt(app, "key_ignore_version_code", -1));
        PreferenceUtils.putInt(app, "key_ignore_version_code", 42);
        PreferenceUtils.putBoolean(app, "is_google_agreement_allowed", true);
        PreferenceUtils.putString(app, "key_home_last_check_date", "2024-01-02");
        assertEquals(42, PreferenceUtils.getInt(app, "key_ignore_version_code", -1));
        assertTrue(PreferenceUtils.getBoolean(app, "is_google_agreement_allowed", false));
        assertEquals("2024-01-02", PreferenceUtils.getString(app, "key_home_last_check_date", null));
    }
}
