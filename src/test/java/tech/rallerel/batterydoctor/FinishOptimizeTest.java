/*
 * Writes a battery level to shared preferences, then opens FinishOptimize. The screen saves an
 * extra running time in seconds drawn from the level's band, along with a permission flag, shows
 * it as hours and minutes, and starts ServiceBattery. At 85 percent the time falls in 8842..9921
 * seconds; at 10 percent in 2418..3037 seconds, shown in minutes only with the hour views hidden.
 * The share icon opens a chooser around a text intent carrying the store page address, and back,
 * from the icon or the key, opens MainActivity.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishOptimizeTest {

    /**
     * Same preferences file the activity reads, so the level written in optimize is the one it
     * sees.
     */
    private SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(Contain.MYSHAREPREFERENCE, Context.MODE_PRIVATE);

    private FinishOptimize optimize(int level) {
        // commit() finishes writing before the activity is set up, so onCreate reads this level.
        prefs.edit().putInt(Contain.LEVEL_BATTERY, level).commit();
        return Robolectric.setupActivity(FinishOptimize.class);
    }

    private static String text(FinishOptimize activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndSavesTheExtraTimeOfTheBandThenSharesAndGoesBack() {
        FinishOptimize activity = optimize(85);
        int extra = prefs.getInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, 0);
        assertTrue(extra >= 8842 && extra <= 9921);
        // For example, 9000 seconds gives hour 2 (9000 / 3600) and minute 30 (1800 / 60).
        assertEquals(String.valueOf(extra / 3600), text(activity, R.id.gio));
        assertEquals(String.valueOf(extra % 3600 / 60), text(activity, R.id.phut));
        assertEquals("chophep", prefs.getString(Contain.CHO_PHEP_TANG_THOI_GIAN, ""));
        assertEquals(ServiceBattery.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=tech.rallerel.batterydoctor", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lowestBandShowsMinutesOnlyAndBackOpensMainActivity() {
        FinishOptimize activity = optimize(10);
        int extra = prefs.getInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, 0);
        assertTrue(extra >= 2418 && extra <= 3037);
        // Below an hour the minutes are the whole time divided by 60; for example, 3000 seconds
        // shows 50.
        assertEquals(String.valueOf(extra / 60), text(activity, R.id.phut));
        assertEquals(View.GONE, activity.findViewById(R.id.gio).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gio_des).getVisibility());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
