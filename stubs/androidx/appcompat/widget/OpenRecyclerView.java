// Stand-in for OpenRecyclerView, a RecyclerView that is no androidx class (no registry serves
// it): it opens the scroll dispatch to subclasses as dispatchOnScrolled(dx, dy), which
// RecyclerView keeps package-private; RecyclerView's public onScrolled hook feeds it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class OpenRecyclerView extends RecyclerView {
    public OpenRecyclerView(Context context) { super(context); }

    public OpenRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public OpenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        dispatchOnScrolled(dx, dy);
    }

    /** Called after each scroll by (dx, dy). */
    public void dispatchOnScrolled(int dx, int dy) {
    }
}
