/*
 * Runs a cooling screen: it starts a looping fan sound, spins an image without end, and binds to
 * ServiceCleanCache to scan caches. When a scan finishes with at least one app, it stops the sound
 * and opens FinishCooler; with no apps, it waits four seconds, stops the sound if it is playing,
 * and returns to MainActivity. The static player outlives a single activity instance, so a
 * recreated screen keeps the same sound. mAlreadyScanned prevents a second automatic scan when the
 * service connects again.
 */
package tech.rallerel.batterydoctor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

public class CoolerPhone extends AppCompatActivity

implements ServiceCleanCache.OnActionListener{



    /**
     * Static, so an activity recreated after a configuration change finds the running player and
     * does not start a second one.
     */
    public static MediaPlayer player;
    RippleBackground LnLammat;

    private ServiceCleanCache mCleanerService;
    private Handler handlerNextActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler_phone);


        // The sound is created and started only when no player exists yet, at 20% volume on both
        // channels, looping.
        if (player ==null){
            player = MediaPlayer.create(getApplicationContext(), R.raw.fan);
            player.setVolume(0.2f, 0.2f);
            player.setLooping(true);
            player.start();
        }

        final ImageView imgQuat = (ImageView)findViewById(R.id.imageView2);

        // The runnable sets itself as its own end action, so each 300 ms linear 360-degree turn
        // starts the next one and the fan keeps spinning.
        Runnable spinFan =  new Runnable(){
            @Override
            public void run() {
                imgQuat.animate().rotationBy(360).withEndAction(this).setDuration(300)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        };

        // Starts the first turn; spinFan then keeps the chain going.
        imgQuat.animate().rotationBy(360).withEndAction(spinFan).setDuration(300)
                .setInterpolator(new LinearInterpolator()).start();

        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected arrives
        // later and starts the scan there.
        bindService(new Intent(getApplicationContext(), ServiceCleanCache.class), mServiceConnection, Context.BIND_AUTO_CREATE);

    }





    private boolean mAlreadyScanned = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mCleanerService = ((ServiceCleanCache.CleanerServiceBinder) service).getService();
            // Registers this activity for the scan and clean callbacks below.
            mCleanerService.setOnActionListener(CoolerPhone.this);

            // Start automatic scanning if we haven't already scanned in this
            // session, and if we're not currently scanning.
            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection is lost; it clears the listener before dropping the
            // service reference.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };


    /**
     * Waits 4000 ms before leaving for MainActivity; the handler is stored so onDestroy can cancel
     * this pending step.
     */
    private void DelayClean() {
        handlerNextActivity = new Handler();
        handlerNextActivity.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (player != null) {
                    // A player that is not playing is not released here but in onDestroy.
                    if(player.isPlaying()) {

                        // Unbind đống view , xóa bỏ đối tượng khỏi ram, release mediaplayer

                        unbindDrawables(findViewById(R.id.activity_cooler));

                        System.gc();
                        player.stop();
                        player.release();
                        player = null;
                    }
                }
                // The return to MainActivity happens whether or not the player was stopped above.
                Intent intent = new Intent(CoolerPhone.this, MainActivity.class);
                startActivity(intent);
                finish();
                if (isFinishing()) {
                    unbindDrawables(findViewById(R.id.activity_cooler));
                    System.gc();
                }
            }
        }, 4000);


    }



    @Override
    public void onScanStarted(Context context) {

    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {

    }

    @Override
    public void onScanCompleted(Context context, ArrayList<Avaliables> apps) {

        // For example, a scan returning three apps leads to FinishCooler at once, while an empty
        // list takes the delayed path to MainActivity.
        if (apps.size() > 0) {

            // Stop sound
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = null;
                }
            }
        Intent intent = new Intent(CoolerPhone.this, FinishCooler.class);
            startActivity(intent);
            finish();
            if (isFinishing()) {

                unbindDrawables(findViewById(R.id.activity_cooler));

                System.gc();

            }

        } else {

            DelayClean();
            if (isFinishing()) {

                unbindDrawables(findViewById(R.id.activity_cooler));

                System.gc();

            }
        }
        // Set after either branch, so a later reconnect does not start another automatic scan.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }

    }



    /**
     * Clears every background's callback and then empties each ViewGroup after visiting its
     * children first. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {

    }

    @Override
    public void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mServiceConnection);
        // Leaving early stops the fan and drops the delayed return to MainActivity.
        if (handlerNextActivity != null) {
            handlerNextActivity.removeCallbacksAndMessages(null);
        }
        // During a configuration change the player is kept, so the new instance skips its creation
        // check and the sound carries on.
        if (player != null && !isChangingConfigurations()) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();

        // Runs after super.onDestroy and tears down the whole view tree under activity_cooler.
        unbindDrawables(findViewById(R.id.activity_cooler));

        System.gc();
    }
}
