/*
 * Opens MainActivity and checks that it starts ServiceBattery and that each of its three buttons
 * starts its own screen.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsServiceBatteryAndEachButtonOpensItsScreen() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ServiceBattery.class.getName(), service.getComponent().getClassName());

        int[] buttons = {R.id.btn_optimize, R.id.btn_cooler, R.id.btn_scan_cache};
        Class<?>[] screens = {FinishOptimize.class, CoolerPhone.class, ScanCache.class};
        // The two arrays are matched by index; getNextStartedActivity removes the intent it
        // returns, so each click is checked only against its own start.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
