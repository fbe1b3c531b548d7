/*
 * A ContextWrapper that sends database path lookups and opens to one fixed file under external
 * storage. Both openOrCreateDatabase overloads resolve the file through getDatabasePath, so a
 * database opened through this wrapper lands at that path whatever name is asked for.
 */
package zallevex.com.mymovinglist.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

// Keeps the database file on external storage instead of the app's private directory.

public class DatabaseContext extends ContextWrapper {

    private static final String DEBUG_CONTEXT = "DatabaseContext";

    public DatabaseContext(Context base) {
        super(base);
    }
    @Override
    public File getDatabasePath(String name) {
        // The name argument is ignored, so every requested database maps to the same
        // DataBase/moving.db file and two names would share one file.
        File sdcard = Environment.getExternalStorageDirectory();
        String dbfile = sdcard.getAbsolutePath()+"/DataBase/moving.db";
        File result = new File(dbfile);
        // Only the parent folder is created here; the database file itself is created by
        // SQLiteDatabase.openOrCreateDatabase.
        if(!result.exists()){
            result.getParentFile().mkdirs();
        }
        if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN)){
            Log.w(DEBUG_CONTEXT, "getDatabasePath(" + name + ") = " + result.getAbsolutePath());
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The error handler is dropped and the call goes to the three-argument overload.
        return openOrCreateDatabase(name,mode, factory);
    }
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are not passed on; null is used as the cursor factory.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);

        if (Log.isLoggable(DEBUG_CONTEXT, Log.WARN))
            Log.w(DEBUG_CONTEXT, "openOrCreateDatabase(" + name + ",,) = " + result.getPath());
        return result;
    }

}
