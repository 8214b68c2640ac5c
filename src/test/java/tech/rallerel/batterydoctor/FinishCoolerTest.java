/*
 * Covers the whole cooling flow. FinishCooler stores a drop of 20 to 50 tenths and shows it, then
 * ServiceBattery reports the battery temperature lowered by that drop and posts no cooler
 * notification. Thirteen minutes later the cooled flag reads as an empty string, and the back icon
 * opens MainActivity.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinishCoolerTest {

    @Test
    public void coolingLowersTheStoredTemperatureForThirteenMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(Contain.MYSHAREPREFERENCE, Context.MODE_PRIVATE);
        FinishCooler activity = Robolectric.setupActivity(FinishCooler.class);
        int drop = prefs.getInt(Contain.NHIET_DO_GIAM_DUOC, 0);
        assertTrue(drop >= 20 && drop <= 50);
        DecimalFormat df = new DecimalFormat("0.0");
        assertEquals("-" + df.format(drop * 0.1) + "℃", ((TextView) activity.findViewById(R.id.tv_nhietdo)).getText().toString());

        Robolectric.buildService(ServiceBattery.class).create();
        // The 400 is the temperature in tenths, as the expected value below shows; with a drop of
        // 37 the stored text is 36.3℃.
        app.sendBroadcast(ServiceBatteryTest.battery(60, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(df.format((400 - drop) * 0.1) + "℃", prefs.getString(Contain.TEMPERATURE, ""));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO));

        // After thirteen minutes of main-looper time the flag reads as an empty string; the null
        // default shows the key is still present rather than removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(13));
        assertEquals("", prefs.getString(Contain.DA_GIAM_NHIET_ROI, null));

        activity.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
