/*
 * Shows a minimum-volume filter bar for a stock and lets the user pick a threshold from a popup
 * list. Its host page passes in the starting threshold, a SectionListener and the stock through
 * parseRuntimeParam. onForeground then builds and sends a FilterRequest for that stock. The
 * request's data and filter type decide whether the popup opens and which row of
 * Filter_Section_Array it offers. A chosen value, or 0 for the default row, goes to the listener,
 * updates the label and is kept in minVolume, which sets the highlight the next time the popup
 * opens.
 */
package com.evtanix.android.component.mainforces;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DialogParams;
import unnamed.FilterRequest;
import unnamed.KeyboardPopup;
import unnamed.PageLifecycle;
import unnamed.SectionAdapter;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;

/**
 * 主力筛选
 */

public class MainFilter extends LinearLayout implements PageLifecycle {
    /**
     * Extra key under which the opener passes the starting threshold; parseRuntimeParam casts its
     * value to int.
     */
    public static final String MAINFORCES_MIN = "mainforces_min_sum";
    /**
     * Extra key under which the opener passes the SectionListener that receives each selection.
     */
    public static final String KEY_LISTENER = "listener";
    /**
     * Threshold choices: the row is picked by filter type (0 to 2), and the columns are the list
     * rows below the header in order.
     */
    public static int[][] Filter_Section_Array = {
            {200, 400, 600, 1000},
            {300, 500, 800, 1500},
            {400, 800, 1500, 2500}
    };
    /**
     * Number of rows in Filter_Section_Array; getArray uses it as the exclusive upper bound for a
     * valid type.
     */
    public static final int TYPE_COUNT = 3;
    private EQBasicStockInfo stockInfo;
    private FilterRequest filterRequest;
    /**
     * Filter type from the last FilterRequest; it is refreshed each time the popup opens and
     * selects the statistics prefix.
     */
    private int filterType = 0;
    private TextView currentValueView;
    private KeyboardPopup sectionDialog;
    /**
     * Currently applied threshold; 0 means the default (no minimum) row is selected.
     */
    private int minVolume = 0;
    /**
     * Set only from the runtime param and may be null, so every call through it is null-checked.
     */
    private SectionListener listener;

    public MainFilter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        int currentTheme = ThemeManager.getCurrentTheme();
        // Theme 0 inflates the day layout; any other theme value inflates the night layout.
        if (currentTheme == 0) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.main_forces_filter_main, null));
        } else {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.main_forces_filter_main_night, null));
        }
    }

    /**
     * @return 上报爱班的标志
     */
    String getCBASItem() {
        // Prefix for click statistics; the chosen value or "default" is appended to it. Any type
        // other than 1 or 2 keeps the first prefix.
        String cbasItem = "chengjiaoliang.xiaopan.";
        switch (filterType) {
            case 0:
                cbasItem = "chengjiaoliang.xiaopan.";
                break;
            case 1:
                cbasItem = "chengjiaoliang.zhongpan.";
                break;
            case 2:
                cbasItem = "chengjiaoliang.dapan.";
                break;
        }
        return cbasItem;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        currentValueView = (DrawableTextView) findViewById(R.id.currentValue);

        // Tapping the current-value label opens the threshold popup and reports the click.
        currentValueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSectionDialog();
                //上报爱班
                StatisticsUtil.reportClick("chengjiaoliang",true);
            }
        });
    }

    /**
     * Out-of-range types fall back to row 0, e.g. type 1 gives {300, 500, 800, 1500} and type 5
     * gives {200, 400, 600, 1000}.
     */
    public int[] getArray(int filterType) {
        if (filterType >= 0 && filterType < TYPE_COUNT) {
            return MainFilter.Filter_Section_Array[filterType];
        } else {
            return MainFilter.Filter_Section_Array[0];
        }
    }

    /**
     * 显示成交
     */
    void showSectionDialog() {
        // filterRequest exists only after onForeground, and its data is empty until a response
        // fills it; in that case a toast is shown and no popup opens.
        if (TextUtils.isEmpty(filterRequest.data)) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_not_avaliable),
                    2000, 3).show();
            return;
        }
        filterType = filterRequest.getFilterType();
        ListView listViewForTotal = new ListView(getContext());
        listViewForTotal.setDividerHeight(0);
        // The adapter gets the current minVolume along with the row of choices for this filter
        // type.
        SectionAdapter adapter = new SectionAdapter(getContext(), getArray(filterType), minVolume);
        // The title view is added as a header, so it takes list position 0 and shifts every choice
        // down by one.
        listViewForTotal.addHeaderView(createTitleView());
        listViewForTotal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header row and is not a value, so the click is ignored.
                if (position == 0) {
                    //点击了默认
                    return;
                }
                // Subtract one to skip the header, e.g. type 1 and position 2 give index 1, which
                // is 500.
                int result = getArray(filterRequest.getFilterType())[position - 1];
                currentValueView.setText(String.valueOf(result) + getResources().getString(R.string.mainforces_section));
                if (listener != null) {
                    listener.onSectionSelected(result);
                }
                //上报爱班
                StatisticsUtil.reportFrameClick(5700, getCBASItem() + result, null);
                if (sectionDialog != null && sectionDialog.isShowing()) {
                    sectionDialog.dismiss();
                }
                // Saving the value means the next popup's adapter and default-row colour reflect
                // this choice.
                minVolume = result;
            }
        });
        listViewForTotal.setAdapter(adapter);
        DialogParams dialogParam = new DialogParams(listViewForTotal);
        // A new popup is built on each open and stored, so the header and item handlers can
        // dismiss whichever one is showing.
        sectionDialog = KeyboardPopup.builder(getContext()).setContent(dialogParam).setCancelable(true)
                .setCanceledOnTouchOutside(true).setBackgroundColorRes(R.color.bg_dialog_filter)
                .setDimColorRes(android.R.color.transparent).build();
        sectionDialog.show();
    }

    /**
     * Builds the popup header: a title, a close button, and a "default" entry that clears the
     * threshold.
     */
    View createTitleView() {
        // Row height is dp_84, given as AbsListView params because the view is used as a list
        // header.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_84));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.filter_title, null);
        view.setLayoutParams(params);
        TextView textView = view.findViewById(androidx.loader.R.id.text);
        View divider = view.findViewById(R.id.divide);
        textView.setText(getResources().getString(R.string.min_volumn));
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        textView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF_android));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        ImageView closeImageView = view.findViewById(R.id.close);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报爱班
                StatisticsUtil.reportFrameClick(5700, "chengjiaoliang.close", null);
                if (sectionDialog != null && sectionDialog.isShowing()) {
                    sectionDialog.dismiss();
                }
            }
        });
        TextView moreSelectionView = view.findViewById(R.id.default_text);
        moreSelectionView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        moreSelectionView = view.findViewById(R.id.default_text);
        moreSelectionView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        final TextView finalMoreSelectionView = moreSelectionView;
        // The default entry sends 0 to the listener, sets minVolume to 0, turns itself red and
        // resets the label to the default text.
        moreSelectionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSectionSelected(0);
                }
                //上报爱班
                StatisticsUtil.reportFrameClick(5700, getCBASItem() + "default", null);
                if (sectionDialog != null && sectionDialog.isShowing()) {
                    sectionDialog.dismiss();
                }
                minVolume = 0;
                finalMoreSelectionView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
                currentValueView.setText(getResources().getString(R.string.default_text));
            }
        });
        // The default entry is red only while no threshold is applied (minVolume 0); otherwise it
        // stays grey.
        if (0 == minVolume) {
            moreSelectionView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        } else {
            moreSelectionView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        }
        return view;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Does no work and always returns 0.
     */
    public int OnNotifyProcess(String fromScreenName) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The request is rebuilt from stockInfo each time, so parseRuntimeParam must run first for
        // the request to carry the stock.
        filterRequest = new FilterRequest(stockInfo);
        filterRequest.request();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only params of value type 1 are read; the host page builds its EQGotoParam with type 1.
        if (param != null && param.getValueType() == 1) {
            minVolume = (int) param.getExtraValue(MAINFORCES_MIN);
            listener = (SectionListener) param.getExtraValue(KEY_LISTENER);
            // A non-zero threshold is shown as the value plus a unit string; 0 shows the
            // default-sum text.
            if (minVolume != 0) {
                currentValueView.setText((minVolume + getResources().getString(R.string.mainforces_section)));
            } else {
                currentValueView.setText(getResources().getString(R.string.defaultsum));
            }
            stockInfo = (EQBasicStockInfo) param.getValue();
        }
    }

    public interface SectionListener {
        void onSectionSelected(int sum);
    }
}
