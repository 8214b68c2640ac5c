/*
 * Opens the PowerCharging activity when a power-connected broadcast arrives and ignores any other
 * action. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
 */
package tech.rallerel.batterydoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PowerFast extends BroadcastReceiver {
    SharedPreferences sharedPreferences;
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent it = new Intent(context, PowerCharging.class);
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {

            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(it);

        }

    }
}
