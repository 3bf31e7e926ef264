package unnamed;

import android.view.MenuItem;

/** A page's container view: title and bottom bar state, container lifecycle and its menu. */
public interface ComponentContainerListener extends PageTitleProvider {
    /**
     * This returns true when the item was handled, as Android menu callbacks do.
     */
    boolean onMenuItemSelected(MenuItem item);
}
