/*
 * Launcher screen that starts ServiceBattery every time it is created and wires three buttons.
 * Each button starts its own activity without finishing this one.
 */
package tech.rallerel.batterydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen: starts ServiceBattery and opens the optimize result, the cooler and the cache
 * list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on every creation, including when FinishCooler's back starts a new MainActivity; a
        // service that is already running gets another start request rather than a second
        // instance.
        startService(new Intent(this, ServiceBattery.class));

        Button btnOptimize = (Button) findViewById(R.id.btn_optimize);
        btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FinishOptimize.class));
            }
        });
        Button btnCooler = (Button) findViewById(R.id.btn_cooler);
        btnCooler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CoolerPhone.class));
            }
        });
        Button btnScanCache = (Button) findViewById(R.id.btn_scan_cache);
        btnScanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ScanCache.class));
            }
        });
    }
}
