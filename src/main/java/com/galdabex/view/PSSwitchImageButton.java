/*
 * A floating image button placed directly in a WindowManager window. The user can drag it around
 * the screen, and a short tap calls the OnSpeakListener. Every touch event records its screen
 * coordinates, and each move repositions the window so the finger keeps the point it first
 * grabbed. On release, a press shorter than 500 ms that travelled less than 20 px on each axis
 * counts as a tap. setWindowManagerParams must be given the params the view was added with before
 * any drag, because updateWindowPosition writes into them.
 */
package com.galdabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 切换手机屏幕的MV显示的悬浮窗
 */
public class PSSwitchImageButton extends ImageView {

    public float rawX;
    public float rawY;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public float pressRawX;
    public float pressRawY;
    public long pressTime; // 按下（触摸）时间
    public long releaseTime; // 放开时间（抬起）
    
    public Context context;// 打开窗体的上下文

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public int screenWidth; 
    public int screenHeight; 
    /**
     * Subtracted from raw Y so that window coordinates leave out the status bar; it is -1 when the
     * lookup fails.
     */
    public final int statusBarHeight; 
    public boolean moved = false;
    
    
    public OnSpeakListener speakListener;
    
    public interface OnSpeakListener {
        void onSpeak();
    }
    
    public PSSwitchImageButton(Context context) {
        this(context, null);
        this.context = context;
    }
    
    public PSSwitchImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public PSSwitchImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = null;
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        statusBarHeight = getStatusHeight(context);
    }
    
    /**
     * Reads the status bar height by reflection on the platform's internal dimen class. The field
     * holds a resource id, which is then resolved to a pixel size. Any failure is printed and -1
     * is returned.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;

    }

    /**
     * 更新view位置
     */
    public final void updateWindowPosition() {
        // Places the window so the touch point keeps its offset inside the button. Example: rawX
        // 300 with downX 40 gives x 260.
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight; // 减去系统状态栏的高度
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets of the finger inside the view, used for the whole drag.
                downX = event.getX();
                downY = event.getY();
                // The press point without the status bar adjustment, compared with the release
                // point to tell a tap from a drag.
                pressRawX = event.getRawX();
                pressRawY = event.getRawY();
                pressTime = System.currentTimeMillis();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on layoutParams having been set through setWindowManagerParams.
                updateWindowPosition();
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                releaseTime = System.currentTimeMillis();

                // Example: a 300 ms press that moved 5 px counts as a tap. A 600 ms press, or a 25
                // px move on either axis, does not count, even if the button was dragged back to
                // where it started.
                if (releaseTime - pressTime < 500
                        && Math.abs(pressRawX - upX) < 20
                        && Math.abs(pressRawY - upY) < 20) {
                    if(speakListener != null){
                        speakListener.onSpeak();
                    }
                }
                break;
        }

        // Consumes every event so that the button keeps receiving the move and up events of the
        // same gesture.
        return true;
    }
    

    public void setOnSpeakListener(OnSpeakListener listener) {
        this.speakListener = listener;
    }
    
    public void setWindowManagerParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

}
