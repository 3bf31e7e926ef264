/*
 * A settings page for one chart indicator, chosen by id through parseRuntimeParam. Ids in a fixed
 * map get an explanation-only layout; any other id gets a mode from IndexParamUtils with one
 * editable row per parameter. bindSettingMode rebuilds the scroll view's content and the row list
 * on each call. The add button appends rows up to a cap, and the reset title rebinds the default
 * mode. Changes are tracked through RuntimeDataManager's param-changed flag. onRemove writes the
 * rows' values into a copy of the indicator and saves it, and for custom entries it dispatches an
 * update event once per change.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.IndexParam;
import unnamed.IndexParamUtils;
import unnamed.IndexSettingMode;
import unnamed.LogUtil;
import unnamed.NetworkUtils2;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TechItem;
import unnamed.TechManager;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.VoiceManager;

/**
 * 副图指标设置界面
 *
 */
public class IndexSetting extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener ,
    PageLifecycle, BottomBarHost, ComponentContainerListener {
	/**
	 * Alpha out of 255 applied to the voice assistant entrance background.
	 */
	public static final int ENTRANCE_BACKGROUND_ALPHA = 76;
	/**
	 * Question ids passed to reportVoiceQuestion, giving the statistics keys "yuyinzhushou.1" and
	 * "yuyinzhushou.2".
	 */
	public static final int CBAS_VA_FIRST_QUESTION = 1;
	public static final int CBAS_VA_SECOND_QUESTION = 2;
	/**
	 * Suffixes used by onComponentCreateCbasId for indicator ids 7101 and 2002.
	 */
	public static final String CBAS_VA_KLINE = "kxjx";
	public static final String CBAS_VA_QUEKOU = "quekou";
	public static final int KVOL_AND_KCJE_MAX_COUNT = 5; //KVOL KCJE的MAX_COUNT
	/**
	 * Row cap for every indicator other than 7102 and 7108.
	 */
	public static final int KLINE_AVARGE_MAX_COUNT = 7;

	/**
	 * The indicator being edited; it stays null until parseRuntimeParam gets type 0 or 81, and
	 * onClick, needsSync and onRemove do nothing useful while it is null.
	 */
	private TechItem techModel;
	/**
	 * Parameter rows in display order; a row's position here is the index used when validating its
	 * value.
	 */
	private ArrayList<IndexSettingParamItem> paramItems;
	private ImageView addImageView;

	private ScrollView scrollView;

	/**
	 * Taken from the inflated page first, then pointed at the add button of each newly bound
	 * content view.
	 */
	private RelativeLayout addButtonLayout;

	/**
	 * Title-bar view offered through getTitleStruct; it is set to null when a bound mode disables
	 * reset, and then no reset click can arrive.
	 */
	private RelativeLayout resetTitleView;

	/**
	 * Initialised after the superclass constructor has run, so getContext already returns the
	 * view's context here.
	 */
	LayoutInflater inflater = LayoutInflater
			.from(getContext());

	/**
	 * True when the bound mode has at least one parameter; onForeground shows the auto-save toast
	 * only then.
	 */
	public boolean isShowToast = true;

	public IndexSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexSetting(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public IndexSetting(Context context) {
		super(context);

	}

	@Override
	protected void onFinishInflate() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.global_bg));

		addButtonLayout = (RelativeLayout) findViewById(R.id.index_list_add);

		scrollView = (ScrollView) findViewById(R.id.scroll_view_table);

		// Inflated without a parent, because the title bar, not this layout, shows it through
		// getTitleStruct. Its clicks are routed to onClick.
		resetTitleView = (RelativeLayout)
				LayoutInflater.from(getContext()).inflate(R.layout.view_title_left, null, false);
		TextView titleTextView = (TextView) resetTitleView.findViewById(R.id.titlebar_leftview_text);
		titleTextView.setText("恢复默认");
		resetTitleView.findViewById(R.id.title_bar_fenlineright_iv).setVisibility(View.VISIBLE);
		resetTitleView.findViewById(R.id.title_bar_fenline_iv).setVisibility(View.GONE);

		resetTitleView.setOnClickListener(this);

		super.onFinishInflate();
	}

	@Override
	public void onClick(View v) {
	    // Clicks are ignored until an indicator is loaded.
	    if (techModel != null) {
            if (v == addImageView && paramItems != null) {
                // The limit is 5 for 7102 and 7108 and 7 for every other index, so a click is
                // blocked once the limit is reached even while the button is still showing.
                int maxCount = (7102 == techModel.getTechId() || 7108 == techModel.getTechId())
                        ? KVOL_AND_KCJE_MAX_COUNT : KLINE_AVARGE_MAX_COUNT;
                if (paramItems.size() < maxCount){
                    clearFocus();
                    // The new row's model index equals the current row count, so with three rows
                    // the new model gets index 3.
                    IndexSettingParamItem newItem = (IndexSettingParamItem) inflater
                            .inflate(R.layout.view_index_setting_item, null);
                    IndexParam itemModel = createNewItemModel();
                    newItem.setModel(itemModel);
                    paramItems.add(newItem);
                    clearFocus();

                    // The label is overwritten with the indicator's name, whatever
                    // createNewItemModel set.
                    itemModel.label = techModel.getName();

                    EditText item = (EditText) newItem
                            .findViewById(R.id.index_param_edit);
                    TextView labelView = (TextView) newItem.findViewById(R.id.index_param_edit_label);
                    if (itemModel.label != null) {
                        labelView.setText(itemModel.label);
                    }
                    LinearLayout tableView = (LinearLayout) findViewById(R.id.index_list_table);
                    tableView.addView(newItem);
                    item.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // The new last row finishes input, so the previous last row is switched to
                    // move to the next field; with three rows, row 1 becomes NEXT and row 2 DONE.
                    if (paramItems.size() > 1) {
                        EditText oldItem = (EditText) paramItems.get(paramItems.size() - 2)
                                .findViewById(R.id.index_param_edit);
                        oldItem.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }

                    item.requestFocus();

                    toggleSoftKeyboard();
                    //参数数量判断是否隐藏设置添加按钮
                    if (techModel != null && 7101 == techModel.getTechId()) {
                        if (paramItems.size() == KLINE_AVARGE_MAX_COUNT) {
                            addButtonLayout.setVisibility(View.GONE);
                        }
                    } else if (techModel != null && (7102 == techModel.getTechId()
                            || 7108 == techModel.getTechId())) {
                        if (paramItems.size() == KVOL_AND_KCJE_MAX_COUNT) {
                            addButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    // Raising the flag makes onRemove dispatch an update event.
                    RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtimeDataManager != null) {
                        runtimeDataManager.setParamChanged(true);
                    }
                }
            }
            if (resetTitleView == v) {
                // The flag is raised before the default mode is rebound; the rebuilt rows are then
                // saved by onRemove.
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setParamChanged(true);
                }
                bindSettingMode(IndexParamUtils.getDefaultSettingMode(techModel.getTechId()));
            }
		}
	}

	private IndexParam createNewItemModel() {

		// The model index is the row count at creation time, or 0 when there is no row list yet.
		IndexParam model = new IndexParam();
		if (paramItems != null)
			model.index = paramItems.size();
		else
			model.index = 0;
		model.name = "日均线";
		model.value = "";
		model.editable = true;
		return model;
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

		// The toast appears only when the last bound mode had parameters.
		if (isShowToast)
			showToast(getContext().getResources().getString(R.string.auto_save_param));
	}

	@Override
	public void onRemove() {
		// The keyboard is hidden first, even when no indicator is loaded.
		InputMethodManager imm = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(this.scrollView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (this.techModel == null) {
			return;
		}
		// Saving happens only for indicators outside the fixed map. The current rows are turned
		// into a parameter map and set on the TechItem returned by copy(). Nothing is saved when
		// that copy has no algorithm parameter.
		if (needsSync()) {
			final HashMap<String, String> params = IndexParamUtils.buildParamMap(this.techModel.getTechId(), paramItems);
			TechItem newTech = this.techModel.copy();
			if(newTech.getAlgorithmParameter() != null) {
				newTech.getAlgorithmParameter().setParams(params);
				TechManager.Companion.getInstance().saveTech(newTech);
			}
		}

		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
		//修改过参数就更新数据
		if (this.isCustomParam && runtimeDataManager != null) {
			if (runtimeDataManager.isParamChanged()) {
				runtimeDataManager.setParamChanged(false);
				TechManager.Companion.getInstance().dispatchEvent(2);
			}
		}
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

	/**
	 * True when the last runtime param had type 81.
	 */
	private boolean isCustomParam = false;

	@Override
	public void parseRuntimeParam(EQParam param) {
		// The value must be an Integer. Types other than 0 and 81 keep the current indicator and
		// layout, but still reset isCustomParam to false.
		int techId = (Integer) param.getValue();
		int type = param.getValueType();
		if(type == 0 || type == 81){
			this.techModel = TechManager.Companion.getInstance().getTech(techId, 0);
			syncSettingMode(techId);
		}
		isCustomParam = (type == 81);
        if (isCustomParam && techId == 7101) {
            HexinApplication.getInstance().setKlineAverageOpen(true);
        }
	}

	/**
	 * 参数修改toast
	 * @param      message
	 */
	private void showToast(String message) {
		ToastUtil2.makeText(getContext(), message,
				2000, 0).show();
	}

	private void bindSettingMode(IndexSettingMode mSettingMode) {

		// A null mode changes nothing. A new content view is inflated on each call, and the row
		// list is cleared rather than replaced, so it is the same list object across rebinds.
		if (mSettingMode != null) {
			this.isShowToast = mSettingMode.params != null && mSettingMode.params.size() > 0;

			LayoutInflater inflater = LayoutInflater.from(getContext());

			LinearLayout contentView = (LinearLayout) inflater.inflate(
					R.layout.view_index_param_setting_item, null);


			((TextView) contentView.findViewById(R.id.setparam_zbcs_text)).setTextColor(
					ThemeManager.getColor(getContext(), R.color.text_dark_color));
			((TextView) contentView.findViewById(R.id.setparam_zbcs_text)).getPaint().setFakeBoldText(true);
			((TextView) contentView.findViewById(R.id.setparam_zbsm_text)).setTextColor(
					ThemeManager.getColor(getContext(), R.color.text_dark_color));
			((TextView) contentView.findViewById(R.id.setparam_zbsm_text)).getPaint().setFakeBoldText(true);

			TextView tipView = (TextView) contentView.findViewById(R.id.benifits);
			tipView.setTextColor(ThemeManager.getColor(getContext(),
					R.color.hangqing_xuangu_rukou_textcolor));
			((TextView) contentView.findViewById(R.id.tip1)).setTextColor(
					ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
			((TextView) contentView.findViewById(R.id.add_tip_text)).setTextColor(
					ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
			RelativeLayout table_head = (RelativeLayout) contentView
					.findViewById(R.id.table_head);

			RelativeLayout shuoming_head = (RelativeLayout) contentView
					.findViewById(R.id.index_shuoming);
			TextView add_tip_text = (TextView) contentView.findViewById(R.id.add_tip_text);

			LinearLayout tableView = (LinearLayout) contentView
					.findViewById(R.id.index_list_table);

			this.addImageView = (ImageView) contentView.findViewById(R.id.index_list_add_img);
			this.addImageView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.set_param_edit_nomal));
			this.addImageView.setOnClickListener(this);
			addButtonLayout = (RelativeLayout) contentView.findViewById(R.id.index_list_add);

			// The tip and the headers stay hidden while rows are built, and are shown afterwards;
			// addParamItems decides whether the table head is shown.
			tipView.setVisibility(View.INVISIBLE);

			if (table_head != null) {

				table_head.setVisibility(View.INVISIBLE);
			}
			if (shuoming_head != null) {

				shuoming_head.setVisibility(View.INVISIBLE);
			}

			if (mSettingMode.showAddButton) {
				// 显示增加按钮
				addButtonLayout.setVisibility(View.VISIBLE);
				// Only ids 7101, 7102 and 7108 get their own add tip; any other id keeps the
				// layout's text.
				if (techModel != null && 7101 == techModel.getTechId()) {
					add_tip_text.setText(getContext().getResources()
							.getString(R.string.add_tip_text_kline));
				} else if (techModel != null && (7102 == techModel.getTechId()
						|| 7108 == techModel.getTechId())) {
					add_tip_text.setText(getContext().getResources().getString(R.string.add_tip_text_vol));
				}

			} else {
				addButtonLayout.setVisibility(View.GONE);
			}

			final ArrayList<IndexParam> params = mSettingMode.params;

			tableView.removeAllViews();
			if (this.paramItems == null) {
				this.paramItems = new ArrayList<IndexSettingParamItem>();
			} else {
				this.paramItems.clear();
			}

			addParamItems(params, tableView, table_head);

			// Once cleared here, the reset view stays null for later binds as well.
			if (!mSettingMode.resetEnabled) {
				this.resetTitleView = null;
			}
			if (shuoming_head != null) {
				shuoming_head.setVisibility(View.VISIBLE);
			}
			tipView.setText(mSettingMode.tipText);
			tipView.setVisibility(View.VISIBLE);

			if (techModel != null && 7103 == techModel.getTechId()) {
				TextView tv_tipOther = (TextView) contentView.findViewById(R.id.add_tip_text_other);
				tv_tipOther.setTextColor(ThemeManager.getColor(
						getContext(), R.color.hangqing_xuangu_rukou_textcolor));
				tv_tipOther.setBackgroundColor(ThemeManager.getColor(
						getContext(), R.color.text_background_gray));
				tv_tipOther.setVisibility(View.VISIBLE);
			}

			bindVoiceAssistant(contentView, mSettingMode);

			// The old content is dropped entirely; the rows now on screen are the ones in
			// paramItems.
			scrollView.removeAllViews();
			scrollView.addView(contentView);
			// Run last, since it needs the finished row list.
			updateImeOptions();
		}

	}

	private String buildDebugInfo(int techId) {
		// Builds a log line such as "techId = 5 : showHideList : { 1, 2, } defaultShowHideList : {
		// 3,  }" from the ids in tech lists 3 and 6.
		StringBuilder builder = new StringBuilder();
		builder.append("techId = ").append(techId).append(" : ");

		LinkedList<TechItem> lst = new LinkedList<TechItem>();

		lst.addAll(TechManager.Companion.getInstance().getTechList(3));
		Iterator<TechItem> it;
		it = lst.iterator();
		builder.append("showHideList : { ");
		while (it.hasNext()) {
			builder.append(it.next().getTechId()).append(", ");
		}
		lst.clear();
		lst.addAll(TechManager.Companion.getInstance().getTechList(6));
		it = lst.iterator();
		builder.append("} ").append("defaultShowHideList : { ");
		while (it.hasNext()) {
			builder.append(it.next().getTechId()).append(", ");
		}
		builder.append(" }");
		return builder.toString();
	}

	private void syncSettingMode(int techId) {

		// A delay of 0 still queues the runnable, so it runs after the rebind has been processed.
		// It then clears focus on the first row and asks for it again, unless NetworkUtils2 says
		// to skip auto-focus. Without an indicator, needsSync is false and the fixed map is used;
		// an id missing from it is only logged.
		if (needsSync()) {
			if (this.techModel != null) {
				IndexSettingMode mSettingMode = IndexParamUtils.getSettingMode(techId);
				bindSettingMode(mSettingMode);
			}
			postDelayed(new Runnable() {
				public void run() {
					if (paramItems != null && paramItems.size() > 0) {
						EditText item = (EditText) paramItems.get(0)
								.findViewById(R.id.index_param_edit);
						item.clearFocus();
						if (!NetworkUtils2.shouldSkipAutoFocus(HexinApplication
										.getInstance())) {
							item.requestFocus();
						}
					}
				}
			}, 0);

		} else {
			IndexSettingMode mSettingMode = getNotNeedSyncSettingModes().get(
					techId);

			if (mSettingMode != null) {
				bindSettingMode(mSettingMode);
			} else if (this.techModel == null) {
				LogUtil.log("IndexSetting", buildDebugInfo(techId));
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Checks run only when focus leaves a field. Only rows of indicators other than 7101, 7102
		// and 7108 get this listener in addParamItems, and the id check repeats that rule.
		if (!hasFocus) {
			if (needsSync()) {
				int techId = this.techModel.getTechId();
				if (7101 != techId && 7102 != techId
						&& 7108 != techId) {
					if (v instanceof EditText) {
						String param = ((EditText) v).getText().toString();

						// Walks four parents up from the field to reach its row; this depends on
						// the nesting in view_index_setting_item. With different nesting, item is
						// null, indexOf gives -1 and validation is skipped.
						View pv = (View) ((View) ((View) ((View) ((EditText) v)
								.getParent()).getParent()).getParent())
								.getParent();

						IndexSettingParamItem item = null;
						if (pv instanceof IndexSettingParamItem) {
							item = (IndexSettingParamItem) pv;
						}

						// An empty value gets its own toast; any other value is validated against
						// its row position.
						if ("".equals(param)) {
							showToast(getResources().getString(R.string.param_is_null));
						} else {
							int index = paramItems.indexOf(item);
							if (index != -1) {
								if (!IndexParamUtils.isParamValid(techId, param,
										index)) {
									showToast(getResources().getString(R.string.param_is_wrongful));
								}
							}
						}
					}
				}
			}
		}
	}

	private void toggleSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, so after the add button focuses a new row the keyboard opens
		// if it was hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 不需要同步参数的技术指标及其设置模式
	 */
	@NonNull
	private Map<Integer, IndexSettingMode> getNotNeedSyncSettingModes() {
		// A new map is built on every call, including each needsSync check. Only id 2002 gets
		// voice questions, and none of these modes sets parameters here.
		Map<Integer, IndexSettingMode> notNeedSyncSettingModes = new HashMap<Integer, IndexSettingMode>();
		IndexSettingMode mSettingMode = new IndexSettingMode();
		mSettingMode.resetEnabled = false;
		mSettingMode.tipText = getResources().getString(R.string.index_setting_kline_dk);
		notNeedSyncSettingModes.put(2001, mSettingMode);

		mSettingMode = new IndexSettingMode();
		mSettingMode.questions = getResources().getStringArray(R.array.quekou_question);
		mSettingMode.resetEnabled = false;
		mSettingMode.tipText = getResources().getString(R.string.index_setting_kline_gap);
		notNeedSyncSettingModes.put(2002, mSettingMode);

		mSettingMode = new IndexSettingMode();
		mSettingMode.resetEnabled = false;
		mSettingMode.tipText = getResources().getString(R.string.index_setting_kline_costline);

		notNeedSyncSettingModes.put(2003, mSettingMode);
		mSettingMode = new IndexSettingMode();
		mSettingMode.resetEnabled = false;
		mSettingMode.tipText = getResources().getString(R.string.index_explain_cfxf_kline);
		notNeedSyncSettingModes.put(2004, mSettingMode);
		mSettingMode = new IndexSettingMode();
		mSettingMode.resetEnabled = false;
		mSettingMode.tipText = getResources().getString(R.string.index_explain_virtual_vol);
		notNeedSyncSettingModes.put(2005, mSettingMode);
		return notNeedSyncSettingModes;
	}

	/**
	 * 技术指标是否需要同步参数数据
	 */
	private boolean needsSync() {
		// Without an indicator this is false.
		if (this.techModel != null) {
			return !getNotNeedSyncSettingModes().containsKey(techModel.getTechId());
		} else
			return false;
	}

	private void addParamItems(ArrayList<IndexParam> params,
			LinearLayout tableView, final RelativeLayout table_head) {
		// When there are no parameters or the id is in the fixed map, the table head is hidden and
		// no row is added. Otherwise the table stays invisible until every row is added.
		if (params == null || !needsSync()) {
			table_head.setVisibility(View.GONE);
		} else {
			tableView.setVisibility(View.INVISIBLE);

			for (IndexParam param : params) {
				IndexSettingParamItem item = (IndexSettingParamItem) inflater
						.inflate(R.layout.view_index_setting_item, null);
				item.setModel(param);
				// Each edit in a row raises the shared flag that onRemove checks.
				item.setOnParamChangeListener(new IndexSettingParamItem.ParamChangeListener() {
					@Override
					public void onParamChanged() {
						RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
						if (runtimeDataManager != null) {
							runtimeDataManager.setParamChanged(true);
						}
					}
				});
				paramItems.add(item);
				tableView.addView(item);
				if (7101 != this.techModel.getTechId() && 7102 != this.techModel.getTechId()
						&& 7108 != this.techModel.getTechId()) {
					EditText edit = (EditText) item
							.findViewById(R.id.index_param_edit);
					edit.setOnFocusChangeListener(IndexSetting.this);
				}
			}

			table_head.setVisibility(View.VISIBLE);
			tableView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置输入框回车类型
	 */
	private void updateImeOptions() {
		// Assumes paramItems exists, which holds because bindSettingMode creates it first. Every
		// row but the last moves to the next field and the last finishes; three rows give NEXT,
		// NEXT, DONE.
		if (paramItems.size() > 0) {
			EditText param1Item = (EditText) paramItems.get(0).findViewById(
					R.id.index_param_edit);
			if (!NetworkUtils2.shouldSkipAutoFocus(HexinApplication.getInstance())) {
				param1Item.requestFocus();
			}
			if (paramItems.size() == 1) {
				param1Item.setImeOptions(EditorInfo.IME_ACTION_DONE);
			} else {
				for (int i = 0; i < paramItems.size(); i++) {
					EditText item = (EditText) paramItems.get(i)
							.findViewById(R.id.index_param_edit);
					if (i == paramItems.size() - 1) {
						item.setImeOptions(EditorInfo.IME_ACTION_DONE);
					} else {
						item.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					}
				}
			}
		}
	}

    /**
     * 语音助手部分bind数据
     */
    private void bindVoiceAssistant(LinearLayout contentView, IndexSettingMode mSettingMode) {
        LinearLayout voiceAssistant = (LinearLayout) contentView.findViewById(R.id.voice_assistant_entrance);
        // The mode's questions array must hold at least two entries, since indexes 0 and 1 are
        // read. Without questions, the entrance is hidden.
        if (mSettingMode.questions != null) {
            // 设置背景
            voiceAssistant.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                   R.drawable.voice_assistant_entrance_background));
            voiceAssistant.getBackground().setAlpha(ENTRANCE_BACKGROUND_ALPHA);
            ((TextView) voiceAssistant.findViewById(R.id.entrance_title))
                    .setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

            // 设置第一个问题
            final TextView firstQues = (TextView) voiceAssistant.findViewById(R.id.first_question);
            firstQues.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            firstQues.setText(mSettingMode.questions[0]);
            firstQues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportVoiceQuestion(CBAS_VA_FIRST_QUESTION, getTextOf(firstQues));
                }
            });

            // 设置第二个问题
            final TextView secondQues = (TextView) voiceAssistant.findViewById(R.id.second_question);
            secondQues.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            secondQues.setText(mSettingMode.questions[1]);
            secondQues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportVoiceQuestion(CBAS_VA_SECOND_QUESTION, getTextOf(secondQues));
                }
            });
        } else {
            voiceAssistant.setVisibility(View.GONE);
        }
    }

    private String getTextOf(TextView textView) {
        // A null view or null text yields an empty string, so the question sent is never null.
        if (textView == null) {
            return "";
        }
        CharSequence sq = textView.getText();
        return sq == null ? "" : sq.toString();
    }

    /**
     * 进行语音助手问题的统计
     */
    private void reportVoiceQuestion(int id, String content) {
        // Records the key "yuyinzhushou.<id>" with a StatParam built from "2719", then sends the
        // question text to VoiceManager.
        StatParam sp = new StatParam(String.valueOf(2719), null, null);
        StatisticsUtil.recordWithParam("yuyinzhushou." + id, sp, true);
        VoiceManager.getInstance().sendQuestion(content);
    }


    @Override
    public  TitleStruct getTitleStruct() {
         TitleStruct titlestruct = new TitleStruct();
        // When reset is disabled, resetTitleView is null here.
        titlestruct.setCustomView(resetTitleView);
        return titlestruct;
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

    @Override
    public String onComponentCreateCbasId(String str) {

        // The argument is ignored. The id is "func_setcs" when rows exist, otherwise
        // "func_explain", followed by an indicator suffix. For example, 7101 with rows gives
        // "func_setcs_kxjx", 2002 without rows gives "func_explain_quekou", and any other id
        // appends its name.
        String resultStr = "func_explain";

        if(paramItems != null&&paramItems.size()>0){
            resultStr = "func_setcs";
        }

        if (techModel != null) {
            if(7101 == techModel.getTechId()){
                resultStr += "_" + CBAS_VA_KLINE;
            }else if(2002 == techModel.getTechId()){
                resultStr += "_" + CBAS_VA_QUEKOU;
            }else {
                resultStr += "_" + techModel.getName();
            }
        }

        return resultStr;
    }
}
