/*
 * Binds to ServiceCleanCache on create, registers itself as the listener, and asks for a scan
 * unless one is already running. The result arrives on the main thread through onScanCompleted and
 * replaces the adapter's data; the other listener methods are empty. Tapping a row starts the App
 * info page for that package and removes the row at once, without learning whether the cache was
 * cleared. The binding is released in onDestroy.
 */
package tech.rallerel.batterydoctor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Lists each installed app's cache size; tapping a row opens that app's App info page, where its
 * cache is cleared, and removes the row.
 */
public class ScanCache extends AppCompatActivity implements ServiceCleanCache.OnActionListener {

    RecyclerView recyclerView;
    AdapterCache adapterCache;
    private ServiceCleanCache mCleanerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_cache);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterCache = new AdapterCache(this);
        adapterCache.setOnClickItem(new AdapterCache.OnClickItem() {
            @Override
            public void OnClick(View item, int position) {
                // NO_POSITION is reported when the row has already left the adapter, for example
                // on a second tap during removal; without this check getItem would be called with
                // -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: scheme selects which app's details page opens; for example,
                // "package:com.example.big".
                intent.setData(Uri.parse("package:" + adapterCache.getItem(position).getPackageName()));
                startActivity(intent);
                // The row is removed right after the start request, so the app drops off the list
                // even if the user leaves that page without clearing anything.
                adapterCache.remove(position);
            }
        });
        recyclerView.setAdapter(adapterCache);

        // BIND_AUTO_CREATE creates the service if it is not running; mCleanerService stays null
        // until onServiceConnected runs.
        bindService(new Intent(getApplicationContext(), ServiceCleanCache.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mCleanerService = ((ServiceCleanCache.CleanerServiceBinder) service).getService();
            mCleanerService.setOnActionListener(ScanCache.this);
            // Avoids starting a second scan thread while an earlier scan is still running; this
            // activity still gets that scan's result, because the completion task reads the
            // listener at the time it runs.
            if (!mCleanerService.isScanning()) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This runs when the service's process goes away, not on unbindService, so it does not
            // run as part of onDestroy.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    @Override
    public void onScanStarted(Context context) {

    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {

    }

    @Override
    public void onScanCompleted(Context context, ArrayList<Avaliables> apps) {
        // Delivered through the service's main-looper handler, so the adapter can be updated
        // directly here.
        adapterCache.setData(apps);
    }

    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {

    }

    @Override
    public void onDestroy() {
        unbindService(mServiceConnection);
        super.onDestroy();
    }
}
