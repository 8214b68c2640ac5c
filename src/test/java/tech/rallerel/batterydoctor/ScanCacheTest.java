/*
 * Installs apps with 2048, 0 and -1 cache bytes, binds the cleaning service, opens ScanCache and
 * waits for the scan. Only the app with a positive count is listed, with name "big" and size "2.0
 * kB". Tapping that row opens its App info page and empties the list.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanCacheTest {

    @Test
    public void listsAppsWithCacheAndTappingOneOpensItsAppInfo() throws Exception {
        TestApps.install("com.example.big", 2048);
        TestApps.install("com.example.empty", 0);
        TestApps.install("com.example.unreadable", -1);
        ServiceCleanCache service = TestApps.bindCleanerService();
        ScanCache activity = Robolectric.setupActivity(ScanCache.class);
        TestApps.awaitScan(service);
        // The extra 100 ms lets the posted completion reach the adapter and lets the list lay out
        // its row before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("big", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2.0 kB", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());

        row.performClick();
        Intent appInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals("package:com.example.big", appInfo.getDataString());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
