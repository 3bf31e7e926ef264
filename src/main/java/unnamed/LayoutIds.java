package unnamed;

import com.evtanix.plat.monitrade.R;

/** The app's layout resources under the names the solnedex table widgets use (the generated R ids). */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * The app's empty-list layout, under the name the table widgets read.
     */
    public static final int view_listview_no_data = R.layout.view_listview_no_data;
}
