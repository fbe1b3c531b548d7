/*
 * Lists the phone's bonded Bluetooth devices by name and address. Tapping one copies the File from
 * the "document" extra to that device on a background thread. The status line first names the
 * chosen device, then shows the outcome, which is posted back to the UI thread.
 */
package zallevex.com.mymovinglist.bluebamboo;

import zallevex.com.mymovinglist.R;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

// Sends the "document" file to a bonded Bluetooth printer over the serial port profile.
public class MainActivity extends Activity {
    /**
     * This is the standard Serial Port Profile service UUID, which RFCOMM devices advertise for
     * raw byte streams.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    File document;
    TextView status;
    ArrayList<BluetoothDevice> devices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btprint);
        // The extra is read once here and print reuses it for every tap. If the extra is absent,
        // it stays null, and opening the stream inside print's try fails, so a failure message is
        // shown.
        document = (File) getIntent().getSerializableExtra("document");
        status = (TextView) findViewById(R.id.status);
        ((TextView) findViewById(R.id.centertxt)).setText("Bluetooth Print");
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bonded set is copied into a list, and names is built in the same order. This is what
        // ties each list row to devices.get(position).
        devices = new ArrayList<BluetoothDevice>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        ArrayList<String> names = new ArrayList<String>();
        for (BluetoothDevice device : devices) {
            // Each label has two lines: the device name, then its hardware address.
            names.add(device.getName() + "\n" + device.getAddress());
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtTitle, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                print(devices.get(position));
            }
        });
        status.setText(devices.isEmpty() ? "No paired Bluetooth printer" : "Select a printer");
    }

    /**
     * The socket work runs off the main thread because connect and write block. Each tap starts
     * its own thread.
     */
    void print(final BluetoothDevice device) {
        status.setText("Printing to " + device.getName() + "...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect blocks until the link is made or throws IOException, which reaches
                    // the catch below and becomes the failure text.
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    FileInputStream in = new FileInputStream(document);
                    byte[] buffer = new byte[1024];
                    int n;
                    // Copies the file in 1024-byte chunks until read returns -1 at end of file.
                    // For example, a 2500-byte file goes out as writes of 1024, 1024 and 452
                    // bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.flush();
                    socket.close();
                    result = "Sent " + document.getName() + " to " + device.getName();
                } catch (Exception e) {
                    result = "Print failed: " + e.getMessage();
                }
                // The inner Runnable needs a final copy. The update goes through runOnUiThread
                // because views may only be touched on the main thread.
                final String text = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        status.setText(text);
                    }
                });
            }
        }).start();
    }
}
