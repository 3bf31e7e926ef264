/*
 * Shows one index row, with price, change, change rate, market value and name, filled from a
 * StockCheckInfo whose values are looked up by the ids in DATAIDS_DP_PRICE. updateUI and
 * setDefaultValue post their view work to this view's queue, so updates run in the order they were
 * posted. When the row's code is one of three fixed index codes, the time is past 9:30 and the
 * absolute change rate is over 1.5, a voice-assistant button appears; its tag keeps the rate for
 * later theme refreshes and clicks. The settings button opens an edit-list dialog. destoryRes
 * undoes the theme registration and dialog state.
 */
package com.evtanix.android.component.dpkj;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Calendar;
import java.util.Date;

import unnamed.QuoteDataIds;
import unnamed.ClockManager;
import unnamed.DialogCloseListener;
import unnamed.DialogFactory;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.ActivityStateUtil;
import unnamed.ColorUtil;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.VoiceManager;
import unnamed.StockCheckInfo;

public class SelfStockGuzhiItemValueBar extends RelativeLayout implements ThemeChangeListener {
	/**
	 * Ids of the quote values this row needs; updateUI and calculateTextSize accept data only when
	 * its count equals this array's length.
	 */
	public static final int[] DATAIDS_DP_PRICE = QuoteDataIds.DP_PRICE;
	public static final String VALUE_ZERO = "0";
	public static final String DEFAULT_VALUE_STR = "--";

	public static final String VALUE_ZERO_UNIT = "0亿";

	/**
	 * Positions inside DATAIDS_DP_PRICE, not ids themselves; each value is read as
	 * getValue(DATAIDS_DP_PRICE[INDEX_...]).
	 */
	public static final int INDEX_XIANJIA = 0;

	public static final int INDEX_ZHANGFU = 1;

	public static final int INDEX_ZHANGFU_RATE = 2;

	public static final int INDEX_SHIZHI = 3;

	public static final int INDEX_STOCKCODE = 4;

	public static final int INDEX_STOCKNAME = 5;

	/**
	 * Multiplier for the dp_10 padding when calculateTextSize works out how much width the fixed
	 * padding takes.
	 */
	public static final int COUNT_TEN_PADDING = 6;

	private static final String YUYIN_ZHUSHOU_NAME = "yuyinzhushou";

	/**
	 * Both are set only inside the updateUI runnable, and the statistics event names built in
	 * reportVoiceClick and showVoiceAssistant read them.
	 */
	private int position;
	private String stockCode;

	private DigitalTextView stockNameText;

	private DigitalTextView priceText;

	private DigitalTextView zhangdieValueText;

	private DigitalTextView zhangdieRateText;

	private DigitalTextView shizhiValueText;

	private ImageView setButton;

	/**
	 * Kept so that showEditDialog can refuse to open a second dialog and destoryRes can dismiss an
	 * open one.
	 */
	private CommonDialog editDialog = null;

	private DialogCloseListener dialogCloseListener = null;

	/**
	 * Highlight strip that sweeps across the voice button; it is shown and animated only on the
	 * first button display of a calendar day.
	 */
	private View translateView;

	private FrameLayout voiceAssistantButton;

	public SelfStockGuzhiItemValueBar(Context context) {
		super(context);
	}

	public SelfStockGuzhiItemValueBar(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public SelfStockGuzhiItemValueBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews has to run first because initTheme dereferences the views it looks up.
		initViews();
		initTheme();
	}

	private void initViews() {
		stockNameText = (DigitalTextView) findViewById(R.id.stockname_txt);
		priceText = (DigitalTextView) findViewById(R.id.price);
		zhangdieValueText = (DigitalTextView) findViewById(R.id.zhangdie_value);
		zhangdieRateText = (DigitalTextView) findViewById(R.id.zhangdie_rate);
		shizhiValueText = (DigitalTextView) findViewById(R.id.shizhi_value);
		translateView = findViewById(R.id.translate_view);

		voiceAssistantButton = (FrameLayout) findViewById(R.id.guzhi_voice_assistant_bt);
		setButton = (ImageView) findViewById(R.id.guzhi_set_btn);
		setButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtil.sendEvent("zixuan_zhishulist_edit", false);
				showEditDialog();
			}
		});
		voiceAssistantButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reportVoiceClick();
				String voiceText = getResources().getString(R.string.guzhi_first_query_rise);
				// The tag is set in showVoiceAssistant before the button becomes visible, and a
				// GONE button gets no clicks, so it holds a Float here; only a negative rate
				// switches to the fall query text.
				float zhangdieRate = (Float) voiceAssistantButton.getTag();
				if (zhangdieRate < 0) {
					voiceText = getResources().getString(R.string.guzhi_first_query_fall);
				}
				VoiceManager.getInstance().startVoiceQuery(voiceText);
			}
		});
		// Registered once per inflation; destoryRes removes it, so the host must call destoryRes
		// or the theme manager keeps this view.
		ThemeManager.addThemeChangeListener(this);
	}

	/**
	 * 语音助手按钮点击上报
	 */
	private void reportVoiceClick() {
		int stuffId = 2719;
		StatParam statParam = new StatParam(String.valueOf(stuffId), null, YUYIN_ZHUSHOU_NAME);
		// With position 0 and code 399001 the event is "zhishulist_0.399001.yuyinzhushou.dianji".
		StatisticsUtil.sendEventWithParam("zhishulist_" + position + "." + stockCode + "." + YUYIN_ZHUSHOU_NAME + ".dianji",
				statParam, true);
	}

	public void initTheme() {
		stockNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		setButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_guzhi_setting));
		// Only a visible button is refreshed, because the Float tag exists only after
		// showVoiceAssistant has run.
		if (voiceAssistantButton.getVisibility() == View.VISIBLE) {
			float zhangdieRate = (Float) voiceAssistantButton.getTag();
			if (zhangdieRate > 0) {
				voiceAssistantButton.setBackgroundResource(ThemeUtils
						.getThemeDrawableRes(getContext(), R.drawable.guzhi_voice_assistant_rise));
			} else {
				voiceAssistantButton.setBackgroundResource(ThemeUtils
						.getThemeDrawableRes(getContext(), R.drawable.guzhi_voice_assistant_fall));
			}
		}
	}

	public void updateUI(final StockCheckInfo stockCheckInfo, final int position) {
		// A missing snapshot or one with a different number of values is shown as "--" rather than
		// read with indices that may not match.
		if (null == stockCheckInfo || stockCheckInfo.getCount() != DATAIDS_DP_PRICE.length) {
			setDefaultValue();
			return;
		}

		// Posting runs the view updates on the UI thread after any work already queued, including
		// an earlier setDefaultValue post.
		this.post(new Runnable() {
			@Override
			public void run() {
				Context context = getContext();
				priceText.setText(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_XIANJIA]));
				priceText.setTextColor(HexinUtils.getTransformedColor(stockCheckInfo
						.getColor(DATAIDS_DP_PRICE[INDEX_XIANJIA]), context));
				priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTextSize(stockCheckInfo));

				zhangdieValueText.setText(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_ZHANGFU]));
				zhangdieValueText.setTextColor(HexinUtils.getTransformedColor(stockCheckInfo
						.getColor(DATAIDS_DP_PRICE[INDEX_ZHANGFU]), context));
				zhangdieValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTextSize(stockCheckInfo));

				zhangdieRateText.setText(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_ZHANGFU_RATE]));
				zhangdieRateText.setTextColor(HexinUtils.getTransformedColor(stockCheckInfo
						.getColor(DATAIDS_DP_PRICE[INDEX_ZHANGFU_RATE]), context));
				zhangdieRateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTextSize(stockCheckInfo));

				// 股票市值大于999亿会溢出屏幕，需要四舍五入化简显示，如1234.5亿化简成1235亿
				String shizhiStr = stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_SHIZHI]);
				// The name column is 66dp when market value is hidden and 44dp when it is shown,
				// so the row keeps roughly the same total width.
				ViewGroup.LayoutParams layoutParams = stockNameText.getLayoutParams();
				if (TextUtils.equals(VALUE_ZERO, shizhiStr) || TextUtils.equals(DEFAULT_VALUE_STR, shizhiStr)
						|| TextUtils.equals(VALUE_ZERO_UNIT, shizhiStr)) {
					// 下发"0"则代表没有市值。这里判断从接口抛上来的值是否为 "0"、"--"、"0亿"
					// 如果是这三个值中的任何一个，则代表无此项数据，隐藏TextView即可
					layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_66);
					shizhiValueText.setVisibility(INVISIBLE);
				} else {
					if (shizhiStr.endsWith("亿")) {
						String showStr = shizhiStr.replace("亿", "");
						if (StringUtils.isNumeric(showStr)) {
							// Math.round rounds half up to the nearest whole number; a value whose
							// prefix is not numeric, or that has no 亿 suffix, is shown unchanged.
							shizhiStr = Math.round(Float.parseFloat(showStr)) + "亿";
						}
					}
					shizhiValueText.setText(shizhiStr);
					shizhiValueText
							.setTextColor(HexinUtils.getTransformedColor(stockCheckInfo
									.getColor(DATAIDS_DP_PRICE[INDEX_SHIZHI]), context));
					shizhiValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTextSize(stockCheckInfo));

					shizhiValueText.setVisibility(VISIBLE);
					layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_44);
				}
				// 名字
				stockNameText.setLayoutParams(layoutParams);
				stockNameText.setText(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_STOCKNAME]));
				stockNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

				// position and stockCode are stored before the voice check so that the show event
				// fired inside showVoiceAssistant carries this row's values.
				SelfStockGuzhiItemValueBar.this.position = position;
				SelfStockGuzhiItemValueBar.this.stockCode = stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_STOCKCODE]);
				String changeRate = stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_ZHANGFU_RATE]);
				if (changeRate != null) {
					// "-1.80%" becomes "-1.80" and parses to -1.8, which passes the 1.5 threshold
					// if the time and code checks also pass.
					String result = changeRate.replace("%", "");
					if (StringUtils.isNumeric(result)) {
						float zhangdieRate = Float.parseFloat(result);
						// 显示语音助手的条件
						if (shouldShowVoiceAssistant(zhangdieRate, stockCode)) {
							showVoiceAssistant(zhangdieRate);
							// Returning here skips the GONE below; every other path, including a
							// null or non-numeric rate, hides the button.
							return;
						}
					}
				}
				voiceAssistantButton.setVisibility(GONE);
			}
		});
	}

	/**
	 * 语音助手展现，要求大盘在9:30后，涨幅或跌幅大于1.5%，且关注的股票是大盘指数，满足这三个条件即显示
	 * 
	 * @param zhangdieRate
	 *            涨跌幅
	 * @param stockCode
	 *            股票代码
	 * @return 是否显示语音助手
	 */
	private boolean shouldShowVoiceAssistant(float zhangdieRate, String stockCode) {
		long curTime = ClockManager.getInstance().getCurrentTime();
		int calendarHour = getCalendarField(curTime, Calendar.HOUR_OF_DAY);
		int calendarMinute = getCalendarField(curTime, Calendar.MINUTE);

		// Minutes are compared with >, so at 9:30 the check fails and from 9:31 it passes; at
		// 10:00 the hour test alone passes.
		boolean isInTime = calendarHour > 9 || (calendarHour == 9 && calendarMinute > 30);
		// Exactly 1.5 or -1.5 does not qualify; -1.6 does, since the absolute value is used.
		boolean isRateTarget = Math.abs(zhangdieRate) > 1.5f;
		boolean isIndexCode = isIndexCode(stockCode);
		return isInTime && isRateTarget && isIndexCode;
	}

	private boolean isIndexCode(String stockCode) {
		return "1A0001".equals(stockCode) || "399001".equals(stockCode) || "399006".equals(stockCode);
	}

	/**
	 * 展现语音助手
	 * 
	 * @param zhangdieRate
	 *            涨跌幅，为0时显示跌，为正数时显示涨
	 */
	private void showVoiceAssistant(float zhangdieRate) {
		voiceAssistantButton.setVisibility(VISIBLE);
		int buttonBackgroundId;
		// Zero and negative rates both take a fall background, with a separate color-blind
		// variant.
		if (zhangdieRate > 0) {
			buttonBackgroundId = R.drawable.guzhi_voice_assistant_rise;
		} else if (ColorUtil.isColorBlindMode()) {
			buttonBackgroundId = R.drawable.guzhi_voice_assistant_fall_cb;
		} else {
			buttonBackgroundId = R.drawable.guzhi_voice_assistant_fall;
		}
		voiceAssistantButton.setBackgroundResource(ThemeUtils.getThemeDrawableRes(getContext(), buttonBackgroundId));
		// 将涨跌幅放到tag中，方便在主题切换时根据此标志来决定按钮背景的颜色
		voiceAssistantButton.setTag(zhangdieRate);
		// Only the day of month is stored and compared, so the strip plays again whenever the
		// stored day differs from today's.
		int lastShowDay = SharedPrefsHelper
				.getInt("self_stock_guzhi_VA_data", "last_show_button_animation_day", 0);
		int today = getCalendarField(ClockManager.getInstance().getCurrentTime(), Calendar.DAY_OF_MONTH);
		if (lastShowDay != today) {
			// 控制闪光动画一天只执行一次
			SharedPrefsHelper.putInt("self_stock_guzhi_VA_data", "last_show_button_animation_day",
					today);
			translateView.setVisibility(VISIBLE);
			// The strip's layout height serves as its width in this sweep.
			int translateWidth = translateView.getLayoutParams().height;
			int buttonWidth = voiceAssistantButton.getLayoutParams().width;
			translateView.setPivotX(buttonWidth);
			translateView.setRotation(-45);
			translateView.setAlpha(0.3f);
			// Start and travel distance for a 60px button and a strip of 20: it starts at -100 and
			// moves 140, ending at +40, past the right edge of the button.
			translateView.setTranslationX(-buttonWidth - 2 * translateWidth);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 4 * translateWidth
					+ buttonWidth, 0, 0);
			translateAnimation.setDuration(1000);
			// A repeat count of 1 plays the sweep twice, and fillAfter keeps the strip at its end
			// position afterwards.
			translateAnimation.setRepeatCount(1);
			translateAnimation.setFillAfter(true);
			translateView.startAnimation(translateAnimation);
		}
		StatisticsUtil.sendEvent("zhishulist_" + position + "." + stockCode + "."
				+ YUYIN_ZHUSHOU_NAME + ".show", true);
	}

	/**
	 * 获取某时刻的某个单位时间所在的值
	 *
	 * @param nowTime
	 *            某时刻，毫秒时间戳
	 * @param field
	 *            代表单位时间的常量，这里用到Calendar.HOUR_OF_DAY（24小时），Calendar.MINUTE（分钟），Calendar.DAY_OF_MONTH（日）
	 *
	 * @return 取到的值
	 */
	private int getCalendarField(long nowTime, int field) {
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(nowTime);
		calendar.setTime(date);
		return calendar.get(field);
	}

	private float calculateTextSize(StockCheckInfo stockCheckInfo) {
		float textSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
		// Each of the four value fields calls this with the same snapshot, so they all get the
		// same size.
		if (null != stockCheckInfo && stockCheckInfo.getCount() == DATAIDS_DP_PRICE.length) {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			StringBuffer strbuf = new StringBuffer();
			strbuf.append(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_XIANJIA]))
					.append(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_ZHANGFU]))
					.append(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_ZHANGFU_RATE]))
					.append(stockCheckInfo.getValue(DATAIDS_DP_PRICE[INDEX_SHIZHI]));
			int screenWidth = ScreenUtils.getDisplayWidth(HexinApplication.getInstance());
			int stockNameWidth = getResources().getDimensionPixelOffset(R.dimen.dp_44);
			// At density 3: 30*6 + 18*2 = 216 for padding, 132 for the name, 120 on the right; a
			// 1080 screen leaves 612.
			int leftTextWidth = getResources().getDimensionPixelOffset(R.dimen.dp_10)
					* COUNT_TEN_PADDING + getResources().getDimensionPixelOffset(R.dimen.dp_6) * 2;
			int rightTextWidth = getResources().getDimensionPixelOffset(R.dimen.dp_40);

			int availableWidth = screenWidth - leftTextWidth - stockNameWidth - rightTextWidth;
			// The font shrinks one pixel at a time until the joined text of the four values
			// measures narrower than the available width.
			while ((int) paint.measureText(strbuf.toString()) >= availableWidth) {
				textSize -= 1;
				paint.setTextSize(textSize);
			}
		}
		return textSize;
	}

	private void showEditDialog() {
		if (editDialog != null && editDialog.isShowing()) {
			return;
		}
		SelfStockGuzhiEditList selfStockGuzhiEditList = null;
		// The view is inflated against this parent for its layout params but not attached; a root
		// of any other type means no dialog.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.component_selfcode_guzhi_edit_list, this, false);
		if (v instanceof SelfStockGuzhiEditList) {
			selfStockGuzhiEditList = (SelfStockGuzhiEditList) v;
		}
		if (null == selfStockGuzhiEditList) {
			return;
		}
		editDialog = DialogFactory.createContentDialog(getContext(), selfStockGuzhiEditList);
		WindowManager.LayoutParams lp = editDialog.getWindow().getAttributes();
		lp.horizontalMargin = 1.0F;
		lp.verticalMargin = 1.0F;

		int screeHeight = ActivityStateUtil.getScreenHeight(getContext());
		int softInputHeight = ScreenUtils.getWindowHeight(MiddlewareProxy.getCurrentActivity(), false);
		int popHeight = screeHeight - softInputHeight;
		// When the screen and window heights differ by more than an eighth of the screen (2000 and
		// 1700 give 300 > 250), the window height is used; otherwise the full screen height.
		if (popHeight > (screeHeight / 8)) {
			lp.height = ScreenUtils.getWindowHeight(MiddlewareProxy.getCurrentActivity(), false);
		} else {
			lp.height = ActivityStateUtil.getScreenHeight(getContext());
		}

		if (MiddlewareProxy.isHexinFullScreen()) {
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		}
		lp.width = ScreenUtils.getWindowWidth(MiddlewareProxy.getCurrentActivity());
		lp.windowAnimations = R.style.PushDownInAnimation;
		editDialog.onWindowAttributesChanged(lp);

		final SelfStockGuzhiEditList dialogList = selfStockGuzhiEditList;
		// The list is moved to the background and removed before the outside listener hears of the
		// close.
		editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogList.onBackground();
				dialogList.onRemove();
				if (dialogCloseListener != null) {
					dialogCloseListener.dialogClose();
				}
			}
		});
		// The dialog is shown before the list is brought to the foreground, a flush is requested
		// and the dialog is handed to the list.
		editDialog.show();
		dialogList.onForeground();
		MiddlewareProxy.requestFlush(false);
		dialogList.registeDialog(editDialog);
	}

	public void setDefaultValue() {
		// Posted like updateUI, so a later updateUI still overrides these placeholders in queue
		// order.
		this.post(new Runnable() {
			@Override
			public void run() {
				int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);

				priceText.setText(DEFAULT_VALUE_STR);
				priceText.setTextColor(color);
				zhangdieValueText.setText(DEFAULT_VALUE_STR);
				zhangdieValueText.setTextColor(color);
				zhangdieRateText.setText(DEFAULT_VALUE_STR);
				zhangdieRateText.setTextColor(color);
				shizhiValueText.setText(DEFAULT_VALUE_STR);
				shizhiValueText.setTextColor(color);
				stockNameText.setText(DEFAULT_VALUE_STR);
				stockNameText.setTextColor(color);
			}
		});
	}

	public void setDialogCloseListener(DialogCloseListener dc) {
		dialogCloseListener = dc;
	}

	/**
	 * 资源销毁
	 */
	public void destoryRes() {
		// The listener is cleared before dismissing, so a dismiss started here does not call
		// dialogClose.
		dialogCloseListener = null;
		ThemeManager.removeThemeChangeListener(this);
		if (editDialog != null && editDialog.isShowing()) {
			editDialog.dismiss();
		}
	}

	/**
	 * 防止穿透点击
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Child buttons handle their own clicks before this runs, so only touches on the row's
		// background are consumed.
		return true;
	}

	@Override
	public void notifyThemeChanged() {
		// Re-reads the name color, settings icon and, if the button is shown, its background from
		// the stored rate.
		initTheme();
	}
}
