/*
 * Keeps the widget's icon view in step with its text by showing or hiding the icon on each text
 * change; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobile.android.widgets.u;

/**
 * 编辑框文字监听
 */
public final class ClearIconTextWatcher implements TextWatcher {

    public final u widget;

    public ClearIconTextWatcher(u widget) {
        this.widget = widget;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // nothing to do
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // no icon view to show or hide
        if (u.a(widget) == null) {
            return;
        }
        // The icon is visible only when u.b(widget) is true and the view from u.c is focused. In
        // any other case it is set to GONE, which also frees its layout space.
        if (u.b(widget) && u.c(widget).isFocused()) {
            u.a(widget).setVisibility(View.VISIBLE);
        } else {
            u.a(widget).setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // nothing to do
    }


}
