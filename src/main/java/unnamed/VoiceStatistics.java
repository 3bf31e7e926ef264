/*
 * Reports click events named by one of two fixed prefixes, a dot, and the given action.
 */
package unnamed;

public class VoiceStatistics {

    public static void logVoiceCopy(String action) {
        StatisticsReporter.reportClick("yuyinzhushou_voicecopy." + action, null, false);
    }

    public static void logVoiceJj(String action) {
        StatisticsReporter.reportClick("yuyinzhushou_voicejj." + action, null, false);
    }
}
