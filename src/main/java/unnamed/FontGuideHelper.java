package unnamed;

import android.content.Context;

/** The one-time guide to the font-size setting on the first page: needed until it has been shown once. */
public final class FontGuideHelper {
    public static final FontGuideHelper instance = new FontGuideHelper();
    private static final String SP_NAME = "font_guide";
    private static final String KEY_SHOWN = "firstpage_font_guide_shown";

    private FontGuideHelper() {
    }

    /**
     * With no app context the guide counts as not needed, so nothing is shown before the context
     * is set.
     */
    public boolean isGuideNeeded() {
        Context ctx = AppContextHolder.getContext();
        return ctx != null && !ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public void markGuideShown() {
        Context ctx = AppContextHolder.getContext();
        if (ctx != null) {
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so isGuideNeeded sees it straight away.
            ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
        }
    }
}
