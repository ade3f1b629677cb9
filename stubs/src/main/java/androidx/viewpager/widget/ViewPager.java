// Stand-in for androidx.viewpager.widget.ViewPager: the scroll state and its obfuscated j() (populate).
package androidx.viewpager.widget;

public class ViewPager {
    public static final int SCROLL_STATE_IDLE = 0;

    /** Kept so a test can see the calls. */
    public int scrollState;
    public int populateCount;

    /**
     * Only stores the state, where ViewPager also tells page-change listeners of a change.
     */
    public void setScrollState(int state) {
        scrollState = state;
    }

    public void j() {
        populateCount++;
    }
}
