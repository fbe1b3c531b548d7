/*
 * Keeps the app's local data for a moving checklist in one SQLite database built through
 * SQLiteOpenHelper. It stores user and login records, move locations, moving-day tasks, primary
 * and secondary rooms, box details, before and after notes, move notes, reminders, label items and
 * state/city pairs. Most public methods get the helper's writable database, run one insert,
 * update, delete or query, and turn cursor rows into User or Moving beans, a boolean or a string.
 * Nearly all rows are scoped by a user id and a move id, so callers must pass both to reach the
 * same rows. Many methods close the database after writing, and the helper reopens it on the next
 * getWritableDatabase call. Any version change drops every table and rebuilds the schema, which
 * discards stored rows.
 */
package zallevex.com.mymovinglist.db;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.permission.PermissionsChecker;
import zallevex.com.mymovinglist.utils.HardwareUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing install. onUpgrade
     * drops and recreates every table, so all local rows on that device are lost.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "movingChecklist";
    private static final String TABLE_MOVING = "moving";
    private static final String TABLE_PRIMARY = "primarys";
    private static final String TABLE_SECONDRY = "secondary";
    private static final String TABLE_AFTER = "after";
    private static final String TABLE_BEFORE = "before";
    private static final String TABLE_BOXDETAIL = "boxdetail";
    private static final String TABLE_MOVENOTE = "movenote";
    private static final String TABLE_REMINDER = "reminder";
    private static final String TABLE_USERDETAIL = "userdetail";
    private static final String TABLE_MOVELOCATION = "movelocation";
    private static final String TABLE_STATECITY = "statecity";
    private static final String TABLE_USER = "user";
    private static final String TABLE_FOUR = "four";
    /**
     * Column names shared across tables. KEY_ID is the id column in most tables; it is INTEGER
     * everywhere except statecity, where it is TEXT. ID names the separate text column i, which
     * only the moving table has. MOVEFROM/KEY_MOVEFROM and MOVETO/KEY_MOVETO hold the same
     * strings, so each pair addresses one column.
     */
    private static final String KEY_ID = "id";
    private static final String ID = "i";
    private static final String TASKID = "taskid";
    private static final String DETAILID = "detailid";
    private static final String USERID = "uid";
    private static final String ID_POS = "idpos";
    private static final String TITLE = "title";
    private static final String NOTE = "note";
    private static final String DATETIME = "datetime";
    private static final String MOVEDATE = "movedate";
    private static final String SERVERDATE = "serverdate";
    private static final String ACTION = "action";
    private static final String FORGROUP = "forgroup";
    private static final String MOVETO = "moveto";
    private static final String MOVEFROM = "movefrom";
    private static final String MOVEID = "moveid";
    private static final String ITYPE = "itype";
    private static final String NOTE_ID = "noteid";
    private static final String NOTE_CREATEAT = "notecreateat";
    private static final String CREATEAT = "createat";
    private static final String STATE = "state";
    private static final String ITEMS = "items";
    private static final String TEMP = "temp";
    private static final String FILLSTATE = "fillstate";
    private static final String POSITION = "position";
    private static final String FRAGMENT = "fragment";
    private static final String PRIORITY = "priority";
    private static final String FRAGILE = "fragile";
    private static final String KEY_FNAME = "fname";
    private static final String KEY_LNAME = "lname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_PASS = "pass";
    private static final String KEY_CPASS = "cpass";
    private static final String KEY_MOVING = "keymove";
    private static final String KEY_MOVEFROM = "movefrom";
    private static final String KEY_MOVETO = "moveto";
    private static final String KEY_CITY = "city";
    private static final String KEY_BEFOREMOVE = "beforemove";
    private static final String KEY_AFETERMOVE = "aftermove";
    private static final String TABLE_LOGIN = "userlogin";
    /**
     * Maps to the reminder flag column. insertReminders writes 0 here, and getRemindersInReciver
     * returns only rows still at 0.
     */
    private static final String ALREADYDONE = "flag";
    /**
     * The boxdetail column with this name is declared TEXT. Int values written to it are stored as
     * text, and tests against bare numeric literals are made as text comparisons.
     */
    private static final String SERVERKEYID = "serverkey";
    private static final String ADDBTN = "addbtn";
    private static final String EDITREMINDER = "editreminder";
    private static final String LABELITEM = "labelitem";
    private static final String TAG = "DatabaseHandler";
    Context context;
    SQLiteDatabase myDb;

    /**
     * The helper is built on a DatabaseContext that wraps the caller's context, not on the context
     * itself. SQLiteOpenHelper resolves and opens the database file through whatever context it is
     * given.
     */
    public DatabaseHandler(Context context) {
        super(new DatabaseContext(context), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database has no schema yet, and again from onUpgrade after every table is
     * dropped. It creates fourteen tables. The composite primary keys on moving, movenote and four
     * make an insert with a repeated key fail instead of adding a second row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Registration table. id is INTEGER PRIMARY KEY, so addUser, which sets no id, gets a
        // rowid assigned by SQLite. getUser reads columns by position, so the order id, fname,
        // lname, phone_number, email, pass, cpass must stay as declared here.
        String CREATE_USER = "CREATE TABLE " + TABLE_USER + "(" + KEY_ID + " INTEGER PRIMARY KEY ,"
                + KEY_FNAME + " TEXT,"
                + KEY_LNAME + " TEXT,"
                + KEY_PH_NO + " TEXT,"
                + KEY_EMAIL + " TEXT,"
                + KEY_PASS + " TEXT,"+
                KEY_CPASS + " TEXT)";
        db.execSQL(CREATE_USER);
        // Login table filled by insertUser with the caller's uid, email and pass; id is the
        // INTEGER PRIMARY KEY, so each uid can appear only once.
        String CREATE_LOGIN = "CREATE TABLE " + TABLE_LOGIN + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_EMAIL + " TEXT,"
                + KEY_PASS + " TEXT)";
        db.execSQL(CREATE_LOGIN);
        // Moving-day tasks. The key combines title, moveid, uid and taskid, so a title can appear
        // once per task id within a user's move. The text column i holds the rowid string passed
        // to insertMovingDay, and the integer id is the value the getMovingday queries filter on.
        String CREATE_MOVING = "CREATE TABLE " + TABLE_MOVING + "(" + ID + " TEXT ," + KEY_ID
                + " INTEGER ," + NOTE
                + " TEXT ," + TITLE
                + " TEXT ," + TASKID
                + " TEXT ," + USERID + " TEXT ," + MOVEID + " INTEGER," + STATE + " INTEGER ," + "PRIMARY KEY (" + TITLE + "," + MOVEID + "," + USERID + "," + TASKID + " )" + ")";
        db.execSQL(CREATE_MOVING);
        // Primary rooms. detailid is the text primary key, so a detail id can exist only once in
        // the whole table, across all users and moves. getPrimaryList reads state at position 2
        // and title at position 3, so this column order must be kept.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_PRIMARY + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + STATE + " INTEGER ," + TITLE
                + " TEXT ," + ITYPE + " TEXT ," + DETAILID + " TEXT PRIMARY KEY," + MOVEID + " INTEGER )";
        db.execSQL(CREATE_CONTACTS_TABLE);
        // Same layout as the primary room table, with detailid again as the table-wide unique key.
        String CREATE_TODO = "CREATE TABLE " + TABLE_SECONDRY + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + STATE + " INTEGER ," + TITLE + " TEXT,"
                + ITYPE + " TEXT ," + DETAILID + " TEXT PRIMARY KEY," + MOVEID + " INTEGER " + ")";
        db.execSQL(CREATE_TODO);
        // After-move notes keyed by noteid, an INTEGER PRIMARY KEY. A null noteid gets a rowid
        // chosen by SQLite, and a value that cannot be read as an integer makes the insert fail.
        String CREATE_AFTERMOVE = "CREATE TABLE " + TABLE_AFTER + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + DATETIME + " TEXT ," + MOVEID + " INTEGER,"
                + TITLE + " TEXT , " + NOTE_ID + " INTEGER PRIMARY KEY, " + NOTE_CREATEAT + " TEXT, " + CREATEAT + " TEXT ," + NOTE + " TEXT " + ")";
        db.execSQL(CREATE_AFTERMOVE);
        // Before-move notes, keyed by noteid like the after table but without a note column.
        String CREATE_BEFOREMOVE = "CREATE TABLE " + TABLE_BEFORE + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + DATETIME + " TEXT ," + MOVEID + " INTEGER,"
                + NOTE_ID + " INTEGER PRIMARY KEY, " + NOTE_CREATEAT + " TEXT, " + CREATEAT + " TEXT ," + TITLE + " TEXT " + ")";
        db.execSQL(CREATE_BEFOREMOVE);
        // Box details. id is INTEGER PRIMARY KEY and insertBoxDetail never sets it, so SQLite
        // assigns it. fillstate, priority, fragile, detailid, serverkey and temp are TEXT.
        // position, fragment, idpos, addbtn, forgroup and state are INTEGER. Ints put into the
        // TEXT columns are stored as text, which governs how the equality tests in the getters
        // match.
        String CREATE_BOXDETAIL = "CREATE TABLE " + TABLE_BOXDETAIL + "(" + KEY_ID + " INTEGER PRIMARY KEY," + ITEMS + " TEXT ," + FILLSTATE + " TEXT ,"
                + POSITION + " INTEGER ," + FRAGMENT + " INTEGER ," + PRIORITY + " TEXT ," + FRAGILE + " TEXT ," + DETAILID + " TEXT ," + SERVERKEYID + " TEXT ," + USERID + " TEXT ," + MOVEID + " INTEGER," + TITLE + " TEXT ," + ACTION + " TEXT ," + TEMP + " TEXT ," + ID_POS + " INTEGER," + ADDBTN + " INTEGER," + FORGROUP + " INTEGER," + STATE + " INTEGER " + ")";
        db.execSQL(CREATE_BOXDETAIL);
        // A move note is unique per (id, moveid, uid). addMoveNote with an existing triple fails
        // instead of replacing the note, so edits must go through updateMoveNote.
        String CREATE_USERNOTE = "CREATE TABLE " + TABLE_MOVENOTE + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + NOTE + " TEXT," + MOVEID + " INTEGER," + TITLE + " TEXT, PRIMARY KEY (" + KEY_ID + "," + MOVEID + "," + USERID + " )" + ")";
        db.execSQL(CREATE_USERNOTE);
        // Reminders keyed by a caller-supplied id. state carries the actualid passed to
        // insertReminders. flag starts at 0 and is changed by the updateReminderAlredyRunState
        // methods.
        String CREATE_REMINDER = "CREATE TABLE " + TABLE_REMINDER + "(" + KEY_ID + " INTEGER  PRIMARY KEY ," + USERID + " TEXT ," + DATETIME + " TEXT ," + EDITREMINDER + " TEXT ," + MOVEID + " INTEGER," + STATE + " INTEGER ," + ALREADYDONE + " INTEGER ," + TITLE + " TEXT " + ")";
        db.execSQL(CREATE_REMINDER);
        // Profile table read by position in getUserDetail. The order id, fname, lname,
        // phone_number, email, pass, keymove, movefrom, moveto, city, moveid, cpass must match the
        // indexes 0 to 11 used there.
        String CREATE_USERDETAIL = "CREATE TABLE " + TABLE_USERDETAIL + "(" + KEY_ID + " INTEGER PRIMARY KEY ,"
                + KEY_FNAME + " TEXT,"
                + KEY_LNAME + " TEXT,"
                + KEY_PH_NO + " TEXT,"
                + KEY_EMAIL + " TEXT,"
                + KEY_PASS + " TEXT,"
                + KEY_MOVING + " TEXT,"
                + KEY_MOVEFROM + " TEXT,"
                + KEY_MOVETO + " TEXT,"
                + KEY_CITY + " TEXT,"
                + MOVEID + " INTEGER,"+
                KEY_CPASS+" TEXT)";
        db.execSQL(CREATE_USERDETAIL);
        // Label items for an id. The (labelitem, id) key rejects a second copy of the same label
        // for the same id.
        String CREATE_LABELITEM = "CREATE TABLE " + TABLE_FOUR + "(" + KEY_ID + " INTEGER ," + USERID + " TEXT ," + LABELITEM + " TEXT, PRIMARY KEY (" + LABELITEM + "," + KEY_ID + " )" + ")";
        db.execSQL(CREATE_LABELITEM);
        // One row per move, because moveid is the INTEGER PRIMARY KEY; a second addMoveLocation
        // with the same moveid fails. state is TEXT and is filled only by updateMoveLocation.
        String CREATE_MOVELOCATION = "CREATE TABLE " + TABLE_MOVELOCATION + "(" + USERID + " TEXT ," + MOVEFROM + " TEXT ," + MOVETO + " TEXT ," + MOVEDATE + " TEXT ," + SERVERDATE + " TEXT ," + STATE + " TEXT ," + MOVEID + " INTEGER PRIMARY KEY )";
        db.execSQL(CREATE_MOVELOCATION);
        // No column here is a key or unique, so the same state/city pair can be stored many times.
        String CREATE_STATECITY = "CREATE TABLE " + TABLE_STATECITY + "(" + STATE + " TEXT ," + KEY_CITY + " TEXT ," + KEY_ID + " TEXT )";
        db.execSQL(CREATE_STATECITY);
    }

    /**
     * Returns true on every call; neither the context nor the database is looked at.
     */
    public boolean isDBAvailable(Context context) {
        return true;
    }

    /**
     * Deletes a database file named moving.db in a DataBase folder on external storage. When
     * HardwareUtils.hasMarshMellow() is true, the delete runs only if PermissionsChecker reports
     * that the external storage permission is not lacking; otherwise nothing happens. When it is
     * false, the delete runs with no permission check.
     */
    public void dropDataBase(Context ctx) {
        PermissionsChecker checker = new PermissionsChecker(ctx);
        if (HardwareUtils.hasMarshMellow()) {
            if (!checker.lacksPermissions(PermissionsChecker.PERMISSION_EXTERNAL_STORAGE)) {
                String myPath = Environment.getExternalStorageDirectory() + File.separator + "/DataBase/" + File.separator + "moving.db";
                ctx.deleteDatabase(myPath);
            }
        } else {
            String myPath = Environment.getExternalStorageDirectory() + File.separator + "/DataBase/" + File.separator + "moving.db";
            ctx.deleteDatabase(myPath);
        }
    }


    /**
     * oldVersion and newVersion are ignored: every upgrade drops all fourteen tables and rebuilds
     * them through onCreate. IF EXISTS keeps a drop from failing when a table is absent. Because
     * nothing is migrated, every stored row is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOVING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRIMARY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SECONDRY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AFTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BEFORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOXDETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOVENOTE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERDETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOUR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOVELOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATECITY);
        onCreate(db);
    }

    /**
     * Stores a move's from and to places, moving date and server date under the user's id; state
     * stays null until updateMoveLocation. moveid is the primary key, so repeating it makes insert
     * return -1 and the earlier row stays unchanged.
     */
    public void addMoveLocation(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MOVEID, user.getMoveid());
        values.put(USERID, user.getId());
        values.put(MOVEFROM, user.getMovefrom());
        values.put(MOVEDATE, user.getMovingdate());
        values.put(SERVERDATE, user.getServerdatetime());
        values.put(MOVETO, user.getMoveto());
        long id = db.insert(TABLE_MOVELOCATION, null, values);
        db.close();
    }

    /**
     * Returns the taskid of this move's moving row with the greatest taskid, or an empty string
     * when the move has no rows. The query does not filter by user. taskid is TEXT, so order is by
     * string comparison: with taskids 9 and 10, the row with 9 is returned.
     */
    public String getlastrecord(int moveid) {
        String query = "SELECT * FROM " + TABLE_MOVING + " WHERE " + MOVEID + "=? ORDER BY " + TASKID + " DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(moveid)});
        String task = "";
        if (cursor.moveToFirst()) {
            task = cursor.getString(cursor.getColumnIndex(TASKID));
        }
        cursor.close();
        return task;
    }

    /**
     * Adds a state/city pair through a bound INSERT OR REPLACE. statecity has no key or unique
     * column, so REPLACE never finds a conflict and each call adds a row, repeats included. The id
     * column stays null.
     */
    public void addStateCity(String city, String state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        values.put(KEY_CITY, city);
        db.execSQL("INSERT OR REPLACE INTO " + TABLE_STATECITY + " (" + STATE + ", " + KEY_CITY + ") VALUES (?, ?)",
                new Object[]{String.valueOf(state), String.valueOf(city)});
        db.close();

    }

    /**
     * Returns every statecity row as a User that carries only state and city. moveToFirst, then
     * getCount passes of moveToNext, visit each row once. On an empty table the loop body never
     * runs and an empty list comes back.
     */
    public ArrayList<User> getStateCity() {
        ArrayList<User> contactList = new ArrayList<User>();
        String selectQuery = "SELECT * FROM " + TABLE_STATECITY;
        SQLiteDatabase db = this.getWritableDatabase();
       Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            User contact = new User();
            contact.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            contact.setCity(cursor.getString(cursor.getColumnIndex(KEY_CITY)));
            contactList.add(contact);
            cursor.moveToNext();
        }
        cursor.close();
        return contactList;
    }
    /**
     * Sets the text state column of the location row that matches both the user id and moveid. If
     * no row matches, nothing changes.
     */
    public void updateMoveLocation(String id, String state, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        int i = db.update(TABLE_MOVELOCATION, values, USERID + "=? AND " + MOVEID + "=?",
                new String[]{id, String.valueOf(moveid)});
        db.close();
    }

    /**
     * Lists every move location stored for a user id; the query sets no order. Each User carries
     * the user id, moveid, places, dates and state.
     */
    public ArrayList<User> getMoveLocation(String uid) {
        ArrayList<User> contactList = new ArrayList<User>();
        String selectQuery = "SELECT * FROM " + TABLE_MOVELOCATION + " WHERE " + USERID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            User contact = new User();
            contact.setId(cursor.getString(cursor.getColumnIndex(USERID)));
            contact.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
            contact.setMovefrom(cursor.getString(cursor.getColumnIndex(MOVEFROM)));
            contact.setMovingdate(cursor.getString(cursor.getColumnIndex(MOVEDATE)));
            contact.setServerdatetime(cursor.getString(cursor.getColumnIndex(SERVERDATE)));
            contact.setMoveto(cursor.getString(cursor.getColumnIndex(MOVETO)));
            contact.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            contactList.add(contact);
            cursor.moveToNext();
        }
        cursor.close();
        return contactList;
    }


    /**
     * Inserts a registration row. id is left out, so SQLite assigns the next rowid. email has no
     * unique constraint, so one address can be stored several times; getSinlgeEntry then returns
     * the password of whichever matching row the query yields first.
     */
    public void addUser(User contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FNAME, contact.getFirstname());
        values.put(KEY_LNAME, contact.getLastname());
        values.put(KEY_PH_NO, contact.getMobile());
        values.put(KEY_EMAIL, contact.getEmail());
        values.put(KEY_PASS, contact.getPassword());
        values.put(KEY_CPASS, contact.getConfirmpass());

        db.insert(TABLE_USER, null, values);
        db.close();
    }

    /**
     * Inserts one row per label for the given id. A single ContentValues is reused, and its two
     * keys are overwritten on each pass. A label already stored for that id breaks the composite
     * key: that insert returns -1, and the loop continues with the next label.
     */
    public void addLabelItem(int id, ArrayList<String> label) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        for (int i = 0; i < label.size(); i++) {
            values.put(KEY_ID, id);
            values.put(LABELITEM, label.get(i));
            long lid = db.insert(TABLE_FOUR, null, values);
        }
        db.close();
    }

    /**
     * Reads all labels stored for an id. The id is written into the SQL as a quoted literal. The
     * INTEGER affinity of the id column turns '5' back into 5 before comparing, so the match still
     * holds.
     */
    public ArrayList<User> getLabelItem(int id) {
        ArrayList<User> contactList = new ArrayList<User>();
        String selectQuery = "SELECT * FROM " + TABLE_FOUR + " WHERE " + KEY_ID + "='" + id + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            User contact = new User();
            contact.setLid(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            contact.setLabelitem(cursor.getString(cursor.getColumnIndex(LABELITEM)));
            contactList.add(contact);
            cursor.moveToNext();
        }
        cursor.close();
        return contactList;
    }

    /**
     * Saves a full profile, using the user's uid as the INTEGER PRIMARY KEY. If a profile with
     * that uid exists, the insert fails and the stored profile stays. Later changes therefore go
     * through updateUserDetail or updateMovingDate.
     */
    public void addUserDetail(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, user.getUid());
        values.put(KEY_FNAME, user.getFirstname());
        Log.d("fname", "fname" + user.getFirstname());
        values.put(KEY_LNAME, user.getLastname());
        Log.d("fname", "fname" + user.getLastname());
        values.put(KEY_PH_NO, user.getMobile());
        values.put(KEY_EMAIL, user.getEmail());
        values.put(KEY_PASS, user.getPassword());
        values.put(KEY_MOVING, user.getMovingdate());
        values.put(KEY_MOVEFROM, user.getMovefrom());
        values.put(KEY_MOVETO, user.getMoveto());
        values.put(KEY_CITY, user.getCity());
        values.put(MOVEID, user.getMoveid());
        values.put(KEY_CPASS, user.getConfirmpass());
        // inserting Row
        db.insert(TABLE_USERDETAIL, null, values);
        db.close();
    }

    /**
     * Replaces only the keymove column, which addUserDetail fills from getMovingdate, for the
     * profile whose id matches. Other profile fields keep their values.
     */
    public void updateMovingDate(String id, String movingdate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MOVING, movingdate);
        int i = db.update(TABLE_USERDETAIL, values, KEY_ID + "=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Overwrites name, phone, email and moving date of one profile; password, places, city and
     * moveid keep their values. The update count is only logged.
     */
    public void updateUserDetail(String id, String fname, String lname, String email, String phoneno, String movingdate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FNAME, fname);
        values.put(KEY_LNAME, lname);
        values.put(KEY_PH_NO, phoneno);
        values.put(KEY_EMAIL, email);
        values.put(KEY_MOVING, movingdate);
        int i = db.update(TABLE_USERDETAIL, values, KEY_ID + "=?",
                new String[]{String.valueOf(id)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Returns the profile for this id, reading columns by position 0 to 11 in the order onCreate
     * declares. Integer.parseInt throws on a null moveid, for example when a profile was saved
     * without one. The catch then ends the loop, and the list holds only the rows read before the
     * failure.
     */
    public ArrayList<User> getUserDetail(String id) {
        ArrayList<User> contactList = new ArrayList<User>();
        String selectQuery = "SELECT * FROM " + TABLE_USERDETAIL + " WHERE " + KEY_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    User contact = new User();
                    contact.setUid(Integer.parseInt(cursor.getString(0)));
                    contact.setFirstname(cursor.getString(1));
                    contact.setLastname(cursor.getString(2));
                    contact.setMobile(cursor.getString(3));
                    contact.setEmail(cursor.getString(4));
                    contact.setPassword(cursor.getString(5));
                    contact.setMovingdate(cursor.getString(6));
                    contact.setMovefrom(cursor.getString(7));
                    contact.setMoveto(cursor.getString(8));
                    contact.setCity(cursor.getString(9));
                    contact.setMoveid(Integer.parseInt(cursor.getString(10)));
                    contact.setConfirmpass(cursor.getString(11));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Inserts a note under (Id, userId, moveId). A second note with the same triple breaks the key
     * and is not stored.
     */
    public void addMoveNote(int Id, String userId, String note, String title, int moveId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, Id);
        values.put(USERID, userId);
        values.put(NOTE, note);
        values.put(TITLE, title);
        values.put(MOVEID, moveId);
        // inserting Row
        long id = db.insert(TABLE_MOVENOTE, null, values);
        db.close();
    }

    /**
     * Loads the note rows for one id, user and move. userId is bound. keyId and moveId are written
     * as quoted literals, which the INTEGER columns compare as numbers. Any exception while
     * reading is printed, and the rows read so far are returned.
     */
    public ArrayList<Moving> getMoveNote(int keyId, String userId, int moveId) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOVENOTE + " WHERE " + USERID + "=? AND " + KEY_ID + " ='" + keyId + "' AND " + MOVEID + " ='" + moveId + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving contact = new Moving();
                    contact.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    contact.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
                    contact.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    contactList.add(contact);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Changes the note text of the row that matches id, user and move; the title is left as
     * stored.
     */
    public void updateMoveNote(String userid, String note, int keyid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTE, note);
        int i = db.update(TABLE_MOVENOTE, values, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(keyid), userid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Adds one moving row per title; all rows share rowid, id, uid, moveid and taskid. The reused
     * ContentValues has its keys overwritten on each pass, so rows differ only in title. A title
     * already stored under the same moveid, uid and taskid hits the composite key and is skipped,
     * with insert returning -1. state is never written, so these rows hold a null state.
     */
    public void insertMovingDay(Context c, String[] titles, String uid, int id, String rowid, int moveid, String taskid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (String title : titles) {
            values.put(ID, rowid);
            values.put(KEY_ID, id);
            values.put(TITLE, title);
            values.put(USERID, uid);
            values.put(MOVEID, moveid);
            values.put(TASKID, taskid);
            long rowID = db.insert(TABLE_MOVING, null, values);
        }
        db.close();
    }

    /**
     * Stores one task from a Moving bean, including its state and taskid, under the given user and
     * move. The text column i is not set here.
     */
    public void insertDataBaseMovingDay(Moving moving, String uid, int
            moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("id", "id" + moving.getId());
        values.put(KEY_ID, moving.getId());
        values.put(TITLE, moving.getTitle());
        values.put(TASKID, moving.getTaskid());
        values.put(STATE, moving.getState());
        values.put(USERID, uid);
        values.put(MOVEID, moveid);
        long rowID = db.insert(TABLE_MOVING, null, values);
        db.close();
    }

    /**
     * Removes the note that matches id, user and move, and returns true when at least one row was
     * deleted.
     */
    public boolean deleteMoveNote(int keyId, String userId, int moveId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("rename", "rename" + keyId);
        Log.d("rename", "rename" + userId);
        Log.d("rename", "rename" + moveId);
        int i = db.delete(
                TABLE_MOVENOTE, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(keyId), userId, String.valueOf(moveId)});
        Log.d("rename", "rename" + i);
        boolean result = i > 0;
        return result;
    }

    /**
     * Removes every moving row for a user's move. Returns false when there were none.
     */
    public boolean deleteMovingdata(String userId, int moveId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(
                TABLE_MOVING, USERID + "=? AND " + MOVEID + "=?",
                new String[]{userId, String.valueOf(moveId)});
        Log.d("rename", "rename" + i);
        boolean result = i > 0;
        return result;
    }

    /**
     * Deletes one row from the boxdetail table, found by its id, user and move.
     */
    public boolean deleteLabel(int id, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(id), uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * noteid is a String put into the INTEGER PRIMARY KEY column. A numeric string such as 12 is
     * stored as 12, null lets SQLite pick a rowid, and a repeated id fails the insert. The id and
     * createat columns are not written.
     */
    public void insertAfterMoveNote(Context c, String uid, String title, String datetime, int moveid, String noteid, String notecreateats) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USERID, uid);
        values.put(TITLE, title);
        values.put(DATETIME, datetime);
        values.put(MOVEID, moveid);
        values.put(NOTE_ID, noteid);
        values.put(NOTE_CREATEAT, notecreateats);
        long rowID = db.insert(TABLE_AFTER, null, values);
        db.close();
    }

    /**
     * Stores one box-detail row. position gets pos + 1, so a zero-based index 0 is stored and read
     * back as 1. serverkey and temp are ints written into TEXT columns, so they are stored as
     * text. forgroup is a String written into an INTEGER column, where numeric text such as 3 is
     * stored as the integer 3.
     */
    public void insertBoxDetail(Context c, String items, String priority, String fragile, String title, String uid, int moveId, int pos, int fragment, int state, int fillstate, int idpos, int addbtn, String action, String detailid, String forgroup, int serverkey, int temp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("boxallid..", "boxallid.." + serverkey);
        values.put(ITEMS, items);
        values.put(PRIORITY, priority);
        values.put(FRAGILE, fragile);
        values.put(TITLE, title);
        values.put(USERID, uid);
        values.put(MOVEID, moveId);
        values.put(POSITION, pos + 1);
        values.put(FRAGMENT, fragment);
        values.put(STATE, state);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, idpos);
        values.put(ADDBTN, addbtn);
        values.put(ACTION, action);
        values.put(DETAILID, detailid);
        values.put(FORGROUP, forgroup);
        values.put(SERVERKEYID, serverkey);
        values.put(TEMP, temp);
        long rowID = db.insert(TABLE_BOXDETAIL, null, values);
        db.close();
    }

    /**
     * Deletes box-detail rows with this title for every user and move, because no other column is
     * matched.
     */
    public boolean deleteTitle(String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, TITLE + "=?",
                new String[]{title}) > 0;
        return result;
    }

    /**
     * Returns all box-detail rows with this title in the user's move. Only id, items, priority,
     * fragile, title, moveid, position, idpos, detailid and action are copied into each bean.
     */
    public ArrayList<Moving> getBoxDetailfirst(String uid, int moveid, String title) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + TITLE + "=? AND " + USERID + " =? AND " + MOVEID + " ='" + moveid + "'";
        Log.d("select", "select" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(title), String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving movingmLists = new Moving();
                    movingmLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movingmLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movingmLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movingmLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movingmLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movingmLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movingmLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movingmLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movingmLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movingmLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    contactList.add(movingmLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Filters the user's move by fragment, state and addbtn, sorted by position then id. Numbers
     * are inlined as quoted literals; the INTEGER affinity of those columns makes '2' match a
     * stored 2. Although the method declares throws Exception, read failures are caught and
     * printed, and the rows read so far are returned.
     */
    public ArrayList<Moving> getBoxDetailAddbtn(String uid, int moveid, int fragment, int status, int sta) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + STATE + "='" + status + "' AND  " + ADDBTN + "='" + sta + "' ORDER BY " + POSITION + " ASC," + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }


    /**
     * Returns rows of one fragment and state for a user's move, sorted by detailid then id.
     * detailid is TEXT, so the sort is by string: detail ids 10 and 9 come out with 10 first.
     */
    public ArrayList<Moving> getBoxDetail(String uid, int moveid, int fragment, int status, int sta) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + STATE + "='" + status + "' ORDER BY " + DETAILID + " ASC," + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID_POS))));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    // This second setBoxallid replaces the idpos value set a few lines above, so
                    // boxallid ends up holding the server key as text.
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(SERVERKEYID))));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Like getBoxDetail, but keeps only rows whose serverkey is not 0, in no set order. serverkey
     * is a TEXT column, so the bare 0 is compared as the text '0' and rows holding '0' are
     * dropped. A null serverkey also fails the test, because a comparison with null is never true.
     */
    public ArrayList<Moving> getBoxDetailgetServerkey(String uid, int moveid, int fragment, int status, int sta) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + STATE + "='" + status + "' AND " + SERVERKEYID + " !=0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID_POS))));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Filters by fragment, state taken from sta, and temp taken from temp. temp is TEXT, so the
     * quoted literal matches the text form insertBoxDetail stored, for example temp 1 stored as
     * '1'. Sorted by detailid as text, then id.
     */
    public ArrayList<Moving> getBoxDetailcheckfillitem(String uid, int moveid, int fragment, int temp, int sta) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + STATE + "='" + sta + "' AND " + TEMP + "='" + temp + "' ORDER BY " + DETAILID + " ASC," + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID_POS))));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns every row of one fragment with the given title in the user's move, in any state.
     * Bound parameters follow the order of the ? marks: uid, then title.
     */
    public ArrayList<Moving> getBoxDetailfortitle(String uid, int moveid, int fragment, int status, String title) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + TITLE + "=? ORDER BY " + DETAILID + " ASC," + KEY_ID + " ASC";
        Log.d("gghbbh", "gghbbh" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid), String.valueOf(title)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID_POS))));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * The argument named title is bound to the detailid column, so this selects the rows of one
     * detail id within the fragment. The state filter uses status.
     */
    public ArrayList<Moving> getBoxDetailHowmanycontent(String uid, int moveid, int fragment, int status, String title, int sta) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + DETAILID + "=? AND " + STATE + "='" + status + "' ORDER BY " + DETAILID + " ASC," + KEY_ID + " ASC";
        Log.d("selectquery", "selectquery" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid), String.valueOf(title)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(SERVERKEYID))));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns one bean per distinct title among the fragment's rows, holding only the smallest id
     * for that title. For ids 3 and 7 titled Kitchen and 5 titled Bath, the list holds 3 and 5;
     * the query sets no order.
     */
    public ArrayList<Moving> getBoxDetailMinTitle(String uid, int moveid, int fragment, String title) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT MIN(" + KEY_ID + ") FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' group by " + TITLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(String.valueOf(cursor.getInt(0)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns all rows with this title in one fragment, in any state, ordered by id. As in
     * getBoxDetail, boxallid is first set from idpos and then overwritten with the server key.
     */
    public ArrayList<Moving> getBoxDetailSingleLabel(String uid, int moveid, int fragment, int status, String title) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + TITLE + "=? ORDER BY " + KEY_ID + " ASC";
        Log.d("sqll", "sqll" + selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid), String.valueOf(title)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID_POS))));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(SERVERKEYID))));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns every box-detail row of the user's move in id order, across all fragments and
     * states. Server key, user id and temp are not copied.
     */
    public ArrayList<Moving> getBoxDetailforstate(String uid, int moveid) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' ORDER BY " + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Same as getBoxDetailSingleLabel with an added state filter. Beans carry idpos but no server
     * key, user id or temp.
     */
    public ArrayList<Moving> getBoxDetailSingleLabelforGrid(String uid, int moveid, int fragment, int status, String title) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + TITLE + "=? AND " + STATE + "='" + status + "' ORDER BY " + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid), String.valueOf(title)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns rows of one fragment and state with no ORDER BY, so the order is whatever SQLite
     * yields. The bean's state field is not filled, although the rows were selected by state.
     */
    public ArrayList<Moving> getBoxDetailState(String uid, int moveid, int fragment, int state) throws Exception {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + STATE + "='" + state + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setFillstate(cursor.getInt(cursor.getColumnIndex(FILLSTATE)));
                    movinggLists.setIdpos(cursor.getInt(cursor.getColumnIndex(ID_POS)));
                    movinggLists.setAddbtn(cursor.getInt(cursor.getColumnIndex(ADDBTN)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }


    /**
     * Returns rows of one fragment whose fillstate equals the given value. fillstate is TEXT, so
     * the quoted literal '1' matches the text '1' that an int 1 became when it was written. Sorted
     * by detailid as text, then id.
     */
    public ArrayList<Moving> getPrintLabel(String uid, int moveid, int fragment, int fillstate) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + FILLSTATE + "='" + fillstate + "' ORDER BY " + DETAILID + " ASC," + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setItems(cursor.getString(cursor.getColumnIndex(ITEMS)));
                    movinggLists.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY)));
                    movinggLists.setFragile(cursor.getString(cursor.getColumnIndex(FRAGILE)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setServerkey(cursor.getInt(cursor.getColumnIndex(SERVERKEYID)));
                    movinggLists.setBoxallid(String.valueOf(cursor.getInt(cursor.getColumnIndex(SERVERKEYID))));
                    movinggLists.setPos(cursor.getInt(cursor.getColumnIndex(POSITION)));
                    movinggLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
                    movinggLists.setTemp(cursor.getInt(cursor.getColumnIndex(TEMP)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns true when any box-detail row, for any user or move, has this server key; the loop
     * after the first row only counts rows for the log. Closes the shared database before
     * returning.
     */
    public boolean hasObject(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectString = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + SERVERKEYID + " =?";
        Cursor cursor = db.rawQuery(selectString, new String[]{id});
        boolean hasObject = false;
        if (cursor.moveToFirst()) {
            hasObject = true;
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
            }
            Log.d("TAG", String.format("%d records found", count));
        }
        cursor.close();
        db.close();
        return hasObject;
    }

    /**
     * Returns true when the user's move has at least one row with this fragment and title. Closes
     * the shared database before returning.
     */
    public boolean hasObjectAddbtn(String id, String uid, int moveid, int fragment, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectString = "SELECT * FROM " + TABLE_BOXDETAIL + " WHERE " + USERID + " =? AND " + MOVEID + " ='" + moveid + "' AND " + FRAGMENT + "='" + fragment + "' AND " + TITLE + "=? ";
        Cursor cursor = db.rawQuery(selectString, new String[]{String.valueOf(uid), String.valueOf(title)});
        boolean hasObject = false;
        if (cursor.moveToFirst()) {
            hasObject = true;
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
            }
            Log.d("TAG", String.format("%d records found", count));
        }
        cursor.close();
        db.close();
        return hasObject;
    }


    /**
     * Walks every matching row and overwrites name each time, so it returns the items text of the
     * last row the query yields. Returns null when nothing matches.
     */
    public String getBoxDetailname(String title, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT " + ITEMS + " FROM " + TABLE_BOXDETAIL + " WHERE " + TITLE + "=? AND " + USERID + " =? AND " + MOVEID + " ='" + moveid + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(title), String.valueOf(uid)});
        String name = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    name = cursor.getString(cursor.getColumnIndex(ITEMS));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Deletes the moving row that matches user, id, move and taskid through execSQL. execSQL
     * reports no row count, so the method returns true even when nothing matched.
     */
    public boolean deleteTask(String userId, int moveId, int id, String taskId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "DELETE  FROM " + TABLE_MOVING + " WHERE " + USERID + "=? AND " + KEY_ID + " ='" + id + "' AND " + MOVEID + " ='" + moveId + "'" + " AND " + TASKID + " =?";
        Log.d("Task Delete Query>>", "" + selectQuery);
        db.execSQL(selectQuery, new Object[]{String.valueOf(userId), String.valueOf(taskId)});
        db.close();
        return true;
    }

    /**
     * Same shape as insertAfterMoveNote, but noteid is an int, so it always fits the INTEGER
     * PRIMARY KEY. Reusing a noteid fails the insert.
     */
    public void insertBeforeMoveNote(Context c, String uid, String title,
                                     String datetime, int moveid, int noteid, String notecreateats) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USERID, uid);
        values.put(TITLE, title);
        values.put(DATETIME, datetime);
        values.put(MOVEID, moveid);
        values.put(NOTE_ID, noteid);
        values.put(NOTE_CREATEAT, notecreateats);
        // inserting Row
        long rowID = db.insert(TABLE_BEFORE, null, values);
        db.close();
    }

    /**
     * Reads the after-move notes of a user's move. setDate runs twice, and the second call keeps
     * the notecreateat value, not datetime. insertAfterMoveNote writes no id, so rows it made
     * return a null id.
     */
    public ArrayList<Moving> getAfterMoveNote(String uid, int moveid) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_AFTER + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setNoteid(cursor.getInt(cursor.getColumnIndex(NOTE_ID)));
                    movinggLists.setDate(cursor.getString(cursor.getColumnIndex(NOTE_CREATEAT)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Stores a reminder under a caller-chosen id as the INTEGER PRIMARY KEY; reusing an id makes
     * the insert fail. actualid goes into state, and the flag starts at 0 so that
     * getRemindersInReciver picks the reminder up.
     */
    public void insertReminders(Context c, String uid, String title,
                                String datetime, String id, int moveid, String editreminder, int actualid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(USERID, uid);
        values.put(TITLE, title);
        values.put(DATETIME, datetime);
        values.put(MOVEID, moveid);
        values.put(STATE, actualid);
        values.put(ALREADYDONE,0);
        values.put(EDITREMINDER, editreminder);
        long rowID = db.insert(TABLE_REMINDER, null, values);
        db.close();
    }

    /**
     * Reads a user's reminders for one move, sorted by datetime. That column is TEXT, so the order
     * is string order and follows time only when the stored format sorts that way. Uses the
     * readable database; if that handle is not open, it logs and returns an empty list.
     */
    public ArrayList<Moving> getReminders(String uid, int moveid) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' ORDER BY " + DATETIME;
        SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (db.isOpen()) {
                if (cursor.moveToFirst()) {
                    do {
                        Moving reminderLists = new Moving();
                        reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                        reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                        reminderLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                        reminderLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                        reminderLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                        reminderLists.setEdit(cursor.getString(cursor.getColumnIndex(EDITREMINDER)));
                        reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                        reminderLists.setAlreadydone(cursor.getInt(cursor.getColumnIndex(ALREADYDONE)));
                        contactList.add(reminderLists);
                    } while (cursor.moveToNext());
                }
            }else {
                Log.e(TAG, "getReminders: " );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns only this move's reminders whose flag is still 0. Any reminder given another flag
     * value by updateReminderAlredyRunState drops out of later calls.
     */
    public ArrayList<Moving> getRemindersInReciver(String uid, int moveid, String whichSetAlarm) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' AND "+ALREADYDONE+" = 0" ;
        Log.d("listsize","reminde list "+selectQuery);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving reminderLists = new Moving();
                    reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    reminderLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    reminderLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    reminderLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    reminderLists.setEdit(cursor.getString(cursor.getColumnIndex(EDITREMINDER)));
                    reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    reminderLists.setAlreadydone(cursor.getInt(cursor.getColumnIndex(ALREADYDONE)));
                    contactList.add(reminderLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns every reminder row of every user and move, in no set order.
     */
    public ArrayList<Moving> getAllReminders() {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving reminderLists = new Moving();
                    reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    reminderLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    reminderLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    reminderLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    reminderLists.setEdit(cursor.getString(cursor.getColumnIndex(EDITREMINDER)));
                    reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    reminderLists.setAlreadydone(cursor.getInt(cursor.getColumnIndex(ALREADYDONE)));
                    contactList.add(reminderLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Looks a reminder up by id alone and copies only its title and date into the bean.
     */
    public ArrayList<Moving> getRemindersofsingle(String id) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER + " WHERE " + KEY_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving reminderLists = new Moving();
                    reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    reminderLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    contactList.add(reminderLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns this move's reminders whose state equals the given value, in datetime string order.
     * The flag is not copied here.
     */
    public ArrayList<Moving> getRemindersofstate(String uid, int moveid, int state) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT * FROM " + TABLE_REMINDER + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' AND " + STATE + " ='" + state + "' ORDER BY " + DATETIME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving reminderLists = new Moving();
                    reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    reminderLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    reminderLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    reminderLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
                    reminderLists.setEdit(cursor.getString(cursor.getColumnIndex(EDITREMINDER)));
                    reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    contactList.add(reminderLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Deletes the reminder by id alone; uid and moveid appear only in the log.
     */
    public void deleteReminder(String id, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("rename", "rename" + id);
        Log.d("rename", "rename" + uid);
        Log.d("rename", "rename" + moveid);
        int i = db.delete(
                TABLE_REMINDER, KEY_ID + "=?",
                new String[]{String.valueOf(id)});
        Log.d("rename", "rename" + i);
        db.delete(TABLE_REMINDER, KEY_ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes box-detail rows that match server key, user, move, fillstate and fragment together.
     * All five values are bound as strings, which equal the text stored in the TEXT columns
     * serverkey and fillstate.
     */
    public boolean deletePrintedlabel(int serverkey, String userId, int moveId, int fillState, int fragment) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(
                TABLE_BOXDETAIL, SERVERKEYID + "=? AND " + USERID + "=? AND " + MOVEID + "=? AND " + FILLSTATE + "=? AND " + FRAGMENT + "=?",
                new String[]{String.valueOf(serverkey), userId, String.valueOf(moveId), String.valueOf(fillState), String.valueOf(fragment)});
        Log.d("rename", "rename" + i);
        boolean status = i > 0;
        return status;
    }

    /**
     * Changes the title and datetime of one reminder. id is written back with the same value it is
     * matched on, so the key does not change.
     */
    public void updateReminder(String userid, String title, String date, int keyid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + userid);
        Log.d("textval", "txtval" + title);
        values.put(TITLE, title);
        values.put(DATETIME, date);
        values.put(KEY_ID, keyid);
        int i = db.update(TABLE_REMINDER, values, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(keyid), userid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets state on one reminder, found by id, user and move.
     */
    public void updateReminderState(String uid, int moveid, String id, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        int i = db.update(TABLE_REMINDER, values, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(id), uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Writes the flag for one reminder found by id, user and move. Any value other than 0 keeps
     * the reminder out of getRemindersInReciver.
     */
    public void updateReminderAlredyRunState(String uid, int moveid, int key_id, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("alreadydone","alreadydone"+flag);
        values.put(ALREADYDONE, flag);
        int i = db.update(TABLE_REMINDER, values, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(key_id), uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Writes the flag by matching on id alone, so uid and moveid do not narrow which reminder
     * changes.
     */
    public void updateReminderAlredyRunStateById(String uid, int moveid, int key_id, int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("alreadydone","alreadydone"+flag);
        values.put(ALREADYDONE, flag);
        int i = db.update(TABLE_REMINDER, values, KEY_ID + "=?",
                new String[]{String.valueOf(key_id), });
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets the same state on every reminder of a user's move.
     */
    public void updateReminderAllState(String uid, int moveid, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        int i = db.update(TABLE_REMINDER, values, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Deletes one after-move note by noteid, user and move. keyId and moveid are ints inlined into
     * the WHERE text, while uid is bound.
     */
    public boolean deleteAferNote(int keyId, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_AFTER, NOTE_ID + "=" + keyId + " AND " + USERID + "=? AND " + MOVEID + "=" + moveid, new String[]{String.valueOf(uid)}) > 0;
        return result;
    }

    /**
     * Deletes every after-move note of a user's move and returns true when any row was deleted.
     */
    public boolean deleteAllAferNote(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_AFTER, USERID + "=? AND " + MOVEID + "=?", new String[]{uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Removes all rows in the user's move that share this title.
     */
    public boolean deletefromBoxDetail(String title, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, TITLE + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{title, uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Removes rows of the user's move whose temp text equals the given string; a stored int temp 2
     * is the text '2'.
     */
    public boolean deletefromBoxDetailtemp(String temp, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, TEMP + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{temp, uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Deletes by user, move, title and server key together, so only rows that satisfy all four are
     * removed.
     */
    public boolean deleteAllfromBoxDetail(String uid, int moveid, String title, int serverkey, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, USERID + "=? AND " + MOVEID + "=? AND " + TITLE + "=? AND " + SERVERKEYID + "=?",
                new String[]{uid, String.valueOf(moveid), title, String.valueOf(serverkey)}) > 0;
        return result;
    }

    /**
     * Deletes one box-detail row by its id, user and move, with the id passed as text.
     */
    public boolean deleteAllfromBoxDetail1(String id, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{id, uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Clears every box-detail row of the user's move. This has the same effect as the two-argument
     * deleteAllfromBoxDetail, which also logs the count.
     */
    public boolean deleteAllfromBoxDetailsingle(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BOXDETAIL, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Deletes only a row that matches user, move, server key, action and id all at once.
     */
    public boolean deleteAllfromBoxDetailID(String uid, int moveid, int serverkey, String action, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(
                TABLE_BOXDETAIL, USERID + "=? AND " + MOVEID + "=? AND " + SERVERKEYID + "=? AND " + ACTION + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(serverkey), action, String.valueOf(id)});
        Log.d("delete", "delete" + i);
        boolean result = i > 0;
        return result;
    }

    /**
     * Removes all box-detail rows of the user's move and returns true when any were deleted.
     */
    public boolean deleteAllfromBoxDetail(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(
                TABLE_BOXDETAIL, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)});
        Log.d("delete", "delete" + i);
        boolean result = i > 0;
        return result;
    }

    /**
     * Deletes one box-detail row by its integer id, user and move.
     */
    public boolean deletefromBoxDetailById(int id,String uid,int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("iddddd","iddddd"+id);
        boolean result = db.delete(
                TABLE_BOXDETAIL, KEY_ID + "=? AND "+USERID+"=? AND "+MOVEID+"=?",
                new String[]{String.valueOf(id),uid,String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Renames one after-move note, found by noteid, user and move.
     */
    public void updateAfterNote(String userid, String title, int keyid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + keyid);
        values.put(TITLE, title);
        int i = db.update(TABLE_AFTER, values, NOTE_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(keyid), userid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets items and fragile on every row with this title in the user's move, not on a single box.
     */
    public void updateBoxDetailf(String items, String title, String fragile, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + title);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        int i = db.update(TABLE_BOXDETAIL, values, TITLE + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{title, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets items and priority on every row with this title in the user's move.
     */
    public void updateBoxDetailp(String items, String title, String priority, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + title);
        values.put(ITEMS, items);
        values.put(PRIORITY, priority);
        int i = db.update(TABLE_BOXDETAIL, values, TITLE + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{title, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Updates the row whose id equals identity and also writes identity into idpos, so afterwards
     * idpos equals that row's id.
     */
    public void updateBoxDetail(String items, String title, String uid, int moveid, String priority, String fragile, int fillstate, int identity, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalidtITEM" + identity);
        Log.d("textvalid", "txtvalidtITEM" + items);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        values.put(PRIORITY, priority);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, identity);
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(identity)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets fragile on the one row with this id in the user's move.
     */
    public void updateBoxDetailfragile(String uid, int moveid, int keyId, String fragile) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + fragile);
        Log.d("textvalid", "txtvalid" + keyId);
        values.put(FRAGILE, fragile);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(keyId)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets priority on the one row with this id in the user's move.
     */
    public void updateBoxDetailPriory(String uid, int moveid, int keyId, String priority) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + priority);
        values.put(PRIORITY, priority);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(keyId)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Writes the same fields as updateBoxDetail but matches on server key, so every row of the
     * move with that key changes. idpos receives identity.
     */
    public void updateBoxDetailServerkeyis(String items, String title, String uid, int moveid, String priority, String fragile, int fillstate, int identity, int state, int serverkey) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + identity);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        values.put(PRIORITY, priority);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, identity);
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + SERVERKEYID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(serverkey)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Matches on server key and writes newpos into the fragment column, which moves the matched
     * rows to another fragment. serverkey is rewritten with the value it was matched on.
     */
    public void updateBoxDetailwithedit(String items, String forgroup, String uid, int moveid, String priority, String fragile, int fillstate, int idpos, int state, int serverkey, String action, int newpos) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + idpos);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        values.put(PRIORITY, priority);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, idpos);
        values.put(STATE, state);
        values.put(ACTION, action);
        values.put(FRAGMENT, newpos);
        values.put(SERVERKEYID, serverkey);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + SERVERKEYID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(serverkey)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Matches rows whose idpos equals identity, so rows that share an idpos are all updated.
     */
    public void updateBoxDetailbyidpos(String items, String title, String uid, int moveid, String priority, String fragile, int fillstate, int identity, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + identity);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        values.put(PRIORITY, priority);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, identity);
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + ID_POS + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(identity)});
    }


    /**
     * Like updateBoxDetail, matched on id equal to identity, and also stores the action text.
     */
    public void updateBoxDetailaction(String items, String title, String uid, int moveid, String priority, String fragile,
                                      int fillstate, int identity, int state, String action) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textvalid", "txtvalid" + identity);
        values.put(ITEMS, items);
        values.put(FRAGILE, fragile);
        values.put(PRIORITY, priority);
        values.put(FILLSTATE, fillstate);
        values.put(ID_POS, identity);
        values.put(STATE, state);
        values.put(ACTION, action);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(identity)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets addbtn on the row with this id, for any user or move.
     */
    public void updateBoxDetailforaddbtn(int addbtn, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADDBTN, addbtn);
        int i = db.update(TABLE_BOXDETAIL, values, KEY_ID + "=?",
                new String[]{String.valueOf(id)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets the same fillstate on every box-detail row of the user's move.
     */
    public void updateBoxDetailfillstate(String uid, int moveid, int fillstate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILLSTATE, fillstate);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    public void updateBoxDetailfillstateserverkey(String uid, int moveid, int fillstate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILLSTATE, fillstate);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + ITEMS + "=?",
                new String[]{uid, String.valueOf(moveid), ""});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }


    /**
     * Sets fillstate on one row, found by id, user and move.
     */
    public void updateBoxDetailfillstatebyid(String uid, int moveid, int fillstate, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FILLSTATE, fillstate);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=? AND " + KEY_ID + "=?",
                new String[]{uid, String.valueOf(moveid), String.valueOf(id)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets the same state on every box-detail row of the user's move.
     */
    public void updateBoxDetailstate(String uid, int moveid, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Sets state on all rows with this title in the user's move; no other column changes.
     */
    public void updateBoxDetailstateeithtitle(String uid, int moveid, int state, String title, int temp, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + id);
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, TITLE + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{title, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Empties the items and fragile text of one box, sets its priority to None and moves it into
     * the given fragment. Title and fillstate are left as they were.
     */
    public void resetBoxDetail(String uid, int moveid, String title, int fragment, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtvalewfwfwf" + id);
        values.put(FRAGMENT, fragment);
        values.put(ITEMS, "");
        values.put(FRAGILE, "");
        values.put(PRIORITY, "None");
        int i = db.update(TABLE_BOXDETAIL, values, KEY_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(id), uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * The int id is bound as text against the detailid column, so every row whose detailid reads
     * as that number, such as '4' for 4, gets the new state.
     */
    public void updateBoxDetailstatebydetailid(String uid, int moveid, int state, String title, int temp, int id, int temp1) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + id);
        values.put(STATE, state);
        int i = db.update(TABLE_BOXDETAIL, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(id), uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Renames every row that shares the detail id, keeping all rows of one detail under the same
     * title.
     */
    public void updateBoxDetailtitle(String newtitle, String uid, int moveid, String detailid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TITLE, newtitle);
        int i = db.update(TABLE_BOXDETAIL, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=? ",
                new String[]{detailid, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Reads the before-move notes of a user's move. As in getAfterMoveNote, the second setDate
     * leaves the notecreateat value in the bean.
     */
    public ArrayList<Moving> getBeforeMoveNote(String uid, int moveid) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        String selectQuery = "SELECT  * FROM " + TABLE_BEFORE + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setDate(cursor.getString(cursor.getColumnIndex(DATETIME)));
                    movinggLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
                    movinggLists.setNoteid(cursor.getInt(cursor.getColumnIndex(NOTE_ID)));
                    movinggLists.setDate(cursor.getString(cursor.getColumnIndex(NOTE_CREATEAT)));
                    contactList.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Deletes one before-move note by noteid, user and move. keyId and moveid are inlined, while
     * uid is bound.
     */
    public boolean deleteBeforeNote(int keyId, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("return", "return" + keyId + " AND " + USERID + "='" + uid + "' AND " + MOVEID + "=" + moveid);
        boolean result = db.delete(TABLE_BEFORE, NOTE_ID + "=" + keyId + " AND " + USERID + "=? AND " + MOVEID + "=" + moveid, new String[]{String.valueOf(uid)}) > 0;
        return result;
    }

    /**
     * Deletes every before-move note of a user's move and returns true when any row was deleted.
     */
    public boolean deleteAllBeforeNote(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean result = db.delete(TABLE_BEFORE, USERID + "=? AND " + MOVEID + "=?",
                new String[]{uid, String.valueOf(moveid)}) > 0;
        return result;
    }

    /**
     * Renames one before-move note, found by noteid, user and move.
     */
    public void updateBeforeNote(String userid, String title, int keyid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + title);
        values.put(TITLE, title);
        int i = db.update(TABLE_BEFORE, values, NOTE_ID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(keyid), userid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }


    /**
     * Adds a room under a detailid that must be new to the whole table. A reused detailid fails
     * the insert and leaves the old room in place, even when it belongs to another user or move.
     * The String id goes into the INTEGER id column and is stored as a number when it is numeric.
     */
    public void insertPrimaryRoom(String title, String uid, int moveid, int state, int itype, String detailid, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(TITLE, title);
        values.put(USERID, uid);
        values.put(MOVEID, moveid);
        values.put(STATE, state);
        values.put(ITYPE, itype);
        values.put(DETAILID, detailid);
        long rowID = db.insert(TABLE_PRIMARY, null, values);
        db.close();
    }

    /**
     * Same as insertPrimaryRoom for the secondary table, with the same table-wide uniqueness of
     * detailid.
     */
    public void insertSecondaryRoom(String title, String uid, int moveid, int state, int itype, String detailid, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(TITLE, title);
        values.put(USERID, uid);
        values.put(MOVEID, moveid);
        values.put(STATE, state);
        values.put(ITYPE, itype);
        values.put(DETAILID, detailid);
        long rowID = db.insert(TABLE_SECONDRY, null, values);
        db.close();
    }

    /**
     * Inserts a moving row with only id and title. uid, moveid, taskid and state stay null, so
     * queries filtered by user and move do not return it.
     */
    public void insertMovingDay1(String title, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(TITLE, title);
        long rowID = db.insert(TABLE_MOVING, null, values);
        db.close();
    }

    /**
     * Passes the cursor to fromCursorToRoomList, which reads it and closes it.
     */
    public ArrayList<Moving> getPrimaryRoom(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_PRIMARY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'";
        Log.d("primarylist", "primarylist" + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToRoomList(cursor);
    }

    /**
     * Returns primary rooms of the move whose state equals sta, as full room beans.
     */
    public ArrayList<Moving> getPrimaryRoomstatebtn(String uid, int moveid, int sta) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_PRIMARY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' AND " + STATE + " ='" + sta + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToRoomList(cursor);
    }

    /**
     * Returns primary rooms with state fixed at 1, carrying only title and state.
     */
    public ArrayList<Moving> getPrimaryRoomstate(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_PRIMARY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' AND " + STATE + "='" + 1 + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToTitleStateList(cursor);
    }

    /**
     * Returns all primary rooms regardless of user or move. Title and state are read by name and
     * then again by positions 3 and 2, which in the onCreate layout are the same columns, so the
     * values agree. parseInt throws on a null state, and the catch then ends the loop.
     */
    public ArrayList<Moving> getPrimaryList() {
        ArrayList<Moving> names = new ArrayList<Moving>();
        String selectQuery = "SELECT  * FROM " + TABLE_PRIMARY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Moving movinggLists = new Moving();
                    movinggLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    movinggLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                    movinggLists.setTitle(cursor.getString(3));
                    movinggLists.setState(Integer.parseInt(cursor.getString(2)));
                    names.add(movinggLists);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    /**
     * Renames the primary room with this detailid in the user's move.
     */
    public void updatePrimaryRoom(String detailid, String title, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("textval", "txtval" + detailid);
        Log.d("textval", "txtval" + detailid);
        values.put(TITLE, title);
        int i = db.update(TABLE_PRIMARY, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{String.valueOf(detailid), uid, String.valueOf(moveid)});
        Log.d("roomrename1", "roomrename1" + i);
        db.close();
    }

    /**
     * Renames the secondary room with this detailid in the user's move.
     */
    public void updateSecondaryRoom(String detailid, String title, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        int i = db.update(TABLE_SECONDRY, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{detailid, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        db.close();
    }

    /**
     * Returns all secondary rooms of the user's move as full room beans.
     */
    public ArrayList<Moving> getSecondaryRoom(String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_SECONDRY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToRoomList(cursor);
    }

    /**
     * Runs the same query as getSecondaryRoomState but returns full room beans instead of title
     * and state only.
     */
    public ArrayList<Moving> getSecondaryRoomStateforboxalkldetail(String uid, int moveid, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_SECONDRY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'" + " AND " + STATE + "='" + state + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToRoomList(cursor);
    }

    /**
     * Returns title and state of secondary rooms of the move whose state equals the given value.
     */
    public ArrayList<Moving> getSecondaryRoomState(String uid, int moveid, int state) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_SECONDRY + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "'" + " AND " + STATE + "='" + state + "'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToTitleStateList(cursor);
    }

    /**
     * Sets state on every moving row with this title in the user's move, across all task ids.
     */
    public void updateMovingDay(String title, int state, String uid, int moveid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATE, state);
        int i = db.update(TABLE_MOVING, values, TITLE + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                new String[]{title, uid, String.valueOf(moveid)});
        Log.d("roomrename", "roomrename" + i);
        Log.d("iii", "iii" + i);
    }


    /**
     * Any error is printed and swallowed, so the caller cannot tell whether the state update
     * happened.
     */
    public void updatePrimaryRoomstate(String detailid, int state, String uid, int moveid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATE, state);
            int i = db.update(TABLE_PRIMARY, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                    new String[]{detailid, uid, String.valueOf(moveid)});
            db.close();
            Log.d("iii", "iii" + detailid);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets one state on every primary room of the user's move; errors are printed and swallowed.
     */
    public void updateallPrimaryRoomstate(int state, String uid, int moveid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATE, state);
            int i = db.update(TABLE_PRIMARY, values, USERID + "=? AND " + MOVEID + "=?",
                    new String[]{uid, String.valueOf(moveid)});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets one state on every secondary room of the user's move; errors are printed and swallowed.
     */
    public void updateallSecondarRoomstate(int state, String uid, int moveid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATE, state);
            int i = db.update(TABLE_SECONDRY, values, USERID + "=? AND " + MOVEID + "=?",
                    new String[]{uid, String.valueOf(moveid)});
            db.close();
            Log.d("iii", "iii" + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets state on the secondary room with this detailid in the user's move; errors are printed
     * and swallowed.
     */
    public void updateSecondarRoomstate(String detailid, int state, String uid, int moveid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATE, state);
            Log.d("iii", "iii" + detailid);
            int i = db.update(TABLE_SECONDRY, values, DETAILID + "=? AND " + USERID + "=? AND " + MOVEID + "=?",
                    new String[]{detailid, uid, String.valueOf(moveid)});
            db.close();
            Log.d("iii", "iii" + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //MovingDay
    public ArrayList<Moving> getMovingday(int k, String uid, int moveid) {
        // Returns title and state of the moving rows with id k in the user's move; the helper
        // closes the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_MOVING + " WHERE " + USERID + "=? AND " + KEY_ID + " ='" + k + "' AND " + MOVEID + " ='" + moveid + "' ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        return fromCursorToTitleStateList(cursor);
    }

    /**
     * parseInt runs in its own try because rows stored by insertMovingDay or insertMovingDay1 have
     * a null state. getString then returns null and parseInt throws. The bean keeps its default
     * state, and the row is still added to the list.
     */
    public ArrayList<Moving> getDataBaseMovingday(int k, String uid, int moveid) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_MOVING + " WHERE " + USERID + "=? AND " + KEY_ID + " ='" + k + "' AND " + MOVEID + " ='" + moveid + "' ";
        Log.d("selectquery", "selectquery" + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Moving reminderLists = new Moving();
            reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            try {
                reminderLists.setState(Integer.parseInt(cursor.getString(cursor.getColumnIndex(STATE))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            reminderLists.setTaskid(cursor.getString(cursor.getColumnIndex(TASKID)));
            Log.d("id1", "id3" + cursor.getString(cursor.getColumnIndex(STATE)));
            reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            contactList.add(reminderLists);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactList;
    }

    /**
     * Same as getDataBaseMovingday, but over every id of the user's move.
     */
    public ArrayList<Moving> getDataBaseMovingdaywithnopos(String uid, int moveid) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_MOVING + " WHERE " + USERID + "=? AND " + MOVEID + " ='" + moveid + "' ";
        Log.d("selectquery", "selectquery" + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        Log.d("selectquery", "selectquery" + cursor.getCount());
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Moving reminderLists = new Moving();
            reminderLists.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            try {
                reminderLists.setState(Integer.parseInt(cursor.getString(cursor.getColumnIndex(STATE))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            reminderLists.setTaskid(cursor.getString(cursor.getColumnIndex(TASKID)));
            Log.d("id1", "id3" + cursor.getString(cursor.getColumnIndex(STATE)));
            reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            contactList.add(reminderLists);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactList;
    }

    /**
     * Selects only taskid and state. Because state is filtered to the given value, it is never
     * null here, so parseInt needs no guard.
     */
    public ArrayList<Moving> getDataBasestateMovingday(int k, String uid, int moveid, int state) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  " + TASKID + "," + STATE + " FROM " + TABLE_MOVING + " WHERE " + USERID + "=? AND " + KEY_ID + " ='" + k + "' AND " + MOVEID + " ='" + moveid + "' AND " + STATE + " ='" + state + "'";
        Log.d("selectquery", "selectquery" + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uid)});
        Log.d("selectquery", "selectquery" + cursor.getCount());
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Moving reminderLists = new Moving();
            reminderLists.setTaskid(cursor.getString(cursor.getColumnIndex(TASKID)));
            reminderLists.setState(Integer.parseInt(cursor.getString(cursor.getColumnIndex(STATE))));
            contactList.add(reminderLists);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return contactList;
    }

    //update
    public void updatestateMovingday(String userid, int moveid, String uid, int state) {
        // Sets state on every moving row of the move for the uid argument; the first argument,
        // userid, takes no part in the match.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(STATE, state);
            int i = db.update(TABLE_MOVING, values, USERID + "=? AND " + MOVEID + "=?",
                    new String[]{uid, String.valueOf(moveid)});
            db.close();
            Log.d("iii", "iii" + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String[] fromCursorToStringArray(Cursor cursor) {
        String[] columns = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            columns[i] = cursor.getString(cursor.getColumnIndex(TITLE));
            cursor.moveToNext();
        }

        return columns;
    }

    /**
     * Turns each row into a bean with only title and state, then closes the cursor, so callers
     * must not use it afterwards. The query must select both columns; otherwise getColumnIndex
     * returns -1 and the read fails.
     */
    private ArrayList<Moving> fromCursorToTitleStateList(Cursor cursor) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Moving reminderLists = new Moving();
            reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
            contactList.add(reminderLists);
            cursor.moveToNext();
        }
        cursor.close();
        return contactList;
    }

    /**
     * Maps a primary or secondary room row to a bean. The integer id goes into boxlabelid as text,
     * along with title, uid, moveid, state and detailid. Closes the cursor.
     */
    private ArrayList<Moving> fromCursorToRoomList(Cursor cursor) {
        ArrayList<Moving> contactList = new ArrayList<Moving>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Moving reminderLists = new Moving();
            reminderLists.setBoxlabelid(String.valueOf(cursor.getInt(cursor.getColumnIndex(KEY_ID))));
            reminderLists.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            reminderLists.setUserid(cursor.getString(cursor.getColumnIndex(USERID)));
            reminderLists.setMoveid(cursor.getInt(cursor.getColumnIndex(MOVEID)));
            reminderLists.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
            reminderLists.setBoxdetailid(cursor.getString(cursor.getColumnIndex(DETAILID)));
            contactList.add(reminderLists);
            cursor.moveToNext();
        }
        cursor.close();
        return contactList;
    }

    /**
     * Writes uid, email and pass into the login table. uid is the INTEGER PRIMARY KEY, so a second
     * insert for the same uid fails.
     */
    public void insertUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, user.getUid());
        values.put(KEY_EMAIL, user.getEmail());
        values.put(KEY_PASS, user.getPassword());
        long rowID = db.insert(TABLE_LOGIN, null, values);
        db.close();
    }

    /**
     * Reads every registration row by column position. parseInt on position 0 never sees null,
     * because that column is the rowid key.
     */
    public List<User> getUser() {
        List<User> contactList = new ArrayList<User>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    User contact = new User();
                    contact.setUid(Integer.parseInt(cursor.getString(0)));
                    contact.setFirstname(cursor.getString(1));
                    contact.setLastname(cursor.getString(2));
                    contact.setMobile(cursor.getString(3));
                    contact.setEmail(cursor.getString(4));
                    contact.setPassword(cursor.getString(5));
                    contact.setConfirmpass(cursor.getString(6));
                    contactList.add(contact);
                    Log.d("checklist", "checklist" + contactList.size());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactList;
    }

    /**
     * Returns the stored pass of the user row whose email equals uname, taking the first row when
     * several match. With no match it returns the text NOT EXIST, so callers must compare the
     * result against that marker.
     */
    public String getSinlgeEntry(String uname) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TABLE_USER, null, KEY_EMAIL + "=?", new String[]{uname}, null, null, null);
        if (cursor.getCount() < 1) // UserName Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }
        cursor.moveToFirst();
        String password = cursor.getString(cursor.getColumnIndex(KEY_PASS));
        cursor.close();
        return password;
    }

    /**
     * Table and column names are concatenated into the SQL and only the value is bound, so both
     * names must be real identifiers of this schema. Returns true when at least one row has that
     * value in that column.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String TableName,
                                               String dbfield, String fieldValue) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "Select * from " + TableName + " where " + dbfield + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{fieldValue});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }


}
