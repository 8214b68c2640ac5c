/*
 * A full-screen Android activity shows the battery while the device is on power: a wave gauge with
 * the percentage, four status images, an estimated time left to full charge, and a clock that
 * ticks each second. init opens the preferences, finds the views and registers a receiver for
 * battery-changed and power-disconnected broadcasts. Each battery-changed intent becomes a whole
 * percentage in mCurrentPower. That value drives capnhatgio, which scales a stored full-charge
 * time and passes the seconds to tinhgio for display, and it also drives the wave view, while the
 * intent's status drives setStatus. A background thread running CountDownRunner calls doWork once
 * a second, and doWork posts the clock update to the UI thread. A swipe either way on the
 * UnlockBar, or unplugging power, closes the screen, and onDestroy then stops the thread and
 * unregisters the receiver that init registered.
 */
package tech.rallerel.batterydoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import me.itangqi.waveloadingview.WaveLoadingView;

public class PowerCharging extends AppCompatActivity {
    /**
     * Status indicators. setStatus gives exactly one of these four its "_on" drawable for each
     * status value it handles.
     */
    ImageView imgNotCharger, imgCharger, imgUsbCharger, imgFullCharger;
    BatteryBroadcastReceiver batteryBroadcastReceiver;
    private WaveLoadingView waveload_Battery;
    Vibrator vibrator;
    TextView txt_SacDay, txtHour, txtMinute;
    /**
     * Opened in init. capnhatgio reads the full-charge time in seconds from it under the key
     * TOTAL_TIME_SAC.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Last battery percentage, computed in onReceive as level * 100 / scale. It is read and
     * written only on the main thread, where the receiver runs.
     */
    int mCurrentPower;
    /**
     * Clock thread. onCreate starts it and onDestroy interrupts it, which ends the CountDownRunner
     * loop.
     */
    Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features and flags must be set before any content is added, so these calls come
        // before setContentView. The activity then has no title bar and covers the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_charging);
        // The UnlockBar comes from the layout inflated just above, so this lookup has to follow
        // setContentView.
        final UnlockBar unlock = (UnlockBar) findViewById(R.id.unlock);
        init();
        // A swipe on either side does the same thing: it finishes the activity, and onDestroy then
        // does the cleanup.
        unlock.setOnUnlockListenerRight(new UnlockBar.OnUnlockListener() {
            @Override
            public void onUnlock() {
                finish();
            }
        });
        unlock.setOnUnlockListenerLeft(new UnlockBar.OnUnlockListener() {
            @Override
            public void onUnlock() {
                finish();
            }
        });

        // This background thread refreshes the clock once a second through doWork. It runs until
        // interrupted, which onDestroy does.
        myThread = new Thread(new CountDownRunner());
        myThread.start();

        double amplitude = 0.2;
        double frequency = 20;
        MBounceInterpolator interpolator = new MBounceInterpolator(amplitude, frequency);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        myAnim.setInterpolator(interpolator);
    }

    void init() {
        // Both fields are set here before the receiver is registered below, because every
        // battery-changed delivery reads sharedPreferences through capnhatgio and writes to
        // waveload_Battery.
        sharedPreferences = getSharedPreferences("MYSHAREPREFERENCE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        waveload_Battery = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        batteryBroadcastReceiver = new BatteryBroadcastReceiver();
        IntentFilter filterRefreshUpdate = new IntentFilter();
        filterRefreshUpdate.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filterRefreshUpdate.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state straight away. The screen fills in on open without waiting for the next
        // change. The receiver is registered on the application context, not on the activity, and
        // onDestroy unregisters it.
        getApplicationContext().registerReceiver(batteryBroadcastReceiver, filterRefreshUpdate);
        // setStatus writes to these four images on each battery-changed broadcast.
        imgNotCharger = (ImageView) findViewById(R.id.imgNotCharger);
        imgCharger = (ImageView) findViewById(R.id.imgCharger);
        imgUsbCharger = (ImageView) findViewById(R.id.imgUsbCharger);
        imgFullCharger = (ImageView) findViewById(R.id.imgFullCharger);
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread first means no further clock updates are posted while the activity
        // is torn down. unregisterReceiver expects the receiver that init registered, so init must
        // have run before this point.
        myThread.interrupt();
        getApplicationContext().unregisterReceiver(batteryBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Called from the clock thread, which may not touch views. The update is therefore posted to
     * the UI thread with runOnUiThread.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view is looked up again on every tick rather than kept in a field.
                    TextView txtCurrentTime = (TextView) findViewById(R.id.txtClock);
                    Date dt = new Date();
                    int hours = dt.getHours();
                    int minutes = dt.getMinutes();
                    int seconds = dt.getSeconds();
                    // Fields are joined without zero padding in local time, so 09:05:07 shows as
                    // "9:5:7".
                    String curTime = hours + ":" + minutes + ":" + seconds;
                    txtCurrentTime.setText(curTime);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The low-profile flag dims the system bars. It is set again on every focus change, so it
        // also applies each time the window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Splits a count of seconds into whole hours and leftover minutes and drops the remaining
     * seconds. For 16200, 16200 / 3600 = 4 hours and (16200 % 3600) / 60 = 1800 / 60 = 30 minutes.
     * For 9720, you get 2 hours and 2520 / 60 = 42 minutes. The two TextViews are looked up on
     * each call and stored in fields.
     */
    void tinhgio(int tongthoigion) {
        txtHour = (TextView) findViewById(R.id.txtHourValue);
        txtMinute = (TextView) findViewById(R.id.txtMinuteValue);
        int gio = tongthoigion / 3600;
        int phut = ((tongthoigion % 3600) / 60);
        txtHour.setText(String.valueOf(gio));
        txtMinute.setText(String.valueOf(phut));
    }

    // Remaining charge time: the stored full-charge time scaled by the missing battery percentage
    void capnhatgio(int phantrampin) {
        // Each case n from 1 to 99 multiplies the stored total by (100 - n) before dividing by
        // 100, so integer division loses only the final fraction. Take 40% with the default 16200
        // s: 16200 * 60 / 100 = 9720 s, which tinhgio shows as 2 h 42 min. A value outside 0–100
        // matches no case and leaves the old text. The stored total must stay below about 21.6
        // million seconds so the product with 99 fits in an int.
        switch (phantrampin) {
            case 0:
                // At 0% the full stored time is used unscaled. If TOTAL_TIME_SAC was never
                // written, it falls back to 16200 s, which shows as 4 h 30 min.
                int time100 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200);
                tinhgio(time100);
                break;
            case 1:
                int time99 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 99 / 100;
                tinhgio(time99);
                break;
            case 2:
                int time98 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 98 / 100;
                tinhgio(time98);
                break;
            case 3:
                int time97 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 97 / 100;
                tinhgio(time97);
                break;
            case 4:
                int time96 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 96 / 100;
                tinhgio(time96);
                break;
            case 5:
                int time95 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 95 / 100;
                tinhgio(time95);
                break;
            case 6:
                int time94 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 94 / 100;
                tinhgio(time94);
                break;
            case 7:
                int time93 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 93 / 100;
                tinhgio(time93);
                break;
            case 8:
                int time92 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 92 / 100;
                tinhgio(time92);
                break;
            case 9:
                int time91 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 91 / 100;
                tinhgio(time91);
                break;
            case 10:
                int time90 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 90 / 100;
                tinhgio(time90);
                break;
            case 11:
                int time89 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 89 / 100;
                tinhgio(time89);
                break;
            case 12:
                int time88 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 88 / 100;
                tinhgio(time88);
                break;
            case 13:
                int time87 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 87 / 100;
                tinhgio(time87);
                break;
            case 14:
                int time86 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 86 / 100;
                tinhgio(time86);
                break;
            case 15:
                int time85 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 85 / 100;
                tinhgio(time85);
                break;
            case 16:
                int time84 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 84 / 100;
                tinhgio(time84);
                break;
            case 17:
                int time83 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 83 / 100;
                tinhgio(time83);
                break;
            case 18:
                int time82 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 82 / 100;
                tinhgio(time82);
                break;
            case 19:
                int time81 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 81 / 100;
                tinhgio(time81);
                break;
            case 20:
                int time80 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 80 / 100;
                tinhgio(time80);
                break;
            case 21:
                int time79 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 79 / 100;
                tinhgio(time79);
                break;
            case 22:
                int time78 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 78 / 100;
                tinhgio(time78);
                break;
            case 23:
                int time77 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 77 / 100;
                tinhgio(time77);
                break;
            case 24:
                int time76 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 76 / 100;
                tinhgio(time76);
                break;
            case 25:
                int time75 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 75 / 100;
                tinhgio(time75);
                break;
            case 26:
                int time74 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 74 / 100;
                tinhgio(time74);
                break;
            case 27:
                int time73 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 73 / 100;
                tinhgio(time73);
                break;
            case 28:
                int time72 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 72 / 100;
                tinhgio(time72);
                break;
            case 29:
                int time71 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 71 / 100;
                tinhgio(time71);
                break;
            case 30:
                int time70 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 70 / 100;
                tinhgio(time70);
                break;
            case 31:
                int time69 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 69 / 100;
                tinhgio(time69);
                break;
            case 32:
                int time68 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 68 / 100;
                tinhgio(time68);
                break;
            case 33:
                int time67 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 67 / 100;
                tinhgio(time67);
                break;
            case 34:
                int time66 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 66 / 100;
                tinhgio(time66);
                break;
            case 35:
                int time65 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 65 / 100;
                tinhgio(time65);
                break;
            case 36:
                int time64 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 64 / 100;
                tinhgio(time64);
                break;
            case 37:
                int time63 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 63 / 100;
                tinhgio(time63);
                break;
            case 38:
                int time62 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 62 / 100;
                tinhgio(time62);
                break;
            case 39:
                int time61 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 61 / 100;
                tinhgio(time61);
                break;
            case 40:
                int time60 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 60 / 100;
                tinhgio(time60);
                break;
            case 41:
                int time59 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 59 / 100;
                tinhgio(time59);
                break;
            case 42:
                int time58 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 58 / 100;
                tinhgio(time58);
                break;
            case 43:
                int time57 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 57 / 100;
                tinhgio(time57);
                break;
            case 44:
                int time56 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 56 / 100;
                tinhgio(time56);
                break;
            case 45:
                int time55 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 55 / 100;
                tinhgio(time55);
                break;
            case 46:
                int time54 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 54 / 100;
                tinhgio(time54);
                break;
            case 47:
                int time53 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 53 / 100;
                tinhgio(time53);
                break;
            case 48:
                int time52 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 52 / 100;
                tinhgio(time52);
                break;
            case 49:
                int time51 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 51 / 100;
                tinhgio(time51);
                break;
            // At 50% the default total halves: 16200 * 50 / 100 = 8100 s, shown as 2 h 15 min.
            case 50:
                int time50 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 50 / 100;
                tinhgio(time50);
                break;
            case 51:
                int time49 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 49 / 100;
                tinhgio(time49);
                break;
            case 52:
                int time48 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 48 / 100;
                tinhgio(time48);
                break;
            case 53:
                int time47 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 47 / 100;
                tinhgio(time47);
                break;
            case 54:
                int time46 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 46 / 100;
                tinhgio(time46);
                break;
            case 55:
                int time45 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 45 / 100;
                tinhgio(time45);
                break;
            case 56:
                int time44 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 44 / 100;
                tinhgio(time44);
                break;
            case 57:
                int time43 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 43 / 100;
                tinhgio(time43);
                break;
            case 58:
                int time42 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 42 / 100;
                tinhgio(time42);
                break;
            case 59:
                int time41 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 41 / 100;
                tinhgio(time41);
                break;
            case 60:
                int time40 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 40 / 100;
                tinhgio(time40);
                break;
            case 61:
                int time39 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 39 / 100;
                tinhgio(time39);
                break;
            case 62:
                int time38 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 38 / 100;
                tinhgio(time38);
                break;
            case 63:
                int time37 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 37 / 100;
                tinhgio(time37);
                break;
            case 64:
                int time36 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 36 / 100;
                tinhgio(time36);
                break;
            case 65:
                int time35 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 35 / 100;
                tinhgio(time35);
                break;
            case 66:
                int time34 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 34 / 100;
                tinhgio(time34);
                break;
            case 67:
                int time33 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 33 / 100;
                tinhgio(time33);
                break;
            case 68:
                int time32 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 32 / 100;
                tinhgio(time32);
                break;
            case 69:
                int time31 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 31 / 100;
                tinhgio(time31);
                break;
            case 70:
                int time30 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 30 / 100;
                tinhgio(time30);
                break;
            case 71:
                int time29 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 29 / 100;
                tinhgio(time29);
                break;
            case 72:
                int time28 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 28 / 100;
                tinhgio(time28);
                break;
            case 73:
                int time27 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 27 / 100;
                tinhgio(time27);
                break;
            case 74:
                int time26 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 26 / 100;
                tinhgio(time26);
                break;
            case 75:
                int time25 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 25 / 100;
                tinhgio(time25);
                break;
            case 76:
                int time24 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 24 / 100;
                tinhgio(time24);
                break;
            case 77:
                int time23 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 23 / 100;
                tinhgio(time23);
                break;
            case 78:
                int time22 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 22 / 100;
                tinhgio(time22);
                break;
            case 79:
                int time21 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 21 / 100;
                tinhgio(time21);
                break;
            // Near the top the estimate shrinks fast: at 80%, 16200 * 20 / 100 = 3240 s gives 0 h
            // 54 min.
            case 80:
                int time20 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 20 / 100;
                tinhgio(time20);
                break;
            case 81:
                int time19 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 19 / 100;
                tinhgio(time19);
                break;
            case 82:
                int time18 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 18 / 100;
                tinhgio(time18);
                break;
            case 83:
                int time17 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 17 / 100;
                tinhgio(time17);
                break;
            case 84:
                int time16 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 16 / 100;
                tinhgio(time16);
                break;
            case 85:
                int time15 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 15 / 100;
                tinhgio(time15);
                break;
            case 86:
                int time14 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 14 / 100;
                tinhgio(time14);
                break;
            case 87:
                int time13 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 13 / 100;
                tinhgio(time13);
                break;
            case 88:
                int time12 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 12 / 100;
                tinhgio(time12);
                break;
            case 89:
                int time11 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 11 / 100;
                tinhgio(time11);
                break;
            case 90:
                int time10 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 10 / 100;
                tinhgio(time10);
                break;
            case 91:
                int time9 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 9 / 100;
                tinhgio(time9);
                break;
            case 92:
                int time8 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 8 / 100;
                tinhgio(time8);
                break;
            case 93:
                int time7 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 7 / 100;
                tinhgio(time7);
                break;
            case 94:
                int time6 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 6 / 100;
                tinhgio(time6);
                break;
            case 95:
                int time5 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 5 / 100;
                tinhgio(time5);
                break;
            case 96:
                int time4 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 4 / 100;
                tinhgio(time4);
                break;
            case 97:
                int time3 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 3 / 100;
                tinhgio(time3);
                break;
            case 98:
                int time2 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 2 / 100;
                tinhgio(time2);
                break;
            // At 99%, 16200 * 1 / 100 = 162 s gives 0 h 2 min, and the seconds are dropped.
            case 99:
                int time1 = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 1 / 100;
                tinhgio(time1);
                break;
            case 100:
                // At 100% the display is forced to 0 h 0 min without reading the preferences.
                tinhgio(0);
                break;
        }
    }

    /**
     * Maps a BatteryManager status to which indicator is lit. UNKNOWN lights imgCharger, CHARGING
     * lights imgUsbCharger, NOT_CHARGING lights imgNotCharger and FULL lights imgFullCharger. All
     * four images are set in each case, so the previous highlight is always cleared.
     * BATTERY_STATUS_DISCHARGING, 0 and any other value match no case and leave the images as they
     * were. The raw status is logged under the tag "status".
     */
    public void setStatus(int status) {
        Log.d("status", status + "");
        switch (status) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                imgNotCharger.setImageResource(R.drawable.charging_1);
                imgCharger.setImageResource(R.drawable.charging_2_on);
                imgUsbCharger.setImageResource(R.drawable.charging_3);
                imgFullCharger.setImageResource(R.drawable.charging_4);
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                imgNotCharger.setImageResource(R.drawable.charging_1);
                imgCharger.setImageResource(R.drawable.charging_2);
                imgUsbCharger.setImageResource(R.drawable.charging_3_on);
                imgFullCharger.setImageResource(R.drawable.charging_4);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                imgNotCharger.setImageResource(R.drawable.charging_1_on);
                imgCharger.setImageResource(R.drawable.charging_2);
                imgUsbCharger.setImageResource(R.drawable.charging_3);
                imgFullCharger.setImageResource(R.drawable.charging_4);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                imgNotCharger.setImageResource(R.drawable.charging_1);
                imgCharger.setImageResource(R.drawable.charging_2);
                imgUsbCharger.setImageResource(R.drawable.charging_3);
                imgFullCharger.setImageResource(R.drawable.charging_4_on);
                break;
        }

    }

    /**
     * The receiver is an inner class so it can reach the activity's fields and methods. It runs on
     * the main thread, so it updates views directly.
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // System.exit ends the whole process right after finish is requested, so no code
                // after this line runs, including onDestroy.
                finish();
                System.exit(0);

            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Missing extras fall back to level 0 and scale 100, which gives 0%. Multiplying
                // before dividing keeps the result exact in integers: level 45 on scale 50 gives
                // 4500 / 50 = 90, whereas 45 / 50 would be 0. A scale extra of 0 would throw
                // ArithmeticException.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                mCurrentPower = (level * 100) / scale;
                // The percentage from the line above feeds the remaining-time display and the wave
                // and title below.
                capnhatgio(mCurrentPower);

                // A missing status defaults to 0, which is none of the BatteryManager status
                // constants, so setStatus leaves the images unchanged.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                setStatus(status);
                // Resources.getColor(int, Theme) exists only from API 23 (M). Older devices use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    waveload_Battery.setWaveColor(getResources().getColor(R.color.xanhlama, getApplicationContext().getTheme()));
                } else {
                    waveload_Battery.setWaveColor(getResources().getColor(R.color.xanhlama));
                }

                // Wave color and animation duration are set again on every broadcast, and the
                // duration is in milliseconds.
                waveload_Battery.setAnimDuration(3000);
                // The gauge takes the same 0–100 percentage that capnhatgio used, so the wave, its
                // label and the time estimate always agree.
                waveload_Battery.setProgressValue(mCurrentPower);
                waveload_Battery.setBottomTitle(mCurrentPower + "%");

            }

        }
    }

    /**
     * Ticks about once a second. Each period is 1000 ms of sleep plus the time to post the update,
     * so the clock refresh drifts slightly and does not stay aligned to second boundaries.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            // The loop condition is the only way out, so the loop exits only once the thread's
            // interrupt flag is set.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws. Setting the flag
                    // again here lets the while condition see it and end the loop; without this,
                    // an interrupt during sleep would be lost and the thread would keep running
                    // after onDestroy.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }
}
