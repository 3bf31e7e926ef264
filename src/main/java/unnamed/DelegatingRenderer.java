/*
 * Renderer that forwards measuring and drawing to a delegate built by RendererFactory from a
 * RendererContext. reset rebuilds that delegate, and layout does nothing.
 */
package unnamed;

import android.graphics.Canvas;

public class DelegatingRenderer implements Renderer {
    public Renderer delegate;

    public DelegatingRenderer(RendererContext rendererContext) {
        attach(rendererContext);
    }

    @Override // unnamed.Renderer
    public ViewPort.Bounds measure(int i, int i2) {
        return this.delegate.measure(i, i2);
    }

    public void layout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override // unnamed.Renderer
    public void draw(Canvas canvas) {
        this.delegate.draw(canvas);
    }

    /**
     * attach is final, so the constructor calls no overridable code while setting the delegate.
     */
    public final void attach(RendererContext rendererContext) {
        this.delegate = RendererFactory.create(rendererContext);
    }

    public void reset(RendererContext rendererContext) {
        attach(rendererContext);
    }
}
