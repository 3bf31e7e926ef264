/*
 * Thin static wrappers over Android's SystemClock for blocking the calling thread and reading time
 * since boot.
 */
package unnamed;

import android.os.SystemClock;

public class ClockUtils {

    public static final void sleepMillis(long sleeptime) {
        SystemClock.sleep(sleeptime);
    }

    //从系统启动到现在的时间和睡眠时间
    //包含休眠时间的毫秒数
    public static final long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
