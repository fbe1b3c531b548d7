package zallevex.com.mymovinglist;

/**
 * Common row type so headers and entries share one list.
 */
public interface Item {
    // Method to get the section status
    public boolean isSection();
}
