/*
 * Lets the user edit a snatching setting entity that holds separate buy and sell values: which of
 * three quantity modes (cangwei, jine, gushu) applies, the value for that mode, and which of five
 * price options is chosen. Callers first call init() after the children exist, then
 * initStyleByEntity(), which loads, normalizes and saves the entity and paints every control from
 * it. isBuyMode picks which half of the entity each read and write touches, so switching sides
 * repaints labels, backgrounds, highlights and inputs in a fixed order. Text watchers write typed
 * values back into the entity, and refreshInputs detaches them while it rewrites the fields. A
 * custom keyboard serves the two inputs, reports its height and the input area's bottom to
 * FlashOrderManager on show and hide, and is released by onRemove.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.conditionorder.neworder.component.NullMenuEditText;
import com.evtanix.android.weituo.flashorder.cangwei.CangweiRecyclerView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.FlashOrderManager;
import unnamed.FlashOrderManager2;
import unnamed.CangweiDialog;
import unnamed.CangweiItem;
import unnamed.SettingChangeListener;
import unnamed.SnatchingSettingEntity;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.DimenUtil;
import unnamed.StringUtils2;

/**
 * 闪电单抢单设置页面
 */
public class SnatchingSettingView extends LinearLayout implements View.OnClickListener, CangweiRecyclerView.ItemClickListener {

    /** 买入买出选项 **/
    private TextView buyTab;
    private TextView saleTab;
    /** 挂单模式选项 **/
    private TextView cangweiTab;
    private TextView jineTab;
    private TextView gushuTab;
    /** 买入或者卖出的数量说明 **/
    private TextView countLabel;
    /** 仓位布局 **/
    private CangweiRecyclerView cangweiRecycler;
    /** 金额布局 **/
    private View jineLayout;
    /** 股数布局 **/
    private View gushuLayout;
    /** 当前情况下的文案描述，买入或者卖出价格 **/
    private TextView priceLabel;
    /** 以下是价格选项，第一个为涨停或跌停价 **/
    private TextView priceLimit;
    private TextView priceFive;
    private TextView priceThree;
    private TextView priceOne;
    private TextView priceNew;
    /** 金额增加按钮 **/
    private TextView priceAddButton;
    /** 金额减少按钮 **/
    private TextView priceSubButton;
    /** 金额输入框 **/
    private NullMenuEditText jineInput;
    /** 股数增加按钮 **/
    private TextView orderNumberAddButton;
    /** 股数减少按钮 **/
    private TextView orderNumberSubButton;
    /** 股数输入框 **/
    private NullMenuEditText gushuInput;
    /** 键盘 **/
    private HexinKeyboard keyboard;



    /**
     * 当前股票是否为科创板股票
     */
    private boolean isKcbStock = false;
    /**
     * 用户是否是抢买模式，是才显示买入设置的文案，否则显示卖出设置的文案
     */
    private boolean isBuyMode = true;


    /**
     * Stays null until initStyleByEntity runs; onClick, both text watchers, onItemClick and the
     * dialog callback all dereference it, so they depend on that call having happened first.
     */
    private SnatchingSettingEntity settingEntity;
    /**
     * Kept so that an entity created later by initStyleByEntity can be given the listener, even
     * when setSettingChangeListener was called before any entity existed.
     */
    private SettingChangeListener settingChangeListener;
    /**
     * Computed only in popupListener.onShow and reused unchanged by onHide, so a hide reports the
     * value from the most recent show, or 0 if the keyboard was never shown.
     */
    private int keyboardTop;

    /** 未选中仓位时的默认分子、分母 **/
    private static final int[] defaultCangweiPosition = new int[]{-1, -1};

    /**
     * Only chains to LinearLayout and binds no child; every child field stays null until init() is
     * called once the layout's children exist.
     */
    public SnatchingSettingView(Context context) {
        super(context);
    }

    public SnatchingSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化组件，包括绑定事件、设置主题等等
     */
    public void init() {
        // bindViews must run first because applyStyles reads fields such as countLabel and
        // priceLabel that are assigned only during binding.
        bindViews();
        applyStyles();
    }

    /**
     * 绑定控件并设置点击事件
     */
    private void bindViews() {
        // 买入卖出选项
        buyTab = findViewById(R.id.tv_qd_setting_buy);
        saleTab = findViewById(R.id.tv_qd_setting_sale);

        // 实际操作选项
        cangweiTab = findViewById(R.id.tv_qd_cangwei);
        jineTab = findViewById(R.id.tv_qd_jine);
        gushuTab = findViewById(R.id.tv_qd_gushu);

        // 数量文本
        countLabel = findViewById(R.id.tv_qd_buy_count);

        // 仓位选择布局
        cangweiRecycler = findViewById(R.id.qd_content_cangwei);
        // 设置 cangweiRecycle 可选
        cangweiRecycler.setRecyclerViewIsCanSelect(true);
        // 设置 cangweiRecycle 回调
        cangweiRecycler.setOnItemClickListener(this);
        // 金额设置布局
        jineLayout = findViewById(R.id.qd_content_jine);
        // 股数设置布局
        gushuLayout = findViewById(R.id.qd_content_gushu);

        // 买入卖出
        priceLabel = findViewById(R.id.tv_jiage);

        // The five price options, in this order, correspond to price types 1 to 5 in onClick and
        // highlightPrice.
        priceLimit = findViewById(R.id.tv_price_zuida);
        priceFive = findViewById(R.id.tv_price_five);
        priceThree = findViewById(R.id.tv_price_three);
        priceOne = findViewById(R.id.tv_price_one);
        priceNew = findViewById(R.id.tv_price_new);

        priceAddButton = findViewById(R.id.content_price_add);
        priceSubButton = findViewById(R.id.content_price_sub);

        // The two input fields are not given click listeners below; their taps are tracked through
        // the keyboard's focus callback instead.
        jineInput = findViewById(R.id.et_jine);
        orderNumberAddButton = findViewById(R.id.order_number_add);
        orderNumberSubButton = findViewById(R.id.order_number_sub);

        gushuInput = findViewById(R.id.et_gushu);


        // Every tab, price option and add or subtract button routes to this view's onClick, which
        // tells them apart by view id.
        saleTab.setOnClickListener(this);
        buyTab.setOnClickListener(this);
        cangweiTab.setOnClickListener(this);
        jineTab.setOnClickListener(this);
        gushuTab.setOnClickListener(this);
        priceLimit.setOnClickListener(this);
        priceFive.setOnClickListener(this);
        priceThree.setOnClickListener(this);
        priceOne.setOnClickListener(this);
        priceNew.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        priceSubButton.setOnClickListener(this);
        orderNumberAddButton.setOnClickListener(this);
        orderNumberSubButton.setOnClickListener(this);

        // Runs last because initKeyboard attaches keyboard configs to jineInput and gushuInput,
        // which must already be bound.
        initKeyboard();
    }

    /**
     * 应用主题
     */
    private void applyStyles() {
        //设置分割线
        findViewById(R.id.qd_divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        //设置买入数量字体样式
        countLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimenPixel(R.dimen.font_30));
        countLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        //设置买入卖出选择背景
        LinearLayout layout = findViewById(R.id.qd_buysale_select_layout);
        // The drawable is resolved through ThemeUtils so the current theme picks the resource; the
        // width set below replaces whatever width the layout file gave this container.
        layout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_buysale_select_layout));
        LinearLayout.LayoutParams buySaleSelectParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
        buySaleSelectParams.width = DimenUtil.INSTANCE.getDimenPixel(R.dimen.dp_240);
        layout.setLayoutParams(buySaleSelectParams);

        //设置价格文案颜色
        priceLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        priceLimit.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        priceFive.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        priceThree.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        priceOne.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        priceNew.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        /* 输入框的提示文字和文字颜色 */
        jineInput.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.gray_4c323232));
        gushuInput.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.gray_4c323232));
        jineInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        gushuInput.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));

        // Sets the background of this whole view, behind all the children styled above.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_7fF5F5F5));
    }

    /**
     * 根据配置实体，初始化配置页面处于什么状态
     */
    public void initStyleByEntity() {
        // 设置为买入模式
        setBuyMode();
        // 设置文案
        refreshLabels();

        // A null result from loading is replaced by a freshly constructed entity, so settingEntity
        // is non-null after this block.
        settingEntity = SnatchingSettingEntity.loadFromFile("qiangdan_model_setting_json.bat");
        if (settingEntity == null) {
            settingEntity = new SnatchingSettingEntity();
        }
        // The entity is normalized and then written back under the same file name, so the stored
        // copy matches what the view is about to display.
        settingEntity.normalize();
        settingEntity.saveToFile("qiangdan_model_setting_json.bat");
        // The listener is attached and notified here only if it was registered before this call;
        // otherwise setSettingChangeListener attaches it later without this first notification.
        if (settingChangeListener != null) {
            //设置事件监听器
            settingEntity.setSettingChangeListener(settingChangeListener);
            // Fires once with the just-loaded entity and a type byte of 0 so the listener sees the
            // starting state.
            settingChangeListener.onSettingChanged(settingEntity, (byte) 0);
        }
        // setBuyMode ran just above, so isBuyMode is true here and this always reads the buy
        // position type; the same holds for the price highlight at the end.
        selectTab(isBuyMode ? (int) settingEntity.getBuyPositionType() : (int) settingEntity.getSalePositionType());
        // 设置输入框背景
        updateInputBackgrounds();
        // 初始化输入框的值
        refreshInputs();
        // 设置选中哪一种价格
        highlightPrice(isBuyMode ? (int) settingEntity.getBuyPriceType() : (int) settingEntity.getSalePriceType());
    }

    /**
     * 设置为买入模式，改变文案、主题
     */
    private void setBuyMode() {
        //设置买入选项的样式
        buyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));
        buyTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        buyTab.setTypeface(Typeface.DEFAULT_BOLD);

        //设置卖出选项的样式
        saleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
        saleTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        saleTab.setTypeface(Typeface.DEFAULT);

        // The flag is set only after the styling; refreshLabels, updateInputBackgrounds and
        // refreshInputs all read it, so they must be called after this method.
        isBuyMode = true;
    }

    /**
     * 设置为卖出模式，改变文案、主题
     */
    private void setSaleMode() {
        //设置卖出选项样式
        saleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_32));
        saleTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        saleTab.setTypeface(Typeface.DEFAULT_BOLD);

        //设置买入选项样式
        buyTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
        buyTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        buyTab.setTypeface(Typeface.DEFAULT);

        // Mirror of setBuyMode; callers repaint the dependent controls right after this in
        // onClick.
        isBuyMode = false;
    }

    /**
     * 修改文案。在数量、买入或卖出选择价格、买入卖出价格选项的文案三处的文案
     */
    private void refreshLabels() {
        // 数量说明
        if (isBuyMode) {
            // Reads isBuyMode and isKcbStock, so it has to run again after any mode switch and
            // after setKCBStock changes the stock flag.
            countLabel.setText(getResources().getString(R.string.buy_number_str));
        } else {
            countLabel.setText(getResources().getString(R.string.sale_number_str));
        }

        // 买入或卖出价格标签
        if (isBuyMode) {
            priceLabel.setText(getResources().getString(R.string.buy_price));
        } else {
            priceLabel.setText(getResources().getString(R.string.sale_price));
        }

        // 设置买入或者卖出价格的选项
        if (isBuyMode) {
            // Only the first price option depends on isKcbStock; it chooses between two resource
            // strings for each side.
            if (isKcbStock) {
                priceLimit.setText(getResources().getString(R.string.kcb_price_limit_top));
            } else {
                priceLimit.setText(getResources().getString(R.string.weituo_zhangting_price));
            }
            // In buy mode the three level options use the price_sale_lv strings, and in sell mode
            // they use the price_buy_lv strings, so each side shows the opposite side's levels.
            priceFive.setText(getResources().getString(R.string.price_sale_lv_five));
            priceThree.setText(getResources().getString(R.string.price_sale_lv_three));
            priceOne.setText(getResources().getString(R.string.price_sale_lv_one));
            priceNew.setText(getResources().getString(R.string.formstock_list_title_new));
        } else {
            if (isKcbStock) {
                priceLimit.setText(getResources().getString(R.string.kcb_price_limit_down));
            } else {
                priceLimit.setText(getResources().getString(R.string.weituo_dieting_price));
            }
            priceFive.setText(getResources().getString(R.string.price_buy_lv_five));
            priceThree.setText(getResources().getString(R.string.price_buy_lv_three));
            priceOne.setText(getResources().getString(R.string.price_buy_lv_one));
            priceNew.setText(getResources().getString(R.string.formstock_list_title_new));
        }
    }

    /**
     * 设置选中哪一个选项，并显示对应的输入布局
     */
    private void selectTab(int tabIndex) {
        // 初始化背景样式
        cangweiTab.setBackground(null);
        jineTab.setBackground(null);
        gushuTab.setBackground(null);
        cangweiTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        jineTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        gushuTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        // Index 2 shows jine and 3 shows gushu; every other value, including 1, 0 or -1, falls to
        // the default and shows the cangwei list, while refreshInputs leaves that list with no
        // item selected for values outside 1 to 3.
        switch (tabIndex) {
            case 2:
                jineTab.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_cangwei_select));
                jineTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                cangweiRecycler.setVisibility(GONE);
                jineLayout.setVisibility(VISIBLE);
                gushuLayout.setVisibility(GONE);
                break;
            case 3:
                gushuTab.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_gushu_select));
                gushuTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                cangweiRecycler.setVisibility(GONE);
                jineLayout.setVisibility(GONE);
                gushuLayout.setVisibility(VISIBLE);
                break;
            default:
                // 仓位
                cangweiTab.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_cangwei_select));
                cangweiTab.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                cangweiRecycler.setVisibility(VISIBLE);
                jineLayout.setVisibility(GONE);
                gushuLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置哪一个价格被选中
     *
     * @param selectIndex 被选中的价格的索引
     */
    private void highlightPrice(int selectIndex) {
        // 选中项使用选中背景，其余使用普通背景
        switch (selectIndex) {
            // Each case gives the select drawable to one option and the plain drawable to the
            // other four; an index outside 1 to 5, such as 0, reaches the default case and leaves
            // every option plain.
            case 1:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                break;
            case 2:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                break;
            case 3:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                break;
            case 4:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                break;
            case 5:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                break;
            default:
                priceLimit.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceFive.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceThree.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceOne.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                priceNew.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                break;
        }
    }

    /**
     * 设置输入框的背景主题
     */
    private void updateInputBackgrounds() {
        // 当前是买入模式，就改为买入框样式 背景
        if (isBuyMode) {
            // Both add and subtract pairs, both hints and both input layouts follow the current
            // side, so this must run after setBuyMode or setSaleMode.
            priceSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_buy_minus_deviation_bg));
            priceAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_buy_plus_deviation_bg));
            jineInput.setHint(R.string.weituo_qdmodel_buy_jine);
            gushuInput.setHint(R.string.weituo_qdmodel_buy_gushu);
            orderNumberSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_buy_minus_deviation_bg));
            orderNumberAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_buy_plus_deviation_bg));
            jineLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.snatching_buy_input_bg_color));
            gushuLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.snatching_buy_input_bg_color));
        } else {
            // 当前是卖出状态，就改为卖出框样式 背景
            priceSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_sale_minus_deviation_bg));
            priceAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_sale_plus_deviation_bg));
            jineInput.setHint(R.string.weituo_qdmodel_sale_jine);
            gushuInput.setHint(R.string.weituo_qdmodel_sale_gushu);
            orderNumberSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_sale_minus_deviation_bg));
            orderNumberAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.transaction_sale_plus_deviation_bg));
            jineLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.snatching_sale_input_bg_color));
            gushuLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.snatching_sale_input_bg_color));
        }
    }

    /**
     * 设置配置实体的模式
     * @param model 1 仓位，2 金额，3 股数
     */
    private void setEntityMode(byte model) {
        // Writes the position type only for the side currently shown; the other side's type is
        // left as it was.
        if (isBuyMode) {
            settingEntity.setBuyPositionType(model);
        } else {
            settingEntity.setSalePositionType(model);
        }
    }

    /**
     * 根据配置实体，进行设置页面的输入数据刷新
     */
    private void refreshInputs() {
        // 先移除监听器，避免下面设置文本时回写配置实体
        gushuInput.removeTextChangedListener(gushuWatcher);
        jineInput.removeTextChangedListener(jineWatcher);
        // 把所有仓位项的选中标记清空
        clearCangweiTags();

        // Switches on the current side's position type; validity of stored jine and gushu values
        // is decided by the entity's isValidValue, and invalid ones leave the field empty.
        if (isBuyMode) {
            switch (settingEntity.getBuyPositionType()) {
                case 1: // 仓位
                    // 获取配置中的仓位分子、分母
                    int[] array = getCangweiDatasByCangWeiEntity();
                    // 选中对应的仓位
                    selectCangwei(array);
                    // 滚动到对应位置
                    cangweiRecycler.scrollToPosition(getPosByCangWeiEntity());
                    // 清空股数输入框
                    gushuInput.setText("");
                    // 清空金额输入框
                    jineInput.setText("");
                    break;
                case 2: // 金额
                    // 配置的金额有效则显示，否则清空
                    if (settingEntity.isValidValue(settingEntity.getBuyJine())) {
                        jineInput.setText(String.valueOf(settingEntity.getBuyJine()));
                    } else {
                        jineInput.setText("");
                    }
                    // 清空股数输入框
                    gushuInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
                case 3: // 股数
                    // 配置的股数有效则显示，否则清空
                    if (settingEntity.isValidValue(settingEntity.getBuyGushu())) {
                        gushuInput.setText(String.valueOf(settingEntity.getBuyGushu()));
                    } else {
                        gushuInput.setText("");
                    }
                    // 清空金额的输入框
                    jineInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
                default: // 所有的都是清空状态
                    // 清空股数输入框
                    // 清空金额输入框
                    gushuInput.setText("");
                    jineInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
            }
        } else {
            // Same steps as the buy branch, but every read uses the sale fields of the entity.
            switch (settingEntity.getSalePositionType()) {
                case 1: // 仓位
                    // 获取配置中的仓位分子、分母
                    int[] array = getCangweiDatasByCangWeiEntity();
                    // 选中对应的仓位
                    selectCangwei(array);
                    // 滚动到对应位置
                    cangweiRecycler.scrollToPosition(getPosByCangWeiEntity());
                    // 清空股数输入框
                    gushuInput.setText("");
                    // 清空金额输入框
                    jineInput.setText("");
                    break;
                case 2: // 金额
                    // 配置的金额有效则显示，否则清空
                    if (settingEntity.isValidValue(settingEntity.getSaleJine())) {
                        jineInput.setText(String.valueOf(settingEntity.getSaleJine()));
                    } else {
                        jineInput.setText("");
                    }
                    // 清空股数输入框
                    gushuInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
                case 3: // 股数
                    // 配置的股数有效则显示，否则清空
                    if (settingEntity.isValidValue(settingEntity.getSaleGushu())) {
                        gushuInput.setText(String.valueOf(settingEntity.getSaleGushu()));
                    } else {
                        gushuInput.setText("");
                    }
                    // 清空金额的输入框
                    jineInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
                default: // 所有的都是清空状态
                    // 清空股数输入框
                    // 清空金额输入框
                    gushuInput.setText("");
                    jineInput.setText("");
                    // 取消仓位选中
                    selectCangwei(defaultCangweiPosition);
                    break;
            }
        }
        // 恢复监听器
        gushuInput.addTextChangedListener(gushuWatcher);
        // Reattached only after all setText calls, so from here on only user edits and the add or
        // subtract buttons write back into the entity.
        jineInput.addTextChangedListener(jineWatcher);
    }

    /**
     * 点击事件处理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // 点击打点
        trackClick(v);
        // Statistics are sent first for every click, including price taps that return early below,
        // and before any mode switch changes isBuyMode.
        switch (v.getId()) {
            //买入卖出
            case R.id.tv_qd_setting_sale: //卖出
                // Acts only when the side actually changes; refreshInputs runs last so the
                // watchers are reattached after isBuyMode has switched and later edits go to the
                // new side.
                if (isBuyMode) {
                    setSaleMode();
                    refreshLabels();
                    updateInputBackgrounds();
                    highlightPrice(settingEntity.getSalePriceType());
                    selectTab((int) settingEntity.getSalePositionType());
                    refreshInputs();
                }
                break;
            case R.id.tv_qd_setting_buy: // 买入
                if (!isBuyMode) {
                    setBuyMode();
                    refreshLabels();
                    updateInputBackgrounds();
                    highlightPrice(settingEntity.getBuyPriceType());
                    selectTab((int) settingEntity.getBuyPositionType());
                    refreshInputs();
                }
                break;
            // 数量设置
            case R.id.tv_qd_cangwei: // 仓位
                // The tab is shown, then the position type is stored, then refreshInputs reads
                // that stored type; for example, tapping jine in buy mode with a saved buy jine of
                // 5000 shows 5000 and clears the gushu field without touching the saved gushu.
                selectTab(1);
                setEntityMode((byte) 1);
                refreshInputs();
                break;
            case R.id.tv_qd_jine: // 金额
                selectTab(2);
                setEntityMode((byte) 2);
                refreshInputs();
                break;
            case R.id.tv_qd_gushu: // 股数
                selectTab(3);
                setEntityMode((byte) 3);
                refreshInputs();
                break;
            // 档位价格
            case R.id.tv_price_zuida: // 买入涨停价 || 卖出跌停价
                // && binds tighter than ||, so this returns early when the tapped option is
                // already the current side's price type, skipping the setter and the repaint.
                if (isBuyMode && settingEntity.getBuyPriceType() == 1 || !isBuyMode && settingEntity.getSalePriceType() == 1) {
                    return;
                }
                if (isBuyMode) {
                    // The limit and latest-price options pass false as the second argument, while
                    // the three level options pass true.
                    settingEntity.setBuyPriceType((byte) 1, false);
                } else {
                    settingEntity.setSalePriceType((byte) 1, false);
                }
                highlightPrice(1);
                break;
            case R.id.tv_price_five: // 卖5价 买5价
                if (isBuyMode && settingEntity.getBuyPriceType() == 2 || !isBuyMode && settingEntity.getSalePriceType() == 2) {
                    return;
                }
                if (isBuyMode) {
                    settingEntity.setBuyPriceType((byte) 2, true);
                } else {
                    settingEntity.setSalePriceType((byte) 2, true);
                }
                highlightPrice(2);
                break;
            case R.id.tv_price_three:  // 卖3 买3
                if (isBuyMode && settingEntity.getBuyPriceType() == 3 || !isBuyMode && settingEntity.getSalePriceType() == 3) {
                    return;
                }
                if (isBuyMode) {
                    settingEntity.setBuyPriceType((byte) 3, true);
                } else {
                    settingEntity.setSalePriceType((byte) 3, true);
                }
                highlightPrice(3);
                break;
            case R.id.tv_price_one:  // 卖1 买1
                if (isBuyMode && settingEntity.getBuyPriceType() == 4 || !isBuyMode && settingEntity.getSalePriceType() == 4) {
                    return;
                }
                if (isBuyMode) {
                    settingEntity.setBuyPriceType((byte) 4, true);
                } else {
                    settingEntity.setSalePriceType((byte) 4, true);
                }
                highlightPrice(4);
                break;
            case R.id.tv_price_new: // 最新价
                if (isBuyMode && settingEntity.getBuyPriceType() == 5 || !isBuyMode && settingEntity.getSalePriceType() == 5) {
                    return;
                }
                if (isBuyMode) {
                    settingEntity.setBuyPriceType((byte) 5, false);
                } else {
                    settingEntity.setSalePriceType((byte) 5, false);
                }
                highlightPrice(5);
                break;
            // 金额增加与减少
            case R.id.content_price_add: // 金额增加
                // The add and subtract buttons only change the text; the attached watcher is what
                // writes the new value into the entity.
                increasePrice();
                break;
            case R.id.content_price_sub: // 金额减少
                decreasePrice();
                break;
            // 股数增加与减少
            case R.id.order_number_add: // 股数增加 (科创板单独处理）
                increaseGushu();
                break;
            case R.id.order_number_sub: // 股数减少 (科创板单独处理)
                decreaseGushu();
                break;
        }
    }

    /**
     * 金额减少时候的处理方法
     */
    private void decreasePrice() {
        // 获取当前金额的输入框的值
        String tempTitle = jineInput.getText().toString();
        // 为空的时候默认为 0
        if (TextUtils.isEmpty(tempTitle)) { //为空的情况
            tempTitle = "0";
        }
        // 只处理纯数字
        if (StringUtils2.isDigits(tempTitle)) {
            // 减去 1000
            long newPrice = Long.valueOf(tempTitle) - 1000L;
            // 如果不大于 0，则直接清空
            if (newPrice <= 0) {
                // Any result of 0 or below clears the field, for example 800 minus 1000 gives -200
                // and empties it, while 2500 becomes 1500.
                jineInput.setText("");
                return;
            }
            // 重新设置输入框的值
            jineInput.setText(String.valueOf(newPrice));
        }
    }

    /**
     * 金额增加时候的处理方法
     */
    private void increasePrice() {
        String tempValue = jineInput.getText().toString();
        if (TextUtils.isEmpty(tempValue)) {
            tempValue = "0";
        }
        // Steps up by 1000, starting from 1000 when empty; a result longer than 11 digits is
        // dropped, for example 99999999000 plus 1000 gives 100000000000, twelve digits, so the
        // field keeps its old value.
        if (StringUtils2.isDigits(tempValue)) {
            long tempPrice = Long.valueOf(tempValue);
            // 防止加 1000 后越界
            if (tempPrice < Long.MAX_VALUE - 1000) {
                // 计算最新值
                long newPrice = tempPrice + 1000L;
                // 不超过 11 位才更新
                if (String.valueOf(newPrice).length() <= 11) {
                    jineInput.setText(String.valueOf(newPrice));
                }
            }
        }
    }

    /**
     * 设置配置实体的金额的值
     *
     * @param newMoney 新值
     */
    private void setEntityJine(long newMoney) {
        //买入卖出
        if (isBuyMode) {
            // Called by the jine watcher, which passes -1 when the field is empty or not accepted
            // as digits.
            settingEntity.setBuyJine(newMoney);
        } else {
            settingEntity.setSaleJine(newMoney);
        }
    }

    /**
     * 股数增加处理
     */
    private void increaseGushu() {
        // 获取当前股数值，默认为 0
        String tempValue = gushuInput.getText().toString();
        if (TextUtils.isEmpty(tempValue)) { // 输入框是空
            tempValue = "0";
        }
        // 纯数字校验
        if (StringUtils2.isDigits(tempValue)) {
            long tempPrice = Long.valueOf(tempValue);
            long newPrice;
            // 当前是科创板，并且小于200，则新值为 200，否则为原值的基础上累计 100
            if (isKcbStock && tempPrice < 200) {
                newPrice = 200;
            } else {
                newPrice = tempPrice + 100;
            }
            // 校验长度
            if (String.valueOf(newPrice).length() <= 11) {
                // 重置值
                gushuInput.setText(String.valueOf(newPrice));
            }
        }
    }

    /**
     * 股数减少处理
     */
    private void decreaseGushu() {
        //  获取当前股数的值，为空默认为 0
        String tempValue = gushuInput.getText().toString();
        if (TextUtils.isEmpty(tempValue)) {
            tempValue = "0";
        }
        if (StringUtils2.isDigits(tempValue)) {
            long tempPrice = Long.valueOf(tempValue);
            long newPrice;
            // 当前是科创板，并且值不大于200，则值为 0，否则为原值的基础上减去 100
            if (isKcbStock && tempPrice <= 200) {
                newPrice = 0;
            }  else {
                newPrice = tempPrice - 100;
            }
            // 无意义值清空
            if (newPrice <= 0) {
                gushuInput.setText("");
                return;
            }
            // 设置新值
            gushuInput.setText(String.valueOf(newPrice));
        }
    }

    /**
     * 金额输入框的值的监听
     */
    private TextWatcher jineWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Instance field initializers run before the constructor body, so this watcher already
        // exists when refreshInputs first attaches it; the cursor is moved to the end on every
        // change, including changes made by setText.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // 光标移动到末尾
                Selection.setSelection(s, s.toString().length());
                // 获取对应输入框的值
                String tempStr = s.toString();
                // 若为空或非纯数字，则将内容置为 -1
                if (TextUtils.isEmpty(s) || !StringUtils2.isDigits(tempStr)) {
                    setEntityJine(-1);
                    return;
                }
                // 设置新值
                setEntityJine(Long.parseLong(tempStr));
            }
             else {
                // 兜底处理，新值默认为 -1
                setEntityJine(-1);
            }
        }
    };

    /**
     * 股数输入框的值的监听
     */
    private TextWatcher gushuWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Same handling as the jine watcher but stored through setEntityGushu, with -1 standing
        // for an empty or rejected value.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // 光标移动到末尾
                Selection.setSelection(s, s.toString().length());
                // 获取对应输入框的值
                String tempStr = s.toString();
                // 若为空或非纯数字，则将内容置为 -1
                if (TextUtils.isEmpty(s) || !StringUtils2.isDigits(tempStr)) {
                    setEntityGushu(-1);
                    return;
                }
                // 设置新值
                setEntityGushu(Long.parseLong(tempStr));
            }
            else {
                // 兜底处理
                setEntityGushu(-1);
            }
        }
    };

    /**
     * 设置股数值
     * @param num 新值
     */
    private void setEntityGushu(long num) {
        // Writes only the current side's gushu, so editing in buy mode never changes the saved
        // sale gushu.
        if (isBuyMode) {
            settingEntity.setBuyGushu(num);
        } else {
            settingEntity.setSaleGushu(num);
        }
    }

    /**
     * 设置回调
     */
    public void setSettingChangeListener(SettingChangeListener settingListener) {
        // Stores the listener for a later initStyleByEntity; when an entity already exists it is
        // attached right away, but no onSettingChanged call is made here.
        settingChangeListener = settingListener;
        if (settingEntity != null) {
            settingEntity.setSettingChangeListener(settingListener);
        }
    }

    /**
     * Item的回调，仓位选择的时候会调用这里
     * @param view View
     * @param position 位置
     * @param entity 被点击的仓位实体
     */
    @Override
    public void onItemClick(View view, int position, CangweiItem entity) {
        // Type 3 items open the edit dialog and type 1 items toggle selection; items of any other
        // type and null entities are ignored.
        if (entity != null) {
            // 被操作的 item 是自定义仓位
            if (entity.getType() == 3) {
                // 显示仓位编辑 dialog
                showCangweiDialog();
                // 统计数据
                trackCangwei(entity);
            } else if (entity.getType() == 1) { // 被操作的 item 是仓位
                // 返回 true 表示取消了选中
                if (selectCangwei(new int[] {entity.getFenzi(), entity.getFenmu()})) {
                    // 统计数据
                    trackCangwei(null);
                } else { // 选中
                    // 统计数据
                    trackCangwei(entity);
                }
                // 保存仓位数据到配置类中
                if (isBuyMode) {
                    // Runs whether the tap selected or deselected the item, and passes fenmu first
                    // and fenzi second, the reverse of the int arrays used in this view.
                    settingEntity.setBuyCangwei(entity.getFenmu(), entity.getFenzi());
                } else {
                    settingEntity.setSaleCangwei(entity.getFenmu(), entity.getFenzi());
                }
            }
        }
    }

    /**
     * 把所有仓位项的选中标记置为未选中
     */
    private void clearCangweiTags() {
        // 遍历所有的控件
        for (int i = 0; i < cangweiRecycler.getChildCount(); i++) {
            View cangweiChild = cangweiRecycler.getChildAt(i);
            cangweiChild.setTag(R.id.id_isselected, false); // 非选中状态
        }
    }

    /**
     * 选中对应的仓位数据，已选中的再次选中则取消
     * @param cangweiArray 仓位数据，分别表示分子、分母
     * @return true 没有仓位被选中，false 有仓位被选中
     */
    private boolean selectCangwei(int[] cangweiArray) {
        // 分子
        int targetCangweiFenzi = cangweiArray[0];
        // 分母
        int targetCangweiFenmu = cangweiArray[1];
        // 更新选中的仓位的位置
        cangweiRecycler.updateSelectPosition(targetCangweiFenzi, targetCangweiFenmu);
        boolean result = true;
        // 遍历控件
        for (int i = 0; i < cangweiRecycler.getChildCount(); i++) {
            // 设置背景
            View cangweiChild = cangweiRecycler.getChildAt(i);
            // A child is selected only when its fenzi and fenmu tags match, its plain tag is true
            // and it is not already marked selected; a matching child that is already selected
            // falls to the else branch, which gives the toggle. The tags must be Integer and
            // Boolean values for these casts.
            if (((int) cangweiChild.getTag(R.id.id_cangwei_fenzi)) == targetCangweiFenzi &&
                    ((int) cangweiChild.getTag(R.id.id_cangwei_fenmu)) == targetCangweiFenmu &&
                    ((boolean) cangweiChild.getTag()) && !((boolean) cangweiChild.getTag(R.id.id_isselected))) {
                cangweiChild.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv_select));
                // 选中
                cangweiChild.setTag(R.id.id_isselected, true);
                result = false;
            } else {
                // 非选中
                cangweiChild.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.qd_bg_tv));
                cangweiChild.setTag(R.id.id_isselected, false);
            }
        }
        // True means no child was selected in this pass, for example after passing the default
        // pair of -1 and -1, or after toggling a selected item off.
        return result;
    }

    /**
     * 获取当前配置实体记录的仓位在仓位列表中的下标
     * @return 下标，找不到时为 -1
     */
    private int getPosByCangWeiEntity() {
        // 获取当前仓位数的数据
        List<CangweiItem> items = FlashOrderManager2.getInstance().getCangweiList();
        int target = -1;
        // 分母
        int targetBase;
        // 分子
        int targetNumerator;
        // The pair comes from the side shown now, so the same method serves buy and sell.
        if (isBuyMode) {
            targetBase = settingEntity.getBuyFenmu();
            targetNumerator = settingEntity.getBuyFenzi();
        } else {
            targetBase = settingEntity.getSaleFenmu();
            targetNumerator = settingEntity.getSaleFenzi();
        }
        // Linear search returning the first index whose fenmu and fenzi both match; -1 is returned
        // when none does.
        for (int i = 0; i < items.size(); i++) {
            // 如果分子分母都相同，那么 i 是仓位数组的下标
            if (items.get(i).getFenmu() == targetBase && items.get(i).getFenzi() == targetNumerator) {
                target = i;
                break;
            }
        }

        return target;
    }

    /**
     * 获取当前配置的仓位分子分母
     * @return int[0] 分子 int[1]分母，不在仓位列表中时返回默认值
     */
    private int[] getCangweiDatasByCangWeiEntity() {
        // 获取仓位数据
        List<CangweiItem> items = FlashOrderManager2.getInstance().getCangweiList();
        // 分母
        int targetBase;
        // 分子
        int targetNumerator;
        if (isBuyMode) {
            targetBase = settingEntity.getBuyFenmu();
            targetNumerator = settingEntity.getBuyFenzi();
        } else {
            targetBase = settingEntity.getSaleFenmu();
            targetNumerator = settingEntity.getSaleFenzi();
        }
        // The pair is returned only when it still exists in the list; otherwise the shared static
        // default array is returned, and selectCangwei only reads it.
        for (int i = 0; i < items.size(); i++) {
            // 当前下标中的分子=配置实体中的分子，分母=配置实体中的分母
            if (items.get(i).getFenmu() == targetBase && items.get(i).getFenzi() == targetNumerator) {
                return new int[] {targetNumerator, targetBase};
            }
        }
        // 遍历不到，返回默认数据
        return defaultCangweiPosition;
    }

    /**
     * 显示编辑仓位的 dialog
     */
    private void showCangweiDialog() {
        CangweiDialog dialog;
        // 买入模式
        if (isBuyMode) {
            // The dialog is built with 1 in buy mode and 2 in sell mode, and edits the list served
            // by FlashOrderManager2.
            dialog = new CangweiDialog(getContext(), 1);
        } else {
            dialog = new CangweiDialog(getContext(), 2);
        }
        dialog.setCallback(new CangweiDialog.Callback() {
            @Override
            public void onDataChanged() {
                // 配置的仓位已不在仓位列表中时，重置配置
                if (isCangweiFree(settingEntity.getBuyPositionType(), settingEntity.getBuyFenzi(), settingEntity.getBuyFenmu())) {
                    settingEntity.setBuyCangwei(-1, -1);
                }
                if (isCangweiFree(settingEntity.getSalePositionType(), settingEntity.getSaleFenzi(), settingEntity.getSaleFenmu())) {
                    settingEntity.setSaleCangwei(-1, -1);
                }
                // After any reset the list is given the pair, reloads its data and then the
                // children are repainted for that pair.
                int[] array = getCangweiDatasByCangWeiEntity();
                cangweiRecycler.updateSelectPosition(array[0], array[1]);
                cangweiRecycler.updateDataList();
                selectCangwei(array);
            }

            @Override
            public void onTrack(String str) {
                // The string from the dialog is appended to a fixed prefix and sent with the same
                // code 1 used by the other statistics here.
                String value = "fenshi.qiangdan.shezhi.cang." + str;
                FlashOrderManager.getInstance().sendStatistics(1, value);
            }
        });
        dialog.show();
    }

    /**
     * 仓位模式下，配置的仓位是否已不在仓位列表中
     *
     * @param type 配置的模式
     * @param fenzi 分子
     * @param fenmu 分母
     * @return true 不在仓位列表中，false 在列表中或不是仓位模式
     */
    private boolean isCangweiFree(int type, int fenzi, int fenmu) {
        // 不是仓位模式，直接返回 false
        if (type != 1) {
            return false;
        }
        List<CangweiItem> data = FlashOrderManager2.getInstance().getCangweiList();
        if (data == null || data.size() == 0) {
            return true;
        }
        for (CangweiItem item : data) {
            if (fenzi == item.getFenzi() && fenmu == item.getFenmu()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为科创股
     *
     * @param kcbStock true 是，false 否
     */
    public void setKCBStock(boolean kcbStock) {
        // Refreshes labels at once, so the views must already be bound by init(); the gushu add
        // and subtract buttons read the flag at click time.
        isKcbStock = kcbStock;
        refreshLabels();
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // 设置输入法确认键的文案
        jineInput.setImeActionLabel(getResources().getString(R.string.confirm_button), 6);
        gushuInput.setImeActionLabel(getResources().getString(R.string.confirm_button), 6);

        keyboard = new HexinKeyboard(getContext());
        // 金额输入框
        HexinKeyboard.KeyboardConfig jineKeyboardConfig = new HexinKeyboard.KeyboardConfig(jineInput, 18);
        keyboard.addKeyboardConfig(jineKeyboardConfig);
        // 股数输入框
        HexinKeyboard.KeyboardConfig gushuKeyboardConfig = new HexinKeyboard.KeyboardConfig(gushuInput, 18);
        keyboard.addKeyboardConfig(gushuKeyboardConfig);
        // 设置键盘按键的颜色
        keyboard.setColorProvider(keyboardKeyListener);
        // 键盘事件回调
        keyboard.setEventListener(keyboardActionListener);
        // 注册键盘到当前页面
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);

        // 设置键盘弹出收起的监听
        keyboard.setKeyboardActionListener(popupListener);
    }

    /**
     * 设置键盘颜色
     */
    HexinKeyboard.KeyboardColorProvider keyboardKeyListener = new HexinKeyboard.KeyboardColorProvider() {
        /**
         * @param id 按键 id，只处理 100001，其余返回 -1
         */
        @Override
        public int getKeyColor(int id) {
            // Only key 100001 gets a themed color; every other key gets -1.
            if (id == 100001) {
                return ThemeUtils.getColor(getContext(), R.color.switch_circle);
            }
            return -1;
        }

        /**
         * @param id 按键 id，只处理 100001，其余返回 -1
         */
        @Override
        public int getKeyBackground(int id) {
            if (id == 100001) {
                // 根据当前的买入或者卖出状态，显示不同的背景
                int backgroundRes = R.drawable.wt_red_button_background;
                // The background is chosen each time it is asked for, from isBuyMode at that
                // moment, so sell mode uses the sale button drawable.
                if (!isBuyMode) {
                    backgroundRes = R.drawable.jiaoyi_btn_sale_bg;
                }
                return ThemeUtils.getDrawableRes(getContext(), backgroundRes);
            }
            return -1;
        }
    };

    /**
     * 键盘事件回调
     */
    HexinKeyboard.KeyboardEventListener keyboardActionListener = new HexinKeyboard.KeyboardEventListener() {

        @Override
        public void onKeyAction(int direction, View view) {
            // After the base handling, any key action hides the keyboard.
            super.onKeyAction(direction, view);
            // 收起键盘
            keyboard.hide();
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Losing focus hides the keyboard; gaining focus sends the input's statistic through
            // trackClick, which maps the et_jine and et_gushu ids.
            if (!hasFocus) {
                if (keyboard != null) {
                    keyboard.hide();
                }
            } else {
                trackClick(view);
            }
        }
    };

    /**
     * 键盘弹出和收起时，延时通知调整页面位置
     */
    KeyboardEvents.KeyboardActionListener popupListener = new KeyboardEvents.KeyboardActionListener() {
        @Override
        public void onShow(int primaryCode, View view) {
            // The work is posted with a 20 ms delay, and the null check skips it when onRemove has
            // already released the keyboard.
            UiThreadHelper.postDelayed(() -> {
                // 获取键盘高度
                if (keyboard != null) {
                    int tempKeyboardHeight = keyboard.getKeyboardHeight();
                    // A reported height of 0 falls back to the key_height dimension; the dp_16
                    // spacing is then added, so a 600 px keyboard with a 48 px spacing gives 648.
                    if (tempKeyboardHeight == 0) {
                        tempKeyboardHeight = getResources().getDimensionPixelOffset(R.dimen.key_height);
                    }
                    // 键盘高度加上间距
                    int gaoduSum = tempKeyboardHeight + getResources().getDimensionPixelSize(R.dimen.dp_16);
                    // 股数布局底部为 0 时，使用金额布局的底部
                    keyboardTop = gushuLayout.getBottom() == 0 ? jineLayout.getBottom() : gushuLayout.getBottom();
                    // 加上当前页面距离顶部的位置
                    keyboardTop = keyboardTop + getTop();
                    FlashOrderManager.getInstance().onKeyboardStateChanged(true, gaoduSum, keyboardTop);
                }
            }, 20L);
        }

        @Override
        public void onHide(int primaryCode, View view) {
            // Same delay, null check and height fallback as onShow, but keyboardTop is not
            // recomputed; the value stored by the last show is sent.
            UiThreadHelper.postDelayed(() -> {
                if (keyboard != null) {
                    int tempKeyboardHeight = keyboard.getKeyboardHeight();
                    if (tempKeyboardHeight == 0) {
                        tempKeyboardHeight = getResources().getDimensionPixelOffset(R.dimen.key_height);
                    }
                    // 键盘高度加上间距
                    int gaoduSum = tempKeyboardHeight + getResources().getDimensionPixelSize(R.dimen.dp_16);
                    FlashOrderManager.getInstance().onKeyboardStateChanged(false, gaoduSum, keyboardTop);
                }
            }, 20L);
        }
    };

    /**
     * 当前视图移除的时候的收尾操作
     */
    public void onRemove() {
        // 收起并释放键盘
        if (keyboard != null) {
            // The keyboard is hidden, released and then set to null so the delayed show and hide
            // tasks skip their work.
            keyboard.hide();
            keyboard.release();
            keyboard = null;
        }
    }

    /**
     * 点击打点统计
     * @param view 操作的View
     */
    private void trackClick(View view) {
        // ext stays empty for ids not listed below, and then nothing is sent; each block tests a
        // different id.
        String ext = "";
        if (view.getId() == R.id.tv_qd_setting_buy) {
            ext = "fenshi.qiangdan.shezhi.mairu";
        }
        if (view.getId() == R.id.tv_qd_setting_sale) {
            ext = "fenshi.qiangdan.shezhi.maichu";
        }
        if (view.getId() == R.id.tv_qd_cangwei) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.cang";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.cang";
            }
        }
        if (view.getId() == R.id.tv_qd_jine) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.jine";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.jine";
            }
        }
        if (view.getId() == R.id.content_price_add || view.getId() == R.id.content_price_sub) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.jine.spin";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.jine.spin";
            }
        }
        if (view.getId() == R.id.et_jine) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.jine.input";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.jine.input";
            }
        }
        if (view.getId() == R.id.tv_qd_gushu) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.gushu";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.gushu";
            }
        }
        if (view.getId() == R.id.et_gushu) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.gushu.input";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.gushu.input";
            }
        }
        if (view.getId() == R.id.order_number_add || view.getId() == R.id.order_number_sub) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.gushu.spin";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.gushu.spin";
            }
        }
        if (view.getId() == R.id.tv_price_zuida) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.rose";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.drop";
            }
        }
        if (view.getId() == R.id.tv_price_five) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.sell5";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.buy5";
            }
        }
        if (view.getId() == R.id.tv_price_three) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.sell3";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.buy3";
            }
        }
        if (view.getId() == R.id.tv_price_one) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.sell1";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.buy1";
            }
        }
        if (view.getId() == R.id.tv_price_new) {
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.new";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.new";
            }
        }
        if (!TextUtils.isEmpty(ext)) {
            FlashOrderManager.getInstance().sendStatistics(1, ext);
        }
    }

    /**
     * 仓位被点击，进行数据统计
     */
    private void trackCangwei(CangweiItem entity) {
        String ext;
        // 为 null 表示取消选中
        if (entity == null) {
            // A null entity means the tap deselected an item; type 3 items send the edit key, and
            // any other item sends its ratio as a percentage.
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.cang.quxiao";
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.cang.quxiao";
            }
        } else if (entity.getType() == 3) {
            ext = "fenshi.qiangdan.shezhi.cang.number.edit";
        } else {
            // The ratio is rounded to a whole percent, for example 0.5 gives 50 and 0.333 gives
            // 33.
            int percent = Math.round(entity.getRatio() * 100.0F);
            if (isBuyMode) {
                ext = "fenshi.qiangdan.shezhi.mairu.cang." + percent;
            } else {
                ext = "fenshi.qiangdan.shezhi.maichu.cang." + percent;
            }
        }
        if (!TextUtils.isEmpty(ext)) {
            FlashOrderManager.getInstance().sendStatistics(1, ext);
        }
    }
}
