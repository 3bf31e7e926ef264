/*
 * Shows the A/H share comparison list as a column-draggable table whose rows are drawn by custom
 * item views. On each data request getBaseDataCollect may first pop a one-time tips dialog. It
 * then reads the current page id to set the page and list-mode parameters, and seeds a default
 * sort for frame 4093 if none is stored. Finally it hands frame, table, column ids, column names
 * and the default sort string to the base table. A dismissible hint banner appears after inflation
 * until it is closed; like the tips dialog, its closed state is keyed to the app version code kept
 * in shared preferences.
 */
package com.evtanix.android.component.hangqing;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.SortStateData;
import unnamed.TitleBarViewFactory;
import unnamed.TableData;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.BottomBarHost;
import unnamed.DialogFactory;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;

public class HangQingAHTable extends ColumnDragableTable
        implements ComponentContainerListener, BottomBarHost {

    /**
     * 列集合
     */
    private int[] columnIds = new int[]{
            55, 10, 34313, 2597, 35350, 35351, 35352, 35354, 4, 35353
    };
    /**
     * Filled only by the attribute constructor from R.array.hangqing_ah_table; adjustColumnWidth
     * divides by its length minus one, so it must be loaded before column widths are reset.
     */
    private String[] columnNames = null;
    /**
     * Sort string sent with every BaseDataCollect: column 2597 with order 1, while the frame sort
     * data seeded in initSortData carries order 0 for the same column.
     */
    private static String defaultSortParam =
            "sortid=2597" + "\n" + "sortorder=1";// 默认排序字段
    //先获取FrameId，然后根据FrameId判断之前是否请求过 有就拿来用 没有就默认排序
    private int frameId = 4093;
    /**
     * Passed as the second BaseDataCollect argument and never changed, unlike currentPageId and
     * listMode, which updateFromUiManager refreshes on each request.
     */
    private int tableId = 21266;
    /**
     * Stays 0 unless the current page is 2337 or 2392, which set it to 5; once set it is not reset
     * when other pages are current.
     */
    private int listMode;// 请求服务器时需要的参数：页面模式
    private int currentPageId;//请求服务器时需要的参数pageId

    public HangQingAHTable(Context context) {
        super(context);
    }

    public HangQingAHTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnNames = context.getResources().getStringArray(R.array.hangqing_ah_table);
        // Turns on the custom row path, whose rows come from getCustomListItemView.
        setNeedCustomItemView(true);
    }

    /**
     * 初始化排序的框架数据
     *
     * @param sortId        排序字段id
     * @param sortOrderType 排序类型
     */
    private void initSortData(int sortId, int sortOrderType) {
        // The default is written only when no sort state is stored for frameId, so a sort already
        // chosen for this frame is kept across requests. The sortId and sortOrderType arguments
        // fill the SortStateData fields, while its request string is fixed to order 0 on column
        // 2597.
        if (getSortStateData(frameId) == null) {
            //添加此frame的默认排序数据
            SortStateData sortStateData = new SortStateData(sortOrderType, sortId, null, "sortorder=0" + "\n" + "sortid=2597");
            addFrameSortData(frameId, sortStateData);
        }
    }

    /**
     * Runtime parameters are ignored; everything the request needs comes from the current page in
     * updateFromUiManager.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * AH股 加载hint
     */
    private RelativeLayout ahHintLayout = null;
    private TextView ahHintText = null;
    private ImageView ahHintClose = null;

    /**
     * True when nothing has been saved (the default 0) or the saved version code differs from the
     * installed one, so closing the hint hides it only until the version changes. Example: saved 0
     * shows it; saved 120 with installed 121 shows it; saved 121 with installed 121 hides it.
     */
    private boolean shouldShowAhHint() {
        int savedVersion = SharedPrefsHelper.getInt(getContext(), "_sp_login_record_state", "show_ah_version", 0);
        int localVersion = NetworkUtils2.getVersionCode(getContext());
        return savedVersion <= 0 || savedVersion != localVersion;
    }

    @Override
    public void prepareGotoAction(int stockId, EQBasicStockInfo info, int position) {
        // Builds the statistics key sortName.order.rank: a header sort order of 1 gives asc, any
        // other value desc, and rank is position + 1, so the third row under an ascending sort
        // yields name.asc.3.
        String order = "desc";
        if (header.getSortOrder() == 1) {
            order = "asc";
        }
        String param = header.getSortByName() + "." + order + "." + (position + 1);
        StatisticsUtil.sendJumpEvent(param, stockId, null, true, info.mStockCode);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only when the hint is due, so ahHintLayout, ahHintText and
        // ahHintClose stay null otherwise; applyHintTheme depends on that null check.
        if (shouldShowAhHint()) {
            ahHintLayout = (RelativeLayout) findViewById(R.id.ah_hint_layout);
            ahHintText = (TextView) findViewById(R.id.ah_hint_text);
            ahHintClose = (ImageView) findViewById(R.id.ah_hint_close);

            ahHintLayout.setVisibility(View.VISIBLE);
            ImageView closeIv = (ImageView) findViewById(R.id.ah_hint_close);
            closeIv.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent("tishi.shut", true);
                    // Saving the current version code makes shouldShowAhHint return false until
                    // the installed version changes, and the banner is hidden at once instead of
                    // on the next inflate.
                    SharedPrefsHelper.putInt(getContext(), "_sp_login_record_state", "show_ah_version", NetworkUtils2.getVersionCode(getContext()));
                    ahHintLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void resetColumnWidth2() {
        super.resetColumnWidth2();
        // Runs after the base reset so it works from the freshly computed mColumnWidth.
        adjustColumnWidth();
    }

    private void adjustColumnWidth() {
        int widthPixels = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        // Only in portrait, and only when the fixed column plus all scrollable columns is narrower
        // than the screen, are the scrollable columns stretched to fill it. Example with ten
        // names: screen 1080, fixed 300, width 80 gives 300 + 9×80 = 1020 < 1080, so mColumnWidth
        // becomes (1080 − 300) / 9 = 86 after integer division.
        if (!HexinUtils.isLandscape() && widthPixels > mColumnFixWidth + mColumnWidth * (columnNames.length - 1)) {
            mColumnWidth = (widthPixels - mColumnFixWidth) / (columnNames.length - 1);
        }
    }

    /**
     * 港股通提示语
     */
    private boolean shouldShowHkTips() {
        // Returns true once per installed version: the current version code is saved as soon as a
        // mismatch is seen, so the next call returns false. With nothing stored the default 0
        // differs from a positive version code, so a fresh install shows the tips once.
        int storedVersion = SharedPrefsHelper.getInt(getContext(), "_sp_login_record_state", "show_hk_tips", 0);
        int currentVersion = NetworkUtils2.getVersionCode(getContext());
        if (storedVersion != currentVersion) {
            SharedPrefsHelper.putInt(getContext(), "_sp_login_record_state", "show_hk_tips", currentVersion);
            return true;
        }
        return false;
    }

    private void showHkTipsDialog() {
        final Context context = getContext();
        final Resources resource = getResources();
        final Dialog dialog = DialogFactory.createTipDialog(context, resource.getString(R.string.dialog_alert_title), (CharSequence) resource.getString(R.string.hk_tips),
                resource.getString(R.string.i_know));
        // The dialog from DialogFactory must contain a button with id ok_btn; its click only
        // dismisses the dialog.
        final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateFromUiManager() {
        final UiManager um = MiddlewareProxy.getUiManager();
        // With no UI manager or no current page, both parameters keep the values from the previous
        // request.
        if (um != null && um.getCurrentPage() != null) {
            int pageId = um.getCurrentPage().getPageId();
            switch (pageId) {
                case 2337:
                case 2392:
                    listMode = 5;
                    break;
                default:
                    break;
            }
            // Recorded for every page, including those that leave listMode alone.
            currentPageId = pageId;
        }
    }

    @Override
    public String getExtrRequestStr(boolean bNeedCurrentData) {
        return null;
    }

    /**
     * Order matters: the tips check runs first, updateFromUiManager must run before the
     * BaseDataCollect is built because it supplies currentPageId and listMode, and initSortData
     * seeds the frame sort state before the collect is returned.
     */
    @Override
    public BaseDataCollect getBaseDataCollect() {
        //每次跳转到表格时检查是否需要提示 如果要提示就提示。
        if (shouldShowHkTips()) {
            showHkTipsDialog();
        }
        updateFromUiManager();
        initSortData(2597, 0);

        return new BaseDataCollect(frameId, tableId, currentPageId, listMode, columnIds, columnNames, defaultSortParam);
    }

    @Override
    public View getCustomListItemView(int displayType, View convertView, ViewGroup parent,
                                      TableData tableData, String[] columnNames, int[] columnIds) {
        String stockname = null;
        String zhguname = null;
        String aRatio = null;
        String aPrice = null;
        String aPriceRise = null;
        int aPriceRiseColor = 0;
        String aPriceDiff = null;
        int aPriceDiffColor = 0;
        String hPrice = null;
        int hPriceColor = 0;
        String hPriceDiffPercent = null;
        int hPriceDiffPercentColor = 0;
        String hPriceDiff = null;
        int hPriceDiffColor = 0;
        // tableData can hold a window of rows starting at getFirstPosition, so the list position
        // is shifted to a row index inside it. Example: first position 40 and displayType 43 give
        // row 3; a result outside 0..rowCount-1 means that row is not loaded yet.
        int firsrRowPosition = tableData.getFirstPosition();
        if (firsrRowPosition > 0) {
            displayType -= firsrRowPosition;
        }
        // Recycled views are reused as they are; the inflated layout's root must be a
        // HangQingAHListItemView because the code below casts to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_ah_list_item, null);
        }
        // The divider colour is reapplied on every bind so a theme change also reaches recycled
        // rows.
        View divideView = convertView.findViewById(R.id.ah_list_item_divider);
        if (null != divideView) {
            divideView.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.hangqing_tableitem_divider));
        }
        if (displayType >= 0 && displayType < tableData.getRowCount()) {
            //填充表格数据
            stockname = tableData.getValue(displayType, 55);
            zhguname = tableData.getValue(displayType, 35354);
            aRatio = tableData.getValue(displayType, 35353);

            aPrice = tableData.getValue(displayType, 35350);

            // Each price field is read together with its colour flag, and
            // HexinUtils.getTransformedColor turns the flag into a colour for the current context.
            String _aPriceRise = tableData.getValue(displayType, 10);
            int _aPriceRiseColorValue = tableData.getColorFlag(displayType, 10);
            aPriceRise = _aPriceRise;
            aPriceRiseColor = HexinUtils.getTransformedColor(_aPriceRiseColorValue, getContext());

            String _aPriceDiff = tableData.getValue(displayType, 35351);
            int _aPriceDiffColor = tableData.getColorFlag(displayType, 35351);
            aPriceDiff = _aPriceDiff;
            aPriceDiffColor = HexinUtils.getTransformedColor(_aPriceDiffColor, getContext());

            String _hPrice = tableData.getValue(displayType, 34313);
            int _hPriceColor = tableData.getColorFlag(displayType, 34313);
            hPrice = _hPrice;
            hPriceColor = HexinUtils.getTransformedColor(_hPriceColor, getContext());

            String _hPriceDiffPercent = tableData.getValue(displayType, 35352);
            int _hPriceDiffPercentColor = tableData.getColorFlag(displayType, 35352);
            hPriceDiffPercent = _hPriceDiffPercent;
            hPriceDiffPercentColor = HexinUtils.getTransformedColor(_hPriceDiffPercentColor, getContext());

            // The H-price difference comes from column 2597, the same column the default sort
            // orders by.
            String _hPriceDiff = tableData.getValue(displayType, 2597);
            int _hPriceDiffColor = tableData.getColorFlag(displayType, 2597);
            hPriceDiff = _hPriceDiff;
            hPriceDiffColor = HexinUtils.getTransformedColor(_hPriceDiffColor, getContext());
            ((HangQingAHListItemView) convertView).setViewData(stockname, zhguname, aRatio, aPrice, aPriceRise, aPriceRiseColor,
                    aPriceDiff, aPriceDiffColor, hPrice, hPriceColor, hPriceDiffPercent, hPriceDiffPercentColor,
                    hPriceDiff, hPriceDiffColor);
        } else {
            // Rows outside the loaded window show loading in the name and A-price slots and --
            // elsewhere, all in the theme's dark text colour.
            int normalColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            ((HangQingAHListItemView) convertView).setViewData("loading", null, null, "loading", "--", normalColor, "--", normalColor,
                    "--", normalColor, "--", normalColor,
                    "--", normalColor);
        }
        ((HangQingAHListItemView) convertView).initThemeView();
        return convertView;
    }

    //不显示footer
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct mTitleStruct = new TitleStruct();
        OnClickListener rightBarClickListener = new OnClickListener() {
            public void onClick(View v) {
                // Only a click from a view with id title_bar_right1 refreshes: a statistics event,
                // a new table request, then a middleware flush.
                if (v.getId() == R.id.title_bar_right1) {
                    StatisticsUtil.sendFrameEvent(1, "shuaxin", null, true);
                    request();
                    MiddlewareProxy.requestFlush(false);
                }
            }
        };
        // With permission 22 the right slot gets the default title view and no refresh button;
        // otherwise an image button refreshes the table.
        if (HexinUtils.hasPermission(22)) {
            mTitleStruct.setRightView(TitleBarViewFactory.createDefaultView(getContext()));
        } else {
            mTitleStruct.setRightView(TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, rightBarClickListener));
        }
        return mTitleStruct;
    }

    private void applyHintTheme() {
        if (shouldShowAhHint()) {
            // ahHintLayout is null when the hint was not due at inflate time, so nothing is themed
            // then; the text and close views are used whenever the layout was found.
            if (null != ahHintLayout) {
                ahHintLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_ah_hint_bg));
                ahHintText.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_ah_hint_textcolor));
                ahHintClose.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_ah_hint_close));
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override//ComponentContainerListener
    public void onComponentContainerForeground() {
        // Rethemes the hint banner, then recomputes column widths, each time the container comes
        // to the foreground.
        applyHintTheme();
        super.reobtainColumnWidth();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public String onComponentCreateCbasId(String str) {
        // The same statistics id is returned whatever the argument.
        return "list_ahgu";
    }
}
