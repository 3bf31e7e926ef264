/*
 * A system overlay that shows the FPS chart, wrapped in a static facade over one shared Director.
 * prepare creates an FpsFrameCallback, builds the overlay window parameters, inflates the chart
 * layout and registers a listener that passes each FPS update into FPSView. start then adds the
 * layout to the WindowManager and starts the callback, and stop or finish removes it again. The
 * builder methods color, alpha, interval, listener and position, and start itself, dereference
 * objects created in prepare, so prepare must run first.
 */
package com.evtanix.performancemonitor.fps;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evtanix.performancemonitor.R;

import unnamed.FpsFrameCallback;

/**
 * 帧率的监控，该控件采用直线+折线的方式表现帧率
 */


@SuppressWarnings({"WeakerAccess", "unused"})
public class FpsMonitor {


    // One Director shared by every caller, so calling prepare again replaces its view, callback
    // and parameters.
    private static final Director DIRECTOR = new Director();

    private FpsMonitor(){}

    /**
     * prepare()提前进行初始化，可以使得在start()的时候更快的显示
     */
    public static Director prepare(Context context) {
        return DIRECTOR.prepare(context);
    }

    /**
     * finish()在退出app时调用，释放资源
     */
    public static void finish() {
        DIRECTOR.stop();
    }

    /**
     * 监控是否处于运行状态
     */
    public static boolean isPlaying() {
        // This reflects whether the overlay view is currently added, not whether frames are being
        // counted.
        return DIRECTOR.isPlaying;
    }

    public static class Director {

        private static final String TAG = Director.class.getSimpleName();

        private View fpsView;
        private FPSView fpsContentView;
        private Context context;
        private WindowManager wm;
        private WindowManager.LayoutParams params;
        private FpsFrameCallback frameCallback;


        private boolean isPlaying = false;


        private Director() {
        }


        private Director prepare(Context context) {

            this.context = context;

            frameCallback = new FpsFrameCallback();
            params = getInitialWindowParams();
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // inflate with a root attaches the layout to that root and returns the root, so
            // fpsView is the RelativeLayout wrapper, and the FPSView is then found inside it.
            ViewGroup contentView=new RelativeLayout(context);
            fpsView= LayoutInflater.from(this.context).inflate(R.layout.view_fps_line_view,contentView);
            fpsContentView= (FPSView) fpsView.findViewById(R.id.tv_fps);

            // This built-in listener is what feeds the chart; listeners added later through
            // listener() are registered alongside it.
            listener(new FpsListener() {
                @Override
                public void onFpsUpdate(int fps) {
                    fpsContentView.addNewFPS(fps);
                }
            });

            return this;
        }

        private WindowManager.LayoutParams getInitialWindowParams() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Not focusable and not touchable, so the overlay never takes key input or touches
            // from the app below it, and the screen is kept on while it is shown.
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            // A translucent format allows the view's alpha and background colour to blend with the
            // screen below.
            params.format = PixelFormat.TRANSLUCENT;

            params.gravity = Position.TOP_CENTER.getGravity();

            return params;
        }

        /**
         * 开启监控，展示FPS
         */
        public void start() {
            // The callback is started on every call, but addView is guarded by isPlaying because
            // adding a view that is already attached throws.
            frameCallback.start();
            if (!isPlaying) {
                wm.addView(fpsView, params);
            }
            isPlaying = true;
        }

        /**
         * 停止监控
         */
        public void stop() {
            // The null checks let finish() run before prepare() without failing.
            if (frameCallback != null) {
                frameCallback.stop();
            }
            // The view is removed only while it is marked as playing, which mirrors the guard in
            // start.
            if (fpsView != null && isPlaying) {
                wm.removeView(fpsView);
            }
            isPlaying = false;
        }

        /**
         * 设置FPS背景颜色
         *
         * @param color 可使用内联颜色
         */
        public Director color(int color) {
            // This replaces the background that FPSView sets in init.
            fpsContentView.setBackgroundColor(color);
            return this;
        }

        /**
         * 设置FPS控件透明度
         */
        public Director alpha(float alpha) {
            fpsContentView.setAlpha(alpha);
            return this;
        }

        /**
         * 设置FPS更新时间间隔
         */
        public Director interval(int interval) {
            frameCallback.setInterval(interval);
            return this;
        }

        /**
         * FPS更新监听器，在回调中返回当前的FPS
         */
        public Director listener(FpsListener listener) {
            frameCallback.addListener(listener);
            return this;
        }

        /**
         * FPS显示位置
         */
        public Director position(Position position) {
            // Only the params object is changed here; no updateViewLayout call is made.
            params.gravity = position.getGravity();
            return this;
        }
    }
}
