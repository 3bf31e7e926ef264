package com.evtanix.android.component.community.ui.community;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.Browser;

import unnamed.BrowserCallback;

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

    /** Told whether the page's own back button is used (true) or the host's. */
    public interface BooleanCallback {
        void onValue(boolean value);
    }

    /** Told of a draft input box the page asks to show or delete. */
    public interface MessageCallback {
        void onMessage(BrowserCallback.CallbackMessage message);
    }

    private BooleanCallback useDefaultBackCallback;
    private BooleanCallback disallowInterceptTouchListener;
    private MessageCallback showInputBox;
    private MessageCallback deleteInputBox;

    /**
     * Each setter replaces the callback held before; passing null removes it.
     */
    public void setUseDefaultBackCallback(BooleanCallback callback) { useDefaultBackCallback = callback; }

    public void setBrowserDisallowInterceptTouchListener(BooleanCallback listener) { disallowInterceptTouchListener = listener; }

    public void setShowInputBox(MessageCallback callback) { showInputBox = callback; }

    public void setDeleteInputBox(MessageCallback callback) { deleteInputBox = callback; }

    /** The page changed its title (for the url it belongs to): it becomes the view's description. */
    public void updateTitle(String title, String url) {
        // The title becomes the content description, which accessibility services read; a null
        // title clears it.
        setContentDescription(title);
    }
}
