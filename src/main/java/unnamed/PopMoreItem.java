package unnamed;

import android.graphics.Bitmap;

/** One entry of the title bar's "more" menu: icon, title, subtitle; a button entry opens its url. */
public class PopMoreItem {
    private final Bitmap icon;
    private final String title;
    private final String subTitle;
    private final boolean button;
    /**
     * Entries start shown.
     */
    private boolean show = true;
    private boolean dynamic;
    private String url;
    private int titleColor;

    /**
     * button decides whether a tap opens the url given by setUrl.
     */
    public PopMoreItem(Bitmap icon, String title, String subTitle, boolean button) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.button = button;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** Whether the entry is a button that opens its url (handed to the click listener). */
    public boolean isLogin() {
        return button;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * The url given by setUrl, or null until one is set.
     */
    public String getAction() {
        return url;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
