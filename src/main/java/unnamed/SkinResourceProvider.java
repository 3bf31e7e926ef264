/*
 * Supplies skinned colours, drawables, dimensions and selectors by resource id, reports whether a
 * skin is active, resets it, and registers load callbacks.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface SkinResourceProvider {

    public int getColor(int id);

    /**
     * 获得Drawable
     */
    public Drawable getDrawable(int id);

    /**
     * 获得长度
     */
    public int getDimension(int id);

    /**
     * 皮肤是否生效
     */
    public boolean isEnabled();

    /**
     * 重置皮肤
     */
    public void reset();

    /**
     * 判断是什么类型的变量
     */
    int getResourceType(final int id);

    /**
     * 获得DrawableStyle
     */
    DrawableStyle getSelector(int id);

    /**
     * The callback is registered under a type string. What triggers it depends on the
     * implementation.
     */
    void registerObserver(String type, LoadCallback cb);
}
