/*
 * Lists five link sections and opens MoreSectionActivity for the tapped one, passing it the
 * section's label. The status bar is coloured blue on Lollipop and later, and the back image
 * finishes the screen.
 */
package zallevex.com.mymovinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class MoreActivity extends Activity {
    ListView listView1;
    TextView centertxt;
    ImageView img_back;
    /**
     * The array order fixes the row positions. The click handler indexes this array with the row
     * position, so the adapter must stay backed by this same array.
     */
    String[] sections = {"Before Move Links", "After Move links", "Checks", "Recommended", "Youtube"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkscoupon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlue));
        }
        listView1 = (ListView) findViewById(R.id.listView);
        listView1.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtTitle, sections));
        img_back = (ImageView) findViewById(R.id.img_back);
        centertxt = (TextView) findViewById(R.id.centertxt);
        centertxt.setText("More");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(MoreActivity.this, MoreSectionActivity.class);
                // The same section label is sent as both extras.
                in.putExtra("label", sections[position]);
                in.putExtra("key", sections[position]);
                startActivity(in);
            }
        });
    }
}
