package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One button of a {@link SwipeMenu}: width and height in px (height 0: the row's height), background, icon and title. */
public class SwipeMenuItem {
    private final Context context;
    /**
     * 0 until set.
     */
    private int width;
    /**
     * There is no setter, so height stays 0, which means the row's height.
     */
    private int height;
    private Drawable background;
    private Drawable icon;
    private String title;
    /**
     * Defaults: 14 sp, white.
     */
    private int titleSize = 14;
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public Drawable getBackground() { return background; }
    /**
     * The drawable is resolved at once with the item's context. An unknown id throws
     * Resources.NotFoundException.
     */
    public void setBackground(int resId) { background = ContextCompat.getDrawable(context, resId); }
    public Drawable getIcon() { return icon; }
    public void setIcon(int resId) { icon = ContextCompat.getDrawable(context, resId); }
    public String getTitle() { return title; }
    /** Text size in sp. */
    public int getTitleSize() { return titleSize; }
    public int getTitleColor() { return titleColor; }
}
