package unnamed;

/**
 * The simulated account's data on the simulated-trading page: its capital line (rule 1: the same
 * figures as {@link CapitalInfo}, which the capital view shows) and the rank name. The points capital
 * view reads the figures under its own names (dryk, zzc, shizhi, fdyk, totalYields).
 */
public class MoniData extends CapitalInfo {
    public String rankName;

    /**
     * Each getter reads the inherited CapitalInfo field directly, so the two views cannot show
     * different figures.
     */
    public String getDryk() { return todayProfit; }

    public String getZzc() { return totalAsset; }

    public String getShizhi() { return marketValue; }

    public String getFdyk() { return floatProfit; }

    public String getTotalYields() { return totalProfitRate; }
}
