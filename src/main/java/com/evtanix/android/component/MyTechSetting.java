/*
 * Builds a settings screen for chart indicators: after inflation it finds its rows and switches,
 * loads each switch's state from shared preferences or app-level state, and writes new values back
 * when the user toggles a switch or picks a row. The lifecycle sets the order. onFinishInflate
 * builds the views, red tips and theme. onForeground re-reads the dk state, binds listeners,
 * refreshes tech data and registers for theme changes. onBackground unbinds most listeners, and
 * onRemove resets calculation if flagged, reports a summary of every setting and releases three
 * switches. Help taps become ActionRequests sent through MiddlewareProxy with a page id or intro
 * item as the goto parameter.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.v14.setting.DisplaySetting;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.CfxfFeatureUtil;
import unnamed.BidStateUtil;
import unnamed.KxbsUtil;
import unnamed.AiRadarUtil;
import unnamed.TechConfig;
import unnamed.TechManager;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 * The same instance is the click listener for every tappable row, and onClick dispatches on the
 * view id. It also receives page lifecycle, container, user-change and theme-change callbacks.
 */
public class MyTechSetting extends RelativeLayout implements
		View.OnClickListener, PageLifecycle, ComponentContainerListener,
		UserChangeListener, ThemeChangeListener {

	public static final String C_TAG = "MyTechSetting";

	public static final String TAG = "curvedata";

	/**
	 * Bid states 0 to 2 are passed to setBidBtnState and BidStateUtil.setBidState, and
	 * getBidCbasStr maps the same numbers to stat tokens, so the three places must keep the same
	 * numbering.
	 */
	public static final int BID_ZN_OPEN = 0;

	public static final int BID_KEEP_OPEN = 1;

	public static final int BID_KEEP_CLOSE = 2;

	/**
	 * Most rows are looked up through this container, so initViews must assign it before any other
	 * lookup.
	 */
	private LinearLayout techHead;

	/**
	 * 其他设置布局
	 */
	private LinearLayout otherSetting;

	/**
	 * 其他设置入口布局
	 */
	private LinearLayout settingLayout;

	/**
	 * 前复权布局
	 */
	private RelativeLayout qfqLayout;

	/**
	 * 不复权布局
	 */
	private RelativeLayout cqLayout;

	/**
	 * 前复权选中icon
	 */
	private ImageView qfqCheck;

	/**
	 * 不复权选中icon
	 */
	private ImageView cqCheck;

	/**
	 * 复权设置行
	 */
	private RelativeLayout cfqLine;

	/**
	 * 自动委买
	 */
	private RelativeLayout znOpenLayout;

	/**
	 * 一直开启委买
	 */
	private RelativeLayout keepOpenLayout;

	/**
	 * 一直关闭委买
	 */
	private RelativeLayout keepCloseLayout;

	/**
	 * 自动委买选中 icon
	 */
	private ImageView znOpenCheck;

	/**
	 * 一直开启委买选中 icon
	 */
	private ImageView keepOpenCheck;

	/**
	 * 一直关闭委买选中 icon
	 */
	private ImageView keepCloseCheck;

	/**
	 * 委买
	 */
	private RelativeLayout bidLine;

	/**
	 * Tapping this icon runs showBidIntro, which records a stat and opens the bid intro page.
	 */
	private ImageView bidHelp;

	/**
	 * 缺口设置文字
	 */
	private RedTipTextView gapSetName;

	/**
	 * K线多空设置文字
	 */
	private RedTipTextView dkSetName;

	/**
	 * 跳空布局
	 */
	private LinearLayout gapInfoLayout;

	/**
	 * K线跳空开关
	 */
	private HXSwitchButtonNew gapSwitch;

	/**
	 * K线均线开关
	 */
	private HXSwitchButtonNew maSwitch;

	/**
	 * K线多空布局
	 */
	private LinearLayout dkHelpLayout;

	/**
	 * K线多空开关
	 */
	private HXSwitchButtonNew dkSwitch;

	/**
	 * 成本线布局
	 */
	private LinearLayout costlineHelpLayout;

	/**
	 * 成本线开关
	 */
	private HXSwitchButtonNew costlineSwitch;

	/**
	 * F1设置文本
	 */
	private ThemeDrawableTextView fenshiSettingText;

	/**
	 * K线设置文本
	 */
	private TextView klineSettingText;

	/**
	 * F1 macd布局
	 */
	private RelativeLayout fenshiMacdLayout;

	/**
	 * F1 macd指标说明
	 */
	private ImageView fenshiMacdHelp;

	/**
	 * F1 macd文本
	 */
	private TextView fenshiMacdText;

	/**
	 * 多空买卖点布局
	 */
	private LinearLayout bsPointHelpLayout;

	/**
	 * 多空买卖点开关
	 */
	private HXSwitchButtonNew bsPointSwitch;

	/**
	 * 多空买卖点文字
	 */
	private TextView bsPointText;

	/**
	 * 先锋看板买卖点布局
	 */
	private LinearLayout kbsPointHelpLayout;

	/**
	 * 先锋看板买卖点开关
	 */
	private HXSwitchButtonNew kbsPointSwitch;

	/**
	 * 先锋看板买卖点文字
	 */
	private TextView kbsPointText;

	/**
	 * 消费看机
	 */
	private RelativeLayout xfjcKlineLayout;

	/**
	 *  虚拟成交量
	 */
	private LinearLayout virtualVolLayout;
	/**
	 * Mirrors the boolean "sp_key_virtual_vol" in "sp_name_virtual_vol", which is on by default
	 * when nothing is stored.
	 */
	private HXSwitchButtonNew virtualVolSwitch;

	/**
	 * AI信号
	 */
	private HXSwitchButtonNew aiSignalSwitch;
	/**
	 * Tapping this icon opens the AI signal intro page and records a stat event for it.
	 */
	private ImageView aiSignalHelp;

	/**
	 * The constructors only forward to RelativeLayout; every view field stays null until
	 * onFinishInflate runs initViews, so no other method may be called before inflation finishes.
	 */
	public MyTechSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTechSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTechSetting(Context context) {
		super(context);
	}

	/**
	 * initViews must run first because updateRedTips and applyTheme dereference the fields it
	 * assigns. Listeners are not attached here; bindListeners attaches them only in onForeground.
	 */
	@Override
	protected void onFinishInflate() {
		// init UI
		initViews();
		updateRedTips();
		applyTheme();
		super.onFinishInflate();
	}

	/**
	 * Each field is looked up by id, and each switch gets its stored state plus a content
	 * description naming the action the next tap would perform: "close" text when on, "open" text
	 * when off.
	 */
	private void initViews() {
		techHead = (LinearLayout) findViewById(R.id.tech_head);

		/**
		 * 其他设置布局
		 */
		otherSetting = (LinearLayout) techHead
				.findViewById(R.id.other_setting);

		/**
		 * 其他设置入口布局
		 */
		settingLayout = (LinearLayout) techHead
				.findViewById(R.id.layout_setting);

		/**
		 * 前复权选中icon
		 */
		qfqCheck = (ImageView) techHead
				.findViewById(R.id.qfq_check);

		/**
		 * 不复权选中icon
		 */
		cqCheck = (ImageView) techHead
				.findViewById(R.id.cq_check);

		// Both check icons start hidden; applyTheme then calls setCFQBtnTheme, which shows exactly
		// one of them.
		qfqCheck.setVisibility(View.GONE);
		cqCheck.setVisibility(View.GONE);

		/**
		 * 复权设置行
		 */
		cfqLine = (RelativeLayout) techHead
				.findViewById(R.id.cfqline);

		/**
		 * 前复权布局
		 */
		qfqLayout = (RelativeLayout) techHead
				.findViewById(R.id.qfq_layout);

		/**
		 * 不复权布局
		 */
		cqLayout = (RelativeLayout) techHead
				.findViewById(R.id.cq_layout);

		// Makes both rows clickable; bindListeners attaches their click handlers later, in
		// onForeground.
		qfqLayout.setClickable(true);
		cqLayout.setClickable(true);

		/**
		 * 自动委买选中icon
		 */
		znOpenCheck = (ImageView) techHead
				.findViewById(R.id.zn_open_check);

		/**
		 * 一直开启委买icon
		 */
		keepOpenCheck = (ImageView) techHead
				.findViewById(R.id.keep_open_check);

		/**
		 * 一直关闭委买icon
		 */
		keepCloseCheck = (ImageView) techHead
				.findViewById(R.id.keep_close_check);

		// All three bid checks start hidden; applyTheme shows one via setBidBtnState for states 0,
		// 1 or 2, and any other stored state leaves all three hidden.
		znOpenCheck.setVisibility(View.GONE);
		keepOpenCheck.setVisibility(View.GONE);
		keepCloseCheck.setVisibility(View.GONE);

		/**
		 * 委买布局
		 */
		bidLine = (RelativeLayout) techHead
				.findViewById(R.id.bidline);

		/**
		 * 自动委买布局
		 */
		znOpenLayout = (RelativeLayout) techHead
				.findViewById(R.id.zn_open_layout);

		/**
		 * 一直开启委买布局
		 */
		keepOpenLayout = (RelativeLayout) techHead
				.findViewById(R.id.keep_open_layout);

		/**
		 * 一直关闭委买布局
		 */
		keepCloseLayout = (RelativeLayout) techHead
				.findViewById(R.id.keep_close_layout);

		/**
		 * 委买帮助说明
		 */
		bidHelp = (ImageView) techHead
				.findViewById(R.id.iv_bid_help);

		znOpenLayout.setClickable(true);
		keepOpenLayout.setClickable(true);
		keepCloseLayout.setClickable(true);

		/**
		 * 其他设置入口布局
		 */
		settingLayout = (LinearLayout) techHead
				.findViewById(R.id.layout_setting);

		// The initial state comes from HexinApplication, and the listener in bindListeners writes
		// back to the same place.
		maSwitch = (HXSwitchButtonNew) techHead
				.findViewById(R.id.switch_button);

		// If the application reports the average line as open, the switch starts checked and its
		// description offers to close it; otherwise the reverse.
		if (HexinApplication.getInstance().isKlineAverageOpen()) {
			maSwitch.setChecked(true);
			maSwitch.setContentDescription(getContext().getString(R.string.close_kline_MA));
		} else {
			maSwitch.setChecked(false);
			maSwitch.setContentDescription(getContext().getString(R.string.open_kline_MA));
		}

		/**
		 * K线帮助说明
		 */
		dkHelpLayout = (LinearLayout) techHead
				.findViewById(R.id.layout_help_dk);

		// The dk switch's checked state is not set here; onForeground sets it from getKLineDkstate
		// because that value depends on the current user.
		dkSwitch = (HXSwitchButtonNew) techHead
				.findViewById(R.id.switch_button_dk);

		dkSetName = (RedTipTextView) techHead
				.findViewById(R.id.kline_dk_setname);
		dkSetName.setDrawMid(true);

		/**
		 * K线跳空说明
		 */
		gapInfoLayout = (LinearLayout) techHead
				.findViewById(R.id.ll_gap_info);

		gapSwitch = (HXSwitchButtonNew) techHead
				.findViewById(R.id.switch_gap);

		// Gap is on only when the stored int equals 1; a missing value defaults to 0, so the
		// switch starts off.
		if (isGapEnabled()) {
			gapSwitch.setChecked(true);
			gapSwitch.setContentDescription(getContext().getString(R.string.close_gap_display));
		} else {
			gapSwitch.setChecked(false);
			gapSwitch.setContentDescription(getContext().getString(R.string.open_gap_display));
		}

		gapSetName = (RedTipTextView) techHead
				.findViewById(R.id.tv_gap_setname);
		gapSetName.setDrawMid(true);

		/**
		 * 多空买卖点
		 */
		bsPointHelpLayout = (LinearLayout) techHead.findViewById(R.id.layout_bs_point_help);

		bsPointText = (TextView) techHead.findViewById(R.id.tv_bs_point);
		bsPointSwitch = (HXSwitchButtonNew) techHead.findViewById(R.id.switch_bs_point);

		// Passing false selects the "sp_key_switch_bspoint" key; with nothing stored, the switch
		// starts on.
		bsPointSwitch.setChecked(getBsPointStatus(false));

		/**
		 * K线成本线帮助说明
		 */
		costlineHelpLayout = (LinearLayout) techHead
				.findViewById(R.id.layout_help_costline);
		costlineSwitch = (HXSwitchButtonNew) techHead
				.findViewById(R.id.switch_button_costline);
		// Costline defaults to on because isCostlineEnabled reads a default of 1.
		costlineSwitch.setChecked(isCostlineEnabled());

		/**
		 * 先锋看板买卖点帮助说明
		 */
		kbsPointHelpLayout = (LinearLayout) techHead.findViewById(R.id.layout_kbs_point_help);

		kbsPointText = (TextView) techHead.findViewById(R.id.tv_kbs_point);
		kbsPointSwitch = (HXSwitchButtonNew) techHead.findViewById(R.id.switch_kbs_point);

		// Passing true selects the "sp_key_kbspoint_show_switch" key in the same preference file
		// as the bs switch.
		kbsPointSwitch.setChecked(getBsPointStatus(true));

		/**
		 * 消费看机
		 */
		xfjcKlineLayout = (RelativeLayout) techHead.findViewById(R.id.xfjc_kline);

		/**
		 * F1设置文本
		 */
		fenshiSettingText = (ThemeDrawableTextView) findViewById(R.id.setting_fenshi);

		/**
		 * K线设置文本
		 */
		klineSettingText = (TextView) findViewById(R.id.setting_kline);

		{
			/**
			 * F1 macd布局
			 */
			fenshiMacdLayout = (RelativeLayout) findViewById(R.id.fenshi_macd);

			/**
			 * F1 macd文本
			 */
			fenshiMacdText = (TextView) findViewById(R.id.tv_fenshi_macd);

			/**
			 * F1 macd指标帮助说明
			 */
			fenshiMacdHelp = (ImageView) findViewById(R.id.iv_fenshi_macd_help);

		   /**
			* 虚拟成交量
			*/
			initVirtualVol();

			/**
			 * init AI信号
			 */
			initAiSignal();

			/**
			 * init 九转
			 */
			initSqjz();

			/**
			 * init AI band radar (AI波段雷达)
			 */
			initAiBandRadar();

			/**
			 * K线指标叠加
			 */
			initKlineIndicator();
		}

	}

	/**
	 * Holds the sqjz switch and its help icon; both are assigned in initSqjz.
	 */
	private HXSwitchButtonNew sqjzSwitch;
	private ImageView sqjzHelp;

	/**
	 * K线叠加指标
	 */
	private TextView klineIndicatorText;
	/**
	 * The indicator row's icon and text are recoloured in applyTheme.
	 */
	private ImageView klineIndicatorIcon;
	/**
	 * The click listener is attached once here rather than in bindListeners, so unbindListeners
	 * does not remove it.
	 */
	private void initKlineIndicator() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.kline_indicator_setting);
		klineIndicatorIcon = (ImageView) findViewById(R.id.kline_indicator_setting_iv);
		klineIndicatorText = (TextView) findViewById(R.id.kline_indicator_setting_tv);
		layout.setOnClickListener(this);
	}

	/**
	 * Sets the initial checked state and matching content description from getSQJZStatus.
	 */
	private void initSqjz() {
		sqjzSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_sqjz);
		sqjzHelp = (ImageView) findViewById(R.id.iv_sqjz_help);
		if (getSQJZStatus()) {
			sqjzSwitch.setChecked(true);
			sqjzSwitch.setContentDescription(getContext().getString(R.string.setting_sqjz_close));
		} else {
			sqjzSwitch.setChecked(false);
			sqjzSwitch.setContentDescription(getContext().getString(R.string.setting_sqjz_open));
		}
	}

	/**
	 * Off by default; saveSqjzState writes the same file and key.
	 */
	private boolean getSQJZStatus() {
		return SharedPrefsHelper.getBoolean("sp_name_sqjz", "sp_key_sqjz", false);
	}

	/**
	 * init AI信号
	 */
	private void initAiSignal() {
		aiSignalSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_ai_signal);
		aiSignalHelp = (ImageView) findViewById(R.id.iv_ai_signal_help);
		// Permission 27 decides whether the AI signal row appears. Without it, the row is gone,
		// the switch stays unchecked, and buildStatString leaves out the "cnntb" token.
		if (HexinUtils.hasPermission(27)) {
			findViewById(R.id.layout_ai_signal).setVisibility(View.VISIBLE);
			if (getAiSignalStatus()) {
				aiSignalSwitch.setChecked(true);
				aiSignalSwitch.setContentDescription(getContext().getString(R.string.setting_fenshi_ai_signal_close));
			} else {
				aiSignalSwitch.setChecked(false);
				aiSignalSwitch.setContentDescription(getContext().getString(R.string.setting_fenshi_ai_signal_open));
			}
		} else {
			findViewById(R.id.layout_ai_signal).setVisibility(View.GONE);
		}
	}

	/**
	 * On by default when nothing is stored; saveAiSignalState writes the same file and key.
	 */
	private boolean getAiSignalStatus() {
		return SharedPrefsHelper.getBoolean("sp_name_ai_signal", "sp_key_ai_signal", true);
	}

	/**
	 * 虚拟成交量
	 */
	private void initVirtualVol() {
		virtualVolLayout = (LinearLayout) findViewById(R.id.ll_virtual_vol);
		virtualVolSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_virtual_vol);
		if (getVirtualVolStatus()) {
			virtualVolSwitch.setChecked(true);
			virtualVolSwitch.setContentDescription(getContext().getString(R.string.virtual_vol_close));
		} else {
			virtualVolSwitch.setChecked(false);
			virtualVolSwitch.setContentDescription(getContext().getString(R.string.virtual_vol_open));
		}
	}


	/**
	 * On by default; saveVirtualVolState and getEffectiveSwitchString use the same file and key.
	 */
	private boolean getVirtualVolStatus() {
		return SharedPrefsHelper.getBoolean("sp_name_virtual_vol", "sp_key_virtual_vol", true);
	}

	/**
	 * init AI band radar (AI波段雷达)
	 */
	private void initAiBandRadar() {
		// When the radar is not available, the row is hidden and initRadarSwitch never runs, so
		// the switch gets no listener or initial state.
		if (AiRadarUtil.INSTANCE.isAvailable()) {
			findViewById(R.id.ai_band_radar).setVisibility(VISIBLE);
			findViewById(R.id.image_ai_band_radar).setOnClickListener(this);
			initRadarSwitch();
		} else {
			findViewById(R.id.ai_band_radar).setVisibility(GONE);
		}
	}

	/**
	 * The listener is attached here, outside bindListeners, so it stays attached while the page is
	 * in the background. The initial state comes from AiRadarUtil rather than a direct preference
	 * read.
	 */
	private void initRadarSwitch() {
		HXSwitchButtonNew hxsbn = (HXSwitchButtonNew) findViewById(R.id.switch_ai_band_radar);
		hxsbn.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean ischecked) {
				// Each toggle writes "sp_key_ai_radar" straight away and swaps the description to
				// the opposite action.
				SharedPrefsHelper.putBoolean("sp_name_ai_radar", "sp_key_ai_radar", ischecked);
				if (ischecked) {
					hxsbn.setContentDescription(getContext().getString(R.string.close_ai_band_radar));
				} else {
					hxsbn.setContentDescription(getContext().getString(R.string.open_ai_band_radar));
				}
			}
		});
		if (AiRadarUtil.INSTANCE.isRadarOpen()) {
			hxsbn.setChecked(true);
			hxsbn.setContentDescription(getContext().getString(R.string.close_ai_band_radar));
		} else {
			hxsbn.setChecked(false);
			hxsbn.setContentDescription(getContext().getString(R.string.open_ai_band_radar));
		}
	}

	/**
	 * 绑定listener
	 */
	private void bindListeners() {
		// Called on every onForeground, so these calls replace the listeners set earlier rather
		// than adding new ones.
		settingLayout.setOnClickListener(this);
		dkHelpLayout.setOnClickListener(this);
		gapInfoLayout.setOnClickListener(this);

		bsPointHelpLayout.setOnClickListener(this);

		kbsPointHelpLayout.setOnClickListener(this);

		costlineHelpLayout.setOnClickListener(this);
		xfjcKlineLayout.setOnClickListener(this);
		qfqLayout.setOnClickListener(this);
		cqLayout.setOnClickListener(this);
		znOpenLayout.setOnClickListener(this);
		keepOpenLayout.setOnClickListener(this);
		keepCloseLayout.setOnClickListener(this);
		fenshiMacdHelp.setOnClickListener(this);
		bidHelp.setOnClickListener(this);
		virtualVolLayout.setOnClickListener(this);

		// Toggling writes the new state to HexinApplication, the same source initViews read it
		// from.
		maSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
                HexinApplication.getInstance().setKlineAverageOpen(z);
                if (z) {
					maSwitch.setContentDescription(getContext().getString(R.string.close_kline_MA));
				} else {
                    maSwitch.setContentDescription(getContext().getString(R.string.open_kline_MA));
                }
			}
		});

		// setDkEnabled may send a temporary user to login without saving anything; the switch
		// still shows the new position until onForeground re-reads the stored state.
		dkSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				setDkEnabled(z);

                if (z) {
					dkSwitch.setContentDescription(getContext().getString(R.string.close_dk));
                } else {
					dkSwitch.setContentDescription(getContext().getString(R.string.open_dk));
				}
			}
		});

		gapSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
			    // Stores gap as 1 or 0 to match isGapEnabled, which treats only 1 as on.
			    if (z) {
					saveGapSetting(1);
                    gapSwitch.setContentDescription(getContext().getString(R.string.close_gap_display));
                } else {
                    saveGapSetting(0);
                    gapSwitch.setContentDescription(getContext().getString(R.string.open_gap_display));

                }
                // The first gap toggle also marks the gap tip as seen and hides its red dot.
                markGapTipShown();
			}
		});

		// Costline is stored as an int 1 or 0 by saveCostlineState.
		costlineSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveCostlineState(z);
			}

		});

		// Both buy/sell switches share saveBsPointSwitch; the second argument picks the key, false
		// here and true for the kbs switch.
		bsPointSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveBsPointSwitch(z, false);
			}

		});

		kbsPointSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveBsPointSwitch(z, true);
			}

		});

		virtualVolSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveVirtualVolState(z);
			}

		});

		// Registers for user-change callbacks; the listener is removed only in onRemove.
		UserInfoManager.INSTANCE.addUserChangeListener(this);

		/**
		 * AI信号
		 */
		aiSignalHelp.setOnClickListener(this);

		// Persists through saveAiSignalState, which getAiSignalStatus and buildStatString read
		// back.
		aiSignalSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveAiSignalState(z);
			}
		});

		/**
		 * 九转
		 */
		sqjzHelp.setOnClickListener(this);

		// Persists through saveSqjzState, which getSQJZStatus reads back.
		sqjzSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

			@Override
			public void onChanged(HXSwitchButtonNew hxsbn, boolean z) {
				saveSqjzState(z);
			}
		});

	}

	/**
	 * Writes through the overload that takes a context; getSQJZStatus reads the same file and key
	 * through the overload without one.
	 */
	private void saveSqjzState(boolean z) {
		SharedPrefsHelper.putBoolean(getContext(), "sp_name_sqjz", "sp_key_sqjz", z);
	}

	/**
	 * Writes through the overload that takes a context; getAiSignalStatus reads the same file and
	 * key through the overload without one.
	 */
	private void saveAiSignalState(boolean z) {
		SharedPrefsHelper.putBoolean(getContext(), "sp_name_ai_signal", "sp_key_ai_signal", z);
	}

	/**
	 * 解绑listeners
	 */
	private void unbindListeners() {

		// Clears the listeners on the help rows, the bid and cfq rows and the ma, gap and dk
		// switches. The costline, bs, kbs, virtual vol, AI signal and sqjz switches keep theirs
		// until bindListeners replaces them.
		settingLayout.setOnClickListener(null);
		dkHelpLayout.setOnClickListener(null);
		gapInfoLayout.setOnClickListener(this);
		costlineHelpLayout.setOnClickListener(null);

		xfjcKlineLayout.setOnClickListener(null);

		maSwitch.setOnChangedListener(null);
		gapSwitch.setOnChangedListener(null);
		dkSwitch.setOnChangedListener(null);

		qfqLayout.setOnClickListener(null);
		cqLayout.setOnClickListener(null);
		znOpenLayout.setOnClickListener(null);
		keepOpenLayout.setOnClickListener(null);
		bidHelp.setOnClickListener(null);
		keepCloseLayout.setOnClickListener(null);
		fenshiMacdHelp.setOnClickListener(null);

		virtualVolLayout.setOnClickListener(null);
	}

	/**
	 * 设置多空开关
	 *
	 * @param z
	 *            true : 开启；false : 关闭
	 */
	private void setDkEnabled(boolean z) {
		// A temporary user is sent to login and nothing is saved or marked as seen. Otherwise the
		// dk tip flag is set, the red dot is hidden and the state is stored per user.
		if(MiddlewareProxy.isUserInfoTemp()){
		    MiddlewareProxy.gotoLoginActivity();
		}else{
            SharedPrefsHelper.putBoolean(getContext(), "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", true);
            if (dkSetName != null) {
                dkSetName.setRedTipVisibility(View.INVISIBLE);
            }

            // Converts the boolean to 1 or 0; getKLineDkstate treats only 1 as on.
            saveKlineDkSetting(z ? 1: 0);
		}

	}

	/**
	 * 保存成本线开关状态
	 *
	 * @param z
	 *            true : 开启；false : 关闭
	 */
	private void saveCostlineState(boolean z) {
		// Stored as an int rather than a boolean, so reads must use getInt with the same file and
		// key.
		SharedPrefsHelper.putInt(getContext(), "sp_costline_setting", "sp_tech_costline_state", z ? 1 : 0);
	}

	/**
	 * 保存买卖点开关状态
	 *
	 * @param z
	 *            true : 开启；false : 关闭
	 */
	private void saveBsPointSwitch(boolean z, boolean isKBS) {
		// Both switches live in the "sp_tech_bspoint" file and differ only by key.
		String switchKey = isKBS ? "sp_key_kbspoint_show_switch"
				: "sp_key_switch_bspoint";
		SharedPrefsHelper.putBoolean(getContext(), "sp_tech_bspoint", switchKey, z);
	}

	private void saveVirtualVolState(boolean z) {
		SharedPrefsHelper.putBoolean(getContext(),
				"sp_name_virtual_vol", "sp_key_virtual_vol", z);
	}

	/**
	 * 更新红点
	 */
	private void updateRedTips() {
		/**
		 * 显示多空红点
		 */
		boolean dkFlag = SharedPrefsHelper.getBoolean(getContext(), "_sp_addtechguid_tip",
				"kline_dk_zhibiao_tip", false);
		if (!dkFlag) {
			dkSetName.setRedTipVisibility(VISIBLE);
		} else {
			dkSetName.setRedTipVisibility(INVISIBLE);
		}

		boolean gapFlag = SharedPrefsHelper.getBoolean(getContext(), "_sp_addtechguid_tip",
                "kgaptechguid_tip", false);
		if (!gapFlag) {
			gapSetName.setRedTipVisibility(VISIBLE);
		} else {
			gapSetName.setRedTipVisibility(INVISIBLE);
		}
	}

	/**
	 * 设置前复权按钮的主题
	 *
	 * @param isQfq
	 *            true为前复权false不复权
	 */
	private void setCFQBtnTheme(boolean isQfq) {
		// Exactly one of the two check icons is visible after each call.
		if (isQfq) {
			qfqCheck.setVisibility(View.VISIBLE);
			cqCheck.setVisibility(View.GONE);
		} else {
			qfqCheck.setVisibility(View.GONE);
			cqCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置委买按钮的状态
	 */
	private void setBidBtnState(int state) {
		// The check for the given state is shown and the other two hidden; a value outside 0 to 2
		// changes nothing.
		if (state == BID_ZN_OPEN) {
			znOpenCheck.setVisibility(View.VISIBLE);
			keepOpenCheck.setVisibility(View.GONE);
			keepCloseCheck.setVisibility(View.GONE);

		} else if (state == BID_KEEP_OPEN) {
			znOpenCheck.setVisibility(View.GONE);
			keepOpenCheck.setVisibility(View.VISIBLE);
			keepCloseCheck.setVisibility(View.GONE);
		} else if (state == BID_KEEP_CLOSE) {
			znOpenCheck.setVisibility(View.GONE);
			keepOpenCheck.setVisibility(View.GONE);
			keepCloseCheck.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Runs at inflation and on every theme change. Besides colours, it re-syncs the cfq checks
	 * from the runtime cfq type and the bid checks from BidStateUtil, so those reflect the stored
	 * state each time the theme changes.
	 */
	private void applyTheme() {
		int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
		this.setBackgroundColor(bgColor);

		((TextView) cfqLine.findViewById(R.id.cfq_setname))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.systemsetting_status_text));

		final TextView leftQfq = (TextView) techHead
				.findViewById(R.id.qfq_txt_left);
		final TextView leftCq = (TextView) techHead
				.findViewById(R.id.cq_txt_left);

		leftQfq.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));
		leftCq.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));

		((TextView) bidLine.findViewById(R.id.bid_setname))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.systemsetting_status_text));

		final TextView znOpenLeft = (TextView) techHead
				.findViewById(R.id.zn_open_txt_left);
		final TextView keepOpenLeft = (TextView) techHead
				.findViewById(R.id.keep_open_txt_left);
		final TextView keepCloseLeft = (TextView) techHead
				.findViewById(R.id.keep_close_txt_left);

		znOpenLeft.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));
		keepOpenLeft.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));
		keepCloseLeft.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));

		gapSetName.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));

		// Type 10 shows the qfq check and any other value shows the cq check; this reads the
		// runtime manager, not the preference that getCFQState uses.
		if (MiddlewareProxy.getmRuntimeDataManager().getCfqSetting().getCfqType() == 10) {
			setCFQBtnTheme(true);
		} else {
			setCFQBtnTheme(false);
		}

		setBidBtnState(BidStateUtil.getBidState());

		// The same highlight colour fills the cfq, bid and other-setting rows and the bs, macd, AI
		// signal, sqjz and radar sections below.
		final int highlightColor = ThemeManager.getColor(getContext(),
				R.color.mgkh_highlight_bg);
		((TextView) techHead.findViewById(R.id.kline_setname))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.systemsetting_text));

		dkSetName.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));

		cfqLine.setBackgroundColor(highlightColor);

		bidLine.setBackgroundColor(highlightColor);

		otherSetting.setBackgroundColor(highlightColor);

		qfqLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.bg_common_list_item));
		cqLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.bg_common_list_item));

		znOpenLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.bg_common_list_item));
		keepOpenLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.bg_common_list_item));
		keepCloseLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.bg_common_list_item));

		((TextView) techHead.findViewById(R.id.costline_setname))
				.setTextColor(ThemeManager.getColor(getContext(),
						R.color.systemsetting_text));

		bsPointText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));

		kbsPointText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.systemsetting_text));


		// One divider colour is applied to each listed departline and divider view.
		final int depColor = ThemeManager.getColor(getContext(),
				R.color.divide_bg);
		findViewById(R.id.departline1).setBackgroundColor(depColor);
		findViewById(R.id.departline2).setBackgroundColor(depColor);
		findViewById(R.id.departline3).setBackgroundColor(depColor);
		findViewById(R.id.departline4).setBackgroundColor(depColor);
		findViewById(R.id.departline5).setBackgroundColor(depColor);
		findViewById(R.id.departline8).setBackgroundColor(depColor);
		findViewById(R.id.departline9).setBackgroundColor(depColor);
		findViewById(R.id.departline10).setBackgroundColor(depColor);

		klineSettingText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.gray_323232));

		fenshiSettingText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.gray_323232));

		fenshiSettingText.drawableUpdate();

		findViewById(R.id.layout_bs_point).setBackgroundColor(highlightColor);
		findViewById(R.id.divider_below_bs_point).setBackgroundColor(depColor);

		findViewById(R.id.divider_below_fs_fenshi).setBackgroundColor(depColor);
		// AI信号
		findViewById(R.id.divider_below_ai_signal).setBackgroundColor(depColor);

		fenshiMacdLayout.setBackgroundColor(highlightColor);
		fenshiMacdText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.gray_323232));
		fenshiMacdHelp.setImageResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.setting_icon_setting));

		findViewById(R.id.divider_below_kbs_point).setBackgroundColor(depColor);
		// The xfjc row is themed here because its visibility and text depend on
		// CfxfFeatureUtil.isXf and the stored cfxf state.
		updateXfjcKline();

		((TextView) findViewById(R.id.tv_virtual_vol)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.systemsetting_text));

		findViewById(R.id.layout_ai_signal).setBackgroundColor(highlightColor);
		((TextView) findViewById(R.id.tv_ai_signal)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.systemsetting_text));
		aiSignalHelp.setImageResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.setting_icon_info));

		findViewById(R.id.layout_sqjz).setBackgroundColor(highlightColor);
		((TextView) findViewById(R.id.tv_sqjz)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.systemsetting_text));
		sqjzHelp.setImageResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.setting_icon_info));

		applyRadarColor(highlightColor);

		// The indicator text uses ThemeUtils, while the icon gets a fixed drawable instead of a
		// themed resource.
		klineIndicatorText.setTextColor(ThemeUtils.getColor(getContext(), R.color.systemsetting_text));
		klineIndicatorIcon.setImageResource(R.drawable.hangqing_label_grey_close);
	}

	/**
	 * Runs even when the radar row is hidden, so the row looks right if it is shown later.
	 */
	private void applyRadarColor(int background) {
		findViewById(R.id.ai_band_radar).setBackgroundColor(background);
		((TextView) findViewById(R.id.tv_ai_band_radar)).setTextColor(
				ThemeUtils.getColor(getContext(), R.color.systemsetting_text));
		((ImageView) findViewById(R.id.image_ai_band_radar))
				.setImageResource(ThemeUtils.getDrawableRes(getContext(),
						R.drawable.setting_icon_info));
	}

	/**
	 * 显示消费看机条目
	 */
	private void updateXfjcKline() {

		// Only when isXf is true: the dk row is hidden and the xfjc row shown. Otherwise nothing
		// is touched, and both rows keep whatever visibility they already have.
		if (CfxfFeatureUtil.isXf()) {
			techHead.findViewById(R.id.klineline_dk).setVisibility(View.GONE);
			xfjcKlineLayout = (RelativeLayout) techHead
					.findViewById(R.id.xfjc_kline);
			xfjcKlineLayout.setVisibility(View.VISIBLE);

			final int depColor = ThemeManager.getColor(getContext(),
					R.color.divide_bg);
			findViewById(R.id.departline7).setBackgroundColor(depColor);
			findViewById(R.id.departline7).setVisibility(View.VISIBLE);

			((TextView) techHead.findViewById(R.id.xfjc_kline_name))
					.setTextColor(ThemeManager.getColor(getContext(),
							R.color.systemsetting_text));
			((ImageView) techHead.findViewById(R.id.xfjc_kline_arraw))
					.setImageResource(ThemeManager.getDrawableRes(
							getContext(), R.drawable.param_list_arrow));

			TextView xfjcSelected = (TextView) techHead
					.findViewById(R.id.xfjc_kline_selected);
			xfjcSelected.setTextColor(ThemeManager.getColor(getContext(),
					R.color.gray_999999));

			// State 0 shows the cfxf_dk text, 1 the cfxf_xfjc text and 2 an empty label; any other
			// value leaves the label unchanged.
			int state = getCFXFTechState();

			switch (state) {
			case 0:
				xfjcSelected.setText(R.string.cfxf_dk);
				break;
			case 1:
				xfjcSelected.setText(R.string.cfxf_xfjc);
				break;
			case 2:
				xfjcSelected.setText("");
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 显示消费看机状态
	 */
	private void updateXfjcSelected() {
		TextView xfjcSelected = (TextView) techHead
				.findViewById(R.id.xfjc_kline_selected);
		int state = getCFXFTechState();

		switch (state) {
		case 0:
			xfjcSelected.setText(R.string.cfxf_dk);
			break;
		case 1:
			xfjcSelected.setText(R.string.cfxf_xfjc);
			break;
		case 2:
			xfjcSelected.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * Defaults to 0 when nothing is stored, which maps to the cfxf_dk label and the "duokong" stat
	 * token.
	 */
	private int getCFXFTechState() {
		return SharedPrefsHelper
				.getInt("sp_name_cfxf_tech",
						"sp_key_cfxf_tech_type", 0);
	}

	/**
	 * 刷新技术数据
	 */
	private void refreshTechData() {
		// The refresh is skipped when TechConfig.isCV is set.
		if (!TechConfig.isCV)
			TechManager.Companion.getInstance().refreshData();
	}

	/**
	 * Builds a "^"-joined list of tokens for the active settings, then removes the trailing caret.
	 * For example, cfq 0, costline on, dk and gap off, ma on, kxbs off, cfxf state 0, virtual vol
	 * on and radar unavailable give "chu^costc^jun^duokong^XNCJL". When dk is also on, "duokong"
	 * appears twice.
	 */
	private String getEffectiveSwitchString() {
		StringBuffer sf = new StringBuffer();
		int quan = getCFQState();
		// Any stored value other than 0, including 10, produces "fu".
		if (quan == 0) {
			sf.append("chu").append("^");
		} else {
			sf.append("fu").append("^");
		}
		boolean isCostlineOpened = isCostlineEnabled();
		if (isCostlineOpened) {
			sf.append("costc").append("^");
		}
		boolean isDkOpened = getKLineDkstate();
		if (isDkOpened) {
			sf.append("duokong").append("^");
		}
		boolean isGapOpened = isGapEnabled();
		if (isGapOpened) {
			sf.append("quekou").append("^");
		}
		boolean isMaOpened = isKlineAverageOpen();
		if (isMaOpened) {
			sf.append("jun").append("^");
		}
		boolean isKxbsOpened = KxbsUtil.isKxbsOpen();
		if (isKxbsOpened) {
			sf.append("kxbs").append("^");
		}

		// 消费看机
		int ixfjcOpened = getCFXFTechState();
		if (ixfjcOpened == 0){
			sf.append("duokong").append("^");
		} else if (ixfjcOpened == 1){
			sf.append("xianfeng").append("^");
		}

		if (getVirtualVolStatus()) {
			sf.append("XNCJL").append("^");
		}

		// Reads the radar switch's current checked state rather than the stored preference, and
		// only when the radar is available.
		if (AiRadarUtil.INSTANCE.isAvailable() && ((HXSwitchButtonNew) findViewById(
				R.id.switch_ai_band_radar)).isChecked()) {
			sf.append("aibdld").append("^");
		}
		// The cfq token is always appended, so the buffer is never empty here and the last
		// character is always a caret.
		if (sf.length() > 0){
			sf.delete(sf.length() - 1 , sf.length());
		}
		return sf.toString();
	}

	/**
	 * 保存前复权/不复权状态
	 *
	 * @param state
	 *            10 前复权，0 不复权
	 */
	private void saveCfqState(int state) {
		// With no runtime manager, nothing is saved at all. Otherwise the in-memory type and the
		// preference are both updated, keeping applyTheme and getCFQState in step.
		if (null != MiddlewareProxy.getmRuntimeDataManager()) {
			MiddlewareProxy.getmRuntimeDataManager().getCfqSetting().setCfqType(state);
			SharedPrefsHelper.putInt(getContext(), "sp_cfq_setting",
					"sp_key_cfq_setting", state);
		}
	}

	/**
	 * 得到保存的复权状态
	 *
	 * @return 10前复权，0不复权
	 */
	private int getCFQState() {
		// Defaults to 0 when nothing is stored, which getEffectiveSwitchString reports as "chu".
		return SharedPrefsHelper.getInt(getContext(), "sp_cfq_setting",
				"sp_key_cfq_setting", 0);
	}

	/**
	 * 保存K线多空开关状态
	 *
	 * @param state
	 *            1：开启，0：关闭
	 */
	private void saveKlineDkSetting(int state) {
		// The key ends with the user id: for id "123" it is "sp_key_kline_dk_setting_123". A
		// temporary user has a null id, so nothing is written.
		String currentUserId = getCurrentUserId();
        if (!TextUtils.isEmpty(currentUserId)) {
            String shared_key_name = "sp_key_kline_dk_setting_" + currentUserId;
            SharedPrefsHelper.putInt(getContext(), "sp_cfq_setting",
                    shared_key_name, state);
        }
	}

	/**
	 * 得到K线多空的开关状态
	 *
	 * @return true 开启 false关闭
	 */
	private boolean getKLineDkstate() {
		// False for temporary users and whenever isXf is true, whatever is stored; otherwise true
		// only when the per-user int equals 1.
		boolean dkOpen = false;
		String currentUserId = getCurrentUserId();
		if (!TextUtils.isEmpty(currentUserId) && !CfxfFeatureUtil.isXf()) {
			String mklinDktechSharedName = "sp_key_kline_dk_setting_" + currentUserId;
			dkOpen = SharedPrefsHelper.getInt(getContext(),
					"sp_cfq_setting",
					mklinDktechSharedName, 0) == 1;
		}
		return dkOpen;
	}

	/**
	 * Unlike dk, the gap setting has a single key for all users in the same "sp_cfq_setting" file.
	 */
	private void saveGapSetting(int state) {
		SharedPrefsHelper.putInt(getContext(), "sp_cfq_setting",
				"sp_kgap_setting", state);
	}

	private boolean isGapEnabled() {
		return SharedPrefsHelper.getInt(getContext(),
				"sp_cfq_setting",
				"sp_kgap_setting", 0) == 1;
	}

	/**
	 * 得到成本线的开关状态
	 *
	 * @return true 开启，false关闭
	 */
	private boolean isCostlineEnabled() {
		// Defaults to 1, so costline counts as on until the user turns it off.
		return SharedPrefsHelper.getInt(getContext(),
				"sp_costline_setting",
				"sp_tech_costline_state", 1) == 1;
	}


	/**
	 * @param isKBS
	 *            true 先锋看板买卖点 false 多空行情买卖点
	 * @return 默认值是true
	 */
	private boolean getBsPointStatus(boolean isKBS) {
		boolean status = true;
		String switchKey = isKBS ? "sp_key_kbspoint_show_switch"
				: "sp_key_switch_bspoint";
		// Reads through the overload without a context; saveBsPointSwitch writes through the one
		// with a context, using the same file and key.
		status = SharedPrefsHelper.getBoolean("sp_tech_bspoint", switchKey, true);
		return status;
	}

	/**
	 * Defaults to true. This feeds the stat string, while the ma switch itself reads and writes
	 * HexinApplication.
	 */
	private boolean isKlineAverageOpen() {
		return SharedPrefsHelper.getBoolean(getContext(), "sp_kline_average_open",
				"sp_key_kline_average_open", true);
	}

	/**
	 * 得到当前用户ID
	 */
	private String getCurrentUserId() {
		// Returns null for a temporary user, so callers that check with TextUtils.isEmpty skip any
		// per-user key.
		if (MiddlewareProxy.isUserInfoTemp()) {
			return null;
		} else {
			return UserManager.INSTANCE.getUserId();
		}

	}

    /**
     * Every tappable view with this instance as its listener is routed here by id; unknown ids
     * fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_setting:
                gotoPage(7102);
                break;
            case R.id.layout_setting: {
                gotoPage(7101);
                break;
            }
            case R.id.layout_help_dk: {
                // Sets the dk tip flag without hiding the dot; updateRedTips hides it on the next
                // onForeground or name change.
                SharedPrefsHelper.putBoolean(getContext(), "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", true);
                gotoPage(2001);
                break;
            }

            case R.id.layout_help_costline: {
                gotoPage(2003);
                break;
            }

            case R.id.ll_gap_info: {
                gotoPage(2002);
				// Unlike the dk help row, this hides the gap red dot at once.
				markGapTipShown();
                break;
            }

            // Each bid row updates the checks, persists the state, then records a stat event named
            // like the token in getBidCbasStr.
            case R.id.zn_open_layout:
                setBidBtnState(BID_ZN_OPEN);
                BidStateUtil.setBidState(BID_ZN_OPEN);
                StatisticsUtil.recordEvent("bidauto", true);
                break;
            case R.id.keep_open_layout:
                setBidBtnState(BID_KEEP_OPEN);
                BidStateUtil.setBidState(BID_KEEP_OPEN);
                StatisticsUtil.recordEvent("bidopen", true);
                break;
            case R.id.keep_close_layout:
                setBidBtnState(BID_KEEP_CLOSE);
                BidStateUtil.setBidState(BID_KEEP_CLOSE);
                StatisticsUtil.recordEvent("bidclose", true);
                break;
            // qfq stores 10 and cq stores 0; only the cq choice records a click stat.
            case R.id.qfq_layout:
                setCFQBtnTheme(true);
                saveCfqState(10);
                break;
            case R.id.cq_layout:
                setCFQBtnTheme(false);
                saveCfqState(0);
                StatisticsUtil.recordClick("fu");
                break;

            case R.id.iv_bid_help: {
                // 显示自动委买弹框说明
                showBidIntro();
                break;
            }
            case R.id.layout_bs_point_help: {
                String title = getResources().getString(R.string.bs_point_name);
                String content = getResources().getString(
                        R.string.index_explain_bspoint_kline);
                openIntroPage(new TechIntroducePage.TechItem(title, R.drawable.img_detail_explain_bspoint,
                        content));
                break;
            }
            case R.id.layout_kbs_point_help: {
                String title = getResources().getString(R.string.kbs_point_name);
                openIntroPage(new TechIntroducePage.TechItem(title, R.drawable.img_kbs_explain,
                        null, new KBSIntroduceView(getContext())));
                break;
            }
            case R.id.xfjc_kline:
                openXfjcPage();
                break;
            case R.id.kline_indicator_setting:
                // The flag key depends on ScreenUtils.isStandardMode, so each mode keeps its own
                // guide flag.
                String tag = ScreenUtils.isStandardMode(HexinApplication.getInstance()) ? "addtechguid_tip" : "addtechguid_cje_tip";
                SharedPrefsHelper.putBoolean(getContext(), "_sp_addtechguid_tip", tag, true);
                StatisticsUtil.recordPageEvent(1, "func_zbset.zbkxian", null, false);
                StatisticsUtil.recordEventToPage("func_zbset.zbkxian", 1725, false);
                MiddlewareProxy.executorAction(new ActionRequest(1, 1725));
                break;
            case R.id.iv_fenshi_macd_help:
                gotoPage(7051);
                break;
            case R.id.ll_virtual_vol: {
                gotoPage(2005);
                break;
            }
            case R.id.iv_sqjz_help:
                openIntroPage(new TechIntroducePage.TechItem(R.layout.layout_tech_sqjz, "func_explain_jiuzhuan"));
                break;
            case R.id.iv_ai_signal_help:
                StatisticsUtil.recordEventToPage("cnntb.help", 2743, true);
                openIntroPage(new TechIntroducePage.TechItem(R.layout.layout_tech_ai_signal, "func_explain_cnntb"));
                break;
            case R.id.image_ai_band_radar:
                showAiRadarHelp();
                break;
            default:
                break;
        }
    }

	/**
	 * Records the "biddes" event, then opens the intro page with a title, an image, a
	 * BidIntroduceView and a stat key.
	 */
	private void showBidIntro() {
		StatisticsUtil.recordEvent("biddes", true);
		String title = getResources()
				.getString(R.string.bid_point_name);
		openIntroPage(new TechIntroducePage.TechItem(title, R.drawable.img_detail_explain_bid,
				null, new BidIntroduceView(getContext()), "func_zbset.biddes"));
	}

	/**
	 * Opens action 2754 with a goto param whose value is null, unlike gotoPage, which passes a
	 * page id.
	 */
	private void openXfjcPage() {
		ActionRequest xfjcRequest = new ActionRequest(1, 2754);
		xfjcRequest.setParam(new EQGotoParam(0, null));
		MiddlewareProxy.executorAction(xfjcRequest);
	}

	/**
	 * 显示ai波段雷达帮助
	 */
	private void showAiRadarHelp() {
		// Records the "aibdld.help" event with a StatParam built from 2804 and a sequence tag,
		// then opens the help web page from a string resource.
		StatParam sp = new StatParam(String.valueOf(2804));
		sp.setSeq("seq_611123929");
		StatisticsUtil.recordEventWithParam("aibdld.help", sp);
		UrlUtils.openWebPage(ResourceManager.getInstance().getString(R.string.ai_radar_help), "", 1727);
	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// Posts to the UI thread because the work touches views and the callback may arrive on
		// another thread.
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateRedTips();
				updateXfjcKline();
				updateXfjcSelected();
			}
		});
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {
	}

	/**
	 * Produces "func_zbset.done." followed by tokens. For example, bid state 0, bs on, sqjz off
	 * and no permission 27 give "func_zbset.done.bidauto^bs^MACDFS^" plus
	 * getEffectiveSwitchString. An unknown bid state leaves "done." followed directly by a caret.
	 */
	private String buildStatString() {
		StringBuilder sf = new StringBuilder();
		sf.append("func_zbset");
		sf.append(".").append("done");
		sf.append(".");

		String bidStr = getBidCbasStr();
		if (!TextUtils.isEmpty(bidStr)) {
			sf.append(bidStr);
		}

		boolean isBsPointEnabled = getBsPointStatus(false);
		if (isBsPointEnabled) {
			sf.append("^").append("bs");
		}

		if(getSQJZStatus()){
			sf.append("^").append("jiuzhuan");
		}

		if (HexinUtils.hasPermission(27)) {
			if(getAiSignalStatus()){
				sf.append("^").append("cnntb");
			}
		}

		// "MACDFS" is appended unconditionally, before the switch tokens.
		sf.append("^").append("MACDFS");

		sf.append("^").append(getEffectiveSwitchString());

		return sf.toString();

	}

	private String getBidCbasStr() {
		String bidStr = "";
		int bidState = BidStateUtil.getBidState();
		// Maps the bid states 0, 1 and 2 to the same token names the bid rows record; any other
		// state gives an empty string.
		if (bidState == 0) {
			bidStr = "bidauto";
		} else if (bidState == 1) {
			bidStr = "bidopen";
		} else if (bidState == 2) {
			bidStr = "bidclose";
		}
		return bidStr;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Does nothing and always returns 0.
	 */
	public int OnNotifyProcess(String l) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Detaches most listeners while the page is hidden; onForeground attaches them again.
		unbindListeners();
	}

	@Override
	public void onForeground() {
		// Re-reads dk on each foreground because its value is per user and depends on isXf, both
		// of which can change while the page is away.
		if (getKLineDkstate()) {
			dkSwitch.setChecked(true);
			dkSwitch.setContentDescription(getContext().getString(R.string.close_dk));
		} else {
			dkSwitch.setChecked(false);
			dkSwitch.setContentDescription(getContext().getString(R.string.open_dk));
		}


		final View dslayout = findViewById(R.id.display_setting_layout);

		// Foreground is forwarded to the embedded display-settings view only when it is actually a
		// DisplaySetting.
		if (dslayout instanceof DisplaySetting) {
			((DisplaySetting) dslayout).onForeground();
		}

		bindListeners();
		refreshTechData();
		updateRedTips();
		updateXfjcSelected();

		// Registers for theme callbacks; onRemove unregisters.
		ThemeUtils.addThemeChangeListener(this);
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
	public void onRemove() {
		// The reset and the stats report run first and read only preferences and runtime state.
		// After the three switches are nulled, onForeground and bindListeners must not run again.
		resetRuntimeState();
		reportStatistics();

		maSwitch.setOnChangedListener(null);
		maSwitch.clear();
		maSwitch = null;

		dkSwitch.setOnChangedListener(null);
		dkSwitch.clear();
		dkSwitch = null;

		gapSwitch.setOnChangedListener(null);
		gapSwitch.clear();
		gapSwitch = null;

		UserInfoManager.INSTANCE.removeUserChangeListener(this);
		ThemeUtils.removeThemeChangeListener(this);
	}

	/**
	 * 离开页面时重置运行时状态
     */
	private void resetRuntimeState() {
        final RuntimeDataManager rdManager = MiddlewareProxy.getmRuntimeDataManager();
        if (rdManager != null && rdManager.isNeedReset()) {
			TechManager.Companion.getInstance().resetCalculation(2);
			rdManager.setNeedReset(false);
		}
    }

	private void reportStatistics() {
		final String content = buildStatString();
		// The string from buildStatString is sent as a single page event when the page is removed.
		StatisticsUtil.recordPageEvent(1, content, null, false);
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	/**
	 * 页面跳转
	 *
	 * @param id
	 */
	private void gotoPage(int id) {
		ActionRequest request = new ActionRequest(1, 1723);
		request.setParam(new EQGotoParam(0, Integer.valueOf(id)));
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * 打开指标介绍页
	 *
	 * @param param
	 */
	private void openIntroPage(TechIntroducePage.TechItem param) {
		ActionRequest request = new ActionRequest(1,
				2743);
		request.setParam(new EQGotoParam(0, param));
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * Writes the flag and hides the dot only on the first call; later calls only read the flag.
	 */
	private void markGapTipShown() {
		boolean flag = SharedPrefsHelper.getBoolean(getContext(), "_sp_addtechguid_tip",
                "kgaptechguid_tip", false);
		if (!flag) {
			SharedPrefsHelper.putBoolean(getContext(), "_sp_addtechguid_tip", "kgaptechguid_tip", true);
			gapSetName.setRedTipVisibility(INVISIBLE);
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public void notifyThemeChanged() {
		// Recolours this view first, then asks the embedded DisplaySetting, if present, to change
		// its own theme.
		applyTheme();

		final View dslayout = findViewById(R.id.display_setting_layout);

		if (dslayout instanceof DisplaySetting) {
			((DisplaySetting) dslayout).changeTheme();
		}
	}

}
