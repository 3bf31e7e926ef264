// Stand-in for the live-stream SDK's video container (not served by any registry): the layout a player
// puts its render view in, and which kind of render view it wants (1 surface, 2 texture).
package com.telnevio.livestream.ijkplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BaseRenderViewContainer extends FrameLayout {
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private int renderType = RENDER_TEXTURE_VIEW;
    private View renderView;

    public BaseRenderViewContainer(Context context) {
        super(context);
    }

    public BaseRenderViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    /** Takes out the previous render view and centres the new one. */
    public void replaceRenderView(View view) {
        if (renderView != null) {
            removeView(renderView);
        }
        renderView = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
