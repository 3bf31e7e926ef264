package unnamed;

import android.graphics.Bitmap;

/**
 * A notice of the HK/US trade page: its state (-1 = hidden, 0 = shown) and its loaded icon.
 * The state is BigPicStateItem's, so WeiTuoYunyingBaseView also skips hidden notices.
 */
public class NoticeItem extends BigPicStateItem {
    /**
     * Null until the icon has loaded.
     */
    private Bitmap bitmap;

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
