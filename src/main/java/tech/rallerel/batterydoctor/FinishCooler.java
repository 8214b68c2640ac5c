/*
 * Picks a random temperature drop, stores it together with the cooled flag in the app's shared
 * preferences, and shows it as a negative Celsius value. Both the back key and the back icon send
 * the user to a fresh MainActivity.
 */
package tech.rallerel.batterydoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Cooling result: saves the cooled state and the temperature drop, in tenths of a degree, that
 * ServiceBattery subtracts from its readings.
 */
public class FinishCooler extends AppCompatActivity {

    ImageView img_back;
    TextView tv_nhietdo;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int min = 0, max = 0, random = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_cooler);

        sharedPreferences = getSharedPreferences(Contain.MYSHAREPREFERENCE, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A drop of 2.0 to 5.0 degrees, in tenths
        min = 20;
        max = 50;
        Random r = new Random();
        // nextInt(31) returns 0 to 30, so random lies in 20..50 inclusive; for example, 0 gives 20
        // and 30 gives 50.
        random = r.nextInt(max - min + 1) + min;
        editor.putString(Contain.DA_GIAM_NHIET_ROI, "DA_GIAM_NHIET_ROI");
        editor.putInt(Contain.NHIET_DO_GIAM_DUOC, random);
        // commit() writes synchronously, so the flag and the drop are already stored when onCreate
        // goes on to draw the screen.
        editor.commit();

        tv_nhietdo = (TextView) findViewById(R.id.tv_nhietdo);
        // The value is in tenths, so 37 shows as -3.7℃; the "0.0" pattern keeps one decimal, so 20
        // shows as -2.0℃.
        tv_nhietdo.setText("-" + new DecimalFormat("0.0").format(random * 0.1) + "℃");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens a new MainActivity and finishes this screen, instead of returning to
        // whatever activity was below it.
        Intent intent = new Intent(FinishCooler.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
