/*
 * charge opens PowerCharging and sends a battery-changed broadcast with a level out of 100 and a
 * status. The tests then check the remaining time, the stage images, the clock format and the
 * unlock bar. At 40 percent while charging, the time left reads 2 hours 42 minutes; when full, it
 * reads 0 and 0. Letting go at either end of the bar finishes the activity, while letting go at 80
 * percent of its width springs it back to 50. Closing the activity stops its clock thread and
 * unregisters its battery receiver.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PowerChargingTest {

    private PowerCharging charge(int level, int status) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PowerCharging activity = Robolectric.setupActivity(PowerCharging.class);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        // idle runs only tasks already queued, so the sleep gives work posted from other threads,
        // such as the clock thread, time to arrive first.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(PowerCharging activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(PowerCharging activity, int id) {
        // Reads the resource id the shadow recorded when the drawable was created, so each image
        // is checked by resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Presses the unlock bar in its middle, slides to x and lets go there. */
    private static void slide(UnlockBar bar, float x) {
        // All three events share the down time t, as events of one gesture do; the seek bar maps x
        // across its width, so x equal to the width gives 100 and x = 0 gives 0.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsRemainingTimeStatusAndClockAndUnlocksAtAnEnd() throws Exception {
        PowerCharging activity = charge(40, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("2", text(activity, R.id.txtHourValue));
        assertEquals("42", text(activity, R.id.txtMinuteValue));
        assertEquals(R.drawable.charging_3_on, image(activity, R.id.imgUsbCharger));
        assertEquals(R.drawable.charging_1, image(activity, R.id.imgNotCharger));
        assertTrue(text(activity, R.id.txtClock).matches("\\d+:\\d+:\\d+"));

        UnlockBar bar = (UnlockBar) activity.findViewById(R.id.unlock);
        // The full width gives progress 100, the right end, so the right listener runs and the
        // activity finishes.
        slide(bar, bar.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullBatteryShowsNoRemainingTimeAndMidwayReleaseSpringsBack() throws Exception {
        PowerCharging activity = charge(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals("0", text(activity, R.id.txtHourValue));
        assertEquals("0", text(activity, R.id.txtMinuteValue));
        assertEquals(R.drawable.charging_4_on, image(activity, R.id.imgFullCharger));

        UnlockBar bar = (UnlockBar) activity.findViewById(R.id.unlock);
        // 0.8 of the width is neither end, so the bar resets to max / 2 = 50 and nothing finishes;
        // the slide to 0 then reaches the left end.
        slide(bar, bar.getWidth() * 0.8f);
        assertFalse(activity.isFinishing());
        assertEquals(50, bar.getProgress());
        slide(bar, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingStopsTheClockAndLetsGoOfTheReceiver() throws Exception {
        ActivityController<PowerCharging> controller = Robolectric.buildActivity(PowerCharging.class).setup();
        controller.pause().stop().destroy();
        // Waits up to three seconds for the thread; if it is still alive after destroy, the next
        // assert fails.
        controller.get().myThread.join(3000);
        assertFalse(controller.get().myThread.isAlive());
        // Every receiver still registered with the application is checked, so any leftover
        // BatteryBroadcastReceiver fails the test.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof PowerCharging.BatteryBroadcastReceiver);
        }
    }
}
