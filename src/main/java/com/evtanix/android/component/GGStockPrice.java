/*
 * A view with no drawing of its own that shows a full-screen notice popup the first time its page
 * comes to the foreground. The number of times shown is stored in shared preferences, and the
 * notice appears at most three times in total. A Timer posts a show message after one second. The
 * handler then schedules a dismiss message four more seconds later, so the popup closes about five
 * seconds after appearing unless the user touches it first. Going to the background also dismisses
 * it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ProcessNotifier;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsHelper;

public class GGStockPrice extends View implements PageLifecycle, ProcessNotifier {

    public final static int SHOW_POP_UP_NOTICE = 1;

    public final static int DISMISS_POP_UP_NOTICE = 2;

    private PopupWindow popupWindow = null;
    /**
     * Set on the first onForeground, so each instance tries the notice at most once.
     */
    private boolean shown = false;
    /**
     * Its tasks run on the timer's own thread and reach the UI only through handler messages.
     */
    private Timer timer = null;//显示、关闭定时器
    /**
     * Stops a second dismiss message; showPopup resets it to false.
     */
    private boolean dismissScheduled = false;
    /**
     * -1 means the stored count has not been read yet. It is loaded lazily in scheduleShowNotice,
     * and once it reaches 3 no timer is scheduled.
     */
    private int showTimes = -1;

    public GGStockPrice(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    public void onFinishInflate() {
    }

    /**
     * 设定定时器，1秒后抛一个消息至主线程中
     **/
    private void scheduleShowNotice() {
        // Example: a stored count of 2 schedules the timer. onForeground then raises the count to
        // 3, saves it and shows the popup. A later instance reads 3 and shows nothing.
        if (-1 == showTimes) {
            showTimes = SharedPrefsHelper.getInt(getContext(),
                    "_sp_new_showtimes", "multiprice_showtimes", 0);
        }
        if (showTimes < 3) {
            timer = new Timer("timer_GGStockPrice");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = SHOW_POP_UP_NOTICE;
                    handler.sendMessage(message);
                }
            }, 1000);
        }
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that constructs this view. The
     * timer threads use it to reach that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_POP_UP_NOTICE:
                    // The dismissal is scheduled on the same timer. If onRemove has cleared the
                    // field, no dismissal is scheduled and the popup stays until touched or the
                    // page goes to the background.
                    if (timer != null) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!dismissScheduled) {
                                    Message message = new Message();
                                    message.what = DISMISS_POP_UP_NOTICE;
                                    handler.sendMessage(message);
                                    dismissScheduled = true;
                                }
                            }
                        }, 4000);
                    }
                    break;
                case DISMISS_POP_UP_NOTICE:
                    dismissPopup();
                    break;
            }
        }
    };

    private void showPopup() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.component_multiprice_popup,
                null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The popup fills the parent and is centered. Any touch on its content dismisses it.
        popupWindow.setOutsideTouchable(false);
        popupWindow
                .setAnimationStyle(android.R.style.Animation_Dialog);// 使用系统动画
        popupWindow.update();
        popupWindow.setTouchable(true);
        dismissScheduled = false;
        try {
            popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            popupWindow.getContentView().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    return true;
                }
            });
        } catch (WindowManager.BadTokenException e) {
            Logger2.logException(e);
        }
    }

    private void dismissPopup() {
        try {
            // Clears the field only after a successful dismiss. Any exception is swallowed.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String pidPv) {
        return 0;
    }

    @Override
    public void onBackground() {
        dismissPopup();
    }

    @Override
    public void onForeground() {
        // The count is checked and increased after scheduleShowNotice has loaded it. The popup is
        // shown at once, and the timer only handles the later dismissal.
        if (!shown) {
            scheduleShowNotice();
            if (showTimes < 3) {
                showTimes++;
                SharedPrefsHelper.putInt(getContext(), "_sp_new_showtimes",
                        "multiprice_showtimes", showTimes);
                showPopup();
            }
            shown = true;
        }
    }

    @Override
    public void onRemove() {
        // Only the reference is cleared.
        timer = null;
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

    @Override
    public void parseRuntimeParam(EQParam p) {

    }
}
