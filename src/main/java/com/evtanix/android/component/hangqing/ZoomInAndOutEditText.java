/*
 * Stacks an EditText and an invisible TextView copy in one frame. setText writes the text into
 * both and plays a scale animation on the copy while hiding the EditText's text, then restores the
 * EditText's color from the copy. Most other methods forward to the EditText. Both children are
 * made in initViews: the one-argument constructor adds them at once, and inflated instances add
 * them in onFinishInflate. setInputDataType(DATA_TYPE_DIGTAL) adds a watcher that rolls back any
 * input that is not digits with at most one dot.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ToastUtil2;

/**
 * 能实现文字放大到缩小动画的自定义控件
 * 
 *
 */
public class ZoomInAndOutEditText extends FrameLayout {
    /**
     * The only data type that setInputDataType acts on.
     */
    public static final int DATA_TYPE_DIGTAL = 1;
    private EditText mEditText;
    private TextView mShadowText; //用于实现动画的假对象， 该对象没有添加任何事件，只用于展示动画效果
    private Animation mZoomAnimation;
    /**
     * When false, setText only sets the text and plays no animation.
     */
    private boolean mRunAnimator = true;
    /**
     * Multiplies the 200 ms base duration; 1.5 gives 300 ms.
     */
    private double mScaling = 1; // 放大缩小动画速率比例

    /**
     * An instance built in code never gets onFinishInflate, so its children are added here.
     */
    public ZoomInAndOutEditText(Context context) {
        super(context);
        initViews(context, null);
        addView(mEditText);
        addView(mShadowText);
    }

    /**
     * Inflated path: children are added in onFinishInflate, not here, so they are added only once.
     */
    public ZoomInAndOutEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ZoomInAndOutEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Both children get the same XML attributes, so the copy matches the edit text in size and
        // style. setId(-1) clears any id taken from those attributes (-1 is View.NO_ID).
        mEditText = new EditText(context, attrs);
        mEditText.setId(-1);
        mEditText.setBackgroundResource(R.drawable.bg_zoom_edit_text);
        mEditText.setPadding(0, 0, 0, 0);

        mShadowText = new TextView(context, attrs);
        mShadowText.setId(-1);
        mShadowText.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Stays hidden until the animation starts.
        mShadowText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The EditText is added first, so the copy draws on top of it.
        addView(mEditText);
        addView(mShadowText);
    }

    /**
     * 设置输入数据类型
     * 当前支持的类型有：数字类型
     */
    public void setInputDataType(int dataType) {
        // Each call adds another watcher, so calling twice adds two.
        if (DATA_TYPE_DIGTAL == dataType) {
            mEditText.addTextChangedListener(new DigitInputWatcher());
        }
    }

    /**
     *
     * 是否显示动画效果，默认为true
     */
    public void setRunAnimator(boolean runAnimator) {
        this.mRunAnimator = runAnimator;
    }

    public void setScaling(double scaling) {
        this.mScaling = scaling;
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The animation is loaded once and reused. Its duration is set on every call, and a new
     * listener replaces the previous one.
     */
    public void setText(CharSequence text) {
        mEditText.setText(text);
        mShadowText.setText(text);
        if (null == text || TextUtils.isEmpty(text.toString()) || !mRunAnimator) {
            return;
        }
        if (mZoomAnimation == null) {
            mZoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.font_weituo_scale);
        }
        // The cast truncates toward zero; a scaling of 0.5 gives 100 ms.
        mZoomAnimation.setDuration((long) (mScaling * 200));
        mZoomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mShadowText.setVisibility(View.VISIBLE);
                // Hides the edit text's own glyphs so that only the scaling copy is seen.
                mEditText.setTextColor(getResources().getColor(R.color.transparent));
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Takes the color back from the copy, which setTextColor keeps equal to the edit
                // text's color.
                mEditText.setTextColor(mShadowText.getTextColors());
                mShadowText.setVisibility(View.INVISIBLE);
            }
        });
        mShadowText.startAnimation(mZoomAnimation);
    }

    public void setHint(int resId) {
        mEditText.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mEditText.addTextChangedListener(textWatcher);
    }

    public void setSelection(int start) {
        mEditText.setSelection(start);
    }

    public int getSelectionStart() {
        return mEditText.getSelectionStart();
    }

    public void setHintTextColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setTextColor(int color) {
         mEditText.setTextColor(color);
         mShadowText.setTextColor(color);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Applies to the EditText only; the frame's own background stays unchanged.
        mEditText.setBackgroundResource(resId);
    }
    
    public void setImeOptions(int imeOptions){
        mEditText.setImeOptions(imeOptions);
    }
    
    public void setImeActionLabel(CharSequence label, int actionId){
        mEditText.setImeActionLabel(label, actionId);
    }

    //数字类型数据监听
    class DigitInputWatcher implements TextWatcher {
        private String mLastText = "";

        private DigitInputWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it was before each change, so afterTextChanged can restore it.
            mLastText = s.toString(); //上次输入正确的文字
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Invalid input is replaced through the outer setText, which also updates the copy and
            // may animate. That nested setText re-enters this watcher, sees valid text and records
            // it in mLastText. The caret is then moved to the end of the restored text, and a
            // toast is shown.
            if (!isValidDecimal(s.toString())) {
                setText(mLastText);
                if (!TextUtils.isEmpty( s.toString() ) ){
                    mEditText.setSelection(mLastText.length());
                }
                ToastUtil2.makeText(getContext(),getResources().getString(R.string.content_illedge),0).show();
            } else {
                mLastText = s.toString();
            }
        }

        /**
         * 验证输入的是否是合法的小数（数字）
         */
        private boolean isValidDecimal(String content) {
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            // Accepts "12", "12." and "12.5" but rejects ".5", "1.2.3" and "-1"; the empty string
            // is already accepted above. \d matches only ASCII digits by default.
            Pattern pattern = Pattern.compile("^\\d+\\.?\\d*$");
            Matcher matcher = pattern.matcher(content);
            return matcher.find();
        }
    }
}
