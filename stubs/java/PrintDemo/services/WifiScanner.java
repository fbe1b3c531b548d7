// Stand-in for the Wi-Fi printing demo SDK's WifiScanner (PrintDemo, served by no registry); registered by
// PrintLabelScreen2 for SCAN_RESULTS, it keeps the Wi-Fi networks last found.
package PrintDemo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiScanner extends BroadcastReceiver {
    private List<ScanResult> mScanResults = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        mScanResults = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
    }

    public List<ScanResult> getScanResults() {
        return mScanResults;
    }
}
