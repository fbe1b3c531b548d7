/*
 * Maps the active network to a small integer code, checking the connection state before the type.
 */
package zallevex.com.mymovinglist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    // 1 = wifi, 2 = mobile, 0 = not connected
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as 0. So does a connected type other
        // than wifi or mobile, such as ethernet.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 2;
        }
        return 0;
    }
}
