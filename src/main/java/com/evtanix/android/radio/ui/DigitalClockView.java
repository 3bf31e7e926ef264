/*
 * Two-line clock view that shows the time in a 12- or 24-hour pattern picked from the system
 * setting, with a month, day and weekday line below it. updateFormat resolves the pattern and
 * whether it shows seconds. While the view is attached, a broadcast receiver for minute ticks,
 * time changes and zone changes, plus a settings observer, trigger redraws. When the pattern shows
 * seconds, a runnable that reposts itself redraws every second. updateTime writes into the two
 * TextViews looked up in onFinishInflate.
 */
package com.evtanix.android.radio.ui;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DigitalClockView extends LinearLayout {

    @ViewDebug.ExportedProperty
    private CharSequence format;
    @ViewDebug.ExportedProperty
    private boolean showSeconds;

    private CharSequence format12Hour;
    private CharSequence format24Hour;

    private Calendar calendar;
    /**
     * Explicit zone id. When it is null, the device default zone is used and zone-change
     * broadcasts move the calendar.
     */
    private String timeZoneId;

    /**
     * Keeps receiver and observer registration paired: they are registered once on attach and
     * unregistered only if they were registered.
     */
    private boolean attached;

    public static final char QUOTE = '\'';
    public static final char SECONDS = 's';
    public static final CharSequence DEFAULT_FORMAT_24_HOUR = "kk:mm";
    /**
     * Weekday labels keyed by Calendar.DAY_OF_WEEK values, used at the end of the date line.
     */
    public static final Map<Integer, String> WEEK_DAY = new HashMap<Integer, String>();
    public static final CharSequence DEFAULT_FORMAT_12_HOUR = "hh:mm a";

    static {
        WEEK_DAY.put(Calendar.SUNDAY, "周日");
        WEEK_DAY.put(Calendar.MONDAY, "周一");
        WEEK_DAY.put(Calendar.TUESDAY, "周二");
        WEEK_DAY.put(Calendar.WEDNESDAY, "周三");
        WEEK_DAY.put(Calendar.THURSDAY, "周四");
        WEEK_DAY.put(Calendar.FRIDAY, "周五");
        WEEK_DAY.put(Calendar.SATURDAY, "周六");
    }

    private TextView timeView;
    private TextView dateView;

    public DigitalClockView(Context context) {
        super(context);
        initialize();
    }

    public DigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DigitalClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // No zone has been set yet, so the default zone is used. Passing false only resolves the
        // pattern and the seconds flag and leaves the tick loop alone.
        updateCalendar(timeZoneId);
        updateFormat(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        timeView = (TextView) findViewById(R.id.audio_time);
        dateView = (TextView) findViewById(R.id.audio_date);
    }

    public TextView getTvTime() {
        return timeView;
    }

    public LinearLayout.LayoutParams getTimeLayoutParams() {
        return (LinearLayout.LayoutParams) timeView.getLayoutParams();
    }

    public TextView getTvDate() {
        return dateView;
    }

    public LinearLayout.LayoutParams getDateLayoutParams() {
        return (LinearLayout.LayoutParams) dateView.getLayoutParams();
    }

    private void updateCalendar(String timeZone) {
        if (timeZone != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        } else {
            calendar = Calendar.getInstance();
        }
    }

    @ViewDebug.ExportedProperty
    public CharSequence getFormat12Hour() {
        return format12Hour;
    }

    public void setFormat12Hour(CharSequence format) {
        format12Hour = format;
        // Re-resolving the pattern may start or stop the per-second loop, and the time is then
        // redrawn at once.
        refresh();
        updateTime();
    }

    @ViewDebug.ExportedProperty
    public CharSequence getFormat24Hour() {
        return format24Hour;
    }

    public void setFormat24Hour(CharSequence format) {
        format24Hour = format;
        refresh();
        updateTime();
    }

    public boolean is24HourModeEnabled() {
        return DateFormat.is24HourFormat(getContext());
    }

    public String getTimeZone() {
        return timeZoneId;
    }

    public void setTimeZone(String timeZone) {
        timeZoneId = timeZone;
        updateCalendar(timeZone);
        updateTime();
    }

    private void refresh() {
        updateFormat(true);
    }

    public CharSequence getFormat() {
        return format;
    }

    private void updateFormat(boolean restart) {
        // The preferred format for the current mode is used first, then the other one. If both are
        // null the default for the current mode is used.
        if (is24HourModeEnabled()) {
            format = (format24Hour == null && format12Hour == null)
                    ? DEFAULT_FORMAT_24_HOUR : chooseFormat(format24Hour, format12Hour);
        } else {
            format = chooseFormat(format12Hour, format24Hour);
        }

        // If the pattern gains or loses seconds while attached, the loop is switched over. Gaining
        // seconds starts the runnable, and losing them removes it, so only the minute broadcasts
        // drive updates. The attached check keeps getHandler() from being used while detached.
        boolean oldShouldShowSeconds = showSeconds;
        showSeconds = containsSeconds(format);
        boolean secondsFlagChanged = oldShouldShowSeconds != showSeconds;

        if (restart && attached && secondsFlagChanged) {
            if (oldShouldShowSeconds) {
                getHandler().removeCallbacks(tickRunnable);
            } else {
                tickRunnable.run();
            }
        }
    }

    private boolean containsChar(CharSequence format, char radix) {
        boolean result = false;

        if (format == null) {
            result = false;
        } else {
            int length = format.length();

            // Quoted literal text is skipped, so a letter inside quotes does not count. For "h:mm
            // 's'" the quoted s is jumped over and the result is false, while "kk:mm:ss" returns
            // true.
            for (int i = 0, step; i < length; i += step) {
                char current = format.charAt(i);

                if (current == QUOTE) {
                    step = skipQuoted(format, i, length);
                } else {
                    if (current == radix) {
                        return true;
                    }

                    step = 1;
                }
            }
        }

        return result;
    }

    private boolean containsSeconds(CharSequence format) {
        return containsChar(format, SECONDS);
    }

    /**
     * Returns how many characters the quoted run at start takes up, quotes included. A doubled
     * quote '' counts 2, 'abc' counts 5, and an unterminated quote takes the rest of the text.
     */
    private int skipQuoted(CharSequence text, int start, int end) {
        if (start + 1 < end && text.charAt(start + 1) == QUOTE) {
            return 2;
        }
        int count = 1;

        int i = start + 1;
        while (i < end) {
            char current = text.charAt(i);

            if (current == QUOTE) {
                count++;
                if (i + 1 < end && text.charAt(i + 1) == QUOTE) {
                    i++;
                    continue;
                } else {
                    break;
                }
            }
            i++;
            count++;
        }

        return count;
    }

    /**
     * Returns the first argument if it is non-null, else the second, else the 12-hour default.
     * updateFormat passes the current mode's own preference first.
     */
    private static CharSequence chooseFormat(CharSequence format12, CharSequence format24) {
        if (format12 == null) {
            if (format24 != null) {
                return format24;
            } else {
                return DEFAULT_FORMAT_12_HOUR;
            }
        } else {
            return format12;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!attached) {
            attached = true;

            registerReceivers();
            registerObserver();

            // The calendar is rebuilt because zone changes made while detached were not received.
            updateCalendar(timeZoneId);

            // With seconds shown, the runnable draws now and schedules the next tick. Otherwise
            // one redraw is made, and later ones come from the broadcasts.
            if (showSeconds) {
                tickRunnable.run();
            } else {
                updateTime();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (attached) {
            unregisterReceivers();
            unregisterObserver();

            getHandler().removeCallbacks(tickRunnable);

            attached = false;
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        // Delivered on the view's handler, so onReceive runs on that handler's thread and can
        // update the TextViews.
        getContext().registerReceiver(timeReceiver, filter, null, getHandler());
    }

    private void registerObserver() {
        final ContentResolver resolver = getContext().getContentResolver();

        // Observes all system settings and their descendants. Any change re-resolves the pattern
        // and redraws.
        resolver.registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver);
    }

    private void unregisterReceivers() {
        getContext().unregisterReceiver(timeReceiver);
    }

    private void unregisterObserver() {
        final ContentResolver resolver = getContext().getContentResolver();

        resolver.unregisterContentObserver(contentObserver);
    }

    private final ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            refresh();
            updateTime();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            refresh();
            updateTime();
        }

    };

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A zone-change broadcast moves the calendar only when no explicit zone is set. Every
            // received action, including the minute tick, ends with a redraw.
            if (timeZoneId == null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                final String timeZone = intent.getStringExtra(Intent.EXTRA_TIMEZONE);

                updateCalendar(timeZone);
            }

            updateTime();
        }
    };

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();

            long now = SystemClock.uptimeMillis();
            // Aligns the next run to the next whole second of uptime: at 12345 it runs at 13000,
            // and at exactly 13000 it runs at 14000.
            long next = now + (1000 - now % 1000);

            getHandler().postAtTime(tickRunnable, next);
        }
    };

    private void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeView.setText(DateFormat.format(format, calendar));
        dateView.setText(getDateString());
    }

    /**
     * Builds a zero-padded date followed by the weekday label, so March 5 on a Thursday gives
     * "03月05日 周四". It reads a fresh Calendar in the default zone rather than the calendar field,
     * so setTimeZone does not change it.
     */
    protected String getDateString() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        StringBuilder builder = new StringBuilder();
        if (month < 10) {
            builder.append(0);
        }
        builder.append(month).append("月");
        if (day < 10) {
            builder.append(0);
        }
        builder.append(day).append("日");
        return builder.append(" ").append(WEEK_DAY.get(week)).toString();
    }
}
