/*
 * Builds on demand a vertical white layout from bitmaps given at creation: a top area, then a
 * horizontal bar with the bottom image stretched and the QR code at its natural width. createView
 * returns null when either bar bitmap is missing or there is no context, so callers check isReady
 * or the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The comment image of a share: the comment's thumbnail (or its text), then the bottom bar with the QR
 * code beside it, on white. Ready once the bottom bar and the QR code exist.
 */
public final class CommentShareView {
    private final CommentShareModel model;
    private final Bitmap bottom, qrCode, thumbnail;

    private CommentShareView(CommentShareModel model, Bitmap bottom, Bitmap qrCode, Bitmap thumbnail) {
        this.model = model;
        this.bottom = bottom;
        this.qrCode = qrCode;
        this.thumbnail = thumbnail;
    }

    public static CommentShareView create(CommentShareModel model, Bitmap bottom, Bitmap qrCode, Bitmap thumbnail) {
        return new CommentShareView(model, bottom, qrCode, thumbnail);
    }

    public boolean isReady() {
        return bottom != null && qrCode != null;
    }

    public View createView(Context context) {
        if (!isReady() || context == null) return null;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The thumbnail takes priority over the text. With no thumbnail and empty content, the
        // image holds only the bar.
        if (thumbnail != null) {
            root.addView(image(context, thumbnail), new LinearLayout.LayoutParams(-1, -2));
        } else if (model != null && !TextUtils.isEmpty(model.content)) {
            TextView text = new TextView(context);
            text.setText(model.content);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 16dp of padding around the text, for example 32 px at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
            root.addView(text, new LinearLayout.LayoutParams(-1, -2));
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives the bottom image all the width the QR code leaves; -1 and -2
        // are MATCH_PARENT and WRAP_CONTENT.
        bar.addView(image(context, bottom), new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(image(context, qrCode), new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        return root;
    }

    private static ImageView image(Context context, Bitmap bitmap) {
        ImageView view = new ImageView(context);
        // Lets the view's height follow the bitmap's aspect ratio once the layout fixes its width,
        // so a stretched bottom image keeps its proportions.
        view.setAdjustViewBounds(true);
        view.setImageBitmap(bitmap);
        return view;
    }
}
