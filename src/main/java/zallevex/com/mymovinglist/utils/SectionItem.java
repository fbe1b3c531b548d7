/*
 * A header row holding only a title that reports itself as a section, so EntryAdapter draws it
 * bold on grey and disables clicks on it.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.Item;

public class SectionItem implements Item {

    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
