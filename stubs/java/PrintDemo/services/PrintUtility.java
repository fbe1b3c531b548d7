// Stand-in for the Wi-Fi printing demo SDK's PrintUtility (PrintDemo, served by no registry) and the printer
// behind it; used by PrintLabelScreen2. A print job reads the file out to the "printer", reporting progress to
// the observers, then tells the screen (PrintCompleteService.onMessage); completePrintJob() tells the observers.
package PrintDemo.services;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import PrintDemo.ObservableSingleton;
import PrintDemo.observers.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PrintUtility {
    private static final int PRINT_COMPLETE = 1;
    private final Activity mActivity;
    private final Observable mObservable = ObservableSingleton.getInstance();
    private List<ScanResult> mScanResults;
    private File mFile;

    public PrintUtility(Activity activity, WifiManager wifiManager, WifiScanner wifiScanner) {
        mActivity = activity;
    }

    public void setScanResults(List<ScanResult> scanResults) {
        mScanResults = scanResults;
    }

    public void print(File file) {
        mFile = file;
        getPrinterConfigAndPrint();
    }

    public void getPrinterConfigAndPrint() {
        try (InputStream in = new FileInputStream(mFile)) {
            byte[] buffer = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                sent += n;
                mObservable.notifyObserversProgress((int) (sent * 100 / mFile.length()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            mObservable.notifyObservers(true);
            return;
        }
        ((PrintCompleteService) mActivity).onMessage(PRINT_COMPLETE);
    }

    public void completePrintJob() {
        mObservable.notifyObservers();
    }

    public void onPrintCancelled() {
        mFile = null;
        mObservable.notifyObservers(true);
    }
}
