package zallevex.com.mymovinglist.btprint4;

import zallevex.com.mymovinglist.bluebamboo.MainActivity;

// Same Bluetooth printing screen, opened from the "print by hand" button.
public class BtPrint4 extends MainActivity {
}
