/*
 * A view node backed by a plain View whose layout node is fixed at zero width and height, so it
 * takes up no space in layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ZeroSizeViewNode extends BaseViewNode<View> {
    public ZeroSizeViewNode(ImageRequest2 request) {
        super(request, null, null);
        // onCreate is called from the constructor so the zero size is in place as soon as the node
        // is built.
        this.onCreate();
    }

    @Override
    public View createViewInstance(Context context) {
        return new View(context);
    }

    @Override
    public void onCreate() {
        // The base setup runs first, so the two size calls below come after it.
        super.onCreate();
        this.getYogaNode().setWidth(0.0F);
        this.getYogaNode().setHeight(0.0F);
    }
}
