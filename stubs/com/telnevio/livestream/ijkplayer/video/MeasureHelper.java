// Part of the stand-ins for the live-stream SDK's video views (not served by any registry): the size
// a render view takes for the video. Aspect modes (this stand-in's own choice; callers only pass
// 0..5 through): 0 fit inside, 1 fill and crop, 2 the video's own size, 3 stretch, 4 fit 16:9,
// 5 fit 4:3. The sample aspect ratio widens or narrows the video before that.
package com.telnevio.livestream.ijkplayer.video;

import android.view.View;

final class MeasureHelper {
    int videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio;
    int measuredWidth, measuredHeight;

    void measure(int widthSpec, int heightSpec) {
        int vw = videoWidth, vh = videoHeight;
        if (rotation == 90 || rotation == 270) {
            int t = vw; vw = vh; vh = t;
        }
        int w = View.getDefaultSize(vw, widthSpec), h = View.getDefaultSize(vh, heightSpec);
        if (vw > 0 && vh > 0 && aspectRatio != 3) {
            float videoRatio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f : (float) vw / vh;
            if (aspectRatio < 4 && sarNum > 0 && sarDen > 0) {
                videoRatio = videoRatio * sarNum / sarDen;
            }
            if (aspectRatio == 2) {
                w = Math.min(vw, View.MeasureSpec.getSize(widthSpec));
                h = Math.min(vh, View.MeasureSpec.getSize(heightSpec));
            }
            boolean wider = videoRatio > (float) w / Math.max(1, h);
            if (aspectRatio == 1 ? !wider : wider) {
                h = (int) (w / videoRatio);
            } else {
                w = (int) (h * videoRatio);
            }
        }
        measuredWidth = w;
        measuredHeight = h;
    }
}
