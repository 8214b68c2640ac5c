/*
 * Sends a power-connected broadcast to the application and checks that PowerCharging has been
 * started once the main looper is idle.
 */
package tech.rallerel.batterydoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerFastTest {

    @Test
    public void powerConnectedOpensTheChargingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcast is delivered on the main looper, so it must be idled before any start is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PowerCharging.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
