/*
 * Checks whether recorded views render as mostly white and reports each change to an optional
 * listener. commitWhiteScreenCheck stores one record per view, and scheduleCheck drops pending
 * work and posts a single check checkDelay ms later on the main thread. That check picks one
 * target view, captures and scores it on the background handler, then posts the result back
 * through the view. The result codes are: 0 for a capture at or below whiteThreshold, 1 above it
 * or when no bitmap was captured, 2 for a rejected commit, and 3 when capture failed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WhiteScreenChecker {
    public static final String TAG = "lq";
    /**
     * Background handler where capture and scoring run, off the main thread.
     */
    public Handler workHandler;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;
    public int screenWidth;
    public int screenHeight;
    /**
     * One record per committed view; commit, cancel, the target search and the result upload all
     * touch it on the main thread.
     */
    @NonNull
    public Map<View, WhiteScreenRecord> records = new HashMap<>();
    /**
     * A capture counts as white only when its ratio is strictly greater: 0.96 gives 1, while 0.95
     * gives 0.
     */
    public double whiteThreshold = 0.95d;
    public boolean notifySwitch = true;
    /**
     * Off by default; while off, commit and cancel return without touching records.
     */
    public boolean checkSwitch = false;
    /**
     * Wait in milliseconds before the check runs; each commit or cancel restarts it.
     */
    public int checkDelay = 2000;
    @Nullable
    public WhiteScreenListener listener;

    public WhiteScreenChecker(Context context, @Nullable WhiteScreenListener whiteScreenListener) {
        this.context = context;
        this.listener = whiteScreenListener;
        this.workHandler = BackgroundHandler.getHandler();
        initScreenSize(context.getResources());
    }

    public void cancelWhiteScreenCheck(@NonNull View view) {
        if (!this.checkSwitch) {
            LogUtils.warn(TAG, "cancelWhiteScreenCheck mCheckSwitch is not on");
        } else if (isNotMainThread()) {
            LogUtils.warn(TAG, "cancelWhiteScreenCheck on work thread!");
        } else {
            // Rescheduling restarts the wait so the check sees only the remaining records; with
            // none left, the run just logs that no target was found.
            this.records.remove(view);
            scheduleCheck();
            LogUtils.debug(TAG, "cancelWhiteScreenCheck");
        }
    }

    @UiThread
    public void commitWhiteScreenCheck(@Nullable View view, @NonNull BaseResult baseResult) {
        if (!this.checkSwitch) {
            LogUtils.debug(TAG, "commitWhiteScreenCheck checkSwitch is off");
            return;
        }
        RenderInfo build = new RenderInfo.RenderInfoBuilder().withBusinessName(baseResult.businessName).withRenderType(baseResult.renderType).withJsPath(baseResult.jsPath).withBusinessVersion(baseResult.businessVersion).build();
        WhiteScreenRecord whiteScreenRecord = new WhiteScreenRecord(build);
        // Rejected commits are reported at once with code 2 and never stored, so no check runs for
        // them.
        if (isNotMainThread()) {
            whiteScreenRecord.checkResult = 2;
            whiteScreenRecord.setErrorMsg("check not on main thread! ");
            reportResult(whiteScreenRecord);
            LogUtils.warn(TAG, "commitWhiteScreenCheck on work thread!");
            return;
        } else if (view == null) {
            whiteScreenRecord.checkResult = 2;
            whiteScreenRecord.setErrorMsg("target hummer layout is null");
            reportResult(whiteScreenRecord);
            LogUtils.warn(TAG, "commitWhiteScreenCheck ");
            return;
        } else {
            // A second commit for the same view replaces its record, so the earlier checkResult is
            // lost.
            this.records.put(view, whiteScreenRecord);
            scheduleCheck();
        }
    }

    public final void scheduleCheck() {
        // Clears every pending callback and message on both handlers, so repeated calls within
        // checkDelay collapse into one check.
        this.workHandler.removeCallbacksAndMessages(null);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                WhiteScreenChecker.this.runCheckOnTargetView();
            }
        }, (long) this.checkDelay);
    }

    private void runCheckOnTargetView() {
        View targetView = findTargetView();
        if (targetView != null) {
            Handler workHandler = this.workHandler;
            final View view = targetView;
            // Each scheduled run checks only one view, even when several are recorded.
            workHandler.post(new Runnable() {
                public void run() {
                    checkView(view);
                }
            });
        } else {
            LogUtils.info(TAG, "unable to find target View");
        }
    }

    @Nullable
    public View findTargetView() {
        View view;
        View view2 = null;
        // Without a screen size no view can be judged. The size is read again and this run returns
        // null, so nothing is checked until the next schedule.
        if (this.screenWidth <= 0 || this.screenHeight <= 0) {
            initScreenSize(this.context.getResources());
            view = null;
        } else {
            view = null;
            for (View view3 : this.records.keySet()) {
                Rect rect = new Rect();
                view3.getGlobalVisibleRect(rect);
                WhiteScreenRecord whiteScreenRecord = this.records.get(view3);
                String str = TAG;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("biz ");
                stringBuilder.append(whiteScreenRecord.getBusinessName());
                stringBuilder.append("visible rect left = ");
                stringBuilder.append(rect.left);
                stringBuilder.append("top = ");
                stringBuilder.append(rect.top);
                stringBuilder.append("bottom = ");
                stringBuilder.append(rect.bottom);
                LogUtils.debug(str, stringBuilder.toString());
                // view2 keeps the last view whose centre is left of the right edge, and view keeps
                // the last view whose centre is also above the bottom. "Last" follows HashMap
                // order, not commit order. On a 1080x1920 screen, a centre at (540, 2500) sets
                // only view2; a centre at (540, 900) sets both.
                if (rect.centerX() < this.screenWidth) {
                    view2 = view3;
                }
                if (rect.centerX() < this.screenWidth && rect.centerY() < this.screenHeight) {
                    view = view3;
                }
            }
        }
        // A view centred on screen wins; otherwise the method falls back to one that is only
        // horizontally inside, else returns null.
        return view != null ? view : view2;
    }

    private void checkView(View view) {
        performCheck(view);
    }

    public final void initScreenSize(@Nullable Resources resources) {
        LogUtils.debug(TAG, "initScreenSize");
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
        }
    }

    public final boolean isNotMainThread() {
        return Thread.currentThread() != Looper.getMainLooper().getThread();
    }

    public void updateAndReport(@NonNull View view, @NonNull final CheckResult checkResult) {
        WhiteScreenRecord whiteScreenRecord = this.records.get(view);
        if (whiteScreenRecord != null) {
            // The message is saved only when a record exists, but the listener is notified either
            // way.
            whiteScreenRecord.setErrorMsg(checkResult.getMessage());
        }
        notifyCheckResult(checkResult);
    }

    public final void reportResult(@NonNull WhiteScreenRecord whiteScreenRecord) {
        if (this.listener != null) {
            this.listener.onReport(whiteScreenRecord);
        }
    }

    public final void notifyCheckResult(@NonNull CheckResult checkResult) {
        if (this.listener != null) {
            this.listener.onNotify(checkResult);
        }
    }

    private void uploadCheckResult(@NonNull View view, long j, int i) {
        WhiteScreenRecord whiteScreenRecord = this.records.get(view);
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("whiteScreenCheck ready to upload = ");
        stringBuilder.append(j);
        LogUtils.debug(str, stringBuilder.toString());
        // Only changes are reported. A missing record (for example, one removed by cancel) or a
        // result equal to the stored checkResult is only logged.
        if (whiteScreenRecord == null || i == whiteScreenRecord.checkResult) {
            if (whiteScreenRecord == null) {
                LogUtils.debug(str, "whiteScreenCheck result is null");
                return;
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("whiteScreenCheck result is same as last record = ");
            stringBuilder.append(i);
            LogUtils.debug(str, stringBuilder.toString());
            return;
        }
        LogUtils.debug(str, String.format(Locale.getDefault(), "runCheckAndUpLoad business = %s checkResult = %d", new Object[]{whiteScreenRecord.businessName, Integer.valueOf(i)}));
        whiteScreenRecord.checkResult = i;
        // checkTime receives the duration of capture and scoring, not a clock time.
        whiteScreenRecord.checkTime = j;
        reportResult(whiteScreenRecord);
    }

    public void onBusinessUpdate(@NonNull View view, @NonNull RenderInfo renderInfo) {
        // The stored record is read as a RenderInfo here. A view without a record is committed,
        // which still needs checkSwitch on and the main thread.
        RenderInfo renderInfo2 = this.records.get(view);
        if (renderInfo2 != null) {
            renderInfo2.setTimeCost(renderInfo.getTimeCost());
            renderInfo2.setRenderResult(renderInfo.getRenderResult());
        } else {
            commitWhiteScreenCheck(view, renderInfo);
        }
        // notifySwitch gates only this forwarding; reportResult and notifyCheckResult ignore it.
        if (this.notifySwitch) {
            if (this.listener != null) {
                this.listener.onBusinessUpdate(renderInfo);
            }
        }
    }

    public final int checkWhiteScreen(@NonNull View view) {
        Bitmap captureView = null;
        int i2;

        try {
            // The capture is given screenHeight; a null bitmap skips scoring and leaves the result
            // at 1.
            captureView = ScreenCaptureUtil.captureView(view, this.screenHeight);
            i2 = 1;
            if (captureView != null && !(ScreenCaptureUtil.calculateWhiteRatio(captureView) > this.whiteThreshold)) {
                i2 = 0;
            }
        } catch (OutOfMemoryError e) {
            LogUtils.error(TAG, "whiteScreenCheck error ", e);
            i2 = 3;
        } catch (Exception e2) {
            LogUtils.error(TAG, "whiteScreenCheck exception", e2);
            i2 = 3;
        } finally {
            // Recycling in finally frees the bitmap on every path, including when scoring throws.
            if (captureView != null)
                captureView.recycle();

            LogUtils.debug(TAG, "whiteScreenCheck End");
        }
        return i2;
    }

    public final void performCheck(@NonNull final View view) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        final int checkWhiteScreen = checkWhiteScreen(view);
        final long elapsedRealtime = SystemClock.elapsedRealtime() - currentTimeMillis;
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("whiteScreenCheck timeCost = ");
        stringBuilder.append(elapsedRealtime);
        LogUtils.debug(str, stringBuilder.toString());
        // view.post moves the upload onto the UI thread, where records is otherwise accessed.
        view.post(new Runnable() {
            public void run() {
                uploadCheckResult(view, elapsedRealtime, checkWhiteScreen);
            }
        });
    }

    public void setCheckSwitch(boolean z) {
        // Turning the switch off does not cancel a check that is already scheduled.
        LogUtils.debug(TAG, "setWhiteScreenDetectionSwitch value " + z);
        this.checkSwitch = z;
    }
}
