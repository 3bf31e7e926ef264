/*
 * Renders one text row on the first page from an EntryItem: an optional network icon, a title, an
 * optional tip line, a forward arrow and a bottom divider. setRzrq must be called before
 * setEntryItemData, because the mode picks the title color and is also passed to openEntry on
 * click. notifyThemeChanged re-runs setEntryItemData to apply the theme again.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.FirstPageFuncManager;
import unnamed.FirstPageFuncs.EntryItem;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;

public class MainFuncTextItemView
        extends LinearLayout
        implements View.OnClickListener, ThemeChangeListener {
    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private ImageView arrowView;
    private View bottomLine;

    /**
     * Set through setRzrq; read when drawing and when clicking, never reset here.
     */
    private boolean rzrqMode;
    private EntryItem entryItem;

    public MainFuncTextItemView(Context context) {
        super(context);
    }

    public MainFuncTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFuncTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRzrq(boolean mode) {
        rzrqMode = mode;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(androidx.loader.R.id.text);
        tipView = (TextView) findViewById(R.id.tip);
        iconView = (ImageView) findViewById(androidx.loader.R.id.icon);
        arrowView = (ImageView)findViewById(com.horcrux.svg.R.id.image);
        bottomLine = findViewById(R.id.line_bottom);
        setOnClickListener(this);
    }

    public void setEntryItemData(EntryItem item) {
        if (item == null) {
            return;
        }
        entryItem = item;
        titleView.setText(item.getTitle());
        tipView.setText(item.getExplain());
        int arrowResId = ThemeUtils.getThemeResId(getContext(),R.drawable.wt_firstpage_forward);
        // A dark title color is used in rzrq mode, and the standard name color otherwise.
        if (rzrqMode) {
            titleView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.weituo_firstpage_font_dark_color));
        } else {
            titleView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_qsname_text_color));
        }
        arrowView.setBackgroundResource(arrowResId);
        tipView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_account_text_color));
        bottomLine.setBackgroundColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_firstpage_bg_color));
        // The cast assumes titleView sits inside a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (TextUtils.isEmpty(item.getExplain())) {
            tipView.setVisibility(GONE);
        } else {
            tipView.setVisibility(VISIBLE);
        }
        // With no icon, the title moves left to a 16dp margin. With an icon, it gets 10dp and the
        // image is loaded from the icon string, with icon_jqqd as the fallback.
        if (TextUtils.isEmpty(item.getIcon())) {
            iconView.setVisibility(GONE);
            params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
        } else {
            iconView.setVisibility(VISIBLE);
            params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
            HexinUtils.setBitMapFromNet(item.getIcon(), R.drawable.icon_jqqd, iconView);
        }
        setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.selector_weituo_firstpage_item_bg));
    }


    /**
     * With no item set yet, setEntryItemData returns at once, so this does nothing.
     */
    @Override
    public void notifyThemeChanged() {
        //主题改变的时候,需要重写刷新数据
        setEntryItemData(entryItem);
    }

    public void setBottomLineVisibility(boolean visibility) {
        bottomLine.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // The entry opened comes from the view's tag, not from entryItem, so the tag has to be set
        // to the matching item.
        EntryItem item = (EntryItem) view.getTag();
        FirstPageFuncManager.getInstance().openEntry(item, rzrqMode);
    }
}
