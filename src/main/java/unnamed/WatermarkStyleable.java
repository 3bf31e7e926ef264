/*
 * Copies the generated attribute array and its index constants into one holder, so code reading
 * WatermarkView attributes refers to this class instead of the app's R class.
 */
package unnamed;

import com.evtanix.plat.monitrade.R;

/** WatermarkView's declare-styleable attributes (the generated R.styleable array and indexes). */
public final class WatermarkStyleable {
    /**
     * No instances; the class only carries constants.
     */
    private WatermarkStyleable() {
    }

    /**
     * Pass this array to obtainStyledAttributes; each index constant below is a position in it and
     * is used to read the returned TypedArray.
     */
    public static final int[] WatermarkView = R.styleable.WatermarkView;
    /**
     * The values come from resource generation and can change between builds, so they are read
     * from R rather than written as numbers.
     */
    public static final int WatermarkView_columnCount = R.styleable.WatermarkView_columnCount;
    public static final int WatermarkView_dislocaiton = R.styleable.WatermarkView_dislocaiton;
    public static final int WatermarkView_itemAlpha = R.styleable.WatermarkView_itemAlpha;
    public static final int WatermarkView_itemHorizontalDistance = R.styleable.WatermarkView_itemHorizontalDistance;
    public static final int WatermarkView_itemVerticalDistance = R.styleable.WatermarkView_itemVerticalDistance;
    public static final int WatermarkView_overlap = R.styleable.WatermarkView_overlap;
    public static final int WatermarkView_positionXStart = R.styleable.WatermarkView_positionXStart;
    public static final int WatermarkView_positionYStart = R.styleable.WatermarkView_positionYStart;
    public static final int WatermarkView_rotation = R.styleable.WatermarkView_rotation;
    public static final int WatermarkView_rowCount = R.styleable.WatermarkView_rowCount;
    public static final int WatermarkView_scaledHeight = R.styleable.WatermarkView_scaledHeight;
    public static final int WatermarkView_scaledRate = R.styleable.WatermarkView_scaledRate;
    public static final int WatermarkView_scaledWidth = R.styleable.WatermarkView_scaledWidth;
    public static final int WatermarkView_showInEdge = R.styleable.WatermarkView_showInEdge;
}
