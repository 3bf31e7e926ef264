/*
 * Shows a single header text for a table's fixed column inside an inflated layout, with an overlay
 * child whose clicks go to an OnOverlayClickListener. The base class's cell building and updating
 * are turned off, so all content setup happens once in onFinishInflate, using the table text data,
 * colour, size and column width. showOverlayView and hideOverlayView switch the overlay between
 * visible and gone. The column count comes from the fixHeaderColumnCount attribute and is 0 when
 * absent.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.FixColumnProvider;
import unnamed.ResourceCacheManager;
import unnamed.SkinUtil;
import unnamed.ThemeColors;
import unnamed.ViewIds15;
import unnamed.WidgetStyleables;

public class TableHeaderFixColumnView extends TableTextItemContentView
        implements View.OnClickListener, FixColumnProvider {

    public View overlayView;
    public TextView contentView;
    public int columnCount;
    public OnOverlayClickListener onOverlayClickListener;

    public TableHeaderFixColumnView(Context context) {
        this(context, null);
    }

    public TableHeaderFixColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableHeaderFixColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetStyleables.TableHeaderFixColumnView);
        int columnCount = ta.getInt(WidgetStyleables.TableHeaderFixColumnView_fixHeaderColumnCount, 0);
        ta.recycle();
        this.columnCount = columnCount;
    }

    /**
     * Left empty so the base class adds no cells; the layout's content TextView is used instead.
     */
    @Override
    public void addItemViews() {

    }

    @Override
    public void updateContentItemView() {

    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    public OnOverlayClickListener getOnOverlayClickListener() {
        return onOverlayClickListener;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void hideOverlayView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == overlayView && onOverlayClickListener != null) {
            onOverlayClickListener.onOverlayClick(v);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(ViewIds15.content);
        overlayView = findViewById(ViewIds15.overlay);
        if (contentView != null) {
            // Shows only the single text at the table data start index, so the data must have an
            // entry there.
            contentView.setText(getTableTextData()[getTableDataStart()]);
            contentView.setTextColor(getTableTextColor());
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTableTextSize());
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // Set during inflation, before the first measure, so the width applies without another
            // layout request.
            layoutParams.width = getTableColumnWidth();
        }
        // The layout must include an overlay child, since the listener is set on it
        // unconditionally.
        overlayView.setOnClickListener(this);
        // When the colour in use equals the one resolved for the light black theme colour, the
        // dark variant is bound instead; any other colour binds textColorResId.
        if (mTableTextColor == ((ResourceCacheManager.getInstance().getResourceId(ThemeColors.style_font_black_light)))) {
            SkinUtil.setSkinAttr(contentView, "textColor", ThemeColors.style_font_black_dark);
        } else {
            SkinUtil.setSkinAttr(contentView, "textColor", textColorResId);
        }
    }

    public void setOnOverlayClickListener(OnOverlayClickListener onOverlayClickListener) {
        this.onOverlayClickListener = onOverlayClickListener;
    }

    public void showOverlayView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnOverlayClickListener {
        void onOverlayClick(View v);
    }
}
