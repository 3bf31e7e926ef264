package com.evtanix.android.component.community.ui.community;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.Browser;

/**
 * A browser that shows the page's title and font state itself instead of in the shared title
 * bar; the JS interfaces hand both to it.
 */
public class WebEventHandleBrowser extends Browser {
    public WebEventHandleBrowser(Context context) {
        super(context);
    }

    public WebEventHandleBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page changed its title (for the url it belongs to): it becomes the view's description. */
    public void updateTitle(String title, String url) {
        setContentDescription(title);
    }
}
