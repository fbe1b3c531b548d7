/*
 * Drives the box-label screens under Robolectric, from the home tile through room lists, box
 * contents, the label PDF, printing and Bluetooth sending, and checks the results on screen, in
 * the local database and on the server. Helpers open each screen from the intent the previous
 * screen started, so navigation is checked as well as content. Background work is queued on a
 * paused executor, and run() drains it together with the main looper after each action. The state
 * each test needs (the rooms screen, the latest box screen and its label id) is kept in fields
 * that the helpers set and boxes() reads.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.Manifest;
import android.app.*;
import android.bluetooth.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.*;
import org.junit.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import PrintDemo.ObservableSingleton;
import PrintDemo.observers.Observer;
import zallevex.com.mymovinglist.adapter.MoviesAdapter1;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bluebamboo.MainActivity;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.*;

/** Issue 9: box-label rooms, box contents, the label PDF and printing, through the screens. */
public class BoxLabelTest extends ScreenTest {
    /**
     * Content URI that the mail and share intents are expected to carry for the generated label
     * PDF.
     */
    static final String PDF_URI = "content://zallevex.com.mymovinglist.provider/pdf/label.pdf";
    /**
     * Holds AsyncTask work queued until run() drains it, so tasks run only at chosen points.
     */
    final PausedExecutorService bg = new PausedExecutorService();
    /**
     * Controller of the rooms screen, kept so back() can pause and resume it.
     */
    ActivityController<BoxLabelScreen> roomsCtl;
    /**
     * Controller of the most recent box screen opened by open(), used by speak() and by tests that
     * reach the screen after a helper returned.
     */
    ActivityController<? extends Activity> boxCtl;
    BoxLabelScreen rooms;
    /**
     * The "boxdetaillid" extra of the latest box screen; boxes() sends it as BoxDetailId.
     */
    String label;

    @Before
    public void setUp() throws Exception {
        // tasks run in batches, so their database writes don't race the screens' reads
        ShadowPausedAsyncTask.overrideExecutor(bg);
        // Location and Bluetooth-connect permissions are granted before any screen is built, so
        // permission checks in the app see them as held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    void run() {
        // Alternates between idling the main looper and running queued tasks until a pass runs no
        // task. A finished task can post to the main looper, and that post can queue another task,
        // so one pass of each would not be enough.
        do shadowOf(Looper.getMainLooper()).idle(); while (bg.runAll() > 0);
    }

    /** Home tile "Box Labels" of a new move. */
    void openRooms() throws Exception {
        // Logs in with a new move so every test starts from the same rooms and labels.
        logIn("ann@example.com", "secret1", "2030-01-15");
        MainScreen main = buildActivity(MainScreen.class).setup().get();
        GridView grid = main.findViewById(R.id.grid);
        // Clicks grid position 2, handing it a freshly built view of that tile, so the grid's
        // click listener starts the next screen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // The rooms screen is built from the intent the home screen started, so it receives the
        // same extras it would get on a device.
        rooms = (roomsCtl = buildActivity(BoxLabelScreen.class, next(main, BoxLabelScreen.class)).setup()).get();
        run();
    }

    void back() {
        // A return from a box screen is simulated by pausing and resuming the rooms screen; run()
        // then lets its resume work finish.
        roomsCtl.pause().resume();
        run();
    }

    Intent next(Activity from, Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // and opened once; if nothing was started the intent is null and the test fails here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the box screen that was started; its room detail ids are the label(s) that boxes() asks about. */
    <T extends Activity> T open(Activity from, Class<T> c) {
        ActivityController<T> ctl = buildActivity(c, next(from, c)).setup();
        T a = ctl.get();
        boxCtl = ctl;
        label = a.getIntent().getStringExtra("boxdetaillid");
        run();
        return a;
    }

    /**
     * Selecting the page and draining work makes its fragment create its view. The fragment at
     * index p is taken as page p.
     */
    View page(int p) {
        ((ViewPager) rooms.findViewById(R.id.viewpager)).setCurrentItem(p);
        run();
        return rooms.getSupportFragmentManager().getFragments().get(p).getView();
    }

    ListView tab(int p) {
        // Tab 0 lists the primary rooms and tab 1 the secondary ones, matching the database calls
        // in roomTicksFollowTheirRowsAndNext.
        return page(p).findViewById(R.id.list);
    }

    /** Lays the list out (frames don't run here) and gives its i-th row. */
    static View layout(View v, int i) {
        // A height of 8000 pixels gives room for many rows, so the rows a test uses are laid out
        // as children and child i is row i when the list starts at row 0.
        v.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(8000, EXACTLY));
        v.layout(0, 0, 1080, 8000);
        // Box screens use a RecyclerView and the room tabs a ListView, so the row is looked up in
        // the way each supports.
        return v instanceof RecyclerView ? ((RecyclerView) v).findViewHolderForAdapterPosition(i).itemView : ((ListView) v).getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String name(ListView l, int i) {
        return text(layout(l, i), R.id.txtbox);
    }

    Dialog rename(ListView l, int i, String to) {
        // A long press on the row opens the rename dialog; the new text is typed and the
        // right-hand button confirms it.
        l.getOnItemLongClickListener().onItemLongClick(l, layout(l, i), i, i);
        Dialog d = getLatestDialog();
        ((EditText) d.findViewById(R.id.writetxt)).setText(to);
        d.findViewById(R.id.right).performClick();
        run();
        // The dialog is returned so a test can see whether it stayed open after a refused name.
        return d;
    }

    BoxLabelDetailSingle openLabel(ListView l, int i) {
        // A plain tap on a room opens the single-label box screen for it.
        l.performItemClick(layout(l, i), i, i);
        return open(rooms, BoxLabelDetailSingle.class);
    }

    BoxLabelDetail2 tickAndNext(int... rows) {
        // Ticks each given row of tab 0. With no rows the Next button stays hidden and the
        // assertion below fails.
        for (int r : rows) layout(tab(0), r).findViewById(R.id.list_chk).performClick();
        View next = page(0).findViewById(R.id.nextbtn);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        return open(rooms, BoxLabelDetail2.class);
    }

    static View row(Activity a, int i) {
        return layout(a.findViewById(R.id.recycler_view), i);
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static String items(Activity a, int i) {
        return text(row(a, i), R.id.ed);
    }

    /**
     * Types the items into row i first, then clicks each id on that row in the order given, so a
     * click that adds a row sees the text already typed.
     */
    void fill(Activity a, int i, String items, int... clicks) {
        ((EditText) row(a, i).findViewById(R.id.ed)).setText(items);
        for (int id : clicks) click(a, i, id);
    }

    void click(Activity a, int i, int id) {
        (i < 0 ? a.findViewById(id) : row(a, i).findViewById(id)).performClick();
        run();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void yes() {
        ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
    }

    /** The microphone starts the speech intent; what was heard comes back as its result, before the screen resumes. */
    void speak(Activity a, int i, String heard) {
        click(a, i, R.id.speech);
        Intent i2 = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, i2.getAction());
        // The screen is paused before the result arrives and resumed after it, in the order the
        // platform uses. The result code -1 is Activity.RESULT_OK, and the heard text is the first
        // entry of EXTRA_RESULTS.
        boxCtl.pause();
        shadowOf(a).receiveResult(i2, -1, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(heard))));
        boxCtl.resume();
        run();
    }

    /** The boxes the server holds for the label(s), as "items/priority/fragile". */
    List<String> boxes() throws Exception {
        // Asks the server for the box details of the current move and label, then flattens the
        // array of arrays in BoxDetail into one list. An empty priority or fragile value shows as
        // nothing between slashes, as in "Cups//".
        JSONArray all = new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("get_boxlabelDetail",
                "MoveId", sp.getMovingId(app), "BoxDetailId", label))).optJSONArray("BoxDetail");
        List<String> l = new ArrayList<>();
        for (int i = 0; all != null && i < all.length(); i++)
            for (int j = 0; j < all.getJSONArray(i).length(); j++) {
                JSONObject b = all.getJSONArray(i).getJSONObject(j);
                l.add(b.get("Items") + "/" + b.get("Priority") + "/" + b.get("Fragile"));
            }
        return l;
    }

    List<Integer> keys(String title) throws Exception {
        // Returns the server keys of the locally stored box details with this title; tests check
        // that none is still 0 after a save.
        return new DatabaseHandler(app).getBoxDetailSingleLabel(sp.getUserId(app), sp.getMovingId(app), 1, 0, title)
                .stream().map(Moving::getServerkey).toList();
    }

    @Test
    public void roomsListedRenamedAndTicked() throws Exception {
        openRooms();
        assertEquals("Garage", name(tab(1), 0));
        rename(tab(1), 1, "Study");
        assertEquals("Study", name(tab(1), 1));
        // Renaming in tab 1 left tab 0's first room unchanged.
        assertEquals("Kitchen", name(tab(0), 0));
        rename(tab(0), 0, "Pantry");
        assertEquals("Pantry", name(tab(0), 0));
        // Next is hidden while no room is ticked.
        assertEquals(View.GONE, page(0).findViewById(R.id.nextbtn).getVisibility());
        // Ticks two rooms, so the multi-label screen shows one header row for each, led by the
        // renamed room.
        BoxLabelDetail2 box = tickAndNext(0, 1);
        assertEquals(2, rows(box));
        assertEquals("Pantry", text(row(box, 0), R.id.headertxt));
    }

    @Test
    public void roomTicksFollowTheirRowsAndNext() throws Exception {
        openRooms();
        for (int p = 0; p < 2; p++) {
            ListView l = tab(p);
            // View b is fetched after a was laid out, so both are children of the same layout
            // pass.
            View a = layout(l, 0), b = l.getChildAt(1), next = page(p).findViewById(R.id.nextbtn);
            a.findViewById(R.id.list_chk).performClick();
            b.findViewById(R.id.list_chk).performClick();
            // Tick a, tick b, untick a leaves b ticked, so Next must still show.
            a.findViewById(R.id.list_chk).performClick();
            assertEquals(View.VISIBLE, next.getVisibility());
            b.findViewById(R.id.list_chk).performClick();
            assertEquals(View.GONE, next.getVisibility()); // nothing ticked any more
            a.findViewById(R.id.list_chk).performClick();
            // row 0's view reused for row 1 shows row 1 unticked; a tap ticks row 1
            CheckBox c = l.getAdapter().getView(1, a, l).findViewById(R.id.list_chk);
            assertFalse(c.isChecked());
            c.performClick();
            assertTrue(((CheckBox) l.getAdapter().getView(0, b, l).findViewById(R.id.list_chk)).isChecked());
            assertEquals(2, (p == 0 ? new DatabaseHandler(app).getPrimaryRoomstatebtn(sp.getUserId(app), sp.getMovingId(app), 1)
                    : new DatabaseHandler(app).getSecondaryRoomStateforboxalkldetail(sp.getUserId(app), sp.getMovingId(app), 1)).size());
        }
    }

    @Test
    public void boxRowsReusedForAnotherBoxKeepEachBoxsContents() throws Exception {
        openRooms();
        List<Moving> list = new ArrayList<>();
        for (String[] v : new String[][]{{"Pots", "Y", "HIGH"}, {"Sofa", "N", "NONE"}}) {
            Moving m = new Moving();
            m.setTitle("Kitchen");
            m.setItems(v[0]);
            m.setFragile(v[1]);
            m.setPriority(v[2]);
            list.add(m);
        }
        MoviesAdapter1 ad = new MoviesAdapter1(rooms, list);
        MoviesAdapter1.MyViewHolder h = ad.onCreateViewHolder(tab(0), 0);
        ad.onBindViewHolder(h, 0);
        h.itemView.findViewById(R.id.chk).performClick();
        h.itemView.findViewById(R.id.rd1).performClick();
        // Rebinds the same holder to the second item. The first item's changes must stay with it:
        // tapping chk on fragile "Y" gives "N" and rd1 gives MEDIUM, while Sofa gets MEDIUM from
        // its own tap and keeps "N".
        ad.onBindViewHolder(h, 1);
        h.itemView.findViewById(R.id.rd1).performClick();
        assertEquals(List.of("Pots/MEDIUM/N", "Sofa/MEDIUM/N"), list.stream().map(m -> m.getItems() + "/" + m.getPriority() + "/" + m.getFragile()).toList());
    }

    @Test
    public void renameToEmptyNameRefused() throws Exception {
        openRooms();
        // A name of spaces only is refused: the dialog stays open and the room keeps its name.
        assertTrue(rename(tab(0), 0, "  ").isShowing());
        assertEquals("Label name cannot be empty", toast());
        assertEquals("Kitchen", name(tab(0), 0));
        // Clears the toast so the next assertion cannot pass on the earlier message.
        ShadowToast.reset();
        rename(tab(1), 0, "");
        assertEquals("Label name cannot be empty", toast());
        assertEquals("Garage", name(tab(1), 0));
    }

    @Test
    public void oneLabelContents() throws Exception {
        openRooms();
        BoxLabelDetailSingle box = openLabel(tab(0), 0);
        assertEquals(1, rows(box));
        // rd0 gives priority HIGH and chk marks the item fragile. addlabel appends a second, empty
        // row.
        fill(box, 0, "Pots", R.id.rd0, R.id.chk, R.id.addlabel);
        assertEquals(2, rows(box));
        speak(box, 1, "Cups");
        assertEquals("Cups", items(box, 1));
        click(box, -1, R.id.complete_label);
        assertEquals("Saved successfully", toast());
        // The spoken row was saved with no priority and no fragile value.
        assertEquals(List.of("Pots/HIGH/Y", "Cups//"), boxes());
        assertFalse(keys("Kitchen").contains(0));
        back();
        box = openLabel(tab(0), 0);
        assertEquals(List.of("Pots", "Cups"), List.of(items(box, 0), items(box, 1)));
        // Deleting row 1 and confirming removes it from the screen and from the server.
        click(box, 1, R.id.deleteicon);
        yes();
        assertEquals("Deleted succesfully", toast());
        assertEquals(1, rows(box));
        assertEquals(List.of("Pots/HIGH/Y"), boxes());
        // Reset, once confirmed, clears the server's boxes and leaves a single empty row.
        click(box, -1, R.id.reseicon);
        yes();
        assertEquals("Reset Successfully", toast());
        assertEquals(List.of(), boxes());
        assertEquals("", items(box, 0));
    }

    @Test
    public void severalLabelsContents() throws Exception {
        openRooms();
        BoxLabelDetail2 box = tickAndNext(0, 1);
        // rd1 gives MEDIUM here, so the saved row reads "Pots/MEDIUM/Y".
        fill(box, 0, "Pots", R.id.rd1, R.id.chk);
        fill(box, 1, "Sofa", R.id.addlabel);
        assertEquals(3, rows(box));
        speak(box, 2, "Lamp");
        assertEquals("Lamp", items(box, 2));
        click(box, -1, R.id.complete_label);
        assertEquals("Saved successfully", toast());
        // Saving on the multi-label screen closes it.
        assertTrue(box.isFinishing());
        assertEquals(List.of("Pots/MEDIUM/Y", "Sofa//", "Lamp//"), boxes());
        assertFalse(keys("Living Room").contains(0));
        back();
        box = tickAndNext(0, 1);
        // Ticking the same two rooms again reloads all three saved rows in order.
        assertEquals(List.of("Pots", "Sofa", "Lamp"), List.of(items(box, 0), items(box, 1), items(box, 2)));
        click(box, 2, R.id.deleteicon);
        yes();
        assertEquals("Deleted succesfully", toast());
        assertEquals(List.of("Pots/MEDIUM/Y", "Sofa//"), boxes());
        click(box, -1, R.id.reseicon);
        yes();
        assertEquals("Reset Successfully", toast());
        assertEquals(List.of(), boxes());
        assertEquals("", items(box, 0));
    }

    @Test
    public void fragileBoxOpenedAgainUntickedByOneTap() throws Exception {
        openRooms();
        // Saves Pots as fragile with no priority, then reopens the label.
        fill(openLabel(tab(0), 0), 0, "Pots", R.id.chk);
        click(boxCtl.get(), -1, R.id.complete_label);
        back();
        BoxLabelDetailSingle box = openLabel(tab(0), 0);
        // One tap on the reopened fragile box unticks it, so the server holds "N".
        click(box, 0, R.id.chk);
        click(box, -1, R.id.complete_label);
        assertEquals(List.of("Pots//N"), boxes());
        back();
        // The same check through the multi-label screen, with only the first room ticked.
        click(tickAndNext(0), 0, R.id.chk);
        click(boxCtl.get(), -1, R.id.complete_label);
        back();
        BoxLabelDetail2 two = tickAndNext(0);
        click(two, 0, R.id.chk);
        click(two, -1, R.id.complete_label);
        assertEquals(List.of("Pots//N"), boxes());
    }

    @Test
    public void savingAnEmptyItem() throws Exception {
        openRooms();
        // Saves the untouched first row.
        click(openLabel(tab(0), 0), -1, R.id.complete_label);
        assertEquals("Saved successfully", toast());
        // The empty row is still stored, with empty items, priority and fragile values.
        assertEquals(List.of("//"), boxes());
        assertFalse(keys("Kitchen").contains(0));
        back();
        BoxLabelDetailSingle box = openLabel(tab(0), 0);
        assertEquals(1, rows(box));
        // Reopening shows that row alone, still empty.
        assertEquals("", items(box, 0));
    }

    /** Kitchen filled with these items (HIGH, fragile), saved and opened in the print screen. */
    ActivityController<PrintLabelScreen2> print(String items) throws Exception {
        openRooms();
        BoxLabelDetailSingle box = openLabel(tab(0), 0);
        // rd0 and chk give priority HIGH and fragile, which the label view shows below.
        fill(box, 0, items, R.id.rd0, R.id.chk);
        // Print asks for confirmation first, and the print screen is built from the intent started
        // once it is confirmed.
        click(box, -1, R.id.print_label);
        yes();
        ActivityController<PrintLabelScreen2> c = buildActivity(PrintLabelScreen2.class, next(box, PrintLabelScreen2.class)).setup();
        run();
        return c;
    }

    Dialog printingPopup(PrintLabelScreen2 pr) {
        pr.findViewById(R.id.print).performClick();
        // The confirm dialog is remembered so the wait below ends only when a different dialog,
        // the printing popup, has appeared.
        Dialog ok = getLatestDialog();
        yes();
        waitFor(() -> getLatestDialog() != ok);
        return getLatestDialog();
    }

    static Uri mailed(Activity a) {
        // The started intent is a chooser whose EXTRA_INTENT is the send intent; its stream is the
        // attachment.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    @Test
    public void labelsLaidOutRenderedAndMailed() throws Exception {
        // Twenty-two comma-separated items are expected to give two labels, the first listing 10
        // of them.
        PrintLabelScreen2 pr = print("a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v").get();
        ListView labels = pr.findViewById(R.id.labellist);
        assertEquals(2, labels.getCount());
        View two = labels.getAdapter().getView(0, null, labels);
        assertEquals("Kitchen", text(two, R.id.text2));
        assertEquals("UNPACKING PRIORITY:HIGH", text(two, R.id.texts1));
        assertEquals(View.VISIBLE, two.findViewById(R.id.fragilebtn).getVisibility());
        assertEquals(10, ((ListView) two.findViewById(R.id.list2)).getCount());
        // The mail button writes the PDF before mailing it, so the test waits for the started
        // intent.
        pr.findViewById(R.id.inbox).performClick();
        waitFor(() -> shadowOf(pr).peekNextStartedActivity() != null);
        assertEquals(PDF_URI, mailed(pr).toString());
        byte[] pdf = Files.readAllBytes(new File(app.getExternalFilesDir(null), "label.pdf").toPath());
        // A PDF file begins with the bytes "%PDF".
        assertEquals("%PDF", new String(pdf, 0, 4));
        // the older screen (nothing in the app opens it) puts 20 items on a label and can only mail
        PrintLabelScreen1 p1 = buildActivity(PrintLabelScreen1.class, new Intent(app, PrintLabelScreen1.class).putExtra("frag", 1)).setup().get();
        labels = p1.findViewById(R.id.labellist);
        assertEquals(20, ((ListView) labels.getAdapter().getView(0, null, labels).findViewById(R.id.list1)).getCount());
        p1.findViewById(R.id.inbox).performClick();
        assertEquals(PDF_URI, mailed(p1).toString());
    }

    @Test
    public void printingPopupPrintsOverWifiOrHandsOver() throws Exception {
        ActivityController<PrintLabelScreen2> c = print("Pots");
        PrintLabelScreen2 pr = c.get();
        List<String> told = new ArrayList<>();
        // The observer records only full progress, completion and errors, so the list shows
        // exactly what the popup reported.
        ObservableSingleton.getInstance().attach(new Observer() {
            public void update() { told.add("done"); }
            public void updateObserver(boolean error) { told.add("error"); }
            public void updateObserverProgress(int percent) { if (percent == 100) told.add("100%"); }
        });
        Dialog popup = printingPopup(pr);
        // This popup option reports 100% progress, then completion, then closes the popup.
        popup.findViewById(R.id.enterreminder).performClick();
        assertEquals(List.of("100%", "done"), told);
        assertFalse(popup.isShowing());
        // A second popup's other option starts a print-service intent with the PDF file's URI as
        // its data.
        printingPopup(pr).findViewById(R.id.hp).performClick();
        Intent hp = shadowOf(pr).getNextStartedActivity();
        assertEquals("com.hp.android.printservice", hp.getAction());
        assertEquals(Uri.fromFile(pr.fileofpdf), hp.getData());
        // Returning to the screen then starts a share intent aimed at a printing app's package,
        // carrying the content URI.
        c.pause().resume();
        Intent share = shadowOf(pr).getNextStartedActivity();
        assertEquals("com.dynamixsoftware.printershare", share.getPackage());
        assertEquals(PDF_URI, share.getData().toString());
        // a device without PrinterShare: the return to the screen after printing tells so and stays up
        printingPopup(pr).dismiss();
        // With checkActivities on, starting an intent that no installed activity handles fails, as
        // on a device without that app.
        shadowOf(app).checkActivities(true);
        c.pause().resume();
        assertEquals("There is no PrinterShare application on your device please install it", toast());
        assertFalse(pr.isFinishing());
    }

    @Test
    public void resetClearsPrintedLabels() throws Exception {
        PrintLabelScreen2 pr = print("Pots").get();
        // the screen hides its reset icon (PrintLabelScreen2:106); what it does is tested here
        pr.findViewById(R.id.reset).performClick();
        yes();
        // Reset, once confirmed, closes the screen and clears the print labels both locally and on
        // the server.
        assertTrue(pr.isFinishing());
        assertEquals(0, new DatabaseHandler(app).getPrintLabel(sp.getUserId(app), sp.getMovingId(app), 1, 1).size());
        assertEquals(List.of(), boxes());
    }

    @Test
    public void bluetoothScreenSendsDocumentToBondedPrinter() throws Exception {
        File doc = new File(app.getExternalFilesDir(null), "label.pdf");
        // A 5000-byte document, so the byte count read from the socket shows that the whole file
        // was sent.
        Files.write(doc.toPath(), new byte[5000]);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Label printer");
        // One bonded device, so the device list has one entry.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
        // started as PrintLabelScreen2's (hidden) Bluetooth buttons start it
        MainActivity bt = buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("document", doc)).setup().get();
        ListView devices = bt.findViewById(R.id.listView);
        assertEquals(1, devices.getCount());
        // Picking entry 0 sends the document to that printer.
        devices.performItemClick(null, 0, 0);
        // Reads back what was written to the socket for this UUID and expects all 5000 bytes.
        assertEquals(5000, shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink().readNBytes(5000).length);
        TextView status = bt.findViewById(R.id.status);
        // Sending finishes in the background, so the test waits for the status text naming the
        // file and the printer.
        waitFor(() -> status.getText().toString().equals("Sent label.pdf to Label printer"));
    }
}
