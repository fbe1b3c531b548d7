/*
 * Shows the box-label pages in a swipeable pager, under a "Box Labels" header, with the pages
 * supplied by SampleFragmentPagerAdapter. On Lollipop and later the status bar is coloured blue,
 * and the back image closes the activity.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.SampleFragmentPagerAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public class BoxLabelScreen extends FragmentActivity {
    ImageView img_back;
    TextView centertxt;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxlabelscreen);
        // setStatusBarColor exists only from Lollipop, and it takes effect only when the
        // translucent flag is cleared and system-bar drawing is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlue));
        }
        img_back = (ImageView) findViewById(R.id.img_back);
        centertxt = (TextView) findViewById(R.id.centertxt);
        centertxt.setText("Box Labels");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager's fragments are managed by this activity's support fragment manager.
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
