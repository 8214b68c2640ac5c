/*
 * Each case installs test apps through TestApps, opens CoolerPhone, waits for the scan of the
 * service bound in setUp, then checks where the screen goes next. With a cached app it starts
 * FinishCooler at once, releases the static player and finishes. With none it starts MainActivity
 * after about four seconds, and closing early releases the player and prevents that start. The
 * static player is reset before each test because static fields can carry over between tests.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoolerPhoneTest {

    private ServiceCleanCache service;

    @Before
    public void setUp() {
        // The fan turns forever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        CoolerPhone.player = null;
        // An empty MediaInfo for every data source lets the shadowed MediaPlayer set up and play
        // CoolerPhone's sound without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Kept so that awaitScan can wait on this service's scan in each test.
        service = TestApps.bindCleanerService();
    }

    @Test
    public void appsWithCacheLeadToFinishCooler() throws Exception {
        TestApps.install("com.example.cached", 4096);
        CoolerPhone activity = Robolectric.setupActivity(CoolerPhone.class);
        // The fan sound is already playing once the screen is set up, before the scan has
        // finished.
        assertTrue(CoolerPhone.player.isPlaying());

        TestApps.awaitScan(service);
        assertEquals(FinishCooler.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(CoolerPhone.player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAppWithCacheLeadsToMainActivityAfterFourSeconds() throws Exception {
        TestApps.install("com.example.clean", 0);
        CoolerPhone activity = Robolectric.setupActivity(CoolerPhone.class);

        TestApps.awaitScan(service);
        // After 3900 ms nothing has started, and the next 100 ms does start MainActivity, placing
        // the delay between 3.9 and 4 seconds of main-looper time after awaitScan returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(CoolerPhone.player);
    }

    @Test
    public void leavingEarlyStopsTheFanAndTheReturnToMainActivity() throws Exception {
        TestApps.install("com.example.clean", 0);
        ActivityController<CoolerPhone> controller = Robolectric.buildActivity(CoolerPhone.class).setup();

        TestApps.awaitScan(service);
        // Destroying the activity before the delay ends must release the player; idling five more
        // seconds shows that no start was still queued.
        controller.pause().stop().destroy();
        assertNull(CoolerPhone.player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
