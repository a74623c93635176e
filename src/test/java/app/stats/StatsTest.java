/*
 * Robolectric tests of the stats helpers: a day index kept per calendar day, stat files named from
 * a base number onto the first free name, a stored session id, and log output gated by a switch.
 * Each test first launches the launcher activity through AppActivityTest, so the context is a
 * fully set-up activity and the app's start-up code has already run.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.AppActivityTest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private Context context;

    @Before
    public void start() throws Exception {
        // The launched Activity doubles as the Context, so getFilesDir points at the app's own
        // files folder.
        context = AppActivityTest.launch();
    }

    @Test
    public void dayIndexHoldsForTodayOnly() {
        // With nothing saved the index is 1. An index saved under today's date is read back as is,
        // but one saved under any other date reads as 1 again.
        assertEquals(1, StatFileUtil.loadDayIndex(context));
        StatFileUtil.saveDayIndex(context, new CountBean(DateUtil.getToday(), 5));
        assertEquals(5, StatFileUtil.loadDayIndex(context));
        StatFileUtil.saveDayIndex(context, new CountBean("2000-01-01", 5));
        assertEquals(1, StatFileUtil.loadDayIndex(context));
    }

    @Test
    public void statFilesGoToFreeNames() throws Exception {
        File dir = new File(context.getFilesDir(), "data_statistic");
        // Writing before ensureStatDir has run leaves no file in the stats folder.
        StatFileUtil.writeFile("data_statistic", "1.txt", "lost");
        assertFalse(new File(dir, "1.txt").exists());

        StatFileUtil.ensureStatDir(context);
        // buildFilePath tries the given number first and steps up past taken names: the empty
        // folder gives 1000.txt, and once 1000.txt exists the same call gives 1001.txt.
        String first = StatFileUtil.buildFilePath("data_statistic", 1000);
        assertEquals("1000.txt", first);
        StatFileUtil.writeFile("data_statistic", first, "one");
        String second = StatFileUtil.buildFilePath("data_statistic", 1000);
        assertEquals("1001.txt", second);
        StatFileUtil.writeFile("data_statistic", second, "two");
        assertEquals("one", Files.readString(new File(dir, first).toPath()));
        assertEquals("two", Files.readString(new File(dir, second).toPath()));
        // Writing to a name that already exists replaces its content rather than adding a file, so
        // the folder still holds exactly two entries.
        StatFileUtil.writeFile("data_statistic", first, "again");
        assertEquals("again", Files.readString(new File(dir, first).toPath()));
        assertEquals(2, dir.list().length);
    }

    @Test
    public void sessionIdIsKept() {
        // Before anything is saved the id reads as an empty string, not null.
        assertEquals("", SessionStore.getSessionId());
        SessionStore.saveSessionId("s-1");
        assertEquals("s-1", SessionStore.getSessionId());
    }

    @Test
    public void logsOnlyWhileEnabled() {
        // While logging is disabled even error level prints nothing. Once enabled, each call logs
        // at its own priority and in call order.
        LogUtil.setEnabled(false);
        LogUtil.error("stats", "hidden");
        assertTrue(ShadowLog.getLogsForTag("stats").isEmpty());

        LogUtil.setEnabled(true);
        LogUtil.debug("stats", "d");
        LogUtil.info("stats", "i");
        LogUtil.warn("stats", "w");
        LogUtil.error("stats", "e");
        List<Integer> levels = ShadowLog.getLogsForTag("stats").stream().map(log -> log.type).collect(Collectors.toList());
        assertEquals(List.of(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), levels);
    }
}
