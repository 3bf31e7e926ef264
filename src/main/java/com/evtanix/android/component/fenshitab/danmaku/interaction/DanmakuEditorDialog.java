/*
 * Hosts the bottom editor for typing and sending a danmaku, as a DialogFragment tied to a
 * DanmakuFenshiBar through relateBarComponent. onCreateDialog builds the dialog and its views
 * once, then on every creation re-applies theme colours, binds the shared send limiter to the send
 * button and starts keyboard tracking; onDismiss releases that binding and resets the chosen
 * style. mIsShow is set in onResume and cleared in onDismiss, and showDialog, the delayed keyboard
 * opening and dismissDialog all check it. Sending reads the text and chosen style, hands them to
 * the bar's IDanmakuAction, records statistics and closes the editor.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.fenshitab.danmaku.IDanmakuAction;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 功能：弹幕编辑dialog容器
 */

public class DanmakuEditorDialog extends DialogFragment {
    /**
     * Character budget shown in the counter; afterTextChanged shows MAX_LENGTH minus the text
     * length, so 15 characters leave 5 in gray and 23 leave -3 in red.
     */
    private static final int MAX_LENGTH = 20;
    /**
     * Milliseconds showDialog waits before focusing the input and raising the keyboard; the
     * delayed task acts only if mIsShow, set in onResume, is true by then.
     */
    private static final int KEYBOARD_SHOW_DELAY = 200;

    private TextView mLength;
    private EditText mEditText;
    private TextView mSendBtn;
    private View mContainer;
    private View mInputLayout;
    private DanmakuFenshiBar mBar;
    private DanmakuTemplateView mTemplate;

    private View mShader;
    /**
     * Height of the gradient band drawn on mShader; the LinearGradient runs from y 0 to this value
     * and clamps its end colour beyond it.
     */
    private static final int SHADER_HEIGHT = 8;

    private View mTopSpace;

    /**
     * True from onResume until onDismiss; prevents a second show, a dismiss while not shown, and a
     * keyboard opening after the dialog has closed.
     */
    private boolean mIsShow = false;
    /**
     * Created once by getDanmakuDialog and reused, together with its content views, for every
     * later show of this fragment.
     */
    private DanmakuDialog mDialog;
    private View mStyleContainer;
    private DanmakuChooseStyleView mStyleChooseView;
    private DanmakuStyleRecyclerView mStyleRecyclerView;

    private TextView mChooseStyleTips;

    /**
     * Built in initKeyboardHelper from the host window; it switches between the soft keyboard and
     * the style panel and is notified in onDismiss.
     */
    private DanmakuKeyboardHelper mKeyboardHelper;

    public DanmakuEditorDialog() {
    }

    /**
     * Stretches the dialog window over the whole screen, anchored at the bottom;
     * SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens, so the input row
     * stays above it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            window.setGravity(Gravity.BOTTOM);
            layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * Each time the framework asks for a dialog it gets the cached DanmakuDialog, re-themed and
     * re-bound by getDanmakuDialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return getDanmakuDialog();
    }

    /**
     * Creates the dialog and content only on the first call, and initKeyboardHelper must follow
     * createContentView because it binds views looked up there. The rest runs on every call:
     * colours are re-read, the limiter is bound to the send button until onDismiss, the template
     * and style list are refreshed for the current stock, and keyboard layout tracking is
     * registered.
     */
    private Dialog getDanmakuDialog() {
        if (mDialog == null) {
            mDialog = new DanmakuDialog(getActivity(), R.style.DanmakuEditorDialog);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = createContentView();
            mDialog.setContentView(view, lp);
            initKeyboardHelper();
        }

        // Cancelling goes through hideEditorManually, so the soft keyboard is hidden before the
        // dialog is dismissed.
        mDialog.setCustomCancelListener(this::hideEditorManually);

        mContainer.setBackgroundColor(getColor(R.color.white_FFFFFF));
        // This theme colour replaces the style-0 colour set in createContentView; a style picked
        // later overrides it again.
        mEditText.setTextColor(getColor(R.color.gray_323232));
        mLength.setTextColor(getColor(R.color.gray_CCCCCC));
        mChooseStyleTips.setTextColor(getColor(R.color.gray_666666_FX));
        mInputLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getActivity(), R.drawable.danmaku_editor));
        MiddlewareProxy.getmRuntimeDataManager().getDanmakuSendLimiter().bind(mSendBtn);

        // Vertical gradient from the first to the second shadow colour over SHADER_HEIGHT, used as
        // the background of the shadow strip.
        LinearGradient gradient = new LinearGradient(0, 0, 0, SHADER_HEIGHT, getColor(R.color.zbwt_sdmm_shadow_color1), getColor(R.color.zbwt_sdmm_shadow_color5), Shader.TileMode.CLAMP);
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setShader(gradient);
        mShader.setBackground(drawable);
        mTemplate.relateDialog(this);
        mStyleRecyclerView.refresh();
        mStyleRecyclerView.setStockInfo(getStockInfo());

        mKeyboardHelper.addOnGlobalLayoutListener();

        return mDialog;
    }

    /**
     * Does nothing when the activity or its window is missing, leaving mKeyboardHelper unset.
     */
    private void initKeyboardHelper() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            mKeyboardHelper = new DanmakuKeyboardHelper.Builder(getActivity().getWindow())
                    .bindContentView(mTopSpace)
                    .bindEditView(mEditText)
                    .bindStyleView(mStyleContainer, new DanmakuKeyboardHelper.onStyleViewShowListener() {
                        // While the style panel is up, the style tip takes the place of the
                        // recommended texts; INVISIBLE keeps the template's space in the layout,
                        // so the height stays the same.
                        @Override
                        public void onShow() {
                            mChooseStyleTips.setVisibility(View.VISIBLE);
                            mChooseStyleTips.setEnabled(true);

                            mTemplate.setVisibility(View.INVISIBLE);
                            mTemplate.setEnabled(false);
                        }

                        @Override
                        public void onHide() {
                            mChooseStyleTips.setVisibility(View.INVISIBLE);
                            mChooseStyleTips.setEnabled(false);

                            mTemplate.setVisibility(View.VISIBLE);
                            mTemplate.setEnabled(true);
                        }
                    })
                    .bindSwitchView(mStyleChooseView)
                    .build();
        }
    }

    /**
     * Inflates the editor layout without a parent, because the dialog attaches it with its own
     * layout params, and wires all listeners; the send button and the keyboard's send action both
     * lead to sendDanmaku.
     */
    private View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.danmaku_edit_view, null);
        mSendBtn = view.findViewById(R.id.danmaku_send_btn);
        mContainer = view.findViewById(R.id.danmaku_content_container);
        mSendBtn.setOnClickListener(v -> sendDanmaku());

        mEditText = view.findViewById(R.id.danmaku_input);
        mEditText.setTextColor(DanmakuStyleDesinger.Companion.getDesignedTextColor(0));
        mEditText.setLongClickable(false);
        // The send action is consumed even when nothing is sent, so the IME gets no default
        // handling for it.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Sends only while the send button is clickable, so the keyboard action follows
                // the same gating as a tap.
                if (mSendBtn.isClickable()) {
                    sendDanmaku();
                }
                return true;
            }
            return false;
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 20 characters left is 0 and the counter already turns red, the same
                // as over the limit.
                int left = MAX_LENGTH - s.length();
                mLength.setText(String.valueOf(left));
                if (left > 0) {
                    mLength.setTextColor(getColor(R.color.gray_CCCCCC));
                } else {
                    mLength.setTextColor(getColor(R.color.red_E93030));
                }
            }
        });

        mTemplate = view.findViewById(R.id.danmaku_recommend);
        // Picking a recommended text replaces what was typed and moves the cursor to its end;
        // statistics are sent only when the recommendation carries a cbas tag.
        mTemplate.setOnTextChooseListener(recommend -> {
            if (recommend != null) {
                if (recommend.getCbas() != null) {
                    StatisticsUtil.setExtraTag("kyctj_" + recommend.getCbas());
                    StatisticsUtil.sendCbas("fenshi_danmu.tuijian", false);
                }
                mEditText.setText(recommend.getContent());
                mEditText.setSelection(mEditText.getText().length());
            }
        });

        mStyleChooseView = view.findViewById(R.id.danmaku_choose_style);
        mStyleRecyclerView = view.findViewById(R.id.danmaku_style_recycler_view);
        // A usable style becomes the chosen style, recolours the input and is persisted; an
        // unusable style with a jump URL logs a statistic and opens that URL instead; an unusable
        // style without a URL is ignored.
        mStyleRecyclerView.setOnStyleSelectedListener(style -> {
            if (style.isUsable()) {
                mStyleChooseView.setChooseStyle(style);
                mEditText.setTextColor(tranGradualTextColorForEditText(style.getBorderStyleId()));

                saveSelectIdOnSp(style.getBorderId());
            } else {
                if (!TextUtils.isEmpty(style.getJumpUrl())) {
                    String url = style.getJumpUrl();

                    String stateSuffix;
                    String cbas;
                    String statTarget;
                    String title = null;
                    // getIsForVip equal to 1 picks the VIP statistic names and a page title; any
                    // other value uses the dmhdc names and passes no title.
                    if (1 == style.getIsForVip()) {
                        cbas = "vip";
                        stateSuffix = "fenshi_danmu" + "." + cbas;
                        title = getResources().getString(R.string.vip_ths_title);
                        statTarget = "mar_all_157_splitview";
                    } else {
                        cbas = "dmhdc";
                        stateSuffix = "fenshi_danmu" + "." + cbas;
                        statTarget = "sns_lungu_dmhd";
                    }

                    StatParam params = new StatParam(String.valueOf(2804), null, statTarget);
                    // Reads the stock from mBar directly; the bar relates itself before every
                    // show, and onDismiss drops it.
                    StatisticsUtil.sendCbasWithParam(1, stateSuffix, false, null, mBar.getStockInfo(), params);

                    UrlUtils.openUrl(url, title, 2804);
                }
            }
        });

        mInputLayout = view.findViewById(R.id.danmaku_input_container);
        mLength = view.findViewById(R.id.danmaku_input_length);
        mLength.setText(String.valueOf(MAX_LENGTH));
        mShader = view.findViewById(R.id.danmaku_input_shader);

        mTopSpace = view.findViewById(R.id.danmaku_space);
        // Tapping the empty area above the editor closes it the same way as cancelling.
        mTopSpace.setOnClickListener(v -> {
            hideEditorManually();
        });

        mStyleContainer = view.findViewById(R.id.danmaku_style_space);
        mChooseStyleTips = view.findViewById(R.id.danmaku_choose_style_tip);
        return view;
    }

    /**
     * Stores the chosen border id under a separate key when HexinUtils reports the stock as
     * index-supported, so those pages and ordinary stocks keep their own choice; with no stock the
     * ordinary key is used.
     */
    private void saveSelectIdOnSp(int borderId) {
        boolean isIndex = getStockInfo() != null && HexinUtils.isIndexSupport(getStockInfo().mStockCode, getStockInfo().mMarket);
        SharedPrefsHelper.putInt("sp_name_danmaku", isIndex ? "sp_key_danmaku_select_id_dp" : "sp_key_danmaku_select_id", borderId);
    }

    /**
     * Style id 200 takes a themed colour resource; every other id gets its colour from
     * DanmakuStyleDesinger.
     */
    private int tranGradualTextColorForEditText(int styleId) {
        if (styleId == 200) {
            return ThemeUtils.getColor(MiddlewareProxy.getCurrentActivity(), R.color.danmaku_200_edittext);
        }
        return DanmakuStyleDesinger.Companion.getDesignedTextColor(styleId);
    }

    public void clearEditingContent() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    /**
     * Hides the keyboard first, then dismisses only if the dialog is shown, so calling it on a
     * hidden editor just hides the keyboard.
     */
    public void hideEditorManually() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            showOrHideKeyboard(activity, false, mEditText);
        }

        dismissDialog();
    }

    /**
     * 发送弹幕
     * fenshi_danmu.send.xxx
     */
    private void sendDanmaku() {
        // Empty text does nothing and leaves the editor open. The text is captured before the
        // field is cleared, so the template check and addDanmaku still see it; the limiter is
        // cooled before anything else.
        String danmakuText = mEditText.getText().toString();
        if (danmakuText.length() >= 1) {
            MiddlewareProxy.getmRuntimeDataManager().getDanmakuSendLimiter().cold();
            mEditText.setText("");
            sendDanmakuEmitCbas(mStyleChooseView.getStyleCbasStr(), isFromTemplate(danmakuText) ? "tuijian" : "input");
            IDanmakuAction action = mBar != null ? mBar.getDanmakuAction() : null;
            if (action != null) {
                DanmakuStyleModel style = mStyleChooseView.getChooseStyle();
                // A missing icon URL is passed as an empty string.
                action.addDanmaku(danmakuText, style.getBorderId(), style.getBorderStyleId(), style.getIconUrl() == null ? "" : style.getIconUrl());
            }
            // Closes the editor even when the bar has no IDanmakuAction, with the text already
            // cleared.
            hideEditorManually();
        }
    }

    /**
     * Builds the name as prefix, style and source joined by dots, e.g. style "x" with template
     * text gives "fenshi_danmu.send.x.tuijian".
     */
    private void sendDanmakuEmitCbas(String styleName, String source) {
        String prefix = "fenshi_danmu.send";
        String cbas = prefix + "." + styleName + "." + source;
        StatisticsUtil.sendStockCbas(1, cbas, getStockInfo(), false);
    }

    private boolean isFromTemplate(String danmakuText) {
        return mTemplate.isTemplateText(danmakuText);
    }

    /**
     * A null activity or missing InputMethodManager makes this a no-op; hiding needs the view for
     * its window token, while showing uses SHOW_FORCED.
     */
    private void showOrHideKeyboard(Activity activity, boolean show, View editText) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (show) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            } else {
                if (editText != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Undoes per-show state: releases the limiter bound in getDanmakuDialog, clears mIsShow, drops
     * the bar so it must be related again before the next show, and resets keyboard helper and
     * style choice; typed text is kept.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MiddlewareProxy.getmRuntimeDataManager().getDanmakuSendLimiter().unbind();
        mIsShow = false;
        mBar = null;
        mKeyboardHelper.onDismiss();
        mStyleChooseView.reset();
        mStyleRecyclerView.resetChoose();
    }

    private void dismissDialog() {
        if (mIsShow) {
            dismiss();
        }
    }

    /**
     * Does nothing while shown; after showing, the delayed task focuses the input and forces the
     * keyboard up only if mIsShow is still true, so a dialog closed in the meantime gets no
     * keyboard.
     */
    public void showDialog(final FragmentManager fm, String tag) {
        if (!mIsShow) {
            super.show(fm, tag);
            UiThreadHelper.postDelayed(() -> {
                if (mIsShow) {
                    mEditText.requestFocus();
                    showOrHideKeyboard(getActivity(), true, mEditText);
                }
            }, KEYBOARD_SHOW_DELAY);

        }
    }

    /**
     * Marks the dialog as shown; showDialog's delayed task and dismissDialog depend on this flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsShow = true;
    }

    public void relateBarComponent(DanmakuFenshiBar bar) {
        mBar = bar;
    }

    /**
     * Null when no bar is related, such as after dismissal.
     */
    public EQBasicStockInfo getStockInfo() {
        return mBar == null ? null : mBar.getStockInfo();
    }

    private int getColor(int colorId) {
        return ThemeUtils.getColor(getActivity(), colorId);
    }

    /**
     * Quote strings from the bar's last onDataUpdate, or empty when no bar is related.
     */
    public String getHqPrice() {
        return mBar == null ? "" : mBar.getHqPrice();
    }

    public String getHqZf() {
        return mBar == null ? "" : mBar.getHqZf();
    }

    public String getHqZtPrice() {
        return mBar == null ? "" : mBar.getHqZtPrice();
    }

    public String getHqDtPrice() {
        return mBar == null ? "" : mBar.getHqDtPrice();
    }
}
