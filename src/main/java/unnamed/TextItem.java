package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A text item: an operations text banner of the HK/US trade page (title, content, icon, its pager
 * view), and a selectable text of the photo editor (its text and colour).
 */
public class TextItem extends BigPicItem implements SelectableItem {
    private String text;
    private int color;
    /**
     * The photo editor uses only text and color; bitmap and view belong to the banner use.
     */
    private Bitmap bitmap;
    private View view;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public View getView() { return view; }
    public void setView(View view) { this.view = view; }
}
