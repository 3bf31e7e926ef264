// Stand-in for the Pili (Qiniu) player SDK's PLVideoTextureView (not served by Maven Central): the
// same player as the PLVideoView stand-in. It draws to a SurfaceView, so there is no TextureView
// to grab a frame from: getTextureView() gives null and callers keep their cover image.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PLVideoTextureView extends PLVideoView {
    public PLVideoTextureView(Context context) { super(context); }

    public PLVideoTextureView(Context context, AttributeSet attrs) { super(context, attrs); }

    public TextureView getTextureView() { return null; }
}
