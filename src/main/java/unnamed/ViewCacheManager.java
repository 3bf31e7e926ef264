package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view a type-4 feed tab lays over its web page. The tab's page configuration names the
 * layout to inflate (how the server writes that configuration is not shown in the code; a layout
 * name is taken); the view goes on top of the activity's content and release takes it away.
 */
public final class ViewCacheManager {
    private static final ViewCacheManager INSTANCE = new ViewCacheManager();
    /**
     * At most one view is attached at a time. Attaching another releases this one.
     */
    private View attached;

    public static ViewCacheManager getInstance() {
        return INSTANCE;
    }

    /** The view of the configuration, null when it names no layout. */
    public View createView(Context context, String pageConfig) {
        if (context == null || TextUtils.isEmpty(pageConfig)) {
            return null;
        }
        // The configuration is read as a layout name in the app's package. An unknown name gives
        // 0, and so null.
        int layout = context.getResources().getIdentifier(pageConfig.trim(), "layout", context.getPackageName());
        // Inflated without a parent, so its own layout params are dropped. attachView gives it new
        // ones.
        return layout == 0 ? null : LayoutInflater.from(context).inflate(layout, null, false);
    }

    /** Puts the view over the activity's content (once). */
    public void attachView(Context context, View view) {
        Activity activity = findActivity(context);
        // A view that already has a parent stays where it is, including one attached before.
        if (view == null || activity == null || view.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // The previous view is removed first, so only one overlay is ever on the content.
            release();
            // Full width and its own height. Added last, so it draws over the content.
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            attached = view;
        }
    }

    /** Takes the attached view away. */
    public void release() {
        if (attached != null && attached.getParent() instanceof ViewGroup) {
            ((ViewGroup) attached.getParent()).removeView(attached);
        }
        attached = null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as themed contexts until an Activity turns up. An application
        // context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
