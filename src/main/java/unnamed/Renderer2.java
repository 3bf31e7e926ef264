/*
 * Defines a renderer that holds a typed value, a style, progress and alpha, and draws a display
 * item at a given position. Subclasses report no hardware acceleration unless they override it.
 */
package unnamed;

public abstract class Renderer2<T, F> implements Renderable
{
    public abstract void setStyle(final RenderStyle style);

    public abstract RenderStyle getStyle();

    public abstract void setValue(final T value);

    public abstract T getValue();

    public abstract void setProgress(final float progress);

    public abstract void setAlpha(final int alpha);

    public abstract void reset();

    public abstract void draw(final DanmakuDisplayItem item, final T value, final float x, final float y, final boolean highlighted);

    @Override
    public boolean isHardwareAccelerated()
    {
        return false;
    }
}
