/*
 * A list row split into a fixed header region and a horizontally scrollable content region, which
 * the parent list drags as one table. Rows are filled in one of two ways: setValues builds one
 * TextView per cell through setValue, while the setValues, setValuesWithOneLine and
 * setValuesWithTwoLine overloads that take widths clear both regions and re-add two drawn table
 * items, one fixed and one scrolling. The row must be inflated first, because onFinishInflate
 * finds both layouts and creates both items that later calls use. Column widths come from the
 * attached TablePageComponent when set, else from ColumnConfigManager. The scroll-range methods
 * combine those widths with columnCount, fixCount and the content region's scroll position.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.hangqing.HangQingTableItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ColumnConfigManager;
import unnamed.ResourceIds.ColumnDragableTableStyleable;
import unnamed.RollData;
import unnamed.TablePageComponent;
import unnamed.UiManager;

/**
 * 具有第一列是固定列,而其他列是移动列的ListViewItem
 */
public class DragableListViewItem extends RelativeLayout implements ColumnDragableListView.ScrollableListItem {
    /**
     * 缓存的滚动内容区宽度
     */
    private static int cachedContentWidth = 0;

    /**
     * Number of shown columns, fixed ones included; the overloads that take hidden-column lists
     * subtract those from the raw value count before storing it here.
     */
    protected int columnCount = 0;
    /**
     * How many leading values go into the header region. initAttributes reads it from styled
     * attribute index 1, defaulting to 1, and every scroll-width calculation subtracts it from
     * columnCount.
     */
    protected int fixCount = 1;
    /**
     * Height in pixels given to every cell and table item; initAttributes replaces the default
     * with the dimension at styled attribute index 0.
     */
    protected int listViewItemHeight = 80;
    /**
     * Opaque white ARGB colour used by the setValues overloads that take no colour array.
     */
    protected int defaultTextColor = 0xffffffff;
    protected int fontType = 1;
    /**
     * Stays -1 until setRebuildItemMarginRight stores the margin it also passes to the scroll
     * item.
     */
    protected int rebuildMarginRight = -1;

    /**
     * Header holds the fixed columns and content holds the scrolling ones; both stay null until
     * onFinishInflate finds them.
     */
    protected LinearLayout headerLayout,contentLayout;
    protected LayoutInflater inflater;
    /**
     * Drawn item for the scrolling columns, built by the overridable initScrollItem and re-added
     * to contentLayout on each full data load.
     */
    protected HangQingTableItem scrollItem;
    private HangQingTableItem fixItem;
    /**
     * When non-null, this supplies both column widths and takes precedence over
     * ColumnConfigManager.
     */
    public TablePageComponent mColumnDragableTableDataListener;

    public DragableListViewItem(Context context) {
        // Skips initAttributes, so the row keeps the default height of 80 and a fixCount of 1.
        super(context);
    }

    public DragableListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Only the scrolling item's font size changes, and only once onFinishInflate has created it.
     */
    public void setContentFontSize(float size){
        if(scrollItem!=null){
            scrollItem.setStockValueSize(size);
        }
    }

    public int getListViewItemHeight(){
        return listViewItemHeight;
    }

    public void setListViewItemHeight(int height) {
        listViewItemHeight = height;
    }

    /**
     * 设置列表行所有字体的加粗状态。
     * @param fontType
     */
    public void setFontType(int fontType) {
        // Both items are created in onFinishInflate, so this must be called after inflation.
        this.fontType = fontType;
        scrollItem.setFontType(this.fontType);
        fixItem.setFontType(this.fontType);
    }

    //红绿闪的动画效果开关
    public void setIsNeedRollAnim(boolean isNeedRoll){
        scrollItem.setIsNeedRollAnim(isNeedRoll);
    }
    
	private void initAttributes(AttributeSet attr) {
		// Reads by index: 0 is the row height dimension (default 80) and 1 is fixCount (default
		// 1). recycle must come after both reads, because the TypedArray cannot be used after it.
		TypedArray a = getContext().obtainStyledAttributes(attr, ColumnDragableTableStyleable.DragableListViewItem, 0, 0);
		listViewItemHeight = (int) a.getDimension(0, 80);
		fixCount = a.getInteger(1, 1);
		a.recycle();
	}

    public void setColumnDragableTableDataListener(TablePageComponent columnDragableTableDataListener){
        mColumnDragableTableDataListener = columnDragableTableDataListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Shows the divider in the themed colour; setCustomDivider acts only when this row carries
        // the dragablelistviewitem id.
        setCustomDivider(ThemeManager.getColor(getContext(), R.color.hangqing_tableitem_divider), true);
        headerLayout = (LinearLayout)findViewById(R.id.item_header);
        contentLayout = (LinearLayout)findViewById(R.id.item_content);
        inflater = LayoutInflater.from(getContext());
        // One fixed item per row, reused for every data load; addFixItem re-adds it after the
        // header has been cleared.
        fixItem = new HangQingTableItem(getContext());
        //scrollItem
        initScrollItem();
    }

    /**
     * Hook that lets subclasses supply a different scrolling item; it runs once, from
     * onFinishInflate.
     */
    protected void initScrollItem(){
        scrollItem = new HangQingTableItem(getContext());
    }

    /**
     * 设置String[] list 中文字的颜色
     * @param list
     * @param colorList
     */
    public void setValues(String[] list, int[] colorList) {
        // Does nothing unless both arrays are non-null and the same length.
        if (list != null && colorList != null && colorList.length == list.length) {
        	// Only the content cells are discarded when the count changes; header cells are kept
        	// and overwritten by index.
        	if (columnCount != list.length) {
                contentLayout.removeAllViews();
                columnCount = list.length;
            }
        	// With fixCount 1 and four values, value 0 goes to header cell 0 and values 1 to 3 go
        	// to content cells 0 to 2.
        	for(int i=0; i<columnCount; i++){
                if(i<fixCount){
	                // 固定列
                	setValue(headerLayout, i, list[i], colorList[i]);
                }
                else{
                	setValue(contentLayout, i-fixCount, list[i], colorList[i]);
                }
        	}
        }
    }

    public void setListItemHeight(int height){
    	// Non-positive heights are ignored. A valid height is stored, then written to the row, the
    	// header and the content layout params.
    	if(height>0){
	        listViewItemHeight = height;
	        // The row's params must already be AbsListView.LayoutParams, as they are once a list
	        // has laid it out; otherwise the cast fails.
	        AbsListView.LayoutParams itemLayoutParams = (AbsListView.LayoutParams) this
	                .getLayoutParams();
	        itemLayoutParams.height = height;
	        this.setLayoutParams(itemLayoutParams);
	
	        //HeaderLayout
	        LayoutParams layoutparams = (LayoutParams) headerLayout.getLayoutParams();
	        layoutparams.height = height;
	        headerLayout.setLayoutParams(layoutparams);
	        
	        //ContentScrollView
	        layoutparams = (LayoutParams) contentLayout.getLayoutParams();
	        layoutparams.height = height;
	        contentLayout.setLayoutParams(layoutparams);
    	}
    }

    public EQBasicStockInfo getStockInfo(){
    	// Stock info is read from the fixed item; before inflation there is none and null is
    	// returned.
    	return fixItem == null ? null : fixItem.getStockInfo();
    }

    /**
     * 
     * @param list 一列一列传递进来的
     * @param colorList
     * @param code 股票代码
     * @param cellWidth 列宽
     * @param hScrollCellWidth 第一列
     * @param hideableOrderKindArrary 需要隐藏的列下标
     * @param needMaxWidthIndex 要显示最大长度的列的下标
     * @param maxWidthText 显示最大长度
     */
    public void setValues(String[] list, int[] colorList, String code,
                            int cellWidth, int hScrollCellWidth,
                            ArrayList<Integer> hideableOrderKindArrary,int needMaxWidthIndex,String maxWidthText) {
        // Needs a non-empty value array with a colour array of the same length; any other input
        // leaves the row unchanged.
        if (list != null && colorList != null && list.length>0 && colorList.length == list.length) {
            int hideIndexCount = hideableOrderKindArrary==null ? 0 : hideableOrderKindArrary.size();
            // For example, ten values with two hidden indices give columnCount 8.
            columnCount = list.length - hideIndexCount;
            // Both regions are cleared first because the reused items must be detached before
            // addView can take them again.
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // 固定列
            addFixItem(list, colorList, code, hScrollCellWidth, needMaxWidthIndex, 2, maxWidthText);
            // 滚动列
            addScrollItem(list,colorList,cellWidth,hideableOrderKindArrary);
        }
    }
    
    /**
     * @param list 一列一列传递进来的
     * @param colorList
     * @param cellWidth 列宽
     * @param hScrollCellWidth 第一列
     * @param maxWidthText 固定列显示的文字
     * @param columnId 需要隐藏的列下标
     */
    public void setValuesWithOneLine(String[] list, int[] colorList,
    		int cellWidth, int hScrollCellWidth, String maxWidthText, ArrayList<Integer> columnId) {
        // Same guard as the full setValues; columnCount drops by the hidden-index count only when
        // that list is non-null.
        if (list != null && colorList != null && list.length>0 && colorList.length == list.length) {
        	columnCount = list.length;
        	int size = columnId != null ? columnId.size() : 0;
        	if(columnId != null){
        		columnCount = columnCount - size;
        	}
        	
            // Detaches the reused items so the add calls below can attach them again.
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // 固定列
            addFixItem(list, colorList, maxWidthText, hScrollCellWidth, 0, 1, null);
            // 滚动列
            addScrollItem(list,colorList,cellWidth,columnId);
        }
    }

    public void setValuesWithOneLine(String[] list, int[] colorList,
                           int cellWidth, int hScrollCellWidth){
        // Variant with no text for the fixed column and no hidden columns.
        setValuesWithOneLine(list, colorList, cellWidth, hScrollCellWidth, null, null);
    }

    /**
     * @param listMap 各列文字
     * @param colorListMap 各列颜色
     * @param showIds
     * @param stuckIds
     * @param maxWidthText 固定列显示的文字
     * @param cellWidth 列宽
     * @param hScrollCellWidth 第一列
     */
    public void setValuesWithTwoLine(HashMap<Integer, String> listMap, HashMap<Integer, Integer> colorListMap, int [] showIds,int [] stuckIds,
    		String maxWidthText, int cellWidth, int hScrollCellWidth) {
        // Both maps must be the same non-zero size, and showIds and stuckIds the same non-zero
        // length. columnCount then comes from showIds.length, not from the map size.
        if (listMap != null && colorListMap != null && listMap.size()>0 && colorListMap.size() == listMap.size()
        		&& showIds != null && stuckIds != null && showIds.length>0 && stuckIds.length == showIds.length) {
        	columnCount = showIds.length;
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // 固定列
            addFixTextRow(listMap, colorListMap, showIds, stuckIds, maxWidthText, hScrollCellWidth, 0,2);
            // 滚动列
            addScrollTextRow(listMap, colorListMap, showIds, stuckIds,cellWidth);
        }
    }

    public void setValuesWithTwoLine(HashMap<Integer, String> listMap, HashMap<Integer, Integer> colorListMap, int [] showIds,int [] stuckIds,
    						   String name, RollData dataProvider, int cellWidth, int hScrollCellWidth){
        // Same guard and fixed-column handling as the overload above, but the scrolling item also
        // receives the name and the RollData provider.
        if(listMap != null && colorListMap != null && listMap.size() > 0 && colorListMap.size() == listMap.size()
            && showIds != null && stuckIds != null && showIds.length > 0 && stuckIds.length == showIds.length){
            columnCount = showIds.length;
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();
            // 固定列
            addFixTextRow(listMap, colorListMap, showIds, stuckIds, name, hScrollCellWidth, 0,2);
            // 滚动列
            addScrollTextRowWithProvider(listMap, colorListMap, showIds, stuckIds, name, dataProvider, cellWidth);
        }
    }

    
    /**
     * 设置自定义分割线颜色，同样可以用来设置分割线颜色及隐藏分割线
     * @param dividerColor
     * @param isShow
     */
    public void setCustomDivider(int dividerColor, boolean isShow) {
    	// 只有在DragableListViewItem中才需要去做该项处理
        if (getId() == R.id.dragablelistviewitem) {
			// isShow false hides the divider with GONE and ignores the colour; rows with another
			// id are left as they are.
			View dragablelistviewitemDivider = findViewById(R.id.item_resource_list_divider);
            if (dragablelistviewitemDivider != null) {
				if (isShow) {
					dragablelistviewitemDivider.setVisibility(View.VISIBLE);
					dragablelistviewitemDivider.setBackgroundColor(dividerColor);
				} else {
					dragablelistviewitemDivider.setVisibility(View.GONE);
				}
			}
        }
    }
    
    /**
     * The value reaches the scroll item first and is then kept in rebuildMarginRight.
     */
    public void setRebuildItemMarginRight(int marginRight) {
        scrollItem.setRebuildMarginRight(marginRight);
        rebuildMarginRight = marginRight;
    }
    
    public void setCustomDividerMargin(int margin){
        if(getId() == R.id.dragablelistviewitem){
			View dragablelistviewitemDivider = findViewById(R.id.item_resource_list_divider);
            if(dragablelistviewitemDivider != null && dragablelistviewitemDivider.getLayoutParams() instanceof MarginLayoutParams){
                MarginLayoutParams params = (MarginLayoutParams)dragablelistviewitemDivider.getLayoutParams();
                // Sets equal left and right margins with zero top and bottom, changing the
                // existing params object in place.
                params.setMargins(margin, 0, margin, 0);
            }
        }
    }
    
    protected void addFixItem(String[] list, int[] colorList, String name, int width, int maxWidth, int orderkindColumnCount, String maxWidthText) {
    	// The fixed item is as wide as the first-column width and as tall as the row.
    	fixItem.setLayoutParams(new RelativeLayout.LayoutParams(width, listViewItemHeight));
        fixItem.setData(list, colorList, width, 1, name, maxWidth, orderkindColumnCount, maxWidthText);
        if(list != null && list.length > 0) {
            // The description is the first value and the name joined by "#": values {"A", …} with
            // name "B" give "A#B", and a null name gives "A#null".
            fixItem.setContentDescription(list[0] + "#" + name);
        }
        headerLayout.addView(fixItem);
    }
    
    private void addScrollItem(String[] list, int[] colorList, int width, ArrayList<Integer> hideableOrderKindArrary) {
    	// Scroll item width is the scrolling column count times the cell width: 8 columns,
    	// fixCount 1 and cellWidth 100 give 700 px.
    	scrollItem.setLayoutParams(new RelativeLayout.LayoutParams((columnCount-fixCount)*width, listViewItemHeight));
    	scrollItem.setData(list, colorList, width, 2, hideableOrderKindArrary);
        // The description lists every value, hidden ones included, each followed by "#".
        scrollItem.setContentDescription(joinWithHash(list));
        contentLayout.addView(scrollItem);
    }
    
    private void addFixTextRow(HashMap<Integer, String> listMap, HashMap<Integer, Integer> colorListMap, int [] showIds, int [] stuckIds, 
    				String name, int width, int maxWidth, int orderkindColumnCount){
    	// Same sizing as addFixItem, but the data comes from the id-keyed maps.
    	fixItem.setLayoutParams(new RelativeLayout.LayoutParams(width, listViewItemHeight));
    	fixItem.setData(listMap, colorListMap, showIds, stuckIds, width, 1, name, maxWidth, orderkindColumnCount);
    	headerLayout.addView(fixItem);
    }

    private void addScrollTextRow(HashMap<Integer, String> listMap, HashMap<Integer, Integer> colorListMap, int [] showIds, int [] stuckIds, 
    		int width){
    	// Width follows the same rule as addScrollItem, using columnCount taken from
    	// showIds.length.
    	scrollItem.setLayoutParams(new RelativeLayout.LayoutParams((columnCount-fixCount)*width, listViewItemHeight));
    	scrollItem.setData(listMap, colorListMap, showIds, stuckIds, width, 2);
    	contentLayout.addView(scrollItem);
    }

    private void addScrollTextRowWithProvider(HashMap<Integer, String> listMap, HashMap<Integer, Integer> colorListMap, int [] showIds, int [] stuckIds,
                        String name, RollData dataProvider, int width){
        scrollItem.setLayoutParams(new RelativeLayout.LayoutParams((columnCount - fixCount) * width, listViewItemHeight));
        scrollItem.setData(listMap, colorListMap, showIds, stuckIds, name, dataProvider, width, 2);
        contentLayout.addView(scrollItem);
    }

    /**
     * Appends "#" after every element, the last included: {"a","b"} gives "a#b#". A null array
     * gives "", and a null element adds "null".
     */
    protected String joinWithHash(String[] array){
        StringBuffer sb = new StringBuffer();
        if(array != null){
            for(String piece : array){
                sb.append(piece).append("#");
            }
        }
        return sb.toString();
    }

    /**
     * 设置String[] list
     * @param list
     */
    public void setValues(String[] list) {
        // Same index mapping as the coloured overload, but every cell uses defaultTextColor and no
        // colour length is checked.
        if (list != null) {
            if (columnCount != list.length) {
                contentLayout.removeAllViews();
                columnCount = list.length;
            }
            for(int i=0; i<columnCount; i++){
                if(i<fixCount){
	                // 固定列
                	setValue(headerLayout, i, list[i], defaultTextColor);
                }
                else{
                	setValue(contentLayout, i-fixCount, list[i], defaultTextColor);
                }
        	}
        }
    }

    public void setValues(String[] list, ArrayList<Integer> hideableOrderKindArrary) {
        if (list != null) {
            // The hidden-index list is read with size() and contains(), so it must be non-null
            // here.
            int newColumnCount = list.length - hideableOrderKindArrary.size();
            boolean needFresh = false;
            // Compares the first content cell's current width with the configured column width. A
            // mismatch forces both regions to be rebuilt, so new cells pick up the new width.
            // Before layout getWidth is 0, so any non-zero column width also triggers the rebuild.
            if(contentLayout != null && contentLayout.getChildAt(0) != null){
                int oldContentLaWidth = contentLayout.getChildAt(0).getWidth();
                if(getColumnWidth() != oldContentLaWidth){
                    needFresh = true;
                }
            }
            if (needFresh || newColumnCount != columnCount) {
                contentLayout.removeAllViews();
                headerLayout.removeAllViews();
                columnCount = newColumnCount;
            }
            int hideIndexCount = 0;
            int cellCount = list.length;
            // Walks the raw value list, not columnCount. Hidden indices are skipped and counted so
            // later values shift left: with fixCount 1 and hidden {2}, value 1 goes to cell 0,
            // value 2 is skipped and value 3 goes to cell 1. Indices below fixCount always reach
            // the header.
            for(int i = 0; i < cellCount; i ++){
                if(i<fixCount){
	                // 固定列
                	setValue(headerLayout, i, list[i], defaultTextColor);
                }
                else{
                	if(hideableOrderKindArrary.contains(i)){
                	    hideIndexCount++;
                        continue;
                    }
                	setValue(contentLayout, i - fixCount - hideIndexCount, list[i], defaultTextColor);
                }
        	}
        }
    }
    
    public void setValue(ViewGroup container, int index, String text, int textColor) {
        TextView view = null;
        // Reuses the child at that index when it exists. Otherwise a new cell is appended at the
        // end, so cells must be filled in index order.
        if (container.getChildCount() > index) {
            view = (TextView)container.getChildAt(index);
        }
        else {
        	view = (TextView)inflater.inflate(R.layout.column_dragable_list_item_cell, null);

            RelativeLayout.LayoutParams params = null;
            // Content cells are centred and sized by getColumnWidth; header cells are left-aligned
            // and sized by getFixColumnWidth.
            if(container == contentLayout){
                view.setGravity(Gravity.CENTER);
                params = new RelativeLayout.LayoutParams(getColumnWidth(), listViewItemHeight);
            } else {
                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                params = new RelativeLayout.LayoutParams(getFixColumnWidth(), listViewItemHeight);
            }
        	container.addView(view, params);
        }
        view.setText(text);
        // The colour passes through HexinUtils.getTransformedColor before it is applied.
        view.setTextColor(HexinUtils.getTransformedColor(textColor, getContext()));
    }
    
    public void setValue(ViewGroup container, int index, String name, int textColor, String code) {
        LinearLayout layout = null;
        // A reused name/code cell gets its height reset to the current row height; a new one is
        // sized by getColumnWidth, even in the header.
        if (container.getChildCount() > index) {
            layout = (LinearLayout)container.getChildAt(index);
            layout.getLayoutParams().height = listViewItemHeight;
        }
        else {
            layout = (LinearLayout)inflater.inflate(R.layout.column_dragable_list_item_fix_cell, null);
            layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            container.addView(layout, new RelativeLayout.LayoutParams(getColumnWidth(), listViewItemHeight));
        }
        TextView nameView = (TextView)layout.findViewById(R.id.name);
        nameView.setText(name);
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        // A null code hides the code view with GONE, and a non-null code shows it again, so reused
        // cells stay consistent.
        if(code == null){
            layout.findViewById(R.id.code).setVisibility(View.GONE);
        }
        else {
            TextView codeView = (TextView)layout.findViewById(R.id.code);
            codeView.setVisibility(View.VISIBLE);
			codeView.setText(code);
            codeView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color));
        }
    }

    @Override
    public int availableToScroll() {
        int t = 0;
        if(contentLayout != null){
            // Pixels still scrollable to the right, not clamped: 8 columns, fixCount 1 and width
            // 100 give 700; with scrollX 200 and a visible width of 300 this yields 200. Past the
            // end it goes negative.
            t = (columnCount - fixCount) * getColumnWidth() - contentLayout.getScrollX() - contentLayout.getWidth();
        }
        return t;
    }

    @Override
    public int totalToScroll() {
        int t = 0;
        if(contentLayout != null){
            // Full scroll range, total scrolling width minus the visible content width: 700 - 300
            // = 400. Negative results are clamped to 0.
            t = (columnCount - fixCount) * getColumnWidth() - getContentColumnWith();
        }
        return t >= 0 ? t : 0;
    }

    protected int getContentColumnWith(){
        // Measured width is 0 before the first measure pass, so the last non-zero width seen by
        // any row is used instead; the cache is static and shared by all instances.
        int w = contentLayout.getMeasuredWidth();
        if(w != 0){
            cachedContentWidth = w;
        }
        return cachedContentWidth;
    }

    @Override
    public int getFixCount() {
        return fixCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getScrollColumnCount(){
        return columnCount - fixCount;
    }

    @Override
    public int getColumnWidth(){
        // The listener's width wins when it is set; otherwise the shared ColumnConfigManager value
        // is used.
        if(mColumnDragableTableDataListener!=null){
            return mColumnDragableTableDataListener.getColumnWidth();
        }else{
            return ColumnConfigManager.getInstance().getColumnWidth();
        }
    }

    @Override
    public LinearLayout getScrollableView() {
        return contentLayout;
    }
    
    @Override
    public boolean isCanScrollAble(){
		// Defaults to scrollable. If the top activity is Hexin, scrolling is refused when the
		// range is non-positive or shorter than one column. If it is LandscapeActivity, scrolling
		// is refused only when the range is non-positive. For example, a range of 80 with 100-wide
		// columns cannot scroll under Hexin but can under LandscapeActivity.
		UiManager uiManager = MiddlewareProxy.getUiManager();
        boolean flag = true;
		if (uiManager != null) {
			AppCompatActivity activity = uiManager.getTopActivity();
			if (activity != null && activity instanceof Hexin) {
				int total = totalToScroll();
				int mColumnWidth =0;
				if(mColumnDragableTableDataListener!=null){
					mColumnWidth = mColumnDragableTableDataListener.getColumnWidth();
				}else{
					mColumnWidth = ColumnConfigManager.getInstance().getColumnWidth();
				}
				if(total <= 0 || total < mColumnWidth){
					flag = false;
				}
			}else if(activity != null && activity instanceof LandscapeActivity){
					int total = totalToScroll();
					if(total <= 0){
						flag = false;
					}
				}
		}
        return flag;
    }
    
    /**
     * 设置每个item的绘制选项
     */
    public void setTableItemDrawOption(int itemType,byte option){
    	// itemType 1 targets the fixed item; any other value targets the scrolling item.
    	if(itemType==1){
    		fixItem.setOption(option);
    	}else{
    		scrollItem.setOption(option);
    	}
    }
    
    /**
     * 设置非固定列内容对齐样式
     */
    public void setContentAlign(int alignPattern,byte priority){
    	scrollItem.setColumnAlignPattern(alignPattern, priority);
    }
    
    //设置当前marketId
    public void setMarketId(String marketId){
    	// These three fixed-item setters do nothing before onFinishInflate has created the item.
    	if(fixItem != null){
            fixItem.setMarketId(marketId);
        }
    }
    
    public void setTradeMarket(String tradeStockMarket) {
    	if(fixItem != null){
            fixItem.setTradeMarket(tradeStockMarket);
        }
    }
    
    public void setWeituoStatus(String weituoStatus){
    	if(fixItem != null){
            fixItem.setWeituoStatus(weituoStatus);
        }
    }

    public int getFixColumnWidth(){
        // Same source order as getColumnWidth: the listener if set, else ColumnConfigManager.
        if(mColumnDragableTableDataListener!=null){
            return mColumnDragableTableDataListener.getFixColumnWidth();
        }else{
            return ColumnConfigManager.getInstance().getFixColumnWidth();
        }
    }
}
