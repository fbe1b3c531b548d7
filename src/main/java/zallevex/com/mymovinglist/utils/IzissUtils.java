/*
 * Builds a Uri for a file that other apps can open, choosing how by Android version.
 */
package zallevex.com.mymovinglist.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class IzissUtils {
    public static Uri getUriForAllVersion(Context context, File file) {
        Uri fileUri;
        // From API 24 a content Uri from the app's FileProvider authority is used; older versions
        // use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "zallevex.com.mymovinglist.provider", file.getAbsoluteFile());
        } else {
            fileUri = Uri.fromFile(file.getAbsoluteFile());
        }
        return fileUri;
    }
}
