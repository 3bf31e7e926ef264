package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Builds a page from its layout: frame id N is the layout res/layout/page_N.xml, whose root view
 * (with the components inside it) becomes the page's content.
 */
public class DefaultPageFactory implements UiControllerFactory {
    public static final String LAYOUT_PREFIX = "page_";

    /** The layout resource of the frame, 0 when there is none. */
    public static int getLayoutId(Context context, int frameId) {
        // getIdentifier gives 0 for a name that does not exist. For example, frame 2205 looks up
        // "page_2205" in this package.
        return context.getResources().getIdentifier(LAYOUT_PREFIX + frameId, "layout", context.getPackageName());
    }

    @Override
    public Page createController(int tabId, int frameId) {
        Context context = MiddlewareProxy.getCurrentActivity();
        // With no current activity there is nothing to inflate with, so no page is made.
        return context == null ? null : createControllerWithContext(context, tabId, frameId);
    }

    @Override
    public Page createControllerWithContext(Context context, int tabId, int frameId) {
        int layout = getLayoutId(context, frameId);
        if (layout == 0) {
            return null;
        }
        // Inflated without a parent, so the root's own layout_* attributes give it no layout
        // params here.
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        return new BaseFrame(frameId, tabId, view);
    }
}
