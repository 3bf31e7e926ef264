/*
 * Holds an immutable set of watermark settings produced by the nested Builder. Builder fields
 * start at defaults, setters change them and return the builder for chaining, and build hands the
 * builder to the constructor, which copies each value through the static getters. Given non-null
 * values, the setters keep at most one of bitmap and textView set, but nothing checks this at
 * build time, so both can be null. toBuilder goes the other way, seeding a new Builder from an
 * existing config so a copy can differ in one field.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

public class WatermarkConfig {

    public final float positionXStart;
    public final float positionYStart;
    public final Bitmap bitmap;
    public final float rotation;
    public final int rowCount;
    public final boolean overlap;
    public final float scaledRate;
    public final float itemVerticalDistance;
    public final float itemHorizontalDistance;
    public final boolean dislocation;
    public final TextView textView;
    public final float scaledWidth;
    public final float scaledHeight;
    public final int columnCount;
    public final boolean showInEdge;

    /**
     * Copies all sixteen values without validation, so zero counts, negative positions or two null
     * sources pass through unchanged. The builder is not kept, so later changes to it do not reach
     * this config, though the Bitmap and TextView objects are shared.
     */
    public WatermarkConfig(Builder builder) {
        super();
        bitmap = Builder.getBitmap(builder);
        textView = Builder.getTextView(builder);
        itemHorizontalDistance = Builder.getItemHorizontalDistance(builder);
        itemVerticalDistance = Builder.getItemVerticalDistance(builder);
        rowCount = Builder.getRowCount(builder);
        columnCount = Builder.getColumnCount(builder);
        positionXStart = Builder.getPositionXStart(builder);
        positionYStart = Builder.getPositionYStart(builder);
        showInEdge = Builder.getShowInEdge(builder);
        dislocation = Builder.getDislocation(builder);
        overlap = Builder.getOverlap(builder);
        rotation = Builder.getRotation(builder);
        scaledRate = Builder.getScaledRate(builder);
        scaledWidth = Builder.getScaledWidth(builder);
        scaledHeight = Builder.getScaledHeight(builder);
        alpha = Builder.getAlpha(builder);
    }

    /**
     * Declared after the constructor but still assigned there like the other finals; the builder
     * default is 255.
     */
    public final int alpha;

    public static final class Builder {
        /**
         * These are the defaults when no setter is called: no bitmap or text, zero distances and
         * counts, start positions of -1, showInEdge and dislocation on, overlap off, alpha 255, no
         * rotation and zero scaling.
         */
        public Bitmap bitmap = null;
        public TextView textView = null;
        public float itemVerticalDistance = 0;
        public float itemHorizontalDistance = 0;
        public int rowCount = 0;
        public int columnCount = 0;
        public float positionXStart = -1;
        public float positionYStart = -1;
        public boolean showInEdge = true;
        public boolean dislocation = true;
        public boolean overlap = false;
        public int alpha = 255;
        public float rotation = 0;
        public float scaledRate = 0f;
        public float scaledHeight = 0f;
        public float scaledWidth = 0f;

        public Builder() {
            super();
        }

        /**
         * Copies every field of config so toBuilder can derive a modified config; Bitmap and
         * TextView are shared by reference, so changes to those objects show in both.
         */
        public Builder(WatermarkConfig config) {
            super();
            bitmap = config.bitmap;
            textView = config.textView;
            itemHorizontalDistance = config.itemHorizontalDistance;
            itemVerticalDistance = config.itemVerticalDistance;
            rowCount = config.rowCount;
            columnCount = config.columnCount;
            positionXStart = config.positionXStart;
            positionYStart = config.positionYStart;
            showInEdge = config.showInEdge;
            dislocation = config.dislocation;
            overlap = config.overlap;
            alpha = config.alpha;
            rotation = config.rotation;
            scaledRate = config.scaledRate;
            scaledWidth = config.scaledWidth;
            scaledHeight = config.scaledHeight;
        }

        //bitmap
        public Builder setBitmap(Bitmap bitmap) {
            // A non-null bitmap clears textView, and a null one leaves textView as it was:
            // setTextView(tv).setBitmap(null) keeps tv, while setTextView(tv).setBitmap(bmp) ends
            // with textView null.
            this.bitmap = bitmap;
            if (bitmap != null) {
                this.textView = null;
            }
            return this;
        }

        public Builder setBitmapResource(int bitmapResource, Context context) {
            // A zero id or null context leaves the builder untouched.
            if (bitmapResource != 0 && context != null) {
                // The decode result replaces bitmap even when BitmapFactory returns null because
                // the resource could not be decoded; in that case textView is kept.
                bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResource);
                if (bitmap != null) {
                    this.textView = null;
                }
            }
            return this;
        }

        //textView
        public Builder setTextView(TextView textView) {
            this.textView = textView;
            // Mirrors setBitmap: only a non-null textView clears bitmap.
            if (textView != null && bitmap != null) {
                bitmap = null;
            }
            return this;
        }

        public Builder setShowInEdge(boolean showInEdge) {
            this.showInEdge = showInEdge;
            return this;
        }


        public Builder setDislocation(boolean dislocation) {
            this.dislocation = dislocation;
            return this;
        }


        public Builder setOverlap(boolean overlap) {
            this.overlap = overlap;
            return this;
        }

        /**
         * Arguments come horizontal first, then vertical, the reverse of the assignment order
         * below.
         */
        public Builder setItemDistance(float itemHorizontalDistance, float itemVerticalDistance) {
            this.itemVerticalDistance = itemVerticalDistance;
            this.itemHorizontalDistance = itemHorizontalDistance;
            return this;
        }

        /**
         * Rows come first, then columns.
         */
        public Builder setRowAndColumnCount(int rowCount, int columnCount) {
            this.rowCount = rowCount;
            this.columnCount = columnCount;
            return this;
        }

        public Builder setPositionStart(float positionXStart, float positionYStart) {
            this.positionXStart = positionXStart;
            this.positionYStart = positionYStart;
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setScaledRate(float scaledRate) {
            this.scaledRate = scaledRate;
            return this;
        }

        public Builder setScaledSize(float width, float height) {
            this.scaledWidth = width;
            this.scaledHeight = height;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several configs, and later setter calls do not alter those already built.
         */
        public WatermarkConfig build() {
            return new WatermarkConfig(this);
        }

        /**
         * The constructor reads every builder value through these static getters rather than
         * through the fields directly.
         */
        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static float getItemHorizontalDistance(Builder builder) {
            return builder.itemHorizontalDistance;
        }

        public static float getItemVerticalDistance(Builder builder) {
            return builder.itemVerticalDistance;
        }

        public static int getRowCount(Builder builder) {
            return builder.rowCount;
        }

        public static int getColumnCount(Builder builder) {
            return builder.columnCount;
        }

        public static float getPositionXStart(Builder builder) {
            return builder.positionXStart;
        }

        public static float getPositionYStart(Builder builder) {
            return builder.positionYStart;
        }

        public static boolean getShowInEdge(Builder builder) {
            return builder.showInEdge;
        }

        public static boolean getDislocation(Builder builder) {
            return builder.dislocation;
        }

        public static boolean getOverlap(Builder builder) {
            return builder.overlap;
        }

        public static float getRotation(Builder builder) {
            return builder.rotation;
        }

        public static float getScaledRate(Builder builder) {
            return builder.scaledRate;
        }

        public static float getScaledWidth(Builder builder) {
            return builder.scaledWidth;
        }

        public static float getScaledHeight(Builder builder) {
            return builder.scaledHeight;
        }

        public static TextView getTextView(Builder builder) {
            return builder.textView;
        }

        public static int getAlpha(Builder builder) {
            return builder.alpha;
        }
    }

    /**
     * Starts a builder with this config's values; calling build on it yields a new object and
     * leaves this one unchanged.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Lists every value in the same order the copy constructor uses; Bitmap and TextView
        // appear through their own toString.
        return "WatermarkConfig{" +
                "bitmap=" + bitmap +
                ", textView=" + textView +
                ", itemHorizontalDistance=" + itemHorizontalDistance +
                ", itemVerticalDistance=" + itemVerticalDistance +
                ", rowCount=" + rowCount +
                ", columnCount=" + columnCount +
                ", positionXStart=" + positionXStart +
                ", positionYStart=" + positionYStart +
                ", showInEdge=" + showInEdge +
                ", dislocation=" + dislocation +
                ", overlap=" + overlap +
                ", alpha=" + alpha +
                ", rotation=" + rotation +
                ", scaledRate=" + scaledRate +
                ", scaledWidth=" + scaledWidth +
                ", scaledHeight=" + scaledHeight +
                '}';
    }
}
