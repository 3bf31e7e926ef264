/*
 * Wraps an EditText in a RelativeLayout together with a clear button on the right and an overlay
 * TextView used for a scale animation. The constructor adds the clear button first, then the
 * EditText placed to its left. XML attributes are forwarded to the inner EditText, and the overlay
 * is added in onFinishInflate. A single internal TextWatcher shows the clear button only while the
 * field is focused and non-empty, and then forwards every callback to the optional caller watcher.
 * When animation is enabled, setText hides the real text while the overlay plays the scale
 * animation, then restores the real text.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 带有清除按钮的输入框，输入框获得焦点且有内容时，会出现清除按钮；点击清除按钮，会删除输入框内已输内容。
 *
 */

public class ClearableEditText extends RelativeLayout implements View.OnClickListener {
    private EditText editText;
    private ImageView clearButton;
    /**
     * This holds at most one external watcher. The internal watcher forwards to it, so it gets
     * callbacks even for changes made by the clear button.
     */
    private TextWatcher textWatcher;
    private boolean runAnimator = false;//编辑框setText时是否启用动画
    private TextView animTextView;
    private Animation animation;

    /**
     * This is the only constructor, so the view can only be created with an AttributeSet, for
     * example from XML.
     */
    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context, attributeSet);
    }

    private void initViews(Context context, AttributeSet attributeSet) {

        clearButton = new ImageView(context);
        clearButton.setId(R.id.clearable_edittext_btn_clear);
        clearButton.setVisibility(View.INVISIBLE);
        // The clear button is added first so that it already has its id when the EditText's
        // LEFT_OF rule refers to it.
        this.addView(clearButton);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) clearButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearButton.setLayoutParams(layoutParams);
        clearButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.clearable_edittext_delete));

        clearButton.setOnClickListener(this);

        // The same attribute set is passed on, so attributes written on this view in XML, such as
        // the hint or text size, are applied to the inner EditText.
        editText = new EditText(context, attributeSet);
        this.addView(editText);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams1.width = LayoutParams.MATCH_PARENT;
        // The android:layout_height attribute is read as an integer and falls back to WRAP_CONTENT
        // when it is absent.
        layoutParams1.height = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
        editText.setLayoutParams(layoutParams1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(textWatcher != null){
                    textWatcher.beforeTextChanged(charSequence,i,i1,i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(textWatcher != null){
                    textWatcher.onTextChanged(charSequence,i,i1,i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Visibility is recomputed only when the text changes. Focus changes on their own
                // do not update the button.
                if (editText.isFocused() && !TextUtils.isEmpty(editable)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                if(textWatcher != null){
                    textWatcher.afterTextChanged(editable);
                }
            }
        });

        animTextView = new TextView(context);
        animTextView.setId(View.NO_ID);
        animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
        animTextView.setVisibility(View.INVISIBLE);
        // Copying the size in pixels and the color list makes the overlay text match the
        // EditText's text.
        animTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,editText.getTextSize());
        animTextView.setTextColor(editText.getTextColors());
    }


    public void setHint(CharSequence hint){
        if(editText!=null){
            editText.setHint(hint);
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The overlay is added after the inflated children, so it is the last child drawn and
        // appears above the EditText.
        this.addView(animTextView);
        animTextView.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)animTextView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The overlay copies the EditText's padding so its text lines up with the real text.
        animTextView.setPadding(editText.getPaddingLeft(),editText.getPaddingTop(),editText.getPaddingRight(),editText.getPaddingBottom());
        animTextView.setLayoutParams(layoutParams);
    }
    /**
     * 设置编辑框的字体颜色，会同时改变动画文字的颜色
     */
    public void setTextColor(int resId){
        editText.setTextColor(resId);
        // The overlay is updated too, because onAnimationEnd restores the EditText color from the
        // overlay's colors.
        animTextView.setTextColor(resId);
    }

    public void setHintTextColor(int resId){
        editText.setHintTextColor(resId);
    }

    public void setImeOptions(int imeOptions){
        editText.setImeOptions(imeOptions);
    }
    public void setImeActionLabel(CharSequence label, int actionId){
        editText.setImeActionLabel(label, actionId);
    }

    /**
     * 设置编辑框输入文字
     * 当runAnimator为true且文字不为空时，会播放文字缩放动画。
     */
    public void setText(CharSequence text){
        editText.setText(text);
        // The text is always applied first. The animation is skipped for null or empty text, or
        // when runAnimator is false, which is the default.
        if(text == null || TextUtils.isEmpty(text.toString()) || !runAnimator){//不需要启用动画
            return;
        }
        animTextView.setText(text);
        if(animation == null){
            // The animation is loaded once and then reused. The listener below replaces the
            // previous one on each call.
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.font_weituo_zhuanzhang_scale);
        }
        animTextView.setBackgroundColor(getResources().getColor(R.color.transparent));
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animTextView.setVisibility(View.VISIBLE);
                // While the animation runs, the real text is made transparent, so only the scaling
                // overlay is visible.
                editText.setTextColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The EditText color is taken from the overlay, which setTextColor keeps in step
                // with the EditText.
                editText.setTextColor(animTextView.getTextColors());
                animTextView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animTextView.startAnimation(animation);

    }

    public String getText(){
        return editText.getText().toString();
    }

    /**
     * 设置输入框是否可获取焦点及可用
     */
    public void setEditTextFocusable(boolean isFocusable){
        editText.setFocusable(isFocusable);
        editText.setFocusableInTouchMode(isFocusable);
        editText.setEnabled(isFocusable);
    }

    /**
     * 将光标设置到内容末尾
     */
    public void setSelection(){
        // The cursor is placed after the last character. For empty text this is position 0.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 获取输入框控件
     */
    public EditText getEditText(){return this.editText;}

    /**
     * 设置清除按钮是否显示
     */
    public void setDeleteViewVisible(int visable){
        clearButton.setVisibility(visable);
    }

    /*
     * 处理清除按钮点击
     */
    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            // Setting empty text runs afterTextChanged, which hides the clear button and passes
            // the empty text on to the external watcher.
            editText.setText("");
        }
    }

    /**
     * 设置焦点到输入框
     */
    public void requestEditTextFocus() {
        if (editText != null) {
            editText.clearFocus();
            // The field is made focusable again before requestFocus, because requestFocus does
            // nothing on a view that cannot take focus.
            editText.setFocusable(true);
            editText.requestFocus();
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void removeTextWatcher(){
        textWatcher = null;
    }

    public void setRunAnimator(boolean runAnimator) {
        this.runAnimator = runAnimator;
    }

    public void setClearDrawable(int resId){
        clearButton.setImageResource(resId);
    }

    public void setClearDrawableRightMargin(int rightMargin){
        if(clearButton != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
            params.rightMargin = rightMargin;
            clearButton.setLayoutParams(params);
        }
    }

    public void setEditTextLeftMargin(int leftMargin){
        if(editText != null){
            RelativeLayout.LayoutParams params = (LayoutParams) editText.getLayoutParams();
            params.leftMargin = leftMargin;
            editText.setLayoutParams(params);
        }
    }

    public void clearEditTextBackground(){
        if(editText != null){
            editText.setBackground(null);
        }
    }

    public void setAnimTextViewVisible(int visibility){
        if(animTextView != null){
            animTextView.setVisibility(visibility);
        }
    }
}
