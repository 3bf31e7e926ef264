/*
 * Shows a short info message with an animation, keeps it for SHOW_TIME milliseconds, then plays a
 * hide animation and sets the view to GONE. The animation listener callbacks move status from
 * showing to shown and from hiding to hidden, and a delayed WHAT_HIDE handler message starts the
 * hide. show() acts according to the current status.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class ReFreshCompleteInfoLayout extends FrameLayout implements Handler.Callback, Animation.AnimationListener{
   

    
    /**
     * 信息显示时间
     */
    public static final int SHOW_TIME = 2000;
    
    /**
     * 正在显示
     */
    public static final int STATUS_SHOW = 3;
    
    /**
     * 已隐藏
     */
    public static final int STATUS_HIDE = 4;
    
    /**
     * 隐藏动画正在执行
     */
    public static final int STATUS_HIDING = 2;
    
    /**
     * 显示动画正在执行
     */
    public static final int STATUS_SHOWING = 1;
    
    /**
     * 显示消息
     */
    public static final int WHAT_SHOW = 1;
    /**
     * 隐藏消息
     */
    public static final int WHAT_HIDE = 2;
    
    private TextView infoText;
    
    /**
     * Built at construction, so it uses the constructing thread's looper; it only carries delayed
     * WHAT_HIDE messages.
     */
    private Handler handler = new Handler(this);
    
    private Animation showAnimation;
    
    private Animation hideAnimation;
    
    /**
     * Starts hidden, so the first show() runs the show animation.
     */
    private int status = STATUS_HIDE;
    
    public ReFreshCompleteInfoLayout(Context context) {
        super(context);
    }

    public ReFreshCompleteInfoLayout(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //隐藏
            case WHAT_HIDE:
                // Starting this animation triggers onAnimationStart, which sets STATUS_HIDING; its
                // end sets the view GONE and status STATUS_HIDE.
                startAnimation(hideAnimation);
                break;
            default:
                break;
        }
        return false;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoText = (TextView) findViewById(R.id.show_info_txt);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lgt_view_showinfo_in);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lgt_view_showinfo_out);
        // Without these listeners status would never leave STATUS_HIDE and the hide would never be
        // scheduled.
        hideAnimation.setAnimationListener(this);
        showAnimation.setAnimationListener(this);
    }
    
    /**
     * 显示View
     * 
     * @return 总是返回true
     */
    public boolean show(String text){
        if(infoText!=null){
            infoText.setText(text);
        }
        // In STATUS_SHOWING only the text changes, because the running show animation's end
        // schedules the hide. In STATUS_SHOW any pending hide is removed and reposted, so the 2000
        // ms count restarts from this call.
        if(status==STATUS_HIDE){
            //如果完全不可见，就开始显示动画并显示
            setVisibility(View.VISIBLE);
            startAnimation(showAnimation);
        }else if(status==STATUS_HIDING){
            //如果在隐藏动画过程中，就停止动画
            clearAnimation();
            setVisibility(View.VISIBLE);
            //开始显示动画
            startAnimation(showAnimation);
        }else if(status==STATUS_SHOW){
            if(handler!=null){
                // 发送延时隐藏消息
                handler.removeMessages(WHAT_HIDE);
                Message m = Message.obtain();
                m.what = WHAT_HIDE;
                handler.sendMessageDelayed(m, SHOW_TIME);
            }
        }
        
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(animation==showAnimation){
            status = STATUS_SHOWING;
        }else if(animation==hideAnimation){
            status = STATUS_HIDING;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the show animation ends, a hide is queued 2000 ms later; earlier queued hides are
        // not removed here.
        if(animation==showAnimation){
            status = STATUS_SHOW;
            if(handler!=null){
                // 发送延时隐藏消息
                Message m = Message.obtain();
                m.what = WHAT_HIDE;
                handler.sendMessageDelayed(m, SHOW_TIME);
            }
        }else if(animation==hideAnimation){
            setVisibility(View.GONE);
            status = STATUS_HIDE;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

}
