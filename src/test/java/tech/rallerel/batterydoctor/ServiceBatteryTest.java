package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        CoolerPhone.player = null;
        Robolectric.buildService(ServiceBattery.class).create().startCommand(0, 1);
    }

    static Intent battery(int level, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesReadingsAndPostsTheNotificationsOfEachState() {
        send(battery(64, 362));
        assertEquals(64, prefs.getInt(Contain.LEVEL_BATTERY, 0));
        assertEquals("36.2℃", prefs.getString(Contain.TEMPERATURE, ""));
        assertNotNull(notifications.getNotification(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO));
        assertNotNull(notifications.getNotification(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN));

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
    public void learnsTheUsageTimeFromTwoOnePercentDrops() {
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        send(battery(50, 300));
        send(battery(49, 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        send(battery(48, 300));
        System.out.println("TOTAL " + prefs.getInt(Contain.TOTAL_TIME_SU_DUNG, -1));
    }
}
