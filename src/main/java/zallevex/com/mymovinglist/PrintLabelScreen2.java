/*
 * Shows the box labels stored for the current user and move (filtered by the frag value from the
 * launching intent), builds a multi-page PDF of them and passes it on for printing, viewing or
 * email. onCreate reads the labels from the local database and cuts each label's comma-separated
 * item list into chunks of ten. It keeps two parallel lists: the item chunks, and one
 * "title,fragile,priority,flag" header string per chunk. The lists are grouped by two for the
 * on-screen list and by four for each PDF page; the print and inbox buttons render those pages
 * into one shared PdfDocument. After the print export finishes, a preference flag makes onResume
 * hand the file to an external viewer, and the observer callbacks detach this activity once the
 * print utility reports back.
 */
package zallevex.com.mymovinglist;

import PrintDemo.ObservableSingleton;
import PrintDemo.observers.Observable;
import PrintDemo.observers.Observer;
import PrintDemo.services.PrintCompleteService;
import PrintDemo.services.PrintUtility;
import PrintDemo.services.WifiScanner;

import zallevex.com.mymovinglist.adapter.PrintLabelAdapter;
import zallevex.com.mymovinglist.adapter.PrintnewAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bluebamboo.MainActivity;
import zallevex.com.mymovinglist.btprint4.BtPrint4;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.IzissUtils;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hendrix.pdfmyxml.PdfDocument;
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the observer attached to the shared Observable during a print job, and is passed as
 * this to the PrintUtility constructor as its PrintCompleteService.
 */
public class PrintLabelScreen2 extends Activity implements Observer, PrintCompleteService {
	ArrayList<String> aList;
	AlertDialog.Builder alertDialogBuilder, alert ;
	TextView centertxt;
	/**
	 * Filter value read from the launching intent's "frag" extra, 0 if absent; every getPrintLabel
	 * and deletePrintedlabel call here passes it on.
	 */
	int frag;

	DatabaseHandler db;
	SharedPreference sp;
	/**
	 * Most recently generated PDF, set in the PDF callbacks and read by onResume and the options
	 * dialog; it stays null until a PDF has been created.
	 */
	public File fileofpdf = null;
	Context ctx;
	Context mContext;
	/**
	 * Header strings of the page being rendered; reassigned at the start of each renderer's
	 * initView.
	 */
	List<String> two;
	ListView labellist;
	String fragile, log1, ids, priority;
	/**
	 * Progress dialog for a print job; update() dismisses it only if it was built and is showing.
	 */
	Dialog mPrintDialog;
	/**
	 * Created inside the click handlers, which run on the main thread, so anything posted to it
	 * runs on the main thread.
	 */
	Handler mHandler;
	ImageView reset, head, icon, home, search, print, inbox, fav, img_back;
	private Observable mObservable;
	private WifiManager mWifiManager;
	private WifiScanner mWifiScanner;
	private PrintUtility mPrintUtility;
	/**
	 * Header strings grouped to match the item chunks: groups of two for the screen list, groups
	 * of four for PDF pages; entry i of a group describes chunk i of the matching item group.
	 */
	List<List<String>> twolist;
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	/**
	 * Item chunks grouped by four; each group becomes one PDF page.
	 */
	List<List<ArrayList<String>>> fpdflist;
	/**
	 * Chunk group of the page being rendered, set in initView.
	 */
	List<ArrayList<String>> favlist = null;
	/**
	 * One header string per ten-item chunk, kept in the same order as finalList so both lists can
	 * be chopped in step.
	 */
	ArrayList finalList1 = new ArrayList();

	/**
	 * Sets up the toolbar, print utility and listeners, then builds the label lists once; the
	 * click handlers later regroup that same finalList and finalList1, so they print whatever
	 * onCreate loaded.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printlabelnew);

		ctx = PrintLabelScreen2.this;
		labellist = (ListView) findViewById(R.id.labellist);
		mContext = PrintLabelScreen2.this;

		frag = getIntent().getIntExtra("frag", 0);
		reset = (ImageView) findViewById(R.id.reset);

		Log.d("fragment", "fragment" + frag);
		final StringBuilder sb = new StringBuilder();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
		}
		db = new DatabaseHandler(this);
		sp = new SharedPreference();

		// Clears the post-PDF flag so a value left over from an earlier run does not make the
		// first onResume open the viewer.
		sp.putFrompdf(mContext, 0);
		aList = new ArrayList<String>();
		centertxt = (TextView) findViewById(R.id.centertxt);
		// One PdfDocument per activity instance; both the print and inbox handlers add their pages
		// to this object.
		doc = new PdfDocument(mContext);

		centertxt.setText("Print Labels");
		fav = (ImageView) findViewById(R.id.fav);
		img_back = (ImageView) findViewById(R.id.img_back);
		head = (ImageView) findViewById(R.id.head);
		icon = (ImageView) findViewById(R.id.icon);
		home = (ImageView) findViewById(R.id.home);
		search = (ImageView) findViewById(R.id.search);
		print = (ImageView) findViewById(R.id.print);
		inbox = (ImageView) findViewById(R.id.inbox);
		print = (ImageView) findViewById(R.id.print);
		img_back.setVisibility(View.GONE);
		head.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		fav.setVisibility(View.GONE);
		home.setVisibility(View.VISIBLE);
		print.setVisibility(View.VISIBLE);
		inbox.setVisibility(View.VISIBLE);
		reset.setVisibility(View.GONE);

		// On Android M and later this requests any missing storage and location permissions, and
		// the screen keeps building while the request is pending.
		isAllPermissionsGranted(mContext);

		Log.d("inoncreate", "inoncreate...1..............................");
		mObservable = ObservableSingleton.getInstance();
		mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		mWifiScanner = new WifiScanner();
		// PrintUtility gets this activity, the Wi-Fi manager and the scanner; onResume later
		// passes it the scanner's results.
		mPrintUtility = new PrintUtility(this, mWifiManager, mWifiScanner);

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		// Asks for confirmation, then deletes every printed label for this user, move and frag
		// value, both locally and on the server.
		reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					alertDialogBuilder = new AlertDialog.Builder(mContext,
							R.style.MyAlertDialogStyle);
				} else {
					alertDialogBuilder = new AlertDialog.Builder(mContext);
				}
				alertDialogBuilder.setTitle("Alert!");
				alertDialogBuilder
						.setMessage("Do you want to reset all the printed label?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								List<Moving> listmove = new ArrayList<Moving>();

								listmove.clear();

								// The query is repeated at click time instead of reusing
								// onCreate's list, so it sees labels changed since the screen
								// opened.
								listmove = db.getPrintLabel(sp.getUserId(mContext),
										sp.getMovingId(mContext), frag, 1);

								for (int i = 0; i < listmove.size(); i++) {
									db.deletePrintedlabel(
											listmove.get(i).getServerkey(),
											sp.getUserId(mContext),
											sp.getMovingId(mContext), 1, frag);

									// sb is created once in onCreate and kept across taps, so keys
									// accumulate; each pass sends every key gathered so far, e.g.
									// keys 7 and 9 produce requests with "7" and then "7,9".
									sb.append(listmove.get(i).getServerkey());
									sb.append(",");

									// Drops the trailing comma; the check always holds because a
									// comma was just appended.
									if (sb.toString().endsWith(",")) {
										ids = sb.toString().substring(
												0,
												sb.toString().length() - 1);
									}
									new deleteMultipleBoxlabel().execute(ids);
								}

								// Re-reads the labels after the deletes; only when none remain
								// does the screen close and store the reset flag.
								List<Moving> listmove1 = new ArrayList<Moving>();
								listmove1 = db.getPrintLabel(sp.getUserId(mContext),
										sp.getMovingId(mContext), frag, 1);
								Log.d("hellloooo", "hellloooo"
										+ listmove1.size());

								if (listmove1.size() == 0) {
									// finish() does not end this method, so the list is still
									// hidden and the reset flag still stored before the activity
									// goes away.
									finish();

									labellist.setVisibility(View.GONE);
									sp.putResetlabel(mContext, 1);

								}
							}
						})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			}
		});

		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});


		// Builds the on-screen and PDF data once, from the labels stored for this user, move and
		// frag value.
		List<Moving> listmove1 = new ArrayList<Moving>();

		listmove1.clear();
		List<String> titles = new ArrayList<String>();
		// Item chunks of at most ten item strings each; final because the click handlers capture
		// it.
		final List<ArrayList<String>> finalList = new ArrayList<ArrayList<String>>();
		listmove1.clear();
		listmove1 = db.getPrintLabel(sp.getUserId(mContext),
				sp.getMovingId(mContext), frag, 1);
		Log.d("hellloooo", "hellloooo"
				+ listmove1.size());
		for (int i = 0; i < listmove1.size(); i++) {

			String title = listmove1.get(i).getTitle();
			// fragile, priority and log1 are fields overwritten on every pass, so after the loop
			// they hold the last label's values.
			fragile = listmove1.get(i).getFragile();
			priority = listmove1.get(i).getPriority();
			log1 = listmove1.get(i).getItems();
			titles.add(title);

			// A label whose items are null adds no chunk and no header, so it appears neither on
			// screen nor in the PDF.
			if (log1 != null) {
				// An empty item string still splits into one empty element, so it yields one
				// chunk, and its header gets flag 0 instead of 1.
				List<String> log2 = new ArrayList<String>(Arrays.asList(log1.split(",")));

				Log.d("log2", "log2" + log2.size());
				// each label holds at most 10 items
				int pages = (int) Math.ceil(log2.size() / 10.0);

				Log.d("log2", "log2" + pages);

				List<String> newlog = new ArrayList<String>();
				newlog.clear();
				int j = 0;
				// Cuts n items into ceil(n/10) chunks: 23 items give 3 pages with chunks 0–9,
				// 10–19 and 20–22. j moves on by ten only after a full chunk, which is enough
				// because a short chunk can only be the last.
				for (int k = 0; k < pages; k++) {

					List<String> custom;

					if (log2.size() >= j + 10) {
						custom = new ArrayList<String>(log2.subList(j, j + 10));
						j = j + 10;
					} else {

						custom = new ArrayList<String>(log2.subList(j, log2.size()));
					}

					// Each chunk gets its own header, so a label with 23 items shows as three
					// labels with the same title, on screen and in the PDF.
					finalList.add((ArrayList<String>) custom);
					if (!log1.equalsIgnoreCase("")) {
						finalList1.add(title + "," + fragile + "," + priority + "," + 1);

					} else {
						finalList1.add(title + "," + fragile + "," + priority + "," + 0);
					}
				}

				// Both groupings are rebuilt and the adapter replaced on every label pass; the
				// last pass leaves the complete lists in place.
				twolist = PrintLabelScreen2.chopped(finalList1, 2);
				// With no chunks at all the adapter is never set and the list stays empty.
				if (finalList.size() != 0) {
					finallist = PrintLabelScreen2.chopped(finalList, 2);
					PrintnewAdapter adapter = new PrintnewAdapter(PrintLabelScreen2.this,
							R.layout.newprintlable_item, (ArrayList<List<ArrayList<String>>>) finallist, twolist, finalList1);
					labellist.setAdapter(adapter);
				}

			}

		}
		// After the user confirms the Wi-Fi notice, regroups the chunks four to a page and renders
		// them into the shared PdfDocument. When the file is ready, it stores the file, sets the
		// post-PDF flag and opens the print options dialog.
		print.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					alertDialogBuilder = new AlertDialog.Builder(mContext,
							R.style.MyAlertDialogStyle);
				} else {
					alertDialogBuilder = new AlertDialog.Builder(mContext);
				}
				alertDialogBuilder.setTitle("Wi-Fi Printing");
				alertDialogBuilder
						.setMessage("Please make sure your device and printer are connected to the same wi-fi connection.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								List<Moving> listmove = new ArrayList<Moving>();

								listmove.clear();

								listmove = db.getPrintLabel(sp.getUserId(mContext),sp.getMovingId(mContext), frag, 1);
								Log.d("movelist", "movelist"+ listmove.size());
								// Regrouping by four replaces the two-per-row grouping twolist
								// held for the screen; both lists are chopped with the same size,
								// so group m of fpdflist and group m of twolist still line up.
								fpdflist = PrintLabelScreen2.chopped(finalList, 4);
								twolist = PrintLabelScreen2.chopped(finalList1, 4);
								mHandler = new Handler();
								// The new thread only posts the work back through mHandler, so
								// page building, PDF setup and the Toast all run on the main
								// thread.
								new Thread(new Runnable() {

									public void run() {
										mHandler.post(new Runnable() {
											public void run() {
												try {

													// one PDF page per group of four labels
													for (int m = 0; m < fpdflist.size(); m++) {
														// Copied into a final local so the anonymous
														// renderer can still read the page index when the
														// library later calls initView.
														final int finalM = m;

														// Each page inflates printlabel1 and fills its four
														// label panels, rel1 to rel4, from one group.
														AbstractViewRenderer page = new AbstractViewRenderer(PrintLabelScreen2.this, R.layout.printlabel1) {

															private String _text;

															@Override
															protected void initView(View view) {

																// Each page picks its own group by finalM; favlist
																// and two are fields, so they hold this page's data
																// only while this initView runs.
																favlist = fpdflist.get(finalM);
																two = twolist.get(finalM);
																RelativeLayout rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
																RelativeLayout rel2 = (RelativeLayout) view.findViewById(R.id.rel2);
																RelativeLayout rel3 = (RelativeLayout) view.findViewById(R.id.rel3);
																RelativeLayout rel4 = (RelativeLayout) view.findViewById(R.id.rel4);

																TextView text2 = (TextView) view.findViewById(R.id.text2);
																TextView texts2 = (TextView) view.findViewById(R.id.texts2);
																Button fraglile1 = (Button) view.findViewById(R.id.fragilebtn1);
																Log.d("favelist", "favelist" + finalList1.size());

																TextView text1 = (TextView) view.findViewById(R.id.text1);
																TextView texts1 = (TextView) view.findViewById(R.id.texts1);
																Button fraglile = (Button) view.findViewById(R.id.fragilebtn);
																TextView text3 = (TextView) view.findViewById(R.id.text3);
																TextView texts3 = (TextView) view.findViewById(R.id.texts3);
																Button fraglile2 = (Button) view.findViewById(R.id.fragilebtn2);
																TextView text4 = (TextView) view.findViewById(R.id.text4);
																TextView texts4 = (TextView) view.findViewById(R.id.texts4);
																Button fraglile3 = (Button) view.findViewById(R.id.fragilebtn3);
																// chopped never yields an empty group, so get(0)
																// exists here.
																Log.d("favlist", "favlist" + favlist.get(0).size());

																// A group holds one to four chunks, and exactly that
																// many panels are shown; the checks below hide a
																// panel again if its chunk is empty.
																if (favlist.size() == 1) {
																	rel1.setVisibility(View.VISIBLE);
																} else if (favlist.size() == 2) {
																	rel1.setVisibility(View.VISIBLE);
																	rel2.setVisibility(View.VISIBLE);


																} else if (favlist.size() == 3) {
																	rel1.setVisibility(View.VISIBLE);
																	rel2.setVisibility(View.VISIBLE);
																	rel3.setVisibility(View.VISIBLE);

																} else if (favlist.size() == 4) {
																	rel1.setVisibility(View.VISIBLE);
																	rel2.setVisibility(View.VISIBLE);
																	rel3.setVisibility(View.VISIBLE);
																	rel4.setVisibility(View.VISIBLE);
																}

																// Slots 0–3 repeat the same steps: bind that chunk's
																// items to the panel's list, then split its header
																// into title, fragile flag and priority.
																for (int f = 0; f < favlist.size(); f++) {

																	if (f == 0) {
																		Log.d("twolist", "tttttttt" + two.get(0));
																		ListView list1 = (ListView) view.findViewById(R.id.list1);
																		PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(0));
																		list1.setAdapter(adapter);
																		adapter.notifyDataSetChanged();
																		Log.d("favell", "favell" + favlist.get(0).size());
																		if (favlist.get(0).size() != 0) {
																			rel1.setVisibility(View.VISIBLE);

																		} else {
																			rel1.setVisibility(View.GONE);
																		}

																		// "Box 3,Y,High,1" gives title "Box 3", shows the
																		// fragile button and prints UNPACKING PRIORITY:High;
																		// for "Kitchen,N,,1" the empty middle field survives
																		// the split, so the text reads UNPACKING
																		// PRIORITY:NONE.
																		String labelText = two.get(0);
																		List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

																		text1.setText(labelFields.get(0));

																		// Any fragile value other than Y leaves the button
																		// as the layout set it. Because every header ends
																		// with the 0/1 flag, split keeps an empty priority
																		// field instead of dropping it.
																		if (labelFields.size() > 1) {
																			if (labelFields.get(1).equalsIgnoreCase("Y")) {
																				fraglile.setVisibility(View.VISIBLE);
																			}
																		}
																		if (labelFields.size() > 2) {
																			if (!labelFields.get(2).equalsIgnoreCase("")) {
																				Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																				texts1.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
																			} else {
																				texts1.setText("UNPACKING PRIORITY:NONE");
																			}

																		}
																	}
																	if (f == 1) {


																		PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(1));
																		ListView list2 = (ListView) view.findViewById(R.id.list2);
																		list2.setAdapter(adapter);
																		adapter.notifyDataSetChanged();
																		Log.d("favell", "favell" + favlist.get(1).size());
																		if (favlist.get(1).size() != 0) {
																			rel2.setVisibility(View.VISIBLE);

																		} else {
																			rel2.setVisibility(View.GONE);
																		}

																  // Same parsing as slot 0, writing to the second
																  // panel's views.
																  String labelText = two.get(1);
																		List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

																		text2.setText(labelFields.get(0));
																		if (labelFields.size() > 1) {
																			if (labelFields.get(1).equalsIgnoreCase("Y")) {
																				fraglile1.setVisibility(View.VISIBLE);
																			}
																		}
																		if (labelFields.size() > 2) {
																			if (!labelFields.get(2).equalsIgnoreCase("")) {

																				Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																				texts2.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
																			} else {
																				texts2.setText("UNPACKING PRIORITY:NONE");
																			}

																		}
																	}
																	if (f == 2) {

																		if (favlist.get(2).size() != 0) {
																			rel3.setVisibility(View.VISIBLE);

																		} else {
																			rel3.setVisibility(View.GONE);
																		}
																		ListView list3 = (ListView) view.findViewById(R.id.list3);
																		PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(2));
																	   list3.setAdapter(adapter);
																		adapter.notifyDataSetChanged();

																		// Same parsing as slot 0, writing to the third
																		// panel's views.
																		String labelText = two.get(2);
																		List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

																		text3.setText(labelFields.get(0));

																		if (labelFields.size() > 1) {
																			if (labelFields.get(1).equalsIgnoreCase("Y")) {
																				fraglile2.setVisibility(View.VISIBLE);
																			}
																		}
																		if (labelFields.size() > 2) {
																			if (!labelFields.get(2).equalsIgnoreCase("")) {
																				Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																				texts3.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
																			} else {
																				texts3.setText("UNPACKING PRIORITY:NONE");
																			}

																		}
																	}
																	if (f == 3) {
																		Log.d("favell", "favell" + favlist.get(3).size());
																		ListView list4 = (ListView) view.findViewById(R.id.list4);
																		PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(3));
																		list4.setAdapter(adapter);
																		adapter.notifyDataSetChanged();

																		if (favlist.get(3).size() != 0) {
																			rel4.setVisibility(View.VISIBLE);

																		} else {
																			rel4.setVisibility(View.GONE);
																		}

																		// Same parsing as slot 0, writing to the fourth
																		// panel's views.
																		String labelText = two.get(3);
																		List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

																		text4.setText(labelFields.get(0));

																		if (labelFields.size() > 1) {
																			if (labelFields.get(1).equalsIgnoreCase("Y")) {
																				fraglile3.setVisibility(View.VISIBLE);
																			}
																		}
																		if (labelFields.size() > 2) {
																			if (!labelFields.get(2).equalsIgnoreCase("")) {
																				Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																				texts4.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
																			} else {
																				texts4.setText("UNPACKING PRIORITY:NONE");
																			}

																		}
																	}

																}

															}

															public void setText(String text) {

															}
														};


														// you need to add at least one renderer
														// to the document
														page.setReuseBitmap(true);

														// Pages are added to the single doc from onCreate in
														// group order, so page m shows group m.
														doc.addPage(page);

													}

													// Render size in pixels and orientation used for
													// every page; the inbox export uses the same values.
													doc.setRenderWidth(2550);
													doc.setRenderHeight(3300);
													doc.setOrientation(PdfDocument.A4_MODE.PORTRAIT);
													doc.setProgressTitle(R.string.gen_please_wait);
													doc.setProgressMessage(R.string.prepare);
													// Both exports use this same file name.
													doc.setFileName("label");
													doc.setInflateOnMainThread(false);
													doc.setListener(new PdfDocument.Callback() {
														@Override
														public void onComplete(final File file) {


															Log.i("PDF_MY_XML", "Complete"
																	+ file.getAbsoluteFile());

															// Storing the file and setting the flag lets
															// onResume open it in the external viewer the next
															// time the activity resumes, after which the flag is
															// cleared.
															fileofpdf = file;
															sp.putFrompdf(mContext, 1);

															// Shows the print options; dialog here is the
															// confirmation dialog from the OK handler, which was
															// already cancelled.
															showDeleteDialog(fileofpdf);
															dialog.dismiss();
														}

														@Override
														public void onError() {
															Log.i("PDF_MY_XML", "Error");
														}
													});
													// createPdf failures are only logged, and onError
													// only logs as well, so the user sees no message in
													// either case.
													try {
														doc.createPdf(mContext);
													} catch (Exception e) {
														e.printStackTrace();
													}

												} catch (Exception e) {
													// Any exception while building the pages ends up
													// here and shows this message, whether or not the
													// network is involved.
													e.printStackTrace();
													Toast.makeText(PrintLabelScreen2.this, "Please check your network connection.", Toast.LENGTH_SHORT).show();
												}
											}
										});
									}
								}).start();
								// Closes the confirmation right away; the PDF keeps generating in
								// the posted runnable.
								dialog.cancel();


							}
						})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			}
		});

		// Builds the same four-labels-per-page PDF as the print button, without a confirmation
		// dialog, and on completion offers it for email instead of printing.
		inbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				List<Moving> listmove = new ArrayList<Moving>();

				listmove.clear();

				listmove = db.getPrintLabel(sp.getUserId(mContext),sp.getMovingId(mContext), frag, 1);
				Log.d("movelist", "movelist"+ listmove.size());
				mHandler = new Handler();
				// Same regrouping by four as the print button, so page m again pairs chunk group m
				// with header group m.
				fpdflist = PrintLabelScreen2.chopped(finalList, 4);
				twolist = PrintLabelScreen2.chopped(finalList1, 4);
				new Thread(new Runnable() {

					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								try {

									// one PDF page per group of four labels
									for (int m = 0; m < fpdflist.size(); m++) {
										final int finalM = m;

										AbstractViewRenderer page = new AbstractViewRenderer(PrintLabelScreen2.this, R.layout.printlabel1) {

											private String _text;

											@Override
											protected void initView(View view) {

												favlist = fpdflist.get(finalM);
												two = twolist.get(finalM);
												RelativeLayout rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
												RelativeLayout rel2 = (RelativeLayout) view.findViewById(R.id.rel2);
												RelativeLayout rel3 = (RelativeLayout) view.findViewById(R.id.rel3);
												RelativeLayout rel4 = (RelativeLayout) view.findViewById(R.id.rel4);

												TextView text2 = (TextView) view.findViewById(R.id.text2);
												TextView texts2 = (TextView) view.findViewById(R.id.texts2);
												Button fraglile1 = (Button) view.findViewById(R.id.fragilebtn1);
												Log.d("favelist", "favelist" + finalList1.size());

												TextView text1 = (TextView) view.findViewById(R.id.text1);
												TextView texts1 = (TextView) view.findViewById(R.id.texts1);
												Button fraglile = (Button) view.findViewById(R.id.fragilebtn);
												TextView text3 = (TextView) view.findViewById(R.id.text3);
												TextView texts3 = (TextView) view.findViewById(R.id.texts3);
												Button fraglile2 = (Button) view.findViewById(R.id.fragilebtn2);
												TextView text4 = (TextView) view.findViewById(R.id.text4);
												TextView texts4 = (TextView) view.findViewById(R.id.texts4);
												Button fraglile3 = (Button) view.findViewById(R.id.fragilebtn3);
												Log.d("favlist", "favlist" + favlist.get(0).size());

												if (favlist.size() == 1) {
													rel1.setVisibility(View.VISIBLE);
												} else if (favlist.size() == 2) {
													rel1.setVisibility(View.VISIBLE);
													rel2.setVisibility(View.VISIBLE);


												} else if (favlist.size() == 3) {
													rel1.setVisibility(View.VISIBLE);
													rel2.setVisibility(View.VISIBLE);
													rel3.setVisibility(View.VISIBLE);

												} else if (favlist.size() == 4) {
													rel1.setVisibility(View.VISIBLE);
													rel2.setVisibility(View.VISIBLE);
													rel3.setVisibility(View.VISIBLE);
													rel4.setVisibility(View.VISIBLE);
												}

												for (int f = 0; f < favlist.size(); f++) {

													if (f == 0) {
														Log.d("twolist", "tttttttt" + two.get(0));
														ListView list1 = (ListView) view.findViewById(R.id.list1);
														PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(0));
														list1.setAdapter(adapter);
														adapter.notifyDataSetChanged();
														Log.d("favell", "favell" + favlist.get(0).size());
														if (favlist.get(0).size() != 0) {
															rel1.setVisibility(View.VISIBLE);

														} else {
															rel1.setVisibility(View.GONE);
														}

														String labelText = two.get(0);
														List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));
														text1.setText(labelFields.get(0));

														if (labelFields.size() > 1) {
															if (labelFields.get(1).equalsIgnoreCase("Y")) {
																fraglile.setVisibility(View.VISIBLE);
															}
														}
														if (labelFields.size() > 2) {
															if (!labelFields.get(2).equalsIgnoreCase("")) {
																Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																texts1.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
															} else {
																texts1.setText("UNPACKING PRIORITY:NONE");
															}

														}
													}
													if (f == 1) {


														PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(1));
														ListView list2 = (ListView) view.findViewById(R.id.list2);
														list2.setAdapter(adapter);
														adapter.notifyDataSetChanged();
														Log.d("favell", "favell" + favlist.get(1).size());
														if (favlist.get(1).size() != 0) {
															rel2.setVisibility(View.VISIBLE);

														} else {
															rel2.setVisibility(View.GONE);
														}

														String labelText = two.get(1);
														List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

														text2.setText(labelFields.get(0));
														if (labelFields.size() > 1) {
															if (labelFields.get(1).equalsIgnoreCase("Y")) {
																fraglile1.setVisibility(View.VISIBLE);
															}
														}
														if (labelFields.size() > 2) {
															if (!labelFields.get(2).equalsIgnoreCase("")) {

																Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																texts2.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
															} else {
																texts2.setText("UNPACKING PRIORITY:NONE");
															}

														}
													}
													if (f == 2) {

														if (favlist.get(2).size() != 0) {
															rel3.setVisibility(View.VISIBLE);

														} else {
															rel3.setVisibility(View.GONE);
														}
														ListView list3 = (ListView) view.findViewById(R.id.list3);
														PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(2));
														list3.setAdapter(adapter);
														adapter.notifyDataSetChanged();

														String labelText = two.get(2);
														List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

														text3.setText(labelFields.get(0));

														if (labelFields.size() > 1) {
															if (labelFields.get(1).equalsIgnoreCase("Y")) {
																fraglile2.setVisibility(View.VISIBLE);
															}
														}
														if (labelFields.size() > 2) {
															if (!labelFields.get(2).equalsIgnoreCase("")) {
																Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																texts3.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
															} else {
																texts3.setText("UNPACKING PRIORITY:NONE");
															}

														}
													}
													if (f == 3) {
														Log.d("favell", "favell" + favlist.get(3).size());
														ListView list4 = (ListView) view.findViewById(R.id.list4);
														PrintLabelAdapter adapter = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(3));
														list4.setAdapter(adapter);
														adapter.notifyDataSetChanged();

														if (favlist.get(3).size() != 0) {
															rel4.setVisibility(View.VISIBLE);

														} else {
															rel4.setVisibility(View.GONE);
														}

														String labelText = two.get(3);
														List<String> labelFields = new ArrayList<String>(Arrays.asList(labelText.split(",")));

														text4.setText(labelFields.get(0));

														if (labelFields.size() > 1) {
															if (labelFields.get(1).equalsIgnoreCase("Y")) {
																fraglile3.setVisibility(View.VISIBLE);
															}
														}
														if (labelFields.size() > 2) {
															if (!labelFields.get(2).equalsIgnoreCase("")) {
																Log.d("unapackingpriority", "unapackingpriority" + labelFields.get(2));
																texts4.setText("UNPACKING PRIORITY" + ":" + labelFields.get(2));
															} else {
																texts4.setText("UNPACKING PRIORITY:NONE");
															}

														}
													}

												}

											}

											public void setText(String text) {

											}
										};


										// you need to add at least one renderer
										// to the document
										page.setReuseBitmap(true);

										doc.addPage(page);

									}

									doc.setRenderWidth(2550);
									doc.setRenderHeight(3300);
									doc.setOrientation(PdfDocument.A4_MODE.PORTRAIT);
									doc.setProgressTitle(R.string.gen_please_wait);
									// Differs from the print export only in the progress message
									// string and in what the completion callback does.
									doc.setProgressMessage(R.string.gen_pdf_file);
									doc.setFileName("label");
									doc.setInflateOnMainThread(false);
									doc.setListener(new PdfDocument.Callback() {
										@Override
										public void onComplete(final File file) {

											Log.i("PDF_MY_XML", "Complete"
													+ file.getAbsoluteFile());

											fileofpdf = file;
											Log.i("PDF_MY_XML", "Complete"
													+ fileofpdf.getAbsolutePath());

											// send email & attach pdf
											String[] TO = {""};
											// The attachment uses the Uri returned by
											// IzissUtils.getUriForAllVersion, the same helper
											// onResume uses for the viewer.
											Uri ipUri = IzissUtils.getUriForAllVersion(mContext,file);
											Intent emailIntent = new Intent(
													Intent.ACTION_SEND);
											emailIntent.putExtra(Intent.EXTRA_EMAIL,
													TO);
											emailIntent.putExtra(
													Intent.EXTRA_SUBJECT,
													"Box Labels");
											emailIntent.putExtra(Intent.EXTRA_TEXT,
													"By android device");
											emailIntent.setType("application/pdf");
											emailIntent
													.putExtra(Intent.EXTRA_STREAM, ipUri);
											// A chooser is shown so the user picks which app sends
											// the mail.
											startActivity(Intent.createChooser(
													emailIntent, "Send email using:"));
										}

										@Override
										public void onError() {
											Log.i("PDF_MY_XML", "Error");
										}
									});
									try {
										doc.createPdf(mContext);
									} catch (Exception e) {
										e.printStackTrace();
									}

								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(PrintLabelScreen2.this, "Please check your network connection.", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}).start();
			}


		});

	}


	// splits the list into consecutive sublists of at most L elements
	static <T> List<List<T>> chopped(List<T> list, final int L) {
		List<List<T>> parts = new ArrayList<List<T>>();
		final int N = list.size();
		// Example: 5 items with L = 2 give [0,1], [2,3], [4]; an empty list gives no parts. Each
		// part is a new ArrayList, so later changes to the input list do not change it. L must be
		// positive, because with 0 the index never advances.
		for (int i = 0; i < N; i += L) {
			parts.add(new ArrayList<T>(
					list.subList(i, Math.min(N, i + L)))
			);
		}
		return parts;
	}
	/**
	 * Item chunks grouped by two, one group per row of the on-screen PrintnewAdapter.
	 */
	List<List<ArrayList<String>>> finallist;
	/**
	 * Shared PDF builder, created in onCreate; it stays null until then.
	 */
	PdfDocument doc = null;


	/**
	 * Called through the PrintCompleteService interface; every message value ends the current job
	 * in PrintUtility.
	 */
	@Override
	public void onMessage(int message) {
		mPrintUtility.completePrintJob();

	}


	/**
	 * Ends observation after a print: closes the progress dialog if it was built and is showing,
	 * then detaches so the next attach in the options dialog starts fresh.
	 */
	@Override
	public void update() {
		if (mPrintDialog != null)
			if (mPrintDialog.isShowing()) {
				mPrintDialog.dismiss();
			}
		mObservable.detach(this);

	}

	@Override
	public void updateObserverProgress(int num) {

	}


	/**
	 * Detaches regardless of the error flag; a failed detach is only logged.
	 */
	@Override
	public void updateObserver(boolean errorFlag) {
		try {
			mObservable.detach(this);
		} catch (Exception exception) {
			exception.printStackTrace();

		}

	}


	/**
	 * Opens a freshly printed PDF if one is pending, then restarts the Wi-Fi scan that
	 * PrintUtility relies on.
	 */
	protected void onResume() {
		super.onResume();

		Log.d("On Resume", "On Resume"+sp.getFrompdf(mContext));
		// Flag 1 is set only by the print export's callback; resetting it to 0 below means the
		// viewer opens once per PDF.
		if (sp.getFrompdf(mContext) == 1) {
			Intent share = new Intent(Intent.ACTION_VIEW);
			// Targets one external printing app by package name; if it is not installed,
			// startActivity throws and the toast asks the user to install it.
			share.setPackage("com.dynamixsoftware.printershare");
			share.setDataAndType(IzissUtils.getUriForAllVersion(mContext, fileofpdf), "application/pdf");
			try {
				startActivity(share);
			} catch (Exception e) {
				Toast.makeText(PrintLabelScreen2.this, "There is no PrinterShare" +
						" application on your device please install it", Toast.LENGTH_SHORT).show();
			}
			sp.putFrompdf(mContext, 0);
		}

		// Registration happens on every resume and is undone in onPause, so the scanner only gets
		// scan results while the screen is visible; results already available are passed to
		// PrintUtility straight away.
		try {
			registerReceiver(mWifiScanner, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			mWifiManager.startScan();
			mPrintUtility
					.setScanResults(mWifiScanner.getScanResults());
		} catch (Exception exception) {
			exception.printStackTrace();

		}
	}

	/**
	 * Paired with the registration in onResume.
	 */
	protected void onPause() {
		super.onPause();
		Log.d("inoncreate 2", "inoncreate....3.............................");
		try {
			// Wrapped in try because unregistering a receiver that was never registered throws
			// IllegalArgumentException, e.g. when registration failed in onResume.
			unregisterReceiver(mWifiScanner);
		} catch (Exception exception) {
			exception.printStackTrace();

		}
	}


	/**
	 * Builds the untitled, dimmed progress dialog that update() dismisses; it can be cancelled,
	 * but not by touching outside it.
	 */
	private void initPrintDialog() {
		mPrintDialog = new Dialog(this);
		mPrintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = mPrintDialog.getWindow();
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPrintDialog.setContentView(R.layout.dialog_progressbar);
		mPrintDialog.setCancelable(true);
		mPrintDialog.setCanceledOnTouchOutside(false);
		mPrintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// Back is consumed and turned into a confirmation, so it does not close the dialog
				// directly: OK tells PrintUtility to cancel, Cancel keeps printing. Other keys
				// return false and get default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						alert = new AlertDialog.Builder(PrintLabelScreen2.this,
								R.style.MyAlertDialogStyle);
					} else {
						alert = new AlertDialog.Builder(PrintLabelScreen2.this);
					}
					alert.setMessage("Do you want to cancel printing?");
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									mPrintUtility.onPrintCancelled();
								}
							});


					alert.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});

					alert.show();
					return true;
				}

				return false;
			}
		});
	}



	/**
	 * Request 1000 is the print flow: result 1001 loads the printer configuration and prints, and
	 * 1002 cancels the job. Request 999 with 1001 is only logged, and every other pair is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && resultCode == 1001) {
			Log.d("in printing", "in printing when suceesss");
			mPrintUtility.getPrinterConfigAndPrint();
		} else if (requestCode == 999 && resultCode == 1001) {


			Log.d("in printing", "in printing when suceesss");

		} else if (requestCode == 1000 && resultCode == 1002) {
			Log.d("in printing", "in printing when suceesss");
			mPrintUtility.onPrintCancelled();
		}
	}

	/**
	 * Print options for the finished PDF: print1 and reminder are hidden and methersend shown,
	 * while printhp keeps the visibility the layout gives it.
	 */
	private void showDeleteDialog(final File filepdf) {
		final Dialog dialog = new Dialog(PrintLabelScreen2.this);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Clears only the dim bit by ANDing with its complement, leaving the other window flags as
		// they were, so the screen behind stays undimmed.
		lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialogWindow.setAttributes(lp);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.printingpopup);
		ImageView dialog_close = (ImageView) dialog.findViewById(R.id.right);

		Button methersend = (Button) dialog.findViewById(R.id.enterreminder);
		Button reminder = (Button) dialog.findViewById(R.id.sendreminder);
		Button print1 = (Button) dialog.findViewById(R.id.printhand);
		Button printhp = (Button) dialog.findViewById(R.id.hp);
		print1.setVisibility(View.GONE);
		methersend.setVisibility(View.VISIBLE);
		reminder.setVisibility(View.GONE);
		printhp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Starts an external print service by intent action with the file's Uri; any
				// failure, including no app handling that action, shows the install toast.
				try {
					Uri uri = Uri.fromFile(fileofpdf);

					Intent intent = new Intent ("com.hp.android.printservice");


					intent.setDataAndType(uri, "text/plain");
					startActivity(intent);
				}
				catch (Exception e) {
					Toast.makeText(PrintLabelScreen2.this, "There is no HP ePrint " +
							" application on your device please install it", Toast.LENGTH_SHORT).show();
				}
			}
		});

		print1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d("print", "print"+fileofpdf);
				if (fileofpdf != null) {
					try {
						Intent i = new Intent(PrintLabelScreen2.this, BtPrint4.class);
						// File is Serializable, so it can travel as an intent extra under the key
						// "document".
						i.putExtra("document", fileofpdf);
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		methersend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Attaching before printing lets update and updateObserver reach this activity;
				// both detach it again.
				mObservable.attach(PrintLabelScreen2.this);
				mPrintUtility.print(fileofpdf);
				dialog.dismiss();

			}
		});
		reminder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Intent intent = new Intent(mContext, MainActivity.class);
				// Same "document" extra as the print1 path.
				intent.putExtra("document", fileofpdf);

				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}
	/**
	 * True only when an active network exists and reports itself connected; with no network
	 * getActiveNetworkInfo returns null, which counts as unavailable.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			Log.e("Network Testing", "***Available***");
			return true;
		}
		Log.e("Network Testing", "***Not Available***");
		return false;
	}


	/**
	 * Returns true when all four storage and location permissions are held. Otherwise it requests
	 * the missing ones with code 124 and returns false.
	 */
	public  boolean isAllPermissionsGranted(Context mContext) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


				return true;
			}

			// Only the missing permissions are requested, so the result arrays cover just those.
			final List<String> permissionsList = new ArrayList<String>();
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);


			ActivityCompat.requestPermissions(this,
					permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);


			// False means a request is now pending; its outcome arrives in
			// onRequestPermissionsResult.
			return false;
		}

		// Below Android M permissions are granted at install time, so nothing is checked.
		return true;
	}

	/**
	 * Merges the user's answers for request 124 into one map of all four permissions; other
	 * request codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {

			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
				// Pre-filling with GRANTED is needed because only the missing permissions were
				// requested: the others keep GRANTED, and the requested ones are overwritten
				// below. An empty result array, as when the request is interrupted, leaves all
				// four as GRANTED.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				// Initialize the map with all requested permissions
				perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				// Fill with actual results from user
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);

				if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// All Permissions Granted
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}



	@Override
	public void respondAfterWifiSwitch() {

	}

	/**
	 * Sends one reset request for the comma-joined server keys in params[0] and returns the raw
	 * response string.
	 */
	private class deleteMultipleBoxlabel extends
			AsyncTask<String, String, String> {
		String userlist = null;
		String action;
		int pos = 0;
		ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				JSONObject jsonObject = new JSONObject();
				// The request body has the shape
				// {"params":{"Method":"reset_box_label","UserId":…,"MoveId":…,"BoxAllPKId":keys}}.
				jsonObject.put("Method", "reset_box_label");
				jsonObject.put("UserId", sp.getUserId(mContext));
				jsonObject.put("MoveId", sp.getMovingId(mContext));
				jsonObject.put("BoxAllPKId", params[0]);

				JSONObject paramObject = new JSONObject();
				paramObject.put("params", jsonObject);

				Log.e(getPackageName(), "params=" + paramObject.toString());

				// Runs on the AsyncTask background thread; a JSONException while building the body
				// skips the call, and the task returns null.
				userlist = JSONParser.deletesingleLabel(Common.BASE_URL, paramObject,
						mContext);

				Log.d("json", "json" + userlist);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			return userlist;
		}

		@Override
		protected void onPostExecute(String json1) {

			if (json1.equalsIgnoreCase("1")) {

			}

		}

	}

}
