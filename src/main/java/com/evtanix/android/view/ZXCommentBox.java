/*
 * A comment input panel shown inside a PopupWindow. After inflation it finds its close, send,
 * background and edit views, colors them from the theme, then wires the listeners. Send turns
 * newlines into <br/> and passes the text to the bar container. Close, send and a background tap
 * each report an event name to the web layer and dismiss the popup. A long press on the edit field
 * shows a paste tip placed above the cursor, and tapping the tip inserts clipboard text at the
 * cursor. setPopupWindow and setContext must be called before the panel is closed or used to send,
 * because those paths use both fields.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ZXCommentBarContainer;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.lgt.LgtEditText;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ToastUtil2;
import unnamed.ClipboardUtil;
import unnamed.StringUtils2;

public class ZXCommentBox extends RelativeLayout implements OnClickListener {

    /**
     * Set by setContext; it receives the text when Send is tapped.
     */
    private ZXCommentBarContainer barContainer;
    /**
     * Every close path dismisses this window.
     */
    private PopupWindow popupWindow;

    private TextView closeTv;
    private TextView sendTv;
    private TextView backgroundView;
    private LgtEditText commandEditText;

    /**
     * Not null only while the paste tip is shown; dismissPasteTips clears it, so it can be
     * dismissed more than once.
     */
    private ToastUtil2 pasteTipPopup;

    public ZXCommentBox(Context context) {
        super(context);
    }

    public ZXCommentBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXCommentBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up first because both the theme and listener setup read these fields.
        initView();
        initTheme();
        initListener();
    }

    private void initView() {
        closeTv = (TextView) findViewById(R.id.zx_close_tv);
        sendTv = (TextView) findViewById(R.id.zx_send_tv);
        commandEditText = (LgtEditText) findViewById(R.id.zx_command_et);
        backgroundView = (TextView) findViewById(R.id.zx_background);
    }

    private void initTheme() {
        // close
        closeTv.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_close_textColor));
        // send
        sendTv.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_bar_edittext_textColor));
        //edit text
        commandEditText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_command_edit_background));
        commandEditText.setHintTextColor(ThemeManager.getColor(getContext(), R.color.zx_command_textcolorhint));
        commandEditText.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_command_textcolor));
        backgroundView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.lgt_post_poup_bg_color));
        findViewById(R.id.zx_command_head_ll)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_bar_background));
    }

    private void initListener() {
        closeTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        commandEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1
                    , int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1
                    , int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Send is enabled only when the field has text, and its color switches to match.
                if (commandEditText.getText().length() > 0) {
                    sendTv.setEnabled(true);
                    sendTv.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.zx_command_textColor));
                } else {
                    sendTv.setEnabled(false);
                    sendTv.setTextColor(ThemeManager.getColor(getContext(),
                            R.color.zx_bar_edittext_textColor));
                }
            }
        });
        commandEditText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View paramView) {
                showPasteTips();
                // Returning true consumes the long press, so the field's own long-press handling
                // does not also run.
                return true;
            }
        });
        commandEditText.setOnBackKeyListener(new LgtEditText.BackKeyListener() {
            @Override
            public void onBackKey() {
                if (pasteTipPopup != null) {
                    dismissPasteTips();
                }
                // The back key removes the paste tip and then dismisses the whole popup.
                closeCommentBox();
            }

        });
    }

    private void dismissPasteTips() {
        if (pasteTipPopup != null) {
            pasteTipPopup.dismiss();
            pasteTipPopup = null;
        }
    }

    private void showPasteTips() {
        TextView tv = new TextView(getContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch outside the tip closes it and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissPasteTips();
                    return true;
                }
                return super.onTouchEvent(event);
            }
        };
        tv.setBackgroundResource(R.drawable.zx_paste_tips);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissPasteTips();
                String txt = ClipboardUtil.getClipboardText(getContext());
                // An empty clipboard leaves the text unchanged; otherwise the text goes in at the
                // selection start.
                if (!TextUtils.isEmpty(txt)) {
                    int index = commandEditText.getSelectionStart();
                    Editable editable = getEditable();
                    editable.insert(index, txt);
                }
            }
        });

        //get cursor position
        Bitmap tipsBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.zx_paste_tips);
        int bitmapHeight = tipsBitmap.getHeight();
        int bitmapWidth = tipsBitmap.getWidth();
        tipsBitmap.recycle();
        int index = commandEditText.getSelectionStart();
        Layout layout = commandEditText.getLayout();
        int line = layout.getLineForOffset(index);
        int y = line;
        int x = (int) layout.getPrimaryHorizontal(index);
        Rect rect = new Rect();
        commandEditText.getLineBounds(y, rect);
        int[] editTextPosition = {0, 0};
        commandEditText.getLocationOnScreen(editTextPosition);
        int editTextScrollY = commandEditText.getScrollY();
        // The tip's top edge is placed one tip-height above the cursor line on screen, with the
        // field's scroll taken into account. For example: line top 20, field at screen y 500, tip
        // height 40, scroll 0 gives y = 480.
        y = rect.top + editTextPosition[1] - bitmapHeight - editTextScrollY;
        // The tip is centered on the cursor. A cursor at 100, line left 10 and tip width 60 give x
        // = 80.
        x = x + rect.left - bitmapWidth / 2;

        // The tip stays for up to 60 seconds at these coordinates, with top-left gravity.
        pasteTipPopup = ToastUtil2.make(getContext(), tv,
                60 * 1000, x, y, Gravity.TOP | Gravity.LEFT);
        pasteTipPopup.show();
    }

    /**
     * 关闭评论框
     */
    private void closeCommentBox() {
        dismissPasteTips();
        popupWindow.dismiss();
    }

    public Editable getEditable() {
        return commandEditText.getText();
    }

    public void showOrHideSystemInput(boolean isShow) {
        InputMethodManager mInputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // Flag 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS.
            mInputManager.toggleSoftInput(0, 2);
            if (android.os.Build.VERSION.SDK_INT >= 28
                    && commandEditText != null) {
                commandEditText.requestFocus();
            }
            mInputManager.showSoftInput(commandEditText, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            mInputManager.hideSoftInputFromWindow(commandEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Each case reports its event name to the web layer with argument 2 and then closes the
        // panel.
        switch (v.getId()) {
            case R.id.zx_close_tv:
                NotifyNativeEventToWeb.sendClientEventToWeb("close_comment", 2, null);
                closeCommentBox();
                break;
            case R.id.zx_send_tv:
                NotifyNativeEventToWeb.sendClientEventToWeb("send_comment", 2, null);
                String comment = StringUtils2
                        .replace(getEditable().toString(), "\n", "<br/>");
                barContainer.sendComments(comment);
                closeCommentBox();
                break;
            case R.id.zx_background:
                NotifyNativeEventToWeb.sendClientEventToWeb("dismiss_comment", 2, null);
                closeCommentBox();
                break;
        }
    }

    /**
     * Despite its name, this stores the bar container that sent comments go to.
     */
    public void setContext(ZXCommentBarContainer zxCommentBarContainer) {
        this.barContainer = zxCommentBarContainer;
    }


}
