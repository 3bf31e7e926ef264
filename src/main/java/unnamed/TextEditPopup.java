/*
 * Wraps PhotoTextEdit in a focusable, full-screen PopupWindow with a translucent dark background,
 * and hands the popup to the editor. show clears the editor, places the popup at the bottom of the
 * anchor's window and raises the keyboard. Text and colour are set and read through the editor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.android.photoedit.PhotoTextEdit;
import com.evtanix.plat.monitrade.R;

/** The photo editor's text input: a full-width popup holding PhotoTextEdit (text, colour, count). */
public class TextEditPopup {
    private final PhotoTextEdit textEdit;
    private final PopupWindow popup;

    public TextEditPopup(Context context) {
        textEdit = (PhotoTextEdit) LayoutInflater.from(context).inflate(R.layout.photo_edit_text_popup, null);
        popup = new PopupWindow(textEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        textEdit.setPopWindow(popup);
    }

    public void setDismissListener(PhotoTextEdit.DismissListener listener) {
        textEdit.setDismissCallback(listener);
    }

    /** Opens empty over the anchor's window, with the keyboard up. */
    public void show(View anchor) {
        textEdit.resetContent();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested only after showAtLocation, once the editor sits in a shown
        // window.
        textEdit.showOrHideSystemInput(true);
    }

    public void setContent(String text, int color) { textEdit.setContent(text, color); }

    public String getContent() { return textEdit.getContent(); }

    public int getColor() { return textEdit.getColor(); }
}
