/*
 * Runs as a sticky background service that listens for battery-level, plug-in and unplug
 * broadcasts and turns them into stored preference values and status notifications. Each battery
 * broadcast stores the level and temperature, raises or clears an overheating notification, and
 * plays a sound once at 100 percent after plugging in. It also times how long the level takes to
 * move by one percent, which gives a projected full-discharge or full-charge duration. The static
 * helpers scale those stored durations by the current percentage into hours and minutes, then
 * either post one of two notifications or fill two TextViews. The receiver and those helpers share
 * the static preferences, editor, last level and last temperature, so the helpers rely on a
 * broadcast having assigned them first; Handler runnables clear flags and measurement counters
 * after delays.
 */
package tech.rallerel.batterydoctor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * onStartCommand does no work, so all behaviour comes from the receiver that onCreate registers
 * and that stays registered until onDestroy.
 */
public class ServiceBattery extends Service {

    /**
     * Last battery percentage computed from EXTRA_LEVEL and EXTRA_SCALE. It is static so the
     * static notification helpers can read it, and it stays 0 until the first battery broadcast
     * arrives.
     */
    public static int mCurrentPower = 0;
    /**
     * Within this class both are assigned only at the start of onReceive, so every static method
     * here that reads or writes preferences needs a broadcast to have been received first in this
     * process. Each write is followed by its own commit, which writes synchronously.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * time1 and time2 are epoch seconds on either side of a one-percent drop while unplugged, and
     * are mirrored into preference keys of the same names. time_sac_1 and time_sac_2 sit on either
     * side of a one-percent rise while charging and live only in these fields.
     */
    long time1, time2, time_sac_1, time_sac_2;
    /**
     * Projected seconds for a full 100 percent of discharge or charge, each taken as the timed
     * one-percent interval multiplied by 100.
     */
    int total_time, total_time_sac;
    /**
     * Discharge snapshots: pinlv1 is the level at the first unplugged broadcast, pinlv2 is the
     * latest level compared against it, pinlv3 is the level at the first one-percent drop, and
     * pinlv4 is the latest level compared against pinlv3. A value of 0 means not yet taken.
     */
    int pinlv1 = 0, pinlv2 = 0, pinlv3 = 0, pinlv4 = 0;
    /**
     * dem_sac_1 counts charging broadcasts so that only the first sets pin_sac_lv1. dem_thanh_1
     * and dem_thanh_2 count matches of each one-percent step so that only the first match records
     * a timestamp.
     */
    int dem_sac_1 = 0, dem_thanh_1 = 0, dem_thanh_2 = 0;
    /**
     * Charge snapshots in the same roles as pinlv1 to pinlv4, except that the comparisons look for
     * a rise instead of a drop.
     */
    int pin_sac_lv1 = 0, pin_sac_lv2 = 0, pin_sac_lv3 = 0, pin_sac_lv4 = 0;
    /**
     * Last formatted temperature, such as 36.5℃, reduced while the reduction flag is set. It is
     * null until the first battery broadcast and goes into the notification text as it is.
     */
    public static String nhietdo;
    /**
     * Discharge counters: dem gates the capture of pinlv1, dem1 gates recording pinlv3 and time1,
     * and dem2 gates recording time2 and total_time. All three return to 0 only through
     * runnable_thoigianpin.
     */
    int dem = 0, dem1 = 0, dem2 = 0;
    public static NotificationManager notificationManager;
    /**
     * Shared by the temperature-flag expiry and both measurement resets. Each runnable calls
     * removeCallbacks on itself, which drops any further queued copies of that same runnable, so
     * when one is posted repeatedly only the first copy to come due has an effect.
     */
    public static Handler mHandler = new Handler();
    /**
     * Clears DA_GIAM_NHIET_ROI, so later broadcasts store the raw temperature again and can raise
     * the overheating warning again. It is posted with a delay of 780000 ms, which is 13 minutes.
     */
    Runnable runnable_nhietdo = new Runnable() {
        @Override
        public void run() {
            editor.putString("DA_GIAM_NHIET_ROI", "");
            editor.commit();
            mHandler.removeCallbacks(runnable_nhietdo);
        }
    };

    /**
     * Static together with its runnable, so the static Show_giosudungPin can schedule the bonus
     * expiry without a service instance.
     */
    public static Handler mHandlerTangThoiGian = new Handler();
    /**
     * Turns the usage-time bonus off by clearing CHOPHEPTANGTHOIGIAN and zeroing
     * BATTERYDOCTOR_THOIGIANTANGTHEM, after which both usage formulas fall back to
     * TOTAL_TIME_SU_DUNG alone. It writes through the static editor, so it relies on onReceive
     * having run.
     */
    public static Runnable runnable_tangthoigian = new Runnable() {
        @Override
        public void run() {
            editor.putString("CHOPHEPTANGTHOIGIAN", "");
            editor.commit();
            editor.putInt("BATTERYDOCTOR_THOIGIANTANGTHEM", 0);
            editor.commit();
            mHandlerTangThoiGian.removeCallbacks(runnable_tangthoigian);
        }
    };
    /**
     * Ends one discharge measurement. It is posted one second after total_time is stored and
     * zeroes the counters and snapshots, so the next unplugged broadcast takes a fresh pinlv1 and
     * starts a new measurement. time1 and time2 are left alone and are overwritten by the next
     * measurement.
     */
    Runnable runnable_thoigianpin = new Runnable() {
        @Override
        public void run() {
            dem2 = 0;
            dem1 = 0;
            dem = 0;
            pinlv1 = 0;
            pinlv2 = 0;
            pinlv3 = 0;
            pinlv4 = 0;
            mHandler.removeCallbacks(runnable_thoigianpin);
        }
    };
    /**
     * Ends one charge measurement. It is posted 10 seconds after TOTAL_TIME_SAC is stored and
     * zeroes the counters, timestamps and snapshots, so the next charging broadcast starts over.
     */
    Runnable runnable_sac = new Runnable() {
        @Override
        public void run() {
            dem_sac_1 = 0;
            dem_thanh_2 = 0;
            dem_thanh_1 = 0;
            time_sac_1 = 0;
            time_sac_2 = 0;
            pin_sac_lv1 = 0;
            pin_sac_lv2 = 0;
            pin_sac_lv3 = 0;
            pin_sac_lv4 = 0;
            mHandler.removeCallbacks(runnable_sac);
        }
    };
    /**
     * A single receiver handles all three registered actions. The three if blocks test the action
     * independently, and a given intent matches only one of them.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Fetched again on every broadcast, which is what gives the static fields their value
            // for the helpers below.
            sharedPreferences = getSharedPreferences("MYSHAREPREFERENCE", MODE_PRIVATE);
            editor = sharedPreferences.edit();
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

                // EXTRA_LEVEL falls back to 0 and EXTRA_SCALE to 100 when absent, so a missing
                // level reads as 0 percent instead of failing.
                final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 365 becomes 36.5 after
                // the 0.1 multiplier. The DecimalFormat pattern keeps exactly one decimal.
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                DecimalFormat df = new DecimalFormat("0.0");
                // An empty DA_GIAM_NHIET_ROI, which is the default, means no reduction is active
                // and the raw reading is stored. Otherwise SO_NHIET_DO_GIAM_DUOC, in the same
                // tenths, is subtracted first: a reading of 400 with a reduction of 50 stores
                // 35.0℃. The reduced temp is also the value nhietdo receives further down.
                if (sharedPreferences.getString("DA_GIAM_NHIET_ROI", "").equalsIgnoreCase("")) {
                    editor.putString("TEMPERATURE", df.format(temp * 0.1) + "℃");
                    editor.commit();
                } else {
                    temp = temp - sharedPreferences.getInt("SO_NHIET_DO_GIAM_DUOC", 0);
                    editor.putString("TEMPERATURE", df.format(temp * 0.1) + "℃");
                    editor.commit();
                }

              // The warning is posted only when no reduction is active and the raw reading is
              // above 350 tenths, that is, over 35.0 degrees. Each qualifying broadcast posts
              // again under the same id, which replaces the previous warning.
              if (sharedPreferences.getString("DA_GIAM_NHIET_ROI", "").equalsIgnoreCase("")) {
                    if (temp > 350) {
                        canh_bao_nhiet_do(df.format(temp * 0.1) + "℃");
                    } else {
                        // A reading of exactly 350 or less takes this path, which removes a
                        // warning posted by an earlier, hotter broadcast.
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO);
                    }
                } else {
                    // While the reduction flag is set, the warning stays cancelled. A clearing
                    // runnable is queued on every broadcast in this state, and the first one to
                    // run clears the flag and removes the rest, so the flag lasts about 13 minutes
                    // from the first broadcast that saw it.
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO);
                    mHandler.postDelayed(runnable_nhietdo, 780000);
                }
                // Integer percentage: a level of 45 with a scale of 50 gives 45 * 100 / 50 = 90.
                // Multiplying before dividing keeps the precision that level / scale alone would
                // lose.
                mCurrentPower = level * 100 / scale;
                // The full-charge sound needs all of these: 100 percent, cbFullAlarm on (it
                // defaults to true), the flag set to 1 by ACTION_POWER_CONNECTED, and no existing
                // player. Resetting the flag to 0 right after start limits playback to once per
                // connection.
                if (mCurrentPower == 100) {
                    if (sharedPreferences.getBoolean("cbFullAlarm", true)) {
                        if (sharedPreferences.getInt("KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG", 0) == 1) {
                            // A non-null player means a sound is already loaded, so no second one
                            // is created until the unplug branch releases it.
                            if (CoolerPhone.player == null) {
                                CoolerPhone.player = MediaPlayer.create(getApplicationContext(), R.raw.baopinday);
                                CoolerPhone.player.setVolume(0.5f, 0.5f);
                                CoolerPhone.player.setLooping(false);
                                CoolerPhone.player.start();
                                editor.putInt("KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG", 0);
                                editor.commit();
                            }
                        }
                    }
                }
                // Stored on every battery broadcast. nhietdo is set right after, so the helper
                // calls below already see this broadcast's temperature.
                editor.putInt("LEVEL_BATTERY", mCurrentPower);
                editor.commit();
                nhietdo = df.format(temp * 0.1) + "℃";
                // SAC_DUOC_CAM defaults to true, so the charging branch is taken until a plug or
                // unplug event has been seen. The flag is written only by the power connected and
                // disconnected branches below.
                if (!sharedPreferences.getBoolean("SAC_DUOC_CAM", true )) {
                    Log.i("ServiceBattery", "SAC_KHONG_CAM");
                    // Refreshes the usage-time notification on every unplugged battery broadcast.
                    // It runs before the measurement below updates TOTAL_TIME_SU_DUNG, so a new
                    // total first shows on the following broadcast.
                    Show_giosudungPin(mCurrentPower, context);
                    // Two-stage discharge timing. Example: the first broadcast at 80 sets pinlv1 =
                    // 80; at 79, pinlv1 - pinlv2 = 1 and the first such match sets pinlv3 = 79 and
                    // time1; at 78, pinlv3 - pinlv4 = 1 and the first match sets time2. The
                    // interval therefore runs from one percent boundary to the next, not from the
                    // first broadcast. Because the tests use equality, a level that skips a
                    // percent between broadcasts leaves that stage unmatched.
                    dem++;
                    if (dem == 1)
                        pinlv1 = level * 100 / scale;
                    pinlv2 = level * 100 / scale;
                    // Repeated broadcasts at the same level keep matching and push dem1 higher,
                    // but only dem1 == 1 records, so time1 is the moment the drop was first seen.
                    if ((pinlv1 - pinlv2) == 1) {
                        dem1++;
                        if (dem1 == 1) {
                            pinlv3 = level * 100 / scale;
                            // Seconds since the epoch; the milliseconds are dropped by the integer
                            // division.
                            time1 = System.currentTimeMillis() / 1000;
                            editor.putLong("time1", time1);
                            editor.commit();
                        }
                    }
                    pinlv4 = level * 100 / scale;
                    // While pinlv3 is still 0 the difference is zero or negative, so this stage
                    // cannot match before the first stage has fired.
                    if ((pinlv3 - pinlv4) == 1) {
                        dem2++;

                        if (dem2 == 1) {
                            // time1 and time2 are written to preferences and then read back to
                            // form the difference.
                            time2 = System.currentTimeMillis() / 1000;
                            editor.putLong("time2", time2);
                            editor.commit();
                            // seconds for one percent of discharge, scaled to a full battery
                            total_time = (int) (sharedPreferences.getLong("time2", 0) - sharedPreferences.getLong("time1", 0)) * 100;
                            editor.putInt("TOTAL_TIME_SU_DUNG", total_time);
                            editor.commit();
                            // The reset waits one second. Broadcasts in between see dem2 above 1
                            // and record nothing more.
                            mHandler.postDelayed(runnable_thoigianpin, 1000);
                        }
                    }

                } else {
                    Log.i("ServiceBattery", "SAC_DUOC_CAM");
                    // Refreshes the charging notification on every battery broadcast while plugged
                    // in, using the TOTAL_TIME_SAC stored before this broadcast.
                    Show_giosac(mCurrentPower, context);
                    // Mirrors the discharge timing with the differences reversed. The first
                    // charging broadcast at 40 sets pin_sac_lv1 = 40, the first broadcast at 41
                    // sets pin_sac_lv3 and time_sac_1, and the first at 42 sets time_sac_2. Unlike
                    // the discharge side, the timestamps stay in fields and only the projected
                    // total is stored.
                    dem_sac_1++;
                    if (dem_sac_1 == 1)
                        pin_sac_lv1 = level * 100 / scale;
                    pin_sac_lv2 = level * 100 / scale;
                    if ((pin_sac_lv2 - pin_sac_lv1) == 1) {
                        dem_thanh_1++;
                        if (dem_thanh_1 == 1) {
                            pin_sac_lv3 = level * 100 / scale;
                            time_sac_1 = System.currentTimeMillis() / 1000;
                        }
                    }
                    pin_sac_lv4 = level * 100 / scale;
                    if ((pin_sac_lv4 - pin_sac_lv3) == 1) {
                        dem_thanh_2++;
                        if (dem_thanh_2 == 1) {
                            time_sac_2 = System.currentTimeMillis() / 1000;
                            // seconds for one percent of charge, scaled to a full charge
                            total_time_sac = (int) (time_sac_2 - time_sac_1) * 100;
                            editor.putInt("TOTAL_TIME_SAC", total_time_sac);
                            editor.commit();
                            // The reset waits 10 seconds. Until then dem_thanh_2 stays above 1 and
                            // no second total is recorded.
                            mHandler.postDelayed(runnable_sac, 10000);
                        }
                    }
                }
            }
            // Unplugging disarms the alarm flag and marks the device as not charging. It also
            // removes the charging and full-battery notifications, shows the usage notification,
            // and stops and releases any full-charge sound.
            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                editor.putInt("KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG", 0);
                editor.commit();
                editor.putBoolean("SAC_DUOC_CAM", false);
                editor.commit();
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN);
                try {
                    // Only this cancel is wrapped, so a failure here is printed and the rest of
                    // the unplug handling still runs.
                    notificationManager.cancel(Contain.NOTIFICATION_BAOPINDAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This branch reads no extras and uses mCurrentPower from the most recent battery
                // broadcast.
                Show_giosudungPin(mCurrentPower, context);
                // Setting the field back to null after release is what lets the full-charge check
                // create a new player on the next connection.
                if (CoolerPhone.player != null) {
                    if (CoolerPhone.player.isPlaying()) {
                        CoolerPhone.player.stop();
                    }
                    CoolerPhone.player.release();
                    CoolerPhone.player = null;
                }
            }
            // Plugging in replaces the usage notification with the charging one and arms the
            // full-charge alarm by setting its flag to 1.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Contain.NOTIFICATION_THOIGIAN_SU_DUNG_PIN);
                // The flag is stored before Show_giosac runs, and later battery broadcasts then
                // take the charging branch.
                editor.putBoolean("SAC_DUOC_CAM", true);
                editor.commit();
                Show_giosac(mCurrentPower, context);
                editor.putInt("KIEM_TRA_BAO_PIN_DAY_CO_CHAY_KHONG", 1);
                editor.commit();
            }
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast that can be received only through a receiver
     * registered in code. Registering delivers the current sticky value, so the receiver runs once
     * straight away and assigns the shared preference fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Pairs with the registration in onCreate. After this, no further broadcasts update the stored
     * values or notifications.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Returns null, so clients cannot bind and the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, possibly with a
     * null intent, which this method does not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    /**
     * Projects remaining usage as the full-discharge seconds times the percentage, adding a bonus
     * while CHOPHEPTANGTHOIGIAN equals chophep, ignoring case. Example with the 261000 default, a
     * bonus of 3600 and 50 percent: (261000 + 3600) * 50 / 100 = 132300 seconds, shown as 36 hours
     * and 45 minutes. Nothing is posted when cbNotify is off.
     */
    public static void Show_giosudungPin(int phantram_pin, Context context) {
        int tongthoigion = 0;
        if (sharedPreferences.getBoolean("cbNotify", true)) {
           if (sharedPreferences.getString("CHOPHEPTANGTHOIGIAN", "").equalsIgnoreCase("chophep")) {
               tongthoigion = ((sharedPreferences.getInt("TOTAL_TIME_SU_DUNG", 261000)
                       + sharedPreferences.getInt("BATTERYDOCTOR_THOIGIANTANGTHEM", 0))
                       * phantram_pin) / 100;
                Log.i("debuglog", "service     "+sharedPreferences.getInt("BATTERYDOCTOR_THOIGIANTANGTHEM", 0));
                // Integer division truncates: hours are whole hours, minutes are the whole minutes
                // left over, and seconds are dropped.
                int gio = tongthoigion / 3600;
                int phut = (tongthoigion % 3600) / 60;
                // The percentage text and icon level come from mCurrentPower, not from the
                // phantram_pin argument. The callers in this class pass mCurrentPower as that
                // argument.
                ThoiGianSuDungPIN(String.valueOf(gio), String.valueOf(phut), String.valueOf(mCurrentPower), nhietdo, mCurrentPower, context);
               // Schedules the bonus to expire 20 minutes (1,200,000 ms) later. Each call queues
               // another expiry; the first to run removes the rest.
               mHandlerTangThoiGian.postDelayed(runnable_tangthoigian, 20 * 60 * 1000);
            } else {
               // Without the bonus: 261000 * 50 / 100 = 130500 seconds, shown as 36 hours and 15
               // minutes.
               tongthoigion = (sharedPreferences.getInt("TOTAL_TIME_SU_DUNG", 261000)
                       * phantram_pin) / 100;
                int gio = tongthoigion / 3600;
                int phut = (tongthoigion % 3600) / 60;
                ThoiGianSuDungPIN(String.valueOf(gio), String.valueOf(phut), String.valueOf(mCurrentPower), nhietdo, mCurrentPower, context);
            }
        }
    }

    /**
     * Posts the overheating banner: a custom layout whose text is the formatted temperature and
     * whose tap opens CoolerPhone with its parent activities on the back stack. It is an instance
     * method because it uses this service as the Context, so only the receiver calls it. Within
     * this class, STATUS_VIEW_PAGPER is written as 0 here, 1 by ThoiGianSuDungPIN and 2 by
     * Noti_ThoiGianSac.
     */
    public void canh_bao_nhiet_do(String nhietdo) {
        NotificationCompat.Builder mBuilder;
        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.banner_notification);
        mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(ServiceBattery.this).setSmallIcon(R.drawable.phonecooler).setContent(remoteViews);
        Intent resultIntent = new Intent(this, CoolerPhone.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(CoolerPhone.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each post update the matching existing
        // PendingIntent's extras instead of keeping stale ones.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
        remoteViews.setTextViewText(R.id.tv_nhietdo, nhietdo);
        editor.putInt("STATUS_VIEW_PAGPER", 0);
        editor.commit();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Contain.PHONE_COOLER_NOTIFICATION_NHIETDO, mBuilder.build());
    }

    /**
     * Posts the charging-time notification only when cbNotify is on, which is the default. A tap
     * opens MainActivity, and the icon argument selects the level of the battery_level drawable.
     * Each post reuses one id, so it replaces the previous one, and the unplug branch cancels it
     * by that id.
     */
    public static void Noti_ThoiGianSac(final String gio, final String phut, final String phantrampin, final Context context, final int icon, final String nhietdo) {
        if (sharedPreferences.getBoolean("cbNotify", true)) {
            NotificationCompat.Builder mBuilder;
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti_sacpin);
            mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(context).setSmallIcon(R.drawable.battery_level, icon).setContent(remoteViews);
            mBuilder.setAutoCancel(true);
            Intent resultIntent = new Intent(context, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
            remoteViews.setTextViewText(R.id.tv_gio, gio);
            remoteViews.setTextViewText(R.id.tv_phut, phut);
            remoteViews.setTextViewText(R.id.tv_phantram, phantrampin + "%");
            remoteViews.setTextViewText(R.id.tv_nhietdo, nhietdo);
            editor.putInt("STATUS_VIEW_PAGPER", 2);
            editor.commit();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(Contain.NOTIFICATION_THOI_GIAN_SAC_PIN, mBuilder.build());
        }
    }

    /**
     * Uses the same projection as Show_giosudungPin, but writes into two TextViews instead of
     * posting a notification. It ignores cbNotify and schedules no bonus expiry, and it needs the
     * static preferences to have been assigned.
     */
    public static void TinhthoiGianSuDung(Context context, TextView mGio, TextView mPhut, int phantram_pin) {
        int tongthoigion;
        if (sharedPreferences.getString("CHOPHEPTANGTHOIGIAN", "").equalsIgnoreCase("chophep")) {
            tongthoigion = ((sharedPreferences.getInt("TOTAL_TIME_SU_DUNG", 261000)
                    + sharedPreferences.getInt("BATTERYDOCTOR_THOIGIANTANGTHEM", 0))* phantram_pin) / 100;
        } else {
            tongthoigion = (sharedPreferences.getInt("TOTAL_TIME_SU_DUNG", 261000)
                    * phantram_pin) / 100;
        }


        // At 0 percent both views show 0. At 50 percent with the default they show 36 and 15.
        int gio = tongthoigion / 3600;
        int phut = (tongthoigion % 3600) / 60;
        mGio.setText(gio + "");
        mPhut.setText(phut + "");
    }

    /**
     * Builds the usage-time notification without checking cbNotify, so the gate belongs to the
     * caller, as in Show_giosudungPin. A tap opens ScanCache, the icon level is the percentage,
     * and each call replaces the previous notification under the same id, which the
     * power-connected branch cancels.
     */
    public static void ThoiGianSuDungPIN(String gio, String phut, String phantrampin, String nhietdo, int icon, Context context) {
        NotificationCompat.Builder mBuilder;
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.noti);
        mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(context).setSmallIcon(R.drawable.battery_level, icon).setContent(remoteViews);
        mBuilder.setAutoCancel(true);
        Intent resultIntent = new Intent(context, ScanCache.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ScanCache.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent);
        remoteViews.setTextViewText(R.id.tv_gio, gio);
        remoteViews.setTextViewText(R.id.tv_phut, phut);
        remoteViews.setTextViewText(R.id.tv_phantram, phantrampin + "%");
        remoteViews.setTextViewText(R.id.tv_nhietdo, nhietdo);
        editor.putInt("STATUS_VIEW_PAGPER", 1);
        editor.commit();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Contain.NOTIFICATION_THOIGIAN_SU_DUNG_PIN, mBuilder.build());
    }

    /**
     * The switch is a lookup of TOTAL_TIME_SAC * (100 - p) / 100 for p from 0 to 99, with 0 at
     * 100. Any other value leaves 0, shown as 0 hours and 0 minutes. Example at 1 percent with the
     * 16200 default: 16200 * 99 / 100 = 16038 seconds, or 4 hours and 27 minutes. The
     * multiplication runs in int before the division.
     */
    public static void Show_giosac(int phantram_pin, Context context) {
        int tongthoigion = 0;
        switch (phantram_pin) {
            // At 0 percent the whole stored total is the remaining charge time.
            case 0:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200);
                break;
            case 1:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 99 / 100;
                break;
            case 2:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 98 / 100;
                break;
            case 3:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 97 / 100;
                break;
            case 4:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 96 / 100;
                break;
            case 5:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 95 / 100;
                break;
            case 6:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 94 / 100;
                break;
            case 7:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 93 / 100;
                break;
            case 8:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 92 / 100;
                break;
            case 9:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 91 / 100;
                break;
            case 10:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 90 / 100;
                break;
            case 11:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 89 / 100;
                break;
            case 12:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 88 / 100;
                break;
            case 13:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 87 / 100;
                break;
            case 14:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 86 / 100;
                break;
            case 15:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 85 / 100;
                break;
            case 16:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 84 / 100;
                break;
            case 17:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 83 / 100;
                break;
            case 18:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 82 / 100;
                break;
            case 19:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 81 / 100;
                break;
            case 20:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 80 / 100;
                break;
            case 21:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 79 / 100;
                break;
            case 22:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 78 / 100;
                break;
            case 23:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 77 / 100;
                break;
            case 24:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 76 / 100;
                break;
            case 25:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 75 / 100;
                break;
            case 26:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 74 / 100;
                break;
            case 27:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 73 / 100;
                break;
            case 28:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 72 / 100;
                break;
            case 29:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 71 / 100;
                break;
            case 30:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 70 / 100;
                break;
            case 31:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 69 / 100;
                break;
            case 32:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 68 / 100;
                break;
            case 33:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 67 / 100;
                break;
            case 34:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 66 / 100;
                break;
            case 35:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 65 / 100;
                break;
            case 36:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 64 / 100;
                break;
            case 37:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 63 / 100;
                break;
            case 38:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 62 / 100;
                break;
            case 39:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 61 / 100;
                break;
            case 40:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 60 / 100;
                break;
            case 41:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 59 / 100;
                break;
            case 42:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 58 / 100;
                break;
            case 43:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 57 / 100;
                break;
            case 44:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 56 / 100;
                break;
            case 45:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 55 / 100;
                break;
            case 46:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 54 / 100;
                break;
            case 47:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 53 / 100;
                break;
            case 48:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 52 / 100;
                break;
            case 49:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 51 / 100;
                break;
            case 50:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 50 / 100;
                break;
            case 51:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 49 / 100;
                break;
            case 52:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 48 / 100;
                break;
            case 53:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 47 / 100;
                break;
            case 54:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 46 / 100;
                break;
            case 55:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 45 / 100;
                break;
            case 56:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 44 / 100;
                break;
            case 57:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 43 / 100;
                break;
            case 58:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 42 / 100;
                break;
            case 59:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 41 / 100;
                break;
            case 60:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 40 / 100;
                break;
            case 61:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 39 / 100;
                break;
            case 62:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 38 / 100;
                break;
            case 63:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 37 / 100;
                break;
            case 64:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 36 / 100;
                break;
            case 65:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 35 / 100;
                break;
            case 66:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 34 / 100;
                break;
            case 67:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 33 / 100;
                break;
            case 68:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 32 / 100;
                break;
            case 69:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 31 / 100;
                break;
            case 70:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 30 / 100;
                break;
            case 71:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 29 / 100;
                break;
            case 72:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 28 / 100;
                break;
            case 73:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 27 / 100;
                break;
            case 74:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 26 / 100;
                break;
            case 75:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 25 / 100;
                break;
            case 76:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 24 / 100;
                break;
            case 77:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 23 / 100;
                break;
            case 78:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 22 / 100;
                break;
            case 79:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 21 / 100;
                break;
            case 80:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 20 / 100;
                break;
            case 81:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 19 / 100;
                break;
            case 82:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 18 / 100;
                break;
            case 83:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 17 / 100;
                break;
            case 84:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 16 / 100;
                break;
            case 85:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 15 / 100;
                break;
            case 86:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 14 / 100;
                break;
            case 87:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 13 / 100;
                break;
            case 88:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 12 / 100;
                break;
            case 89:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 11 / 100;
                break;
            case 90:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 10 / 100;
                break;
            case 91:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 9 / 100;
                break;
            case 92:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 8 / 100;
                break;
            case 93:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 7 / 100;
                break;
            case 94:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 6 / 100;
                break;
            case 95:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 5 / 100;
                break;
            case 96:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 4 / 100;
                break;
            case 97:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 3 / 100;
                break;
            case 98:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 2 / 100;
                break;
            case 99:
                tongthoigion = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 1 / 100;
                break;
            // At 100 percent nothing remains, and the stored total is not read.
            case 100:
                tongthoigion = 0;
                break;
        }
        // Same truncating split as the usage path: at 50 percent the default gives 8100 seconds,
        // shown as 2 hours and 15 minutes.
        int gio = tongthoigion / 3600;
        int phut = (tongthoigion % 3600) / 60;
        // The percentage text and icon level come from mCurrentPower and the temperature from
        // nhietdo, not from phantram_pin. Noti_ThoiGianSac then applies the cbNotify check.
        Noti_ThoiGianSac(String.valueOf(gio), String.valueOf(phut), String.valueOf(mCurrentPower), context, mCurrentPower, nhietdo);
    }

    /**
     * Uses the same table as Show_giosac, but the hours and minutes go into the two TextViews and
     * no notification is posted. It reads TOTAL_TIME_SAC through the static preferences field, so
     * a broadcast must have assigned it first.
     */
    public static void TinhthoiGianSac(Context context, TextView kq_gio, TextView kq_phut, int phantram_pin) {
        int tongthoigiansac = 0;
        switch (phantram_pin) {
            // At 0 percent the default total of 16200 seconds is shown as 4 and 30.
            case 0:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200);
                break;
            case 1:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 99 / 100;
                break;
            case 2:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 98 / 100;
                break;
            case 3:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 97 / 100;
                break;
            case 4:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 96 / 100;
                break;
            case 5:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 95 / 100;
                break;
            case 6:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 94 / 100;
                break;
            case 7:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 93 / 100;
                break;
            case 8:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 92 / 100;
                break;
            case 9:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 91 / 100;
                break;
            case 10:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 90 / 100;
                break;
            case 11:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 89 / 100;
                break;
            case 12:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 88 / 100;
                break;
            case 13:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 87 / 100;
                break;
            case 14:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 86 / 100;
                break;
            case 15:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 85 / 100;
                break;
            case 16:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 84 / 100;
                break;
            case 17:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 83 / 100;
                break;
            case 18:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 82 / 100;
                break;
            case 19:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 81 / 100;
                break;
            case 20:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 80 / 100;
                break;
            case 21:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 79 / 100;
                break;
            case 22:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 78 / 100;
                break;
            case 23:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 77 / 100;
                break;
            case 24:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 76 / 100;
                break;
            case 25:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 75 / 100;
                break;
            case 26:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 74 / 100;
                break;
            case 27:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 73 / 100;
                break;
            case 28:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 72 / 100;
                break;
            case 29:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 71 / 100;
                break;
            case 30:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 70 / 100;
                break;
            case 31:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 69 / 100;
                break;
            case 32:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 68 / 100;
                break;
            case 33:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 67 / 100;
                break;
            case 34:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 66 / 100;
                break;
            case 35:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 65 / 100;
                break;
            case 36:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 64 / 100;
                break;
            case 37:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 63 / 100;
                break;
            case 38:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 62 / 100;
                break;
            case 39:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 61 / 100;
                break;
            case 40:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 60 / 100;
                break;
            case 41:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 59 / 100;
                break;
            case 42:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 58 / 100;
                break;
            case 43:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 57 / 100;
                break;
            case 44:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 56 / 100;
                break;
            case 45:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 55 / 100;
                break;
            case 46:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 54 / 100;
                break;
            case 47:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 53 / 100;
                break;
            case 48:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 52 / 100;
                break;
            case 49:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 51 / 100;
                break;
            case 50:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 50 / 100;
                break;
            case 51:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 49 / 100;
                break;
            case 52:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 48 / 100;
                break;
            case 53:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 47 / 100;
                break;
            case 54:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 46 / 100;
                break;
            case 55:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 45 / 100;
                break;
            case 56:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 44 / 100;
                break;
            case 57:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 43 / 100;
                break;
            case 58:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 42 / 100;
                break;
            case 59:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 41 / 100;
                break;
            case 60:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 40 / 100;
                break;
            case 61:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 39 / 100;
                break;
            case 62:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 38 / 100;
                break;
            case 63:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 37 / 100;
                break;
            case 64:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 36 / 100;
                break;
            case 65:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 35 / 100;
                break;
            case 66:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 34 / 100;
                break;
            case 67:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 33 / 100;
                break;
            case 68:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 32 / 100;
                break;
            case 69:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 31 / 100;
                break;
            case 70:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 30 / 100;
                break;
            case 71:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 29 / 100;
                break;
            case 72:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 28 / 100;
                break;
            case 73:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 27 / 100;
                break;
            case 74:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 26 / 100;
                break;
            case 75:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 25 / 100;
                break;
            case 76:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 24 / 100;
                break;
            case 77:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 23 / 100;
                break;
            case 78:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 22 / 100;
                break;
            case 79:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 21 / 100;
                break;
            case 80:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 20 / 100;
                break;
            case 81:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 19 / 100;
                break;
            case 82:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 18 / 100;
                break;
            case 83:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 17 / 100;
                break;
            case 84:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 16 / 100;
                break;
            case 85:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 15 / 100;
                break;
            case 86:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 14 / 100;
                break;
            case 87:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 13 / 100;
                break;
            case 88:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 12 / 100;
                break;
            case 89:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 11 / 100;
                break;
            case 90:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 10 / 100;
                break;
            case 91:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 9 / 100;
                break;
            case 92:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 8 / 100;
                break;
            case 93:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 7 / 100;
                break;
            case 94:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 6 / 100;
                break;
            case 95:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 5 / 100;
                break;
            case 96:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 4 / 100;
                break;
            case 97:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 3 / 100;
                break;
            case 98:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 2 / 100;
                break;
            case 99:
                tongthoigiansac = sharedPreferences.getInt("TOTAL_TIME_SAC", 16200) * 1 / 100;
                break;
            // At 100 percent the estimate is 0, and preferences are not read.
            case 100:
                tongthoigiansac = 0;
                break;
        }
        // At 90 percent with the default total the result is 1620 seconds, shown as 0 hours and 27
        // minutes.
        int gio = tongthoigiansac / 3600;
        int phut = (tongthoigiansac % 3600) / 60;
        kq_gio.setText(gio + "");
        kq_phut.setText(phut + "");
    }
}
