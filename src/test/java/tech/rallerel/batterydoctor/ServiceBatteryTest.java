/*
 * Robolectric tests that drive ServiceBattery by broadcasting battery and power intents, then
 * check what it leaves behind: the stored readings in the app's shared preferences, the
 * notifications posted or cancelled, and the static alarm player in CoolerPhone. Each test starts
 * a fresh service in startService, and send runs the main looper after every broadcast so that the
 * service's receiver has finished before any assertion. Timing is covered by real sleeps between
 * readings and by advancing the looper clock for delayed work.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ServiceBatteryTest {

    private Application app;
    private SharedPreferences prefs;
    private ShadowNotificationManager notifications;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Contain.MYSHAREPREFERENCE, Context.MODE_PRIVATE);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The player is a static field, so clearing it keeps one test's alarm from leaking into
        // the next.
        CoolerPhone.player = null;
        Robolectric.buildService(ServiceBattery.class).create().startCommand(0, 1);
    }

    /**
     * Builds a battery reading on a scale of 100; the temperature is in tenths of a degree, so 362
     * is stored as 36.2℃.
     */
    static Intent battery(int level, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    /**
     * Without idling, the broadcast would still be queued and the assertions would see the state
     * before it.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesReadingsAndPostsTheNotificationsOfEachState() {
        send(battery(64, 362));
        assertEquals(64, prefs.getInt(Contain.LEVEL_BATTERY, 0));
        assertEquals("36.2℃", prefs.getString(Contain.TEMPERATURE, ""));
        // A plain reading with no power intent sent yet is enough to post both the temperature and
        // charge-time notifications.
        assertNotNull(notifications.getNotification(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO));
        assertNotNull(notifications.getNotification(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN));

        // Dropping from 36.2 to 35.0 degrees is enough for the temperature notification to be
        // cancelled.
        send(battery(64, 350));
        assertNull(notifications.getNotification(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO));

        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(notifications.getNotification(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN));
        assertNotNull(notifications.getNotification(Contain.NOTIFICATION_THOIGIAN_SU_DUNG_PIN));

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(notifications.getNotification(Contain.NOTIFICATION_THOIGIAN_SU_DUNG_PIN));
        assertNotNull(notifications.getNotification(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN));
    }

    @Test
    public void learnsUsageAndChargeTimeFromTwoOnePercentSteps() throws Exception {
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // The first one-percent step, 50 to 49, only starts the timing; the second step, 49 to 48,
        // after over a second, stores a usage total that the test only requires to be a positive
        // multiple of 100.
        send(battery(50, 300));
        send(battery(49, 300));
        Thread.sleep(1100);
        send(battery(48, 300));
        int usage = prefs.getInt(Contain.TOTAL_TIME_SU_DUNG, 0);
        assertTrue(usage >= 100 && usage % 100 == 0);

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(battery(50, 300));
        send(battery(51, 300));
        Thread.sleep(1100);
        send(battery(52, 300));
        int charge = prefs.getInt(Contain.TOTAL_TIME_SAC, 0);
        assertTrue(charge >= 100 && charge % 100 == 0);
    }

    @Test
    public void fullBatterySoundPlaysOncePerPlugIn() {
        // Gives every data source default media info so that the shadow player can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Without a power-connected intent first, a full reading does not start the alarm.
        send(battery(100, 300));
        assertNull(CoolerPhone.player);

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(battery(100, 300));
        assertTrue(CoolerPhone.player.isPlaying());
        MediaPlayer alarm = CoolerPhone.player;
        // Two seconds of looper time let the alarm finish; a further full reading must keep the
        // same player rather than play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(alarm.isPlaying());
        send(battery(100, 300));
        assertSame(alarm, CoolerPhone.player);

        // The alarm has ended before the unplug: the player is still let go.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(CoolerPhone.player);

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(battery(100, 300));
        assertTrue(CoolerPhone.player.isPlaying());
    }

    @Test
    public void bonusIsAddedToTheUsageTimeAndExpiresAfterTwentyMinutes() {
        // A 3600 bonus on a 7200 usage total, enabled by the flag, gives 10800; at 50 percent the
        // expected texts, 1 and 30, match half of it as seconds, 5400, or 90 minutes.
        prefs.edit().putInt(Contain.TOTAL_TIME_SU_DUNG, 7200).putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, 3600)
                .putString(Contain.CHO_PHEP_TANG_THOI_GIAN, "chophep").commit();
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        send(battery(50, 300));
        View usage = notifications.getNotification(Contain.NOTIFICATION_THOIGIAN_SU_DUNG_PIN).contentView
                .apply(app, new FrameLayout(app));
        assertEquals("1", ((TextView) usage.findViewById(R.id.tv_gio)).getText().toString());
        assertEquals("30", ((TextView) usage.findViewById(R.id.tv_phut)).getText().toString());

        // After twenty minutes of looper time the bonus flag is cleared to an empty string and the
        // bonus to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("", prefs.getString(Contain.CHO_PHEP_TANG_THOI_GIAN, null));
        assertEquals(0, prefs.getInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, -1));
    }

    @Test
    public void estimatesAreWrittenIntoTheGivenViews() {
        send(battery(50, 300));
        prefs.edit().putInt(Contain.TOTAL_TIME_SU_DUNG, 10000).commit();
        TextView hours = new TextView(app);
        TextView minutes = new TextView(app);
        // At level 50 the 10000 total gives 5000 seconds, about 83 minutes, shown as 1 and 23.
        ServiceBattery.TinhthoiGianSuDung(app, hours, minutes, 50);
        assertEquals("1", hours.getText().toString());
        assertEquals("23", minutes.getText().toString());

        ServiceBattery.TinhthoiGianSac(app, hours, minutes, 40);
        assertEquals("2", hours.getText().toString());
        assertEquals("42", minutes.getText().toString());
    }
}
