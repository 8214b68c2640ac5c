/*
 * Shows the result screen after optimisation. It loads a banner ad and an interstitial ad, then
 * draws a random number of extra seconds from a band chosen by the saved battery level, saves that
 * number, and shows it as hours and minutes. It also resets the pager status key, stores the
 * permission flag string, and starts ServiceBattery, stopping it first if it is already running.
 * Both the back icon and the back button return to MainActivity, and the share icon sends the
 * store link through a chooser. The banner ad follows the activity's pause, resume and destroy.
 */
package tech.rallerel.batterydoctor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class FinishOptimize extends AppCompatActivity implements View.OnClickListener

{

    ImageView img_back, img_share;
    Intent intent;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView tv_gio, tv_phut, tv_gio_des;
    /**
     * min and max are the inclusive bounds of the chosen band, and random is the drawn number of
     * seconds.
     */
    int min = 0, max = 0, random = 0;



    AdView adView;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_optimize);



        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The same request object is reused for the interstitial load below.
        adView.loadAd(adRequest);



        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Interstitial Ad load Request
        mInterstitialAd.loadAd(adRequest);
        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            // Shows the interstitial as soon as it loads, unless this screen is already closing.
            public void onAdLoaded() {
                // call showInterstitial() method when the Interstitial Ad is received
                showInterstitial();
            }
        });

        img_back    =(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_share=(ImageView)findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        // Private preferences file; every editor.commit below writes it synchronously before going
        // on.
        sharedPreferences = getSharedPreferences(Contain.MYSHAREPREFERENCE, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        tv_gio = (TextView) findViewById(R.id.gio);
        tv_phut = (TextView) findViewById(R.id.phut);
        tv_gio_des=(TextView)findViewById(R.id.tv_gio_des);

        // Resets the pager status key to 0 each time this screen is created.
        editor.putInt(Contain.STATUS_VIEW_PAGPER, 0);
        editor.commit();
        //  Kiếm tra mức pin để cộng thêm thời gian
        if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=80)
        {
            // LEVEL_BATTERY reads as 0 when it was never saved, so that case falls to the last
            // band. The bands are 80 and above, 70 to 79, 60 to 69, 50 to 59, 35 to 49, 20 to 34,
            // and below 20.
            min = 8842;
            max = 9921;
            Random r = new Random();
            // nextInt(max - min + 1) returns 0 to max - min, so adding min gives a value from min
            // to max inclusive, here 8842 to 9921.
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM,random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            // For example, 9000 seconds gives 9000/3600 = 2 hours, and 9000%3600 = 1800 seconds,
            // which is 30 minutes.
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");
        }  else if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)<80 && sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=70)
        {
            min = 7694;
            max = 8710;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM,random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");


        }    else if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)<70 && sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=60)
        {
            min = 6511;
            max = 7912;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM,random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");


        }    else if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)<60 && sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=50)
        {
            min = 5918;
            max = 6837;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM,random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");


        }    else if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)<50 && sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=35)
        {
            min = 4218;
            max = 5837;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM,random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");

        }   else if (sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)<35 && sharedPreferences.getInt(Contain.LEVEL_BATTERY, 0)>=20) {
            min = 3318;
            max = 4437;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();

            // Chia ra
            int gio = random/3600;
            int phut = (random%3600)/60;
            tv_gio.setText(gio+"");
            tv_phut.setText(phut+"");
        } else
        {
            min = 2418;
            max = 3037;
            Random r = new Random();
            // The largest value in this band is 3037, which is under 3600, so the hour part would
            // always be zero.
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(Contain.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();

            // Chia ra
            int phut = random/60;
            // Hides the hour number and its label; only minutes show, from 2418/60 = 40 up to
            // 3037/60 = 50.
            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);
            tv_phut.setText(phut+"");



        }



        // Stores the flag string "chophep" under CHO_PHEP_TANG_THOI_GIAN after any band.
        editor.putString(Contain.CHO_PHEP_TANG_THOI_GIAN, "chophep");
        editor.commit();


        //init service

        Intent service1 = new Intent(this, ServiceBattery.class);
        // If the service is already running, it is stopped and started again, so it always
        // receives a fresh start with this intent.
        if (!isMyServiceRunning(ServiceBattery.class)) {
            startService(service1);
        } else {
            stopService(service1);
          startService(service1);

        }



    }




    /**
     * Matches services by fully qualified class name, and returns false when the running list
     * holds no match, including when it is empty.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void showInterstitial() {
        // Show Interstitial Ads
        if (mInterstitialAd.isLoaded() && !isFinishing()) {

            // Shown only when loaded and while this screen is not finishing, so the ad does not
            // open over a closing activity.
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_back:
                // Starts MainActivity and finishes this screen, so back from there does not return
                // here.
                intent=new Intent(FinishOptimize.this,MainActivity.class);
                startActivity(intent);
               finish() ;
                break;

            case R.id.img_share:
                // Share
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=tech.rallerel.batterydoctor";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getApplication().getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes this screen, then lets the default back handling run.
        Intent intent=new Intent(FinishOptimize.this,MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the view still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause, and onResume resumes it only after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
