/*
 * Tells whether the device runs API 23 (Marshmallow) or later.
 */
package zallevex.com.mymovinglist.utils;

import android.os.Build;

public class HardwareUtils {

    public static boolean hasMarshMellow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
