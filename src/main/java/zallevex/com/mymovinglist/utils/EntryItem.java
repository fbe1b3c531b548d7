/*
 * A list row holding only a title that reports itself as not a section, so EntryAdapter draws it
 * as a plain, clickable row.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.Item;

public class EntryItem implements Item {

    public final String title;

    public EntryItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
