package unnamed;

import android.content.Context;
import android.content.Intent;
import com.didi.hummer.adapter.navigator.NavPage;

/** Makes the intent that opens a page: a native page, a script page or a web page. */
public interface IntentFactory {
    /**
     * One method per kind of page the interface comment lists; each gets the page to open.
     */
    Intent createNativeIntent(Context context, NavPage page);

    Intent createHummerIntent(Context context, NavPage page);

    Intent createWebIntent(Context context, NavPage page);
}
