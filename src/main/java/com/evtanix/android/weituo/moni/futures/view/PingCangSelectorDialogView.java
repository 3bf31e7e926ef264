/*
 * Shows a dialog body with two rows, a long-close row and a short-close row, and reports a tap on
 * either row to one listener. Each row is filled from a position model, a price and a closable
 * count. onFinishInflate looks up every child view and then applies theme colors and drawables, so
 * the setters only work after inflation has finished. setPingDuoData and setPingKongData write
 * both the visible texts and the fields that onClick later reads. Contract code, name and market
 * id come only from the long-side call, so it must run before a tap on either row. A tap sends
 * action 4043 for the long row or 4044 for the short row, and only when a listener is set and the
 * stored count passes FuturesUtil.isDigits.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

/**
 * 平仓选择弹窗
 */
public class PingCangSelectorDialogView extends LinearLayout implements View.OnClickListener {

    private TextView duoCountText , kongCountText;
    private TextView duoPriceText , kongPriceText;
    private TextView duoTypeText , kongTypeText;
    private TextView duoNameText , kongNameText;
    private TextView duoPriceLabel , kongPriceLabel;
    private TextView duoCountLabel , kongCountLabel;
    private TextView duoTypeLabel ,  kongTypeLabel;
    private TextView titleText;
    private LinearLayout duoLayout , kongLayout;
    private ImageView duoImage , kongImage;
    // 平仓合约名称
    private String contractName;
    // 平仓合约代码
    private String contractCode;
    // 平仓合约数量
    private String duoCount;
    // 平空可平仓数量
    private String kongCount;
    // 平多加仓价格
    private String duoPrice;
    // 平空加仓价格
    private String kongPrice;
    /**
     * Receives row taps; it stays null until setmOnPingcangSelectListener is called, and until
     * then taps are ignored.
     */
    private OnPingcangSelectListener selectListener;
    private String duoExchangeCode;
    private String duoMarketCode;
    /**
     * Market id of the long-side model; onClick passes it as the last argument for both rows.
     */
    private String duoTypeCode;
    private String kongExchangeCode;
    private String kongMarketCode;

    public PingCangSelectorDialogView(Context context) {
        super(context);
    }

    public PingCangSelectorDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PingCangSelectorDialogView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup must come before applyTheme, which colors the widgets it finds; both need the
        // inflated children, so neither runs in the constructors.
        initBasicView();
        applyTheme();
    }

    /**
     *  初始化控件
     */
    private void initBasicView(){
        titleText = (TextView) findViewById(R.id.pingcang_selector_title);
        duoLayout = (LinearLayout) findViewById(R.id.pingcang_duo);
        duoLayout.setOnClickListener(this);
        kongLayout = (LinearLayout) findViewById(R.id.pingcang_kong);
        kongLayout.setOnClickListener(this);
        // The long and short rows reuse the same child ids, so each lookup is made on its own row
        // layout; findViewById on this view would return the first matching child for both rows.
        duoNameText = (TextView) duoLayout.findViewById(R.id.pingcang_name);
        duoImage = (ImageView) duoLayout.findViewById(R.id.pingcang_img);
        duoPriceLabel = (TextView) duoLayout.findViewById(R.id.pingcang_price);
        duoCountLabel = (TextView) duoLayout.findViewById(R.id.pingcang_count);
        duoTypeLabel = (TextView) duoLayout.findViewById(R.id.pingcang_type);
        duoPriceText = (TextView) duoLayout.findViewById(R.id.pingcang_price_value);
        duoCountText = (TextView) duoLayout.findViewById(R.id.pingcang_count_value);
        duoTypeText = (TextView) duoLayout.findViewById(R.id.pingcang_type_value);
        kongNameText = (TextView) kongLayout.findViewById(R.id.pingcang_name);
        kongImage = (ImageView) kongLayout.findViewById(R.id.pingcang_img);
        kongPriceLabel = (TextView) kongLayout.findViewById(R.id.pingcang_price);
        kongCountLabel = (TextView) kongLayout.findViewById(R.id.pingcang_count);
        kongTypeLabel = (TextView) kongLayout.findViewById(R.id.pingcang_type);
        kongPriceText = (TextView) kongLayout.findViewById(R.id.pingcang_price_value);
        kongCountText = (TextView) kongLayout.findViewById(R.id.pingcang_count_value);
        kongTypeText = (TextView) kongLayout.findViewById(R.id.pingcang_type_value);
    }

    /**
     * 添加主题样式
     */
    private void applyTheme(){
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.dialog_ffffff_solid_with_4dp_corner));
        // Values, row names and the title use the text color; the price, count and type labels use
        // the second color.
        int mTextColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int mTitleColor = ThemeManager.getColor(getContext(), R.color.fenshi_news_type_tv_adver_color);
        titleText.setTextColor(mTextColor);
        duoNameText.setTextColor(mTextColor);
        duoPriceText.setTextColor(mTextColor);
        duoCountText.setTextColor(mTextColor);
        duoTypeText.setTextColor(mTextColor);
        duoPriceLabel.setTextColor(mTitleColor);
        duoCountLabel.setTextColor(mTitleColor);
        duoTypeLabel.setTextColor(mTitleColor);
        kongNameText.setTextColor(mTextColor);
        kongPriceText.setTextColor(mTextColor);
        kongCountText.setTextColor(mTextColor);
        kongTypeText.setTextColor(mTextColor);
        kongPriceLabel.setTextColor(mTitleColor);
        kongCountLabel.setTextColor(mTitleColor);
        kongTypeLabel.setTextColor(mTitleColor);
        // Each row gets its own selector background and direction icon, resolved through
        // ThemeManager for the current theme.
        duoLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.theme_shape_pingduo_selector_bg));
        kongLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.theme_shape_pingkong_selector_bg));
        duoImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_duo));
        kongImage.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_moni_gold_kong));
    }

    /**
     *   设置平多数据
     * @param model 持仓对象
     * @param price  加仓价格
     * @param pingCount 可平仓数量
     */
    public void setPingDuoData(ChiCangListModel model , String price , String pingCount){
        if(model != null){
            // A model with market id "129" shows its stock code as the row name, and any other
            // model shows its stock name; getMarketId() must be non-null, since equals is called
            // on it.
            if(model.getMarketId().equals("129")){
                duoNameText.setText(model.getStockCode());
            } else{
                duoNameText.setText(model.getStockName());
            }
            duoPriceText.setText(price);
            // The count is shown with the 手 suffix, so "3" becomes "3手", while the raw string is
            // kept for onClick to parse.
            duoCountText.setText(pingCount + "手");
            duoTypeText.setText(getResources().getString(R.string.pingcang_selector_pingduoType));
            // These fields feed onClick for both rows, because setPingKongData does not set them.
            contractCode = model.getStockCode();
            contractName = model.getStockName();
            duoTypeCode = model.getMarketId();
            duoExchangeCode = model.getAvailableQty();
            duoMarketCode = model.getTodayPosition();
            duoPrice = price;
            duoCount = pingCount;
        }
    }


    /**
     *    设置平空数据
     */
    public void setPingKongData(ChiCangListModel listModel , String price , String pingCount){
        // Only the short row's price, count and the two codes are stored here; contract and market
        // id come from setPingDuoData.
        if(listModel != null){
            if(listModel.getMarketId().equals("129")){
                kongNameText.setText(listModel.getStockCode());
            } else{
                kongNameText.setText(listModel.getStockName());
            }
            kongPriceText.setText(price);
            kongCountText.setText(pingCount+"手");
            kongTypeText.setText(getResources().getString(R.string.pingcang_selector_pingkongType));
            kongPrice = price;
            kongCount = pingCount;
            kongMarketCode = listModel.getTodayPosition();
            kongExchangeCode = listModel.getAvailableQty();
        }
    }


    @Override
    public void onClick(View v) {
        // Only these two layouts have this listener registered, in initBasicView, so the identity
        // comparisons cover every tap that reaches here.
        if(v == duoLayout){
            // The count string is parsed with Integer.valueOf only after FuturesUtil.isDigits
            // accepts it; with no listener or a rejected count the tap does nothing.
            if(selectListener != null && FuturesUtil.isDigits(duoCount))
             selectListener.onPingcangSelect(contractCode,4043,duoPrice, Integer.valueOf(duoCount),contractName, duoExchangeCode, duoMarketCode,duoTypeCode);
        } else if (v == kongLayout){
            // The short-side click checks and sends the short count stored by setPingKongData.
            if(selectListener != null && FuturesUtil.isDigits(kongCount))
             selectListener.onPingcangSelect(contractCode,4044,kongPrice, Integer.valueOf(kongCount),contractName, kongExchangeCode, kongMarketCode,duoTypeCode);
        }
    }

    /**
     * 选择平仓委托联动 事件
     * */
    public interface  OnPingcangSelectListener{
        /**
         * Both rows share the long-side contract code, name and market id here; only action,
         * price, count, exchangeCode and marketCode differ between them.
         */
        void  onPingcangSelect(String contractCode, int action, String price , int count, String contractName, String exchangeCode, String marketCode,String duoTypeCode);

    }
    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setmOnPingcangSelectListener(OnPingcangSelectListener listener){
        this.selectListener = listener;
    }
}
