/*
 * A router logger that writes to Android's log under the WMRouter tag only while
 * RouterDebugger.isLogEnabled(), formatting messages with String.format. fatal and fatalThrowable
 * also pass through rethrowIfDebug, which throws whenever RouterDebugger.isDebugEnabled(),
 * whatever the log setting. Otherwise they return after logging. INSTANCE is a shared ready-made
 * logger.
 */
package unnamed;

import android.util.Log;

public class WMRouterLogger implements RouterDebugger.Logger {
    public static final WMRouterLogger INSTANCE = new WMRouterLogger();

    @Override
    public void info(String str, Object... objArr) {
        if (RouterDebugger.isLogEnabled()) {
            Log.i("WMRouter", format(str, objArr));
        }
    }

    @Override
    public void fatal(String str, Object... objArr) {
        if (RouterDebugger.isLogEnabled()) {
            Log.e("WMRouter", format(str, objArr));
        }
        // The exception is built even when debug is off, so the message is formatted a second time
        // here.
        rethrowIfDebug(new RuntimeException(format(str, objArr)));
    }

    @Override
    public void warn(Throwable th) {
        if (RouterDebugger.isLogEnabled()) {
            Log.w("WMRouter", th);
        }
    }

    @Override
    public void error(String str, Object... objArr) {
        if (RouterDebugger.isLogEnabled()) {
            Log.e("WMRouter", format(str, objArr));
        }
    }

    @Override
    public void fatalThrowable(Throwable th) {
        if (RouterDebugger.isLogEnabled()) {
            Log.e("WMRouter", "", th);
        }
        rethrowIfDebug(th);
    }

    public void logException(Throwable th) {
        if (RouterDebugger.isLogEnabled()) {
            Log.e("WMRouter", "", th);
        }
    }

    public String format(String str, Object... objArr) {
        // With no arguments, the string is returned untouched, so a literal % in it is never read
        // as a format specifier.
        if (objArr == null || objArr.length <= 0) {
            return str;
        }
        try {
            return String.format(str, objArr);
        } catch (Throwable th) {
            // A bad pattern or an argument mismatch is logged, and the unformatted pattern is
            // returned instead.
            logException(th);
            return str;
        }
    }

    public void rethrowIfDebug(Throwable th) {
        if (RouterDebugger.isDebugEnabled()) {
            // A RuntimeException is rethrown as is; any other throwable, an Error included, is
            // wrapped in a new RuntimeException.
            if (th instanceof RuntimeException) {
                throw ((RuntimeException) th);
            }
            throw new RuntimeException(th);
        }
    }
}
