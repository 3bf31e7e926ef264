/*
 * An EditText that briefly enlarges and then shrinks its text whenever non-empty text is set. It
 * also refuses paste from the context menu, can load a digital font and can reject non-numeric
 * input. setText starts zoomIn, which grows the size from the original to 1.2 times it. Its end
 * handler starts zoomOut, which scales back by 25/30 so the size returns to originalTextSize. Both
 * animators share scaleToggle and the scaling factor that stretches their durations. The digit
 * filter is a TextWatcher that restores the previous text whenever an edit is not numeric.
 */
package com.evtanix.android.weituo.moni.futures.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ToastUtil;

/**
 * 设置文字时带放大缩小动画的输入框
 */
public class ZoomInAndOutEditText extends EditText {
    /**输入框的类型：数字*/
    public static final int DATA_TYPE_DIGTAL = 1;
    /**输入框字体类型*/
    public static final int TYPEFACE_HEXIN_DIGITAL = 0;

    /**变大动画*/
    private ValueAnimator zoomInAnimator;
    /**变小动画*/
    private ValueAnimator zoomOutAnimator;
    /**原始字体大小*/
    private float originalTextSize;
    /**是否执行动画*/
    private boolean runAnimator = true;

    /**
     * Flips on every animation frame, so only every other update changes the text size; both
     * animators share it, and it is reset to false when the zoom-out ends.
     */
    private boolean scaleToggle = false;
    /**
     * Multiplies the 50 ms grow and 150 ms shrink durations; 2.0 gives 100 ms and 300 ms.
     */
    private double scaling = 1.0;

    public ZoomInAndOutEditText(Context context) {
        super(context);
    }

    public ZoomInAndOutEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomInAndOutEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken after inflation, before any animation has changed the size, so it stays the
        // resting size both animations start from and return to.
        originalTextSize = getTextSize();
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true reports the paste item as handled without calling super, so nothing is
        // pasted; other items go through normally.
        if (id == android.R.id.paste) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * 设置文字显示字体
     *
     * @param typefaceCode 字体编码
     */
    public void setTypeface(int typefaceCode) {
        // Only code 0 loads the digital asset font; other codes leave the typeface unchanged, and
        // a failed load is printed and also leaves it unchanged.
        if (typefaceCode == TYPEFACE_HEXIN_DIGITAL) {
            Typeface tf = null;
            try {
                tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
                setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置输入框的类型：数字时只接受数字输入
     */
    public void setInputDataType(int dataType) {
        if (dataType == DATA_TYPE_DIGTAL) {
            // Each call with DATA_TYPE_DIGTAL adds another watcher, and earlier ones are not
            // removed.
            addTextChangedListener(new DigitsTextWatcher());
        }
    }

    /**
     * 设置是否开启动画效果
     */
    public void setRunAnimator(boolean isRun) {
        runAnimator = isRun;
    }

    /**
     * 设置动画时长的倍数
     */
    public void setScaling(double scaling) {
        this.scaling = scaling;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text, or a disabled runAnimator, skips the zoom; the text itself is set in
        // every case.
        if (text != null && !TextUtils.isEmpty(text.toString()) && runAnimator) {
            zoomIn(originalTextSize);
        }
    }

    /**
     * 放大效果动画
     */
    private void zoomIn(final float scale) {
        // Any running animation is cancelled first, so two animations do not write the text size
        // at once.
        if (zoomInAnimator != null && zoomInAnimator.isRunning()) {
            zoomInAnimator.cancel();
        }
        if (zoomOutAnimator != null && zoomOutAnimator.isRunning()) {
            zoomOutAnimator.cancel();
        }
        // With an original size of 30 px, the size climbs to 36 px over 50 × scaling ms.
        zoomInAnimator = ValueAnimator.ofFloat(1.0f, 1.2f);
        zoomInAnimator.setDuration((long) (50 * scaling));
        zoomInAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        if (scaleToggle) {
                            float val = (float) a.getAnimatedValue();
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, val * scale);

                        }
                        scaleToggle = !scaleToggle;
                    }
                });
        zoomInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Because scaleToggle skips frames, the last update may not have reached 1.2, so
                // the size is forced to the exact peak before shrinking starts.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * 1.2f);
                zoomOut();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        zoomInAnimator.start();
    }

    /**
     * 放大动画完毕后数字执行缩小效果动画
     */
    private void zoomOut() {
        // 25/30 undoes the 1.2 peak: 36 px × 25/30 = 30 px, the original size.
        zoomOutAnimator = ValueAnimator.ofFloat(1.0f, 25.0f / 30.0f);
        // Reads the peak size set by zoomIn's end handler, since zoomOut is only started from
        // there.
        final float textSize = getTextSize();
        zoomOutAnimator.setDuration((long) (150 * scaling));
        zoomOutAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (scaleToggle) {
                            float val = (float) valueAnimator.getAnimatedValue();
                            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    val * textSize);
                        }
                        scaleToggle = !scaleToggle;
                    }
                });
        zoomOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact original size and resets the toggle, so the next zoom again
                // skips its first frame.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                scaleToggle = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        zoomOutAnimator.start();
    }




    /**
     * 输入框只接受数字文字输入 除此以外的都无效
     * */
    class DigitsTextWatcher implements TextWatcher {

        private String lastText = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text before each edit so a rejected edit can be undone.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isNumeric(s.toString())) {
                // This setText re-enters the watcher with the restored text, which passes the
                // check and leaves lastText equal to it; it also starts the zoom animation when
                // that text is not empty.
                setText(lastText);
                if (!TextUtils.isEmpty(s.toString())) {
                    // Puts the caret at the end of the restored text.
                    setSelection(lastText.length());
                }
                ToastUtil.makeText(getContext(),getResources().getString(R.string.content_illedge), 0).show();

            } else {
                if (s != null) {
                    lastText = s.toString();
                }
            }


        }

        /**
         * 判断是否是数字
         *
         * @param s 判断目标
         * @return true 为是数字 false 为非数字
         */
        private boolean isNumeric(String s) {
            boolean bRet = true;
            if (TextUtils.isEmpty(s)) {
                bRet = true;
            } else {
                // Accepts digits with at most one dot after at least one digit: "12", "12." and
                // "12.5" pass, while ".5", "1.2.3" and "-1" fail; empty text passes so the field
                // can be cleared.
                Pattern pattern = Pattern.compile("^\\d+\\.?\\d*$");
                Matcher matcher = pattern.matcher(s);
                if (!matcher.find()) {
                    bRet = false;
                }
            }
            return bRet;
        }
    }

}
