/*
 * Repeats the generated declare-styleable arrays and attribute indexes of the table widgets as
 * constants in one holder. Each int[] is the attribute set passed to obtainStyledAttributes. Each
 * int after it is an index into the TypedArray that call returns. The class cannot be
 * instantiated.
 */
package unnamed;

import com.evtanix.plat.monitrade.R;

/** The declare-styleable attributes of the solnedex table widgets (the generated R.styleable arrays and indexes). */
public final class WidgetStyleables {
    /**
     * Private, so this holder of static constants is never instantiated.
     */
    private WidgetStyleables() {
    }

    /**
     * Copies the reference, not the array, so writing through this field would also change
     * R.styleable.TableContentFixColumnView.
     */
    public static final int[] TableContentFixColumnView = R.styleable.TableContentFixColumnView;
    /**
     * Index into the TypedArray obtained with TableContentFixColumnView; it is a position in that
     * array only, so using it with another widget's array reads a different attribute.
     */
    public static final int TableContentFixColumnView_fixContentColumnCount = R.styleable.TableContentFixColumnView_fixContentColumnCount;
    /**
     * Same pattern as the pair above: obtain attributes with this array, then read at
     * TableHeaderFixColumnView_fixHeaderColumnCount.
     */
    public static final int[] TableHeaderFixColumnView = R.styleable.TableHeaderFixColumnView;
    public static final int TableHeaderFixColumnView_fixHeaderColumnCount = R.styleable.TableHeaderFixColumnView_fixHeaderColumnCount;
    /**
     * The three indexes that follow are valid only with this array.
     */
    public static final int[] TableHeaderScrollableView = R.styleable.TableHeaderScrollableView;
    public static final int TableHeaderScrollableView_arrowRightIcon = R.styleable.TableHeaderScrollableView_arrowRightIcon;
    public static final int TableHeaderScrollableView_arrowRightMargin = R.styleable.TableHeaderScrollableView_arrowRightMargin;
    public static final int TableHeaderScrollableView_sortEnable = R.styleable.TableHeaderScrollableView_sortEnable;
    /**
     * The twenty-three indexes from here to the end of the class all belong to this array alone.
     */
    public static final int[] TableTextItemContentView = R.styleable.TableTextItemContentView;
    public static final int TableTextItemContentView_layoutInflateEnable = R.styleable.TableTextItemContentView_layoutInflateEnable;
    public static final int TableTextItemContentView_tableAutoTextSize = R.styleable.TableTextItemContentView_tableAutoTextSize;
    public static final int TableTextItemContentView_tableCharTextSize = R.styleable.TableTextItemContentView_tableCharTextSize;
    public static final int TableTextItemContentView_tableColumnCount = R.styleable.TableTextItemContentView_tableColumnCount;
    public static final int TableTextItemContentView_tableColumnEnd = R.styleable.TableTextItemContentView_tableColumnEnd;
    public static final int TableTextItemContentView_tableColumnExt1 = R.styleable.TableTextItemContentView_tableColumnExt1;
    public static final int TableTextItemContentView_tableColumnExt2 = R.styleable.TableTextItemContentView_tableColumnExt2;
    public static final int TableTextItemContentView_tableColumnExt3 = R.styleable.TableTextItemContentView_tableColumnExt3;
    public static final int TableTextItemContentView_tableColumnScrollNumber = R.styleable.TableTextItemContentView_tableColumnScrollNumber;
    public static final int TableTextItemContentView_tableColumnSize = R.styleable.TableTextItemContentView_tableColumnSize;
    public static final int TableTextItemContentView_tableColumnStart = R.styleable.TableTextItemContentView_tableColumnStart;
    public static final int TableTextItemContentView_tableColumnWidth = R.styleable.TableTextItemContentView_tableColumnWidth;
    public static final int TableTextItemContentView_tableColumnWidthArray = R.styleable.TableTextItemContentView_tableColumnWidthArray;
    public static final int TableTextItemContentView_tableDataStart = R.styleable.TableTextItemContentView_tableDataStart;
    public static final int TableTextItemContentView_tableFixColumnWidth = R.styleable.TableTextItemContentView_tableFixColumnWidth;
    public static final int TableTextItemContentView_tableTextColor = R.styleable.TableTextItemContentView_tableTextColor;
    public static final int TableTextItemContentView_tableTextColumnLineEnable = R.styleable.TableTextItemContentView_tableTextColumnLineEnable;
    public static final int TableTextItemContentView_tableTextData = R.styleable.TableTextItemContentView_tableTextData;
    public static final int TableTextItemContentView_tableTextDefault = R.styleable.TableTextItemContentView_tableTextDefault;
    public static final int TableTextItemContentView_tableTextGravity = R.styleable.TableTextItemContentView_tableTextGravity;
    public static final int TableTextItemContentView_tableTextPaddingRight = R.styleable.TableTextItemContentView_tableTextPaddingRight;
    public static final int TableTextItemContentView_tableTextSize = R.styleable.TableTextItemContentView_tableTextSize;
    /**
     * Last index of the TableTextItemContentView group; like every constant here, it holds the
     * same value as its R.styleable field.
     */
    public static final int TableTextItemContentView_tableTextTypeface = R.styleable.TableTextItemContentView_tableTextTypeface;
}
