package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.hummer.adapter.navigator.NavPage;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens native and web pages by their url (a view intent carrying the page id and its params).
 * Script pages have no host in this app, so none is made for them.
 */
public class DefaultIntentFactory implements IntentFactory {
    @Override
    public Intent createNativeIntent(Context context, NavPage page) {
        return viewIntent(page);
    }

    @Override
    public Intent createHummerIntent(Context context, NavPage page) {
        // Null: no intent is made for a script page.
        return null;
    }

    @Override
    public Intent createWebIntent(Context context, NavPage page) {
        return viewIntent(page);
    }

    private static Intent viewIntent(NavPage page) {
        // Uri.parse throws on a null url, so every page opened this way needs one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.url));
        intent.putExtra(NavRouter.EXTRA_PAGE_ID, page.id);
        if (page.params != null) {
            for (Map.Entry<String, Object> e : page.params.entrySet()) {
                // Only Serializable values are put as extras. Other values and null values are
                // dropped without notice.
                if (e.getValue() instanceof Serializable) {
                    intent.putExtra(e.getKey(), (Serializable) e.getValue());
                }
            }
        }
        return intent;
    }
}
