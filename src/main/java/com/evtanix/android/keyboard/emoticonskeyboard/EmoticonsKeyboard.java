/*
 * An input bar widget that inflates its own layout, wires a face toggle, a picture button and a
 * send button, and hosts a function panel whose emoticon page holds a paging view, an indicator
 * and a toolbar. Button clicks go to a FuncClickListener with a type code, while the face button
 * also toggles the emoticon panel against the soft keyboard; the face button's tag records which
 * icon is showing. The send button's enabled state and color follow the attached EditText's length
 * against minLimit and maxLimit, or the sendEnabled flag. The parent layout's soft keyboard
 * callbacks and the back key keep the panel and the icon in step. setEditText must be called
 * before text changes can update the send button, and setAdapter fills both the toolbar and the
 * pager.
 */
package com.evtanix.android.keyboard.emoticonskeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.keyboard.emoticonskeyboard.adapter.PageSetAdapter;
import com.evtanix.android.keyboard.emoticonskeyboard.data.PageSetEntity;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.AutoHeightLayout;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.EmoticonsEditText;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.EmoticonsFuncView;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.EmoticonsIndicatorView;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.EmoticonsToolBarView;
import com.evtanix.android.keyboard.emoticonskeyboard.widgets.FuncLayout;
import com.evtanix.android.lgt.emoticonwrap.protocol.InputBoxProtocol;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.KeyboardUtils;

public class EmoticonsKeyboard extends AutoHeightLayout implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {
    /**
     * Type codes passed to FuncClickListener.onItemClick; FUNC_TYPE_EMOTION is also the key the
     * emoticon panel is registered under in funcLayout.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_PIC = -2;
    public static final int FUNC_TYPE_SEND = 1;
    public static final int FUNC_TYPE_OUTSIDE = 2;

    protected LayoutInflater inflater;
    protected FuncLayout funcLayout;
    private EditText editText;
    protected TextView sendButton;

    protected EmoticonsFuncView funcView;
    protected EmoticonsIndicatorView indicatorView;
    protected EmoticonsToolBarView toolBarView;

    protected ImageView faceButton;
    protected ImageView picButton;
    private View fullView;

    private FuncClickListener funcClickListener;

    /**
     * Set by onBackKeyClick after it has already reset the panel, so that dispatchKeyEvent
     * swallows the next back key once instead of acting on it again.
     */
    protected boolean backKeyPending = false;

    //是否启用输入框为空时也能发送
    private boolean sendEnabled = false;

    public FuncClickListener getOnFuncClick() {
        return funcClickListener;
    }

    public void setOnFuncClick(FuncClickListener funcClickListener) {
        this.funcClickListener = funcClickListener;
    }


    /**
     * The order matters: initView's findViewById calls need the inflated children, and
     * initFuncView needs the funcLayout that initView finds.
     */
    public EmoticonsKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateKeyboard();
        initView();
        initFuncView();
    }

    private void inflateKeyboard() {
        inflater.inflate(getKeyboardLayout(), this);
    }

    protected int getKeyboardLayout() {
        return R.layout.emoticon_keyboard_layout;
    }

    /**
     * 功能区为表情页
     */
    protected View createFuncEmotionView() {
        return inflater.inflate(R.layout.emoticon_keyboard_func_emotion_view, null);
    }


    public void setEditText(EditText editText) {
        this.editText = editText;
        addEditTextWatcher();
    }

    /**
     * An explicit true always enables sending; false falls back to whether the current text
     * reaches minLimit. For example, with minLimit 1, empty text gives a disabled gray button and
     * "a" gives an enabled red one. With no EditText set, the argument is used as is.
     */
    public void updateSendEnable(boolean enable) {
        sendEnabled = enable;
        if (editText != null) {
            Editable editable = editText.getText();
            if (!enable) {
                enable = !(editable == null || editable.length() < minLimit);
            }
        }

        sendButton.setEnabled(enable);
        int colorID;
        if (enable) {
            colorID = R.color.red_E93030;
        } else {
            colorID = R.color.gray_999999;
        }
        sendButton.setTextColor(getResources().getColor(colorID));
    }

    /**
     * Both start at 0, so until setMaxLimit is called, non-empty text fails the watcher's upper
     * bound.
     */
    private int minLimit;
    private int maxLimit;

    public void initView() {
        faceButton = (ImageView) findViewById(R.id.btn_face);
        picButton = (ImageView) findViewById(R.id.btn_pic);
        sendButton = (TextView) findViewById(R.id.btn_send);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);
        fullView = findViewById(R.id.full);

        // The tag, not the image, is what isCurrentShowFace and toggleFaceIcon read, so every icon
        // change below sets both together.
        faceButton.setTag(R.drawable.emoticon_keyboard_emoticon_able);
        fullView.setOnClickListener(this);


        findViewById(R.id.face_contain).setOnClickListener(this);
        findViewById(R.id.pic_contain).setOnClickListener(this);


        sendButton.setOnClickListener(this);

    }

    public void initFuncView() {
        initFuncViews();
    }

    protected void initFuncViews() {
        View emotionView = createFuncEmotionView();
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emotionView);
        // These ids are looked up from this layout after the emotion view has been handed to
        // funcLayout, rather than from emotionView itself.
        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
        funcLayout.setOnFuncChangeListener(this);
    }

    /**
     * Called from setEditText; each call adds one more watcher to the given EditText.
     */
    protected void addEditTextWatcher() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = TextUtils.isEmpty(s);

                // Sending is enabled when non-empty text lies within minLimit and maxLimit, or
                // when sendEnabled is on and the text is empty or no longer than maxLimit. With
                // min 1, max 5 and sendEnabled off: "" is disabled, "abc" is enabled and "abcdef"
                // is disabled. With sendEnabled on, "" is enabled.
                if (((!TextUtils.isEmpty(s)) && s.length() >= minLimit && s.length() <= maxLimit)
                        || (sendEnabled && (isEmpty || s.length() <= maxLimit))) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(getResources().getColor(R.color.red_E93030));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(getResources().getColor(R.color.gray_999999));
                }
            }
        };
        editText.addTextChangedListener(mTextWatcher);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(PageSetAdapter adapter) {
        // The toolbar is cleared first so buttons of earlier sets do not stay. A null adapter
        // leaves it empty and is still passed on to funcView.
        toolBarView.clear();
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSets();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        funcView.setAdapter(adapter);
    }

    //设置最小值
    public void setMinLimit(int min) {
        minLimit = min;
    }

    public void setMaxLimit(int max) {
        maxLimit = max;
    }

    /**
     * Resets the face button icon and shows the emoticon panel.
     */
    public void reset(boolean clearEditText) {
        // The soft keyboard is closed first, then the icon is set back to the emoticon state while
        // the emotion panel is shown.
        KeyboardUtils.closeSoftKeyboard(this);
        // With true, all function views are hidden before the emotion panel is shown again; this
        // method does not touch the EditText's text.
        if (clearEditText) {
            funcLayout.hideAllFuncView();
        }

        faceButton.setTag(R.drawable.emoticon_keyboard_emoticon_able);
        faceButton.setImageResource(R.drawable.emoticon_keyboard_emoticon_able);
        funcLayout.showFuncView(FUNC_TYPE_EMOTION);
    }

    protected void toggleFuncView(int key) {
        // Passes the current soft keyboard state and the EditText so that funcLayout can choose
        // between the keyboard and the panel.
        funcLayout.toggleFuncView(key, isSoftKeyboardPop(), editText);
    }

    @Override
    public void onFuncChange(int key) {
        // While the emotion panel is showing, the icon offers text input. Any other key, including
        // Integer.MIN_VALUE, which callers here pass to mean no panel, restores the emoticon icon.
        if (FUNC_TYPE_EMOTION == key) {
            faceButton.setTag(R.drawable.emoticon_keyboard_textinput);
            faceButton.setImageResource(R.drawable.emoticon_keyboard_textinput);
        } else {
            faceButton.setTag(R.drawable.emoticon_keyboard_emoticon_able);
            faceButton.setImageResource(R.drawable.emoticon_keyboard_emoticon_able);
        }
    }

    /**
     * True when the icon offers the emoticon panel, meaning the panel is not the current view.
     */
    public boolean isCurrentShowFace() {
        Object tag = faceButton.getTag();
        return tag instanceof Integer
                && ((Integer) tag == R.drawable.emoticon_keyboard_emoticon_able);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        // Integer.MIN_VALUE matches no panel key, so the face icon returns to the emoticon state
        // while the keyboard is up.
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If only the keyboard was showing, reset brings up the emotion panel. Otherwise the icon
        // is synced to whichever panel funcLayout reports as current.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            reset(false);
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }


    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        funcLayout.addOnKeyBoardListener(l);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        toolBarView.setToolBtnSelect(pageSetEntity.getId());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        indicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        indicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    /**
     * Flips the icon from its tag; onClick calls it right after toggleFuncView.
     */
    private void toggleFaceIcon() {
        if (isCurrentShowFace()) {
            faceButton.setTag(R.drawable.emoticon_keyboard_textinput);
            faceButton.setImageResource(R.drawable.emoticon_keyboard_textinput);
        } else {
            faceButton.setTag(R.drawable.emoticon_keyboard_emoticon_able);
            faceButton.setImageResource(R.drawable.emoticon_keyboard_emoticon_able);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener, when set, is always notified first, with isOnclick true. Only the face
        // container also changes the panel and the icon; the other cases just notify.
        switch (v.getId()) {
            case R.id.full:
                if (funcClickListener != null) {
                    funcClickListener.onItemClick(v, FUNC_TYPE_OUTSIDE, true);
                }
                break;
            case R.id.face_contain:
                if (funcClickListener != null) {
                    funcClickListener.onItemClick(v, FUNC_TYPE_EMOTION, true);
                }
                toggleFuncView(FUNC_TYPE_EMOTION);
                toggleFaceIcon();
                break;
            case R.id.pic_contain:
                if (funcClickListener != null) {
                    funcClickListener.onItemClick(v, FUNC_TYPE_PIC, true);
                }
                break;
            case R.id.btn_send:
                if (funcClickListener != null) {
                    funcClickListener.onItemClick(v, FUNC_TYPE_SEND, true);
                }
                break;
        }
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        // A back click reported by the EditText resets only when the panel is on screen, and it
        // marks the event as handled for dispatchKeyEvent.
        if (funcLayout.isShown()) {
            backKeyPending = true;
            reset(false);
        }
    }

    /**
     * 设置面板图标显示方式
     */
    public void setShowIcon(InputBoxProtocol.ShowIcon type) {
        // A null type leaves everything as it was. NONE hides both buttons and the panel, EMOTICON
        // and PHOTO show one button each, and any other value shows both.
        if (type == null) {
            return;
        }
        // Made visible before the switch, so every case except NONE leaves the panel visible.
        funcLayout.setVisibility(View.VISIBLE);
        isShowFunc = true;
        switch (type) {
            case NONE:
                faceButton.setVisibility(View.GONE);
                picButton.setVisibility(View.GONE);
                funcLayout.setVisibility(View.GONE);
                isShowFunc = false;
                break;
            case EMOTICON:
                faceButton.setVisibility(View.VISIBLE);
                picButton.setVisibility(View.GONE);
                break;
            case PHOTO:
                faceButton.setVisibility(View.GONE);
                picButton.setVisibility(View.VISIBLE);
                break;
            default:
                faceButton.setVisibility(View.VISIBLE);
                picButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed while the function panel is open or a back click was already handled
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The pending flag is checked before the panel state, so a back press already
                // handled by onBackKeyClick is consumed exactly once.
                if (backKeyPending) {
                    backKeyPending = false;
                    return true;
                }

                // An open panel is closed together with the soft keyboard, the icon is reset and
                // the key is consumed. Otherwise the event goes on to the normal dispatch.
                if (funcLayout.isShown()) {
                    KeyboardUtils.closeSoftKeyboard(this);
                    funcLayout.hideAllFuncView();
                    onFuncChange(Integer.MIN_VALUE);
                    return true;
                }

                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // getContext() must be an Activity or the cast throws ClassCastException; in full screen,
        // focus requests are refused.
        if (KeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (KeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }

        super.requestChildFocus(child, focused);
    }

    public TextView getBtnSend() {
        return sendButton;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return funcView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return indicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return toolBarView;
    }

    /**
     * Receives the clicked view and one of the FUNC_TYPE_* codes.
     */
    public interface FuncClickListener {
        void onItemClick(View v, int keyBoardType, boolean isOnclick);
    }
}
