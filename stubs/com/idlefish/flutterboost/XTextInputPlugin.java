// Stand-in for FlutterBoost's text input plugin (not served by Maven Central): the input method
// manager (i()) and the current input connection (j()) of the view it serves.
package com.idlefish.flutterboost;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class XTextInputPlugin {
    private final View view;
    private final InputMethodManager imm;
    private InputConnection connection;

    public XTextInputPlugin(View view) {
        this.view = view;
        this.imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public InputMethodManager i() { return imm; }

    /** The connection that the view last opened, or null. */
    public InputConnection j() { return connection; }

    public InputConnection createInputConnection(EditorInfo outAttrs) {
        connection = view.onCreateInputConnection(outAttrs);
        return connection;
    }
}
