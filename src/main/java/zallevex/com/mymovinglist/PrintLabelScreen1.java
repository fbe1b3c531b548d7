/*
 * Loads the current move's label records from the database and turns each record's comma-separated
 * item string into groups of at most 20 items. Each group gets a matching header string of title,
 * fragile flag, unpacking priority and a has-items flag, so the group list (finalList) and header
 * list (finalList1) always grow together and stay index-aligned. On screen, the groups are shown
 * two per list row through chopped. The inbox button regroups the same two lists four per page and
 * renders each page from a layout into a pdfmyxml PDF. When rendering completes, the PDF is handed
 * to a send chooser.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.PrintLabelAdapter;
import zallevex.com.mymovinglist.adapter.PrintnewAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.IzissUtils;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hendrix.pdfmyxml.PdfDocument;
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintLabelScreen1 extends Activity {
    /**
     * Single PDF builder created in onCreate; the inbox handler adds pages to it and starts
     * rendering.
     */
    PdfDocument doc = null;
    String log1;
    DatabaseHandler db;
    Context mContext;
    String fragile;
    String priority;
    TextView centertxt;
    int frag;
    /**
     * Header strings of the form "title,fragile,priority,flag", one per item group, so entry k
     * describes group k of finalList.
     */
    ArrayList finalList1 = new ArrayList();

    ImageView fav, img_back, icon, print, search, head, home, inbox;
    ArrayList<String> aList;
    SharedPreference sp;
    ListView labellist;
    /**
     * Item groups chopped in pairs for the on-screen adapter, aligned with twolist.
     */
    List<List<ArrayList<String>>> finallist;
    List<ArrayList<String>> favlist = null;
    /**
     * Set while the first slot of a PDF page is filled, from the groups chopped in pairs.
     */
    List<List<ArrayList<String>>> tenpartlist;
    /**
     * Item groups chopped four per PDF page; page i of the document is built from entry i.
     */
    List<List<ArrayList<String>>> fpdflist;
    /**
     * Header strings chopped in the same size as the group list they are paired with: two on
     * screen, four in the PDF handler.
     */
    List<List<String>> twolist;
    List<String> two;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printlabelnew);
        ctx = this;
        labellist = (ListView) findViewById(R.id.labellist);
        mContext = this;
        // Falls back to 0 when the starting Intent carries no "frag" extra; the value is passed
        // straight to the label query.
        frag = getIntent().getIntExtra("frag", 0);
        Log.d("fragment","fragment" +frag);
        db = new DatabaseHandler(this);
        sp = new SharedPreference();
        aList = new ArrayList<String>();
        centertxt = (TextView) findViewById(R.id.centertxt);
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
        img_back.setVisibility(View.GONE);
        head.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        fav.setVisibility(View.GONE);
        home.setVisibility(View.VISIBLE);
        print.setVisibility(View.VISIBLE);
        inbox.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Declared final so the inbox click listener below can read the groups built here.
        final
        ArrayList titlelist = new ArrayList();
        final
        ArrayList finalList = new ArrayList();
        // Each Moving returned becomes one or more item groups below, and the adapter is reset
        // after each record.
        List<Moving> contacts2 = db.getPrintLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1);
        Log.d("hellloooo","hellloooo"+contacts2.size());
        for (Moving cn1 : contacts2) {
            String log = cn1.getTitle();
            fragile = cn1.getFragile();
            priority = cn1.getPriority();
            // Kept in a field, so after the loop it holds the item string of the last record read.
            log1 = cn1.getItems();
            titlelist.add(log);
            // A record with null items adds no groups and no header, so it never appears on screen
            // or in the PDF.
            if (log1 != null) {
                ArrayList<String> fruits_list = new ArrayList<String>(Arrays.asList(log1.split(",")));
                Log.d("log2", "log2" + fruits_list.size());
                // Number of 20-item groups, rounded up; for example 45 items gives ceil(45 / 20.0)
                // = 3 groups.
                int subarray2 = (int) Math.ceil(fruits_list.size() / 20.0);

                Log.d("log2", "log2" + subarray2);
                int i;
                int start = 0;
                int end = 0;
                ArrayList<String> tempList = new ArrayList<String>();
                for (i = 0; i < subarray2; i++) {

                    // end moves up by 20 on every pass before the check. With 45 items: pass 0
                    // takes 0..20, pass 1 takes 20..40, and pass 2 (end 60 > 45) takes the
                    // remainder 40..45.
                    if (fruits_list.size() >= (end += 20)) {
                        // start only advances on a full group, since the short group is always the
                        // last one.
                        tempList = new ArrayList<String>(fruits_list.subList(start, end));
                        start = end;
                    } else {
                        tempList = new ArrayList<String>(fruits_list.subList(start, fruits_list.size()));
                    }
                    finalList.add(tempList);
                    // Every group of the record gets the same header, so a record split into three
                    // groups prints three labels with the same title. An empty item string still
                    // splits into one group holding one empty string, and its flag is 0.
                    if (!log1.equalsIgnoreCase("")){
                    finalList1.add(log + "," + fragile + "," + priority +","+1);
                    }else{
                    finalList1.add(log + "," + fragile + "," + priority +","+0);
                    }
                }
                // Rebuilt from all headers so far on every record, so after the last record the
                // adapter gets every record's groups and headers.
                twolist = chopped(finalList1, 2);
                if (finalList.size() != 0) {
                    finallist = chopped(finalList, 2);
                    // Pairs of groups and pairs of headers are passed with matching indexes,
                    // together with the flat header list.
                    PrintnewAdapter adap = new PrintnewAdapter(PrintLabelScreen1.this, R.layout.newprintlable_item, (ArrayList) finallist, twolist, finalList1);
                    labellist.setAdapter(adap);
                }

            }
        }
        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Headers and groups are taken from the lists built in onCreate, not from this
                // query.
                List<Moving> contact = db.getPrintLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1);
                Log.d("movelist","movelist"+contact.size());
                // Four groups per page; for example 9 groups give pages of 4, 4 and 1. Because
                // twolist is chopped with the same size, header slot j on a page belongs to group
                // slot j.
                fpdflist = chopped(finalList, 4);
                twolist = chopped(finalList1, 4);
                try {
                    for (int i = 0; i < fpdflist.size(); i++) {
                        // Copied into a final local so the renderer subclass can pick its own page
                        // when the library calls initView.
                        final int finalI = i;

                        AbstractViewRenderer page = new AbstractViewRenderer(PrintLabelScreen1.this, R.layout.printlabel1) {
                            private String _text;

                            @Override
                            protected void initView(View view) {
                                // chopped never returns an empty part, so each page has 1 to 4
                                // groups and favlist.get(0) below exists.
                                favlist = fpdflist.get(finalI);
                                two = twolist.get(finalI);
                                RelativeLayout s1, s2, s3, s4;
                                s1 = (RelativeLayout) view.findViewById(R.id.rel1);
                                s2 = (RelativeLayout) view.findViewById(R.id.rel2);
                                s3 = (RelativeLayout) view.findViewById(R.id.rel3);
                                s4 = (RelativeLayout) view.findViewById(R.id.rel4);
                                final TextView pakingprioirt1 = (TextView) view.findViewById(R.id.text2);
                                TextView pakingprioirty = (TextView) view.findViewById(R.id.texts2);

                                final Button fragile1 = (Button) view.findViewById(R.id.fragilebtn1);
                                Log.d("favelist", "favelist" + finalList1.size());
                                TextView packingpriority, pakingprioirt;
                                final TextView box = (TextView) view.findViewById(R.id.text1);
                                pakingprioirt = (TextView) view.findViewById(R.id.texts1);
                                final Button fragilebtn = (Button) view.findViewById(R.id.fragilebtn);

                                final TextView Intrimhelpp = (TextView) view.findViewById(R.id.text3);
                                packingpriority = (TextView) view.findViewById(R.id.texts3);
                                final Button fragile = (Button) view.findViewById(R.id.fragilebtn2);

                                final TextView pakingprioirt5 = (TextView) view.findViewById(R.id.text4);
                                TextView pakingprioirt6 = (TextView) view.findViewById(R.id.texts4);
                                final Button fragil = (Button) view.findViewById(R.id.fragilebtn3);
                                Log.d("favlist", "favlist" + favlist.get(0).size());
                                // Shows one quadrant (rel1..rel4) per group on this page, in
                                // order; quadrants past the group count are left as the layout
                                // defines them.
                                if (favlist.size() == 1) {
                                    s1.setVisibility(View.VISIBLE);
                                } else if (favlist.size() == 2) {
                                    s1.setVisibility(View.VISIBLE);
                                    s2.setVisibility(View.VISIBLE);
                                } else if (favlist.size() == 3) {
                                    s1.setVisibility(View.VISIBLE);
                                    s2.setVisibility(View.VISIBLE);
                                    s3.setVisibility(View.VISIBLE);
                                } else if (favlist.size() == 4) {
                                    s1.setVisibility(View.VISIBLE);
                                    s2.setVisibility(View.VISIBLE);
                                    s3.setVisibility(View.VISIBLE);
                                    s4.setVisibility(View.VISIBLE);
                                }
                                // Slots 0 to 3 fill list1..list4 and their header views. The same
                                // steps run in each slot: attach the item adapter, hide the
                                // quadrant if its group is empty, then split the header.
                                for (int i = 0; i < favlist.size(); i++) {
                                    if (i == 0) {
                                        // Computed when the first slot is filled, using the full
                                        // group list chopped in pairs.
                                        tenpartlist = chopped(finalList, 2);

                                        PrintLabelAdapter somedrugAdapters = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(i));
                                        Log.d("twolist", "tttttttt" + two.get(i));
                                        ListView listView2 = (ListView) view.findViewById(R.id.list1);
                                        listView2.setAdapter(somedrugAdapters);
                                        somedrugAdapters.notifyDataSetChanged();
                                        Log.d("favell", "favell" + favlist.get(i).size());
                                        if (favlist.get(i).size() != 0) {
                                            s1.setVisibility(View.VISIBLE);
                                        } else {
                                            s1.setVisibility(View.GONE);
                                        }
                                        String log1 = two.get(i);
                                        // Header fields are split on commas: index 0 is the title,
                                        // 1 the fragile flag, 2 the unpacking priority. A title
                                        // that itself contains a comma shifts the later fields.
                                        ArrayList<String> fruits_list = new ArrayList<String>(Arrays.asList(log1.split(",")));
                                        box.setText(fruits_list.get(0));
                                        if (fruits_list.size() > 1) {
                                            // The fragile button is only ever made visible here,
                                            // never hidden, and only for a case-insensitive "Y".
                                            if (fruits_list.get(1).equalsIgnoreCase("Y")) {
                                                fragilebtn.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // An empty priority prints "NONE"; a header with fewer
                                        // than three fields leaves the priority text unchanged.
                                        if (fruits_list.size() > 2) {
                                            if (!fruits_list.get(2).equalsIgnoreCase("")){
                                                Log.d("unapackingpriority", "unapackingpriority" + fruits_list.get(2));
                                                pakingprioirt.setText("UNPACKING PRIORITY:" +fruits_list.get(2));}else{
                                                pakingprioirt.setText("UNPACKING PRIORITY:"+"NONE");
                                            }
                                        }
                                    }

                                    // Same steps as slot 0, but for the second quadrant, list2 and
                                    // its own header and fragile views.
                                    if (i == 1) {

                                        PrintLabelAdapter somedrugAdapters = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(i));
                                        ListView listView2 = (ListView) view.findViewById(R.id.list2);
                                        listView2.setAdapter(somedrugAdapters);
                                        somedrugAdapters.notifyDataSetChanged();
                                        Log.d("favell", "favell" + favlist.get(i).size());
                                        if (favlist.get(i).size() != 0) {
                                            s2.setVisibility(View.VISIBLE);
                                        } else {
                                            s2.setVisibility(View.GONE);
                                        }
                                        String log1 = two.get(i);
                                        ArrayList<String> fruits_list = new ArrayList<String>(Arrays.asList(log1.split(",")));
                                        // The title for this slot goes into the view with id
                                        // text2, next to list2.
                                        pakingprioirt1.setText(fruits_list.get(0));
                                        if (fruits_list.size() > 1) {
                                            if (fruits_list.get(1).equalsIgnoreCase("Y")) {
                                                fragile1.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (fruits_list.size() > 2) {
                                            if (!fruits_list.get(2).equalsIgnoreCase("")){
                                            Log.d("unapackingpriority", "unapackingpriority" + fruits_list.get(2));
                                            pakingprioirty.setText("UNPACKING PRIORITY:" + fruits_list.get(2));}else{

                                                pakingprioirty.setText("UNPACKING PRIORITY:" + "NONE");
                                            }
                                        }


                                    }
                                    // Same steps for the third quadrant and list3; here the
                                    // visibility is set before the adapter is attached, which does
                                    // not change the result.
                                    if (i == 2) {
                                        PrintLabelAdapter somedrugAdapters = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(i));
                                        Log.d("favell", "favell" + favlist.get(i).size());
                                        if (favlist.get(i).size() != 0) {
                                            s3.setVisibility(View.VISIBLE);
                                        } else {
                                            s3.setVisibility(View.GONE);
                                        }

                                        ListView listView2 = (ListView) view.findViewById(R.id.list3);
                                        listView2.setAdapter(somedrugAdapters);
                                        somedrugAdapters.notifyDataSetChanged();
                                        String log1 = two.get(i);
                                        ArrayList<String> fruits_list = new ArrayList<String>(Arrays.asList(log1.split(",")));
                                        Intrimhelpp.setText(fruits_list.get(0));
                                        if (fruits_list.size() > 1) {
                                            if (fruits_list.get(1).equalsIgnoreCase("Y")) {
                                                fragile.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (fruits_list.size() > 2) {
                                            if (!fruits_list.get(2).equalsIgnoreCase("")) {
                                                Log.d("unapackingpriority", "unapackingpriority" + fruits_list.get(2));
                                            packingpriority.setText("UNPACKING PRIORITY:" + fruits_list.get(2));}
                                            else{
                                                packingpriority.setText("UNPACKING PRIORITY:" + "NONE");
                                            }
                                        }
                                    }
                                    // Same steps for the fourth quadrant and list4, the last slot
                                    // a page can hold.
                                    if (i == 3) {
                                        Log.d("favell", "favell" + favlist.get(i).size());
                                        PrintLabelAdapter somedrugAdapters = new PrintLabelAdapter(mContext, R.layout.labitem, favlist.get(i));
                                        ListView listView2 = (ListView) view.findViewById(R.id.list4);
                                        listView2.setAdapter(somedrugAdapters);
                                        somedrugAdapters.notifyDataSetChanged();
                                        if (favlist.get(i).size() != 0) {
                                            s4.setVisibility(View.VISIBLE);
                                        } else {
                                            s4.setVisibility(View.GONE);
                                        }
                                        String log1 = two.get(i);
                                        ArrayList<String> fruits_list = new ArrayList<String>(Arrays.asList(log1.split(",")));
                                        pakingprioirt5.setText(fruits_list.get(0));
                                        if (fruits_list.size() > 1) {
                                            if (fruits_list.get(1).equalsIgnoreCase("Y")) {
                                                fragil.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (fruits_list.size() > 2) {
                                           if(!fruits_list.get(2).equalsIgnoreCase("")) {
                                               Log.d("unapackingpriority", "unapackingpriority" + fruits_list.get(2));
                                               pakingprioirt6.setText("UNPACKING PRIORITY:" + fruits_list.get(2));
                                           }else{
                                               pakingprioirt6.setText("UNPACKING PRIORITY:"+"NONE");
                                           }
                                        }

                                    }
                                }


                            }

                            public void setText(String text) {
                            }
                        };
                        page.setReuseBitmap(true);
                        // Pages are only queued here; nothing is rendered until createPdf is
                        // called after the loop.
                        doc.addPage(page);
                    }
                    // Every page is rendered at 2550 by 3450 and fitted to A4 portrait by the
                    // settings below.
                    doc.setRenderWidth(2550);
                    doc.setRenderHeight(3450);
                    doc.setOrientation(PdfDocument.A4_MODE.PORTRAIT);
                    doc.setFileName("label");
                    doc.setInflateOnMainThread(false);
                    // The callback is registered before createPdf, so the completion or error of
                    // this render is reported to it.
                    doc.setListener(new PdfDocument.Callback() {

                        @Override
                        public void onComplete(File file) {
                            Log.i("PDF_MY_XML", "Complete" + file.getAbsolutePath());
                            String[] s = {""};
                            Uri filename = IzissUtils.getUriForAllVersion(mContext, file);
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, s);
                            i.putExtra(Intent.EXTRA_SUBJECT, "Box Labels");
                            i.putExtra(Intent.EXTRA_TEXT, "By android device");


                            i.setType("application/pdf");

                            i.putExtra(Intent.EXTRA_STREAM, filename);
                            startActivity(Intent.createChooser(i, "Send email using:"));

                        }

                        @Override
                        public void onError() {
                            Log.i("PDF_MY_XML", "Error");
                        }
                    });


                    // Errors thrown by createPdf are caught here and only printed. Errors from
                    // chopping or queueing pages reach the outer catch, which also shows a toast.
                    try {
                        doc.createPdf(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PrintLabelScreen1.this, "Please check your network connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Splits the list into consecutive sublists of at most L elements each.
    static <T> List<List<T>> chopped(List<T> list, final int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        // Math.min clips the last part so a list whose size is not a multiple of L does not
        // overrun.
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;
    }

}
