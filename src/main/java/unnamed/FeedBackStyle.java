/*
 * Carries the feedback card's optional look as plain fields: text colours, drawable resource ids
 * and texts, each stored and returned unchanged with no check or conversion. Fields left unset
 * stay 0 or null, so a caller sets only the parts it wants to change and the card reads each one
 * through its getter.
 */
package unnamed;

/** Colours, drawables and texts of the feedback card; 0 or empty keeps the layout's default. */
public class FeedBackStyle {
    /**
     * Five text colours, each 0 until set, so a colour whose int value is 0 reads the same as no
     * colour.
     */
    private int titleTextColor;
    private int stampTextColor;
    private int supportTextColor;
    private int textColor;
    private int lastTextColor;
    /**
     * Drawable resource ids for the two buttons, the zan image, the card background and the close
     * button, 0 when not set.
     */
    private int supportBackgroundRes;
    private int stampBackgroundRes;
    private int zanImageRes;
    private int backgroundRes;
    private int closeImageRes;
    private String titleText;
    private String supportText;
    private String stampText;

    public void setTitleColor(int color) { titleTextColor = color; }
    public void setStampColor(int color) { stampTextColor = color; }
    public void setSupportColor(int color) { supportTextColor = color; }
    public void setTextColor(int color) { textColor = color; }
    public void setLastTextColor(int color) { lastTextColor = color; }
    /**
     * Stored as the support button's background resource and read back through
     * getSupportBackgroundRes, not under the setter's name.
     */
    public void setSupportButtonRes(int res) { supportBackgroundRes = res; }
    public void setStampButtonRes(int res) { stampBackgroundRes = res; }
    public void setZanRes(int res) { zanImageRes = res; }
    public void setBackgroundRes(int res) { backgroundRes = res; }
    public void setCloseButtonRes(int res) { closeImageRes = res; }

    public int getTitleTextColor() { return titleTextColor; }
    public int getStampTextColor() { return stampTextColor; }
    public int getSupportTextColor() { return supportTextColor; }
    public int getLastTextColor() { return lastTextColor; }
    public int getSupportBackgroundRes() { return supportBackgroundRes; }
    public int getStampBackgroundRes() { return stampBackgroundRes; }
    public int getZanImageRes() { return zanImageRes; }
    public int getBackgroundRes() { return backgroundRes; }
    public int getCloseImageRes() { return closeImageRes; }
    public String getTitleText() { return titleText; }
    public String getSupportText() { return supportText; }
    public String getStampText() { return stampText; }
}
