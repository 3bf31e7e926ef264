/*
 * Holds one guide tip's data for GuideFlagManager and GuideManager: the key that names both its
 * shown flag and its text resource, a statistics name, a mode, a stock and the popup made for it.
 * The text is looked up once, here at construction, and createGuidePopup later attaches the popup
 * and maps it back to this descriptor.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * One guide tip: its key (the "shown" flag in GuideFlagManager, and the text resource "guide_" + key),
 * its statistics name, the display mode it belongs to, the stock it was made for and its popup.
 */
public class GuideDescriptor {
    private final String key;
    private final String cbas;
    private final int mode;
    private final EQBasicStockInfo stock;
    private final CharSequence text;
    private PopupWindow popup;

    private GuideDescriptor(Context context, String key, String cbas, int mode, EQBasicStockInfo stock) {
        this.key = key;
        this.cbas = cbas;
        this.mode = mode;
        this.stock = stock;
        // getIdentifier returns 0 when no string named guide_<key> exists, so key "abc" without a
        // guide_abc resource gives an empty text; a null context or key also gives 0.
        int res = context == null || key == null ? 0
                : context.getResources().getIdentifier("guide_" + key, "string", context.getPackageName());
        this.text = res != 0 ? context.getText(res) : "";
    }

    /**
     * Mode defaults to 0 and stock to null; the mode-taking create and createWithMode build the
     * same object.
     */
    public static GuideDescriptor create(Context context, String key, String cbas) {
        return new GuideDescriptor(context, key, cbas, 0, null);
    }

    public static GuideDescriptor create(Context context, String key, String cbas, EQBasicStockInfo stock) {
        return new GuideDescriptor(context, key, cbas, 0, stock);
    }

    public static GuideDescriptor create(Context context, String key, String cbas, int mode, EQBasicStockInfo stock) {
        return new GuideDescriptor(context, key, cbas, mode, stock);
    }

    public static GuideDescriptor createWithMode(Context context, String key, String cbas, int mode, EQBasicStockInfo stock) {
        return new GuideDescriptor(context, key, cbas, mode, stock);
    }

    public String getKey() { return key; }

    public String getCbas() { return cbas; }

    public int getMode() { return mode; }

    public EQBasicStockInfo getStockInfo() { return stock; }

    public CharSequence getText() { return text; }

    public PopupWindow getPopupWindow() { return popup; }

    /**
     * createGuidePopup calls this; setPopup and attach below do exactly the same.
     */
    public void setPopupWindow(PopupWindow popup) { this.popup = popup; }

    public void setPopup(PopupWindow popup) { setPopupWindow(popup); }

    public void attach(PopupWindow popup) { setPopupWindow(popup); }
}
