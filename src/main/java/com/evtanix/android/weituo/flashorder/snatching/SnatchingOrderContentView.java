/*
 * A trading panel with buy, sell and cancel buttons and a setting toggle that drives a collapsible
 * settings panel. After inflation, initViews binds the child views and initStyles paints
 * everything in the disabled look, so no order button works until a caller supplies quantities
 * through the four-argument setCouldBuyNum/setCouldSaleNum (or setCheDanVisible for cancel). Those
 * calls store the quantity that a later click hands to the OnTransButtonClickListener. The boolean
 * tag on settingTextView holds the expanded state and is shared by onClick, reportClick,
 * controlSettingViewExpand and isSnatchingExpand. Toggling slides the nearest
 * SnatchingOrderModeHSLayout ancestor by the height of the view given to setSettingView, so that
 * setter must run before the first toggle.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;
import com.nineoldandroids.animation.ObjectAnimator;

import unnamed.BitmapUtil;
import unnamed.BsPointParam;
import unnamed.FlashOrderManager;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

public class SnatchingOrderContentView extends LinearLayout implements View.OnClickListener {

	/**
	 * 购买
	 */
	private RelativeLayout buyLayout;
	/**
	 * 出售
	 */
	private RelativeLayout saleLayout;
	/**
	 * 撤单
	 */
	private RelativeLayout cancelLayout;
	/**
	 * 设置
	 */
	private RelativeLayout settingLayout;
	private TextView settingTextView;
	/**
	 * 买入
	 */
	private TextView buyNumView;
	/**
	 * 卖出
	 */
	private TextView saleNumView;
	/**
	 * 可买数量
	 */
	private AutoAdaptContentTextView couldBuyNumView;
	/**
	 * 可卖数量
	 */
	private AutoAdaptContentTextView couldSaleNumView;

	/**
	 * Quantity passed to the listener on a buy click; "0" whenever the buy button is put in its
	 * disabled state.
	 */
	private String buyNumValue;
	/**
	 * Quantity passed to the listener on a sell click; "0" whenever the sell button is put in its
	 * disabled state.
	 */
	private String saleNumValue;
	
	/**
	 * Created lazily by shift and stepped by computeScroll; stays null until shift is first
	 * called.
	 */
	private Scroller scroller;
	/**
	 * Upside-down copy of collapseArrow, built in initViews by rotating the decoded bitmap 180
	 * degrees.
	 */
	private Drawable expandArrow;
	private Drawable collapseArrow;

	/**
	 * Field initializers run after the LinearLayout constructor, so getContext() is already
	 * available here.
	 */
	private int arrowResId = ThemeUtils.getDrawableRes(getContext(),R.drawable.qd_model_arrow_down);
	private TextView chedanPlaceHolder;
	
	private OnTransButtonClickListener transListener;
	/**
	 * Non-null only from showSettingGuide until dismissSettingGuide clears it.
	 */
	private PopupWindow guidePopupWindow;
	/**
	 * Its current height is the distance animateHsLayout slides the ancestor layout.
	 */
	private SnatchingSettingView settingView;

	public SnatchingOrderContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnatchingOrderContentView( Context context) {
		super(context);
	}

	/**
	 * Child lookups only succeed once inflation has attached the children, which is why setup
	 * happens here and not in the constructors.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initStyles();
	}
	
	public void setOnSnatchingTransListener(OnTransButtonClickListener listener){
		this.transListener = listener;
	}

	public void removeOnTransButtonClickListener(){
		this.transListener = null;
	}

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so both arrows get
	 * explicit bounds before use.
	 */
	private void initViews() {
		collapseArrow = getResources().getDrawable(arrowResId);
		collapseArrow.setBounds(0, 0, collapseArrow.getMinimumWidth(), collapseArrow.getMinimumHeight());
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), arrowResId);
		// expandArrow takes collapseArrow's minimum size so swapping the two never changes the
		// text view's layout.
		bitmap = BitmapUtil.rotateBitmap(bitmap, 180.0F, collapseArrow.getMinimumWidth(), collapseArrow.getMinimumHeight());
		expandArrow = new BitmapDrawable(bitmap);
		expandArrow.setBounds(0, 0, collapseArrow.getMinimumWidth(), collapseArrow.getMinimumHeight());

		buyLayout = (RelativeLayout) findViewById(R.id.layout_buy);
		saleLayout = (RelativeLayout) findViewById(R.id.layout_sale);
		cancelLayout = (RelativeLayout) findViewById(R.id.layout_chedan);
		settingTextView = (TextView) findViewById(R.id.tv_setting);
		settingLayout = (RelativeLayout) findViewById(R.id.layout_setting);
		buyNumView = (TextView) findViewById(R.id.tv_buy_number);
		saleNumView = (TextView) findViewById(R.id.tv_sale_number);
		couldBuyNumView = (AutoAdaptContentTextView) findViewById(R.id.could_buy_num);
		couldSaleNumView = (AutoAdaptContentTextView) findViewById(R.id.could_sale_num);
		couldBuyNumView.setSysDefaultFont();
		couldSaleNumView.setSysDefaultFont();
		chedanPlaceHolder = (TextView) findViewById(R.id.chedan_place_holder);
		
		// setOnClickListener makes a view clickable, so these registrations must come before the
		// setClickable(false) calls below or the buttons would start enabled.
		settingLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		saleLayout.setOnClickListener(this);
		settingTextView.setOnClickListener(this);
		
		// Buttons start at zero shares; the matching values are kept in sync so a click can never
		// send a quantity that is not shown.
		buyNumView.setText(String.format("%s%s", "0", "股"));
		buyNumValue = "0";
		
		saleNumView.setText(String.format("%s%s", "0", "股"));
		saleNumValue= "0";
		
		buyLayout.setClickable(false);
		saleLayout.setClickable(false);
		cancelLayout.setClickable(false);
		
		// The tag is set on every path here, so the boolean unboxing in onClick and elsewhere
		// never meets a null tag after inflation.
		if(SharedPrefsHelper.getBoolean("flash_snatching_order", "key_flash_snatching_setting_order_guide", true)){
			settingTextView.setTag(true);
		}else{
			settingTextView.setTag(false);
		}
	}
	
	/**
	 * Everything starts in the disabled palette; the
	 * setCouldBuyNum/setCouldSaleNum/setCheDanVisible calls later switch individual buttons to the
	 * enabled look.
	 */
	private void initStyles(){
		buyLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_buy_bg));
		saleLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_sale_bg));
		cancelLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_che_invisible_bg));
		int invalidColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
		((TextView)findViewById(R.id.tv_buy)).setTextColor(invalidColor);
		((TextView)findViewById(R.id.tv_sale)).setTextColor(invalidColor);
		((TextView)findViewById(R.id.tv_che)).setTextColor(invalidColor);
		buyNumView.setTextColor(invalidColor);
		saleNumView.setTextColor(invalidColor);
		
		findViewById(R.id.line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
		settingTextView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
		int dp3 = getResources().getDimensionPixelOffset(R.dimen.dp_3);
		settingTextView.setCompoundDrawablePadding(dp3);
		settingTextView.setCompoundDrawables(null, null, collapseArrow, null);		
		couldBuyNumView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
		couldSaleNumView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
	}
	
	/**
	 * With b true the content scrolls from 0 to height (e.g. 120 gives scrollY 0 to 120 over 150
	 * ms); with b false it scrolls from the current scrollY back to 0.
	 */
	public void shift(boolean b,int height){
		if(scroller == null){
			scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
		}
		if(b){
			scroller.startScroll(0, 0,0, height, 150);
		}else{
			scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 150);
		}
		// Invalidating triggers a redraw, which calls computeScroll and starts the scroll
		// animation loop.
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's interpolated offset and invalidates again until
		// computeScrollOffset reports the scroll finished.
		if(scroller!=null && scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}
	
	//-------------- click--------------

	@Override
	public void onClick(View v) {
		// Statistics are sent first, while the setting tag still holds the state from before this
		// click.
		reportClick(v);
		if(v == buyLayout){
			if(transListener != null){
				// If the settings panel is expanded it is collapsed before the trade is forwarded.
				if((boolean)settingTextView.getTag()){
					controlSettingViewExpand();
				}
				// Kind 1 is buy and carries the stored buy quantity; kind 2 below is sell and kind
				// 3 is cancel with no quantity.
				transListener.onTransButtonClick(1,buyNumValue);
			}
		}else if(v == saleLayout){
			if(transListener != null){
				if((boolean)settingTextView.getTag()){
					controlSettingViewExpand();
				}
				transListener.onTransButtonClick(2,saleNumValue);
			}
		}else if(v == cancelLayout){
			if(transListener!=null){
				transListener.onTransButtonClick(3,null);
				// A cancel click also asks the network client for fresh points, passing a null
				// parameter.
				WeituoSingleNetWorkClientManager.getInstance().requestBsPoints((BsPointParam) null);
			}
		}else if (v == settingTextView){
			controlSettingViewExpand();
		}
		
	}
	
	/**
	 * Flips the tag state: true swaps in the collapse arrow, stores false and slides the panel
	 * away; false does the reverse. The manager is notified before either branch runs.
	 */
	public void controlSettingViewExpand() {
		FlashOrderManager flashOrderManager = FlashOrderManager.getInstance();
		flashOrderManager.onSettingExpandChanged();
		if((boolean)settingTextView.getTag()){
			settingTextView.setCompoundDrawables(null, null, collapseArrow, null);
			settingTextView.setTag(false);
			animateSettingPanel(false);
		}else{
			settingTextView.setCompoundDrawables(null, null, expandArrow, null);
			settingTextView.setTag(true);
			animateSettingPanel(true);
		}
	}
	
	/**
	 * Reflects the tag state kept by controlSettingViewExpand; it starts from the guide preference
	 * read in initViews.
	 */
	public boolean isSnatchingExpand(){
		return (boolean) settingTextView.getTag();
	}

	/**
	 * 将买入与卖出按钮置为不可用
	 */
	public void setInvalidSaleBuy() {
		saleLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_sale_bg));
		int invalidColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
		((TextView)findViewById(R.id.tv_sale)).setTextColor(invalidColor);
		saleNumView.setTextColor(invalidColor);
		// Unlike the initial "0股" text, the quantity label is cleared entirely here.
		saleNumView.setText(null);
		saleNumValue = "0";
		saleLayout.setClickable(false);
		
		buyLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_buy_bg));
		invalidColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
		((TextView)findViewById(R.id.tv_buy)).setTextColor(invalidColor);
		buyNumView.setTextColor(invalidColor);
		buyNumView.setText(null);
		buyNumValue = "0";
		buyLayout.setClickable(false);
	}

	/**
	 * Enables selling only when both amounts and guatUrl are numeric and both amounts are above
	 * zero. Short-circuit evaluation means parseDouble only runs after isNumber has passed.
	 */
	public void setCouldSaleNum(String baseBs, String actualBs, String unit, String guatUrl) {
		if(StringUtils2.isNumber(baseBs)
				&& StringUtils2.isNumber(actualBs)
				&& Double.parseDouble(baseBs) > 0
				&& Double.parseDouble(actualBs)> 0
				&& StringUtils2.isNumber(guatUrl)){
			// Example: baseBs "100", actualBs "300" shows "100" plus unit in white and stores
			// "100"; actualBs "50" instead shows "50" in yellow and stores "50", so the smaller
			// available amount is sold.
			if(Double.parseDouble(actualBs) >= Double.parseDouble(baseBs)){
				saleLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_sale_bg));
				int normalColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFE);
				((TextView)findViewById(R.id.tv_sale)).setTextColor(normalColor);
				saleNumView.setTextColor(normalColor);
				saleNumView.setText(String.format("%s%s", baseBs, unit));
				saleLayout.setClickable(true);
				saleNumValue = baseBs;
			}else{
				saleLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_sale_bg));
				int normalColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFE);
				int lowBsColor = getContext().getResources().getColor(R.color.sqjz_yellow);
				((TextView)findViewById(R.id.tv_sale)).setTextColor(normalColor);
				saleNumView.setTextColor(lowBsColor);
				saleNumView.setText(String.format("%s%s", actualBs, unit));
				saleLayout.setClickable(true);
				saleNumValue = actualBs;
			}
		} else {
			// Any failed check disables the button; the label reads "0" plus unit, or is cleared
			// when unit is empty.
			saleLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_sale_bg));
			int invalidColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
			((TextView)findViewById(R.id.tv_sale)).setTextColor(invalidColor);
			saleNumView.setTextColor(invalidColor);
			if(TextUtils.isEmpty(unit)){
				saleNumView.setText(null);
			}else{
				saleNumView.setText(String.format("%s%s", 0, unit));	
			}
			saleNumValue = "0";
			saleLayout.setClickable(false);
		}
	}

	/**
	 * Same rules as the sell variant: text is the base amount, text2 the actual amount. Example:
	 * text "200", text2 "80" shows "80" plus unit in yellow and stores "80".
	 */
	public void setCouldBuyNum(String text, String text2, String unit, String guatUrl) {
		if(StringUtils2.isNumber(text)
				&& StringUtils2.isNumber(text2)
				&& Double.parseDouble(text) > 0
				&& Double.parseDouble(text2)> 0
				&& StringUtils2.isNumber(guatUrl)){
			if(Double.parseDouble(text2) >= Double.parseDouble(text)){
				buyLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_buy_bg));
				int normalColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFE);
				((TextView)findViewById(R.id.tv_buy)).setTextColor(normalColor);
				buyNumView.setTextColor(normalColor);
				buyNumView.setText(String.format("%s%s", text, unit));
				buyLayout.setClickable(true);
				buyNumValue = text;
			}else{
				buyLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_buy_bg));
				int normalColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFE);
				int lowBsColor = getContext().getResources().getColor(R.color.sqjz_yellow);
				((TextView)findViewById(R.id.tv_buy)).setTextColor(normalColor);
				buyNumView.setTextColor(lowBsColor);
				buyNumView.setText(String.format("%s%s", text2, unit));
				buyLayout.setClickable(true);
				buyNumValue = text2;
			}
		} else {
			buyLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_cannot_buy_bg));
			int invalidColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
			((TextView)findViewById(R.id.tv_buy)).setTextColor(invalidColor);
			buyNumView.setTextColor(invalidColor);
			if(TextUtils.isEmpty(unit)){
				buyNumView.setText(null);
			}else{
				buyNumView.setText(String.format("%s%s", 0, unit));
			}
			buyNumValue = "0";
			buyLayout.setClickable(false);
		}
	}
	
	/**
	 * 设置撤单界面视图
	 */
	public void setCheDanVisible(boolean visible) {
		// The cancel button carries no quantity, so only its colors and clickability change.
		int normalColor;
		if(visible){
			normalColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFE);
			cancelLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_che_bg));
		} else {
			normalColor = ThemeUtils.getColor(getContext(), R.color.white_fdffffff_19ffffff);
			cancelLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.flash_order_snatching_btn_che_invisible_bg));
		}
		((TextView)findViewById(R.id.tv_che)).setTextColor(normalColor);
		cancelLayout.setClickable(visible);
	}

	/**
	 * Kind codes match those sent by onClick: 1 buy, 2 sell, 3 cancel; any other value is ignored.
	 */
	public void changeOrderBtnClickable(int kind, boolean enable) {
		switch (kind) {
		case 1:
			buyLayout.setClickable(enable);
			break;
		case 2:
			saleLayout.setClickable(enable);
			break;
		case 3:
			cancelLayout.setClickable(enable);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the guide bubble at most once: the preference is written false before the popup is
	 * built, so every later call (and a later initViews) finds it false.
	 */
	public void showSettingGuide() {
		if(guidePopupWindow != null && guidePopupWindow.isShowing()){
			return;
		}
		boolean isShowArrostToUser = SharedPrefsHelper.getBoolean("flash_snatching_order",
				"key_flash_snatching_setting_order_guide", true);
		if(isShowArrostToUser){
			settingTextView.setCompoundDrawables(null, null, expandArrow, null);
			SharedPrefsHelper.saveBoolean("flash_snatching_order",
					"key_flash_snatching_setting_order_guide", false);
			BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(
					getContext()).inflate(R.layout.flash_snatching_setting_guide_popview,
					this, false);
			guidePopupWindow = new PopupWindow(bubbleLayout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			guidePopupWindow.setAnimationStyle(R.style.guideAnim);
			guidePopupWindow.setFocusable(false);
			guidePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			guidePopupWindow.setOutsideTouchable(true);
			// spec[0] is used as the bubble's width; halving it and subtracting the arrow width
			// places the arrow, e.g. width 200 with arrow 24 gives position 76.
			int[] spec = NetworkUtils2.measureView(bubbleLayout);
			bubbleLayout.setArrowWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_12));
			bubbleLayout.setArrowHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6));
			bubbleLayout.setArrowPosition(spec[0]/2 - bubbleLayout.getArrowWidth());
			bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
			bubbleLayout.requestLayout();
			// yOffset is negative, so the bubble ends 6dp lower than flush above settingLayout.
			// Example: top 1500, bubble height 120, offset -18 gives y = 1500 - 120 + 18 = 1398.
			int[] popupBubblePosition = computePopupPosition(settingLayout, bubbleLayout, -getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6));
			// CENTER_HORIZONTAL does the horizontal placement, so only the computed y is used and
			// x is passed as 0.
			guidePopupWindow.showAtLocation(settingLayout, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, popupBubblePosition[1]);
		}
	}

	/**
	 * Null or empty input shows "0". The highlight runs from index 2 up to, but excluding, the
	 * last character of the formatted text.
	 */
	public void setCouldBuyNum(String num){
		if(num==null || num.length()==0){
			num = "0";
		}
		String shares = "股";
		String showTxt = getResources().getString(R.string.weituo_hs_could_buy);
		String tip = String.format(showTxt, num, shares);
		couldBuyNumView.setText(buildColoredText(tip, 2, tip.length()-1, R.color.jiaoyi_jiner_tip));
	}
	
	/**
	 * Same formatting as setCouldBuyNum(String), but written into the sell-side label.
	 */
	public void setCouldSaleNum(String num){
		if(num==null || num.length()==0){
			num = "0";
		}
		String shares = "股";
		String showTxt = getResources().getString(R.string.weituo_hs_could_sale);
		String tip = String.format(showTxt, num, shares);
		couldSaleNumView.setText(buildColoredText(tip, 2, tip.length()-1, R.color.jiaoyi_jiner_tip));
	}

	/**
	 * Overwrites the could-buy label that setCouldBuyNum(String) fills, so only the latest of the
	 * two calls is visible.
	 */
	public void setBuyPriceInvalid(String buyPrice) {
		String prefix = getResources().getString(R.string.snatching_setting_price_invalid);
		couldBuyNumView.setText(prefix+buyPrice);
	}
	
	public void setSalePriceInvalid(String salePrice){
		String prefix = getResources().getString(R.string.snatching_setting_price_invalid);
		couldSaleNumView.setText(prefix+salePrice);
	}

	/**
	 * Also replaces the could-buy label; it shares that label with the quantity and invalid-price
	 * texts.
	 */
	public void setBuySettingTip() {
		couldBuyNumView.setText(R.string.snatching_have_not_setting_buy);
	}

	public void setSaleSettingTip() {
		couldSaleNumView.setText(R.string.snatching_have_not_setting_sale);
	}

	/**
	 * INVISIBLE keeps the hidden views' space, so the layout does not shift; removing the arrow
	 * and clickability stops the toggle from being used.
	 */
	public void showNotSupportView() {
		settingTextView.setText(R.string.flash_order_snatching_rzrq_not_support);
		settingTextView.setClickable(false);
		settingTextView.setCompoundDrawables(null, null, null, null);
		couldSaleNumView.setVisibility(View.INVISIBLE);
		couldBuyNumView.setVisibility(View.INVISIBLE);
		chedanPlaceHolder.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clearing the reference lets the next showSettingGuide call pass its isShowing check.
	 */
	public void dismissSettingGuide() {
		if(this.guidePopupWindow != null){
			this.guidePopupWindow.dismiss();
			this.guidePopupWindow = null;
		}
	}

	//---------------- tools ---------------------
	
	interface OnTransButtonClickListener{
		/**
		 * kind is 1 buy, 2 sell, 3 cancel; text is the stored quantity string, or null for cancel.
		 */
		public void onTransButtonClick(int kind,String text);
	}
		
	/**
	 * 计算popupWindow显示位置
	 */
	private int[] computePopupPosition(View view, View guidePopupWindow,
			int yOffset) {
		int[] location = new int[2];
		int x;
		int y;
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		int screenWidth = getScreenWidth();
		int popupWidth = guidePopupWindow.getMeasuredWidth();
		int popupHeight = guidePopupWindow.getMeasuredHeight();
		// x right-aligns the popup on screen, although showSettingGuide uses only the y value.
		x = screenWidth - popupWidth;
		y = viewLocation[1] - popupHeight - yOffset;
		location[0] = x;
		location[1] = y;
		return location;
	}
	
	private int getScreenWidth() {
		return getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public void setSettingView(SnatchingSettingView settingView) {
		this.settingView = settingView;
	}
	
	/**
	 * Settings-panel animation currently consists only of sliding the HS layout.
	 */
	private void animateSettingPanel(boolean show) {
		animateHsLayout(show);
	}
	
	private void animateHsLayout(boolean show){
		// Reads settingView's height, so setSettingView must have been called; example: height 300
		// slides the ancestor between offset 300 and 0.
		int animHeight = settingView.getHeight();
		ObjectAnimator animSnatchingOrder = null;
		View hsLayout = getHSLayout();
		if(hsLayout != null){
			// Showing eases in from animHeight to 0 with deceleration; hiding goes from 0 to
			// animHeight with acceleration, both over 250 ms. With no matching ancestor nothing
			// animates.
			if (show) {
				animSnatchingOrder = ObjectAnimator.ofFloat(hsLayout, "translationY",
						animHeight,0);
				animSnatchingOrder.setInterpolator(new DecelerateInterpolator());
			} else {
				animSnatchingOrder = ObjectAnimator.ofFloat(hsLayout, "translationY",
						0 ,animHeight);
				animSnatchingOrder.setInterpolator(new AccelerateInterpolator());
			}
			animSnatchingOrder.setDuration(250);
			animSnatchingOrder.start();
		}
	}

	/**
	 * Walks up the parents until one is a SnatchingOrderModeHSLayout; returns null if a non-View
	 * parent or the top of the tree is reached first.
	 */
	private View getHSLayout() {
		View view = this;
		while (view.getParent() != null) {
			if(view.getParent() instanceof SnatchingOrderModeHSLayout){
				return (View) view.getParent();
			}
			if (view.getParent() instanceof View) {
				view = (View) view.getParent();
			} else {
				// 已到达视图树顶端
				break;
			}
		}
		return null;
	}
	
	
	/**
	 * Maps the clicked view to a statistics id; views with no mapping leave it empty and nothing
	 * is sent.
	 */
	private void reportClick(View v){
		String ctrlId = "";
		if(v == buyLayout){
			ctrlId = "fenshi.qiangdan.mairu";
		}

		if(v == saleLayout){
			ctrlId = "fenshi.qiangdan.maichu";
		}

		if(v == cancelLayout){
			ctrlId = "fenshi.qiangdan.chedan";
		}

		if(v == settingTextView){
			// Tag true means the panel is open before this click, so the click is reported as
			// "close".
			if((Boolean)v.getTag()){
				ctrlId = "fenshi.qiangdan.shezhi.close";
			}else{
				ctrlId = "fenshi.qiangdan.shezhi.open";
			}
		}

		if(!TextUtils.isEmpty(ctrlId)){
			FlashOrderManager.getInstance().sendClickStatistics(1, ctrlId);
		}
	}
	
	/**
	 * color is a resource id resolved here. SPAN_EXCLUSIVE_INCLUSIVE extends the span over text
	 * later inserted at its end but not at its start.
	 */
	private SpannableStringBuilder buildColoredText(String str,int start,int end,int color){
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color));
		builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}
}
