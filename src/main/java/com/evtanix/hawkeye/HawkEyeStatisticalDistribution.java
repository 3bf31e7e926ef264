/*
 * Sorts timing records into duration levels and regularly reports per-level counts and totals.
 * Each record yields two durations, timestamps[6] minus [0] for x1 and [4] minus [3] for x2, and
 * each is added to a LevelStat in its own concurrent map; a timeout adds 20000 ms under level g to
 * both maps. Every accepted record or timeout raises pendingCount and calls flush. Once 50 are
 * pending, or on a forced call with any pending, flush snapshots and clears both maps and then
 * builds and sends the report on a thread pool.
 */
package com.evtanix.hawkeye;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.Intrinsics;
import unnamed.Logger3;
import unnamed.StatsFormatter;
import unnamed.StatsReporter;
import unnamed.ThreadPool;
import unnamed.TimingRecord;
import unnamed.TrafficMonitor;

public class HawkEyeStatisticalDistribution {
    private static String tag = "HawkEyeStatisticalDistribution";
    /**
     * Pending count at which an unforced flush sends a report.
     */
    private static int flushThreshold = 50;
    /**
     * A marks a negative duration, a through f are the bands chosen by classify, and only
     * recordTimeout uses g; the char argument is not stored.
     */
    public enum Level {
        A('A'),
        a('a'),
        b('b'),
        c('c'),
        d('d'),
        e('e'),
        f('f'),
        g('g');
        Level(char c) {

        }
    }
    /**
     * Accumulates a count and a summed duration for one level; summarize renders
     * level_count_total, e.g. level b with 3 records totaling 600 ms gives b_3_600.
     */
    public final static class LevelStat {
        private int count;
        private long totalDuration;
        private Level level;

        public LevelStat(Level levelType) {
            Intrinsics.checkNotNullParameter(levelType, "levelType");
            level = levelType;
        }


        public final void add(long duration) {
            count ++;
            totalDuration += duration ;
        }

        public final String summarize() {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] objArray = {level, count, totalDuration};
            String s = String.format("%s_%d_%d", Arrays.copyOf(objArray, objArray.length));
            Intrinsics.checkNotNullExpressionValue((Object)s, "java.lang.String.format(format, *args)");
            return s;
        }
    }
    private ConcurrentHashMap<Level, LevelStat> startLevelStats = new ConcurrentHashMap();
    private ConcurrentHashMap<Level, LevelStat> endLevelStats = new ConcurrentHashMap();
    private boolean enabled = true;
    public static final TagAccessor tagAccessor = new TagAccessor((DefaultConstructorMarker)null);
    private int pendingCount;
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void record(TimingRecord timingRecord) {
        if (timingRecord == null) {
            Intrinsics.throwNpe();
        }
        if (timingRecord.getTimestamps().length < 7) return;
        // x1
        Level startLevel = this.classify(timingRecord.getTimestamps()[6], timingRecord.getTimestamps()[0]);
        // A negative x1 logs the record and drops it entirely, so neither map nor pendingCount
        // changes, and x2 is not recorded either.
        if (startLevel == Level.A) {
            Logger3.log("AM_HAWKEYE", tag + " level error,content " + timingRecord.toString());
        } else {
            LevelStat srtStat;
            // Creates the level's stat on first use and otherwise reuses the stored one.
            if (!startLevelStats.containsKey(startLevel)) {
                srtStat = new LevelStat(startLevel);
                this.startLevelStats.put(startLevel, srtStat);
            } else {
                srtStat = this.startLevelStats.get(startLevel);
            }
            if (srtStat == null) {
                Intrinsics.throwNpe();
            }
            srtStat.add((long)timingRecord.getTimestamps()[6] - timingRecord.getTimestamps()[0]);
            // x2 gets no negative check, so a negative x2 is stored under level A in the end map.
            Level endLevel = this.classify(timingRecord.getTimestamps()[4], timingRecord.getTimestamps()[3]);

            // x2
            LevelStat endStat;
            if (!endLevelStats.containsKey(endLevel)) {
                endStat = new LevelStat(endLevel);
                this.endLevelStats.put(endLevel, endStat);
            } else {
                endStat = this.endLevelStats.get(endLevel);
            }
            if (endStat == null) {
                Intrinsics.throwNpe();
            }
            endStat.add((long)timingRecord.getTimestamps()[4] - timingRecord.getTimestamps()[3]);
            // One pending unit per record, although two stats were updated.
            ++this.pendingCount;
            this.flush(false);
        }
    }


    public final void recordTimeout() {
        LevelStat startLevelStat;
        // g lies beyond the bands classify returns, so timeouts stay apart from slow records in f.
        Level startLevel = Level.g;
        if (!this.startLevelStats.containsKey(startLevel)) {
            startLevelStat = new LevelStat(startLevel);
            this.startLevelStats.put(startLevel, startLevelStat);
        } else {
            startLevelStat = this.startLevelStats.get(Level.g);
        }
        if (startLevelStat != null) {
            startLevelStat.add(20000L);
        }
        LevelStat endLevelStat;
        if (!this.endLevelStats.containsKey(Level.g)) {
            endLevelStat = new LevelStat(startLevel);
            this.endLevelStats.put(Level.g, endLevelStat);
        } else {
            endLevelStat = this.endLevelStats.get(Level.g);
        }
        if (endLevelStat != null) {
            endLevelStat.add(20000L);
        }

        ++this.pendingCount;
        this.flush(false);
    }

    public final void flush(boolean force) {
        // && binds tighter than ||; e.g. with pendingCount 3, flush(false) does nothing while
        // flush(true) sends a report.
        if ( this.pendingCount >= flushThreshold || force && this.pendingCount > 0) {
            // Copying before clearing lets later records fill fresh maps while the background task
            // reads the snapshots.
            Map<Level, LevelStat> startSnapshot = new ConcurrentHashMap<>();
            startSnapshot.putAll((Map) this.startLevelStats);
            Map<Level, LevelStat> endSnapshot= new ConcurrentHashMap<>();
            endSnapshot.putAll((Map) this.endLevelStats);
            this.startLevelStats.clear();
            this.endLevelStats.clear();
            // Reset on the calling thread, so the threshold counts only records made after this
            // snapshot.
            this.pendingCount = 0;
            ThreadPool.execute((Runnable) (new Runnable() {
                public final void run() {
                    StringBuilder content = new StringBuilder();
                    StatsFormatter formatter = TrafficMonitor.instance.get().getFormatter();
                    if (formatter != null) {
                        formatter.format(content, HawkEyeStatisticalDistribution.this.isEnabled());
                    }

                    // Cleared after the first report, so later reports pass false to the formatter
                    // until setEnabled(true) is called.
                    HawkEyeStatisticalDistribution.this.setEnabled(false);
                    // Produces, e.g., x1=a_2_150^b_1_250|x2=a_3_90, with levels in map iteration
                    // order rather than level order.
                    content.append("x1=");
                    for (Map.Entry<Level, LevelStat> entry : startSnapshot.entrySet()) {
                        content.append(entry.getValue().summarize())
                                .append("^");
                    }
                    // Removes the trailing ^ after the last summary.
                    content.deleteCharAt(content.length()-1);
                    content.append("|x2=");
                    for (Map.Entry<Level, LevelStat> entry : endSnapshot.entrySet()) {
                        content.append(entry.getValue().summarize())
                                .append("^");
                    }
                    content.deleteCharAt(content.length()-1);
                    StatsReporter.instance.report(TrafficMonitor.instance.get().getStatsKey(),
                            content.toString());
                    startSnapshot.clear();
                    endSnapshot.clear();
                    Logger3.log("AM_HAWKEYE", HawkEyeStatisticalDistribution.tagAccessor.getTag() + " save cached success");
                }
            }));
        }
    }

    /**
     * Bands: below 0 is A, below 100 a, below 300 b, below 600 c, below 1000 d, below 5000 e,
     * otherwise f; e.g. 4999 ms is e and 5000 ms is f.
     */
    public final Level classify(long endTime, long startTime) {
        long periodMs = (endTime - startTime);
        return periodMs < 0 ? Level.A : (periodMs < 100 ? Level.a : (periodMs < 300 ? Level.b : (periodMs < 600 ? Level.c : (periodMs < 1000 ? Level.d : (periodMs < 5000 ? Level.e : Level.f)))));
    }

    public static final String getTag()  {
        return tag;
    }
    /**
     * Exposes the static tag through the shared tagAccessor instance; the marker constructor only
     * delegates to the private one.
     */
    public static final class TagAccessor  {
        private TagAccessor() {}

        public TagAccessor(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return HawkEyeStatisticalDistribution.getTag();
        }
    }
}
