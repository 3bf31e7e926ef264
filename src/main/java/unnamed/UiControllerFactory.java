package unnamed;

import android.content.Context;

/** Creates the page (controller) for a frame id, or returns null when it has none for that id. */
public interface UiControllerFactory {
    Page createController(int tabId, int frameId);

    /**
     * Same lookup as createController, also given a context.
     */
    Page createControllerWithContext(Context context, int tabId, int frameId);
}
