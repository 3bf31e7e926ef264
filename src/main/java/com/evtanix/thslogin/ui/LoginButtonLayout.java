/*
 * A LinearLayout that acts as the login button and shows login progress with a loading icon
 * (load_img) and a text view (login_text), both found in onFinishInflate. startAuth shows a
 * spinning icon and "登录中". afterAuth shows either the success icon and text, or the error message
 * with a shake. resetLoginText stops the spin, hides the icon and restores defaultText. setTheme
 * switches between the ready and not-ready background and text colour. afterAuth and
 * resetLoginText wrap their view work in MainThreadHelper.runOnUiThread, while startAuth, setTheme
 * and setLoginText change the views directly.
 */
package com.evtanix.thslogin.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import unnamed.MainThreadHelper;
import unnamed.R;
import unnamed.ColorUtil;

public class LoginButtonLayout extends LinearLayout {
    private TextView loginText;
    private ImageView loadImage;
    // 初始为 true，使首次 setTheme(false) 能应用置灰主题
    private boolean themeReady = true;

    /**
     * Set to false by the listener when the rotation starts and back to true only in
     * onAnimationEnd, so startAuth does not restart a rotation that is already running.
     */
    private boolean animationIdle = true;
    private Animation rotateAnimation;

    /**
     * Text that resetLoginText puts back; setLoginText replaces it and shows it at once.
     */
    private String defaultText = "登录";

    public LoginButtonLayout(Context context) {
        super(context);
    }

    public LoginButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist after inflation, so they are looked up here and not in the
        // constructors.
        loadImage = findViewById(R.id.load_img);
        loadImage.setVisibility(GONE);
        loginText = findViewById(R.id.login_text);
        // themeReady starts as true, so this call differs from the current state and actually
        // applies the not-ready background and colour.
        setTheme(false);
    }

    public void setLoginText(String text) {
        defaultText = text;
        loginText.setText(text);
    }

    public void startAuth() {
        loadImage.setVisibility(VISIBLE);
        loadImage.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.thslogin_btn_icon_loading));
        loginText.setText("登录中");
        // The animation is built on the first call only and reused afterwards, so the listener is
        // attached once.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.thslogin_login_button_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            // -1 is Animation.INFINITE, so the icon keeps rotating until clearAnimation is called
            // in afterAuth or resetLoginText.
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationIdle = false;
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    animationIdle = true;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (animationIdle) {
            loadImage.startAnimation(rotateAnimation);
        }
    }

    public void afterAuth(boolean success, String msg) {
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rotation is stopped in both branches; on success the icon stays visible but
                // shows the success image instead.
                loadImage.clearAnimation();
                if (success) {
                    loadImage.setImageResource(ColorUtil.getDrawableRes(getContext(), R.drawable.thslogin_btn_icon_succeed));
                    loginText.setText("登录成功");
                } else {
                    loadImage.setVisibility(GONE);
                    loginText.setText(msg);
                    shake();
                }
            }
        });
    }

    private void shake() {
        // Moves the text along translationX by -30, 30, -20, 20, -10, 10, -5, 5 over 1000 ms; the
        // swings shrink, and the final 0 puts the text back where it started.
        ObjectAnimator translation = ObjectAnimator.ofFloat(loginText, "translationX",
                -30, 30, -20, 20, -10, 10, -5, 5, 0);
        translation.setDuration(1000);
        translation.start();
    }

    public void setTheme(boolean ready) {
        // Resources are only reloaded when the state changes; repeated setTheme(false) calls from
        // the text watchers do nothing after the first one.
        if (this.themeReady != ready) {
            setBackground(getDrawableById(ready ? R.drawable.thslogin_login_ready : R.drawable.thslogin_login_not_ready));
            loginText.setTextColor(ColorUtil.getColor(getContext(), ready ? R.color.login_ready_text : R.color.login_not_ready_text));
            themeReady = ready;
        }
    }

    private Drawable getDrawableById(int id) {
        // The id is first mapped with ColorUtil.getDrawableRes, the same mapping used for the
        // icons, before the drawable is loaded.
        id =  ColorUtil.getDrawableRes(getContext(), id);
        return ContextCompat.getDrawable(getContext(), id);
    }

    public void resetLoginText() {
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadImage.clearAnimation();
                loadImage.setVisibility(GONE);
                //避免需要加载的默认文字与原来要显示的文字相同
                if (!defaultText.equals(loginText.getText().toString())) {
                    loginText.setText(defaultText);
                }
            }
        });
    }

}
