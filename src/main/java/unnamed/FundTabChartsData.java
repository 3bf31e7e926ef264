package unnamed;

import java.util.List;

/**
 * The fund analysis of a stock (JSON of the fund_analysis url): the Shanghai/Shenzhen-Hong Kong
 * connect holdings (hsgtInfo) and the margin trading figures (rzrqInfo, read by the margin chart as
 * rzrq with its chart lists; {@link #prepareData} joins the two names).
 */
public class FundTabChartsData {
    /** Connect holdings: explanations, the holding analysis and the chart lists. */
    public static class HsgtInfo {
        public String balanceExplain;
        public String holdingExplain;
        public String netBuyExplain;
        public HoldingAnalysis holdingAnalysis;
        public HsgtChart hsgtChart;
    }

    public static class HoldingAnalysis {
        public String analysisText;
        public String changeRatio;
    }

    /** Daily series (dates in seconds). */
    public static class HsgtChart {
        public List<Long> hsgtDates;
        public List<Long> balances;
        public List<Long> holdings;
        public List<Long> netBuys;
        public List<Float> hsgtClosePrices;
        public List<Float> holdingRatios;
    }

    /** Margin trading: the stock's industry, explanations and the chart lists. */
    public static class RzrqInfo {
        public String hyCode;
        public String hyName;
        public RzrqExplain explain;
        public RzrqChart rzrqChart;
        public RzrqChart chart;
    }

    public static class RzrqExplain {
        public String balanceExplain;
        public String buyExplain;
        public String hslsExplain;
        public String hyExplain;
    }

    /** Daily series (dates in seconds); timestamps and closePrices are the rzrqDates and rzrqClosePrices. */
    public static class RzrqChart {
        public List<Long> rzrqDates;
        public List<Float> rzrqClosePrices;
        public List<Long> timestamps;
        public List<Float> closePrices;
        public List<Long> balances;
        public List<Long> buyAmounts;
        public List<Float> rates;
    }

    public HsgtInfo hsgtInfo;
    public RzrqInfo rzrqInfo;
    /**
     * After prepareData this is the same object as rzrqInfo, or both are null.
     */
    public RzrqInfo rzrq;

    /** Makes the margin figures readable under both names. */
    public void prepareData() {
        if (rzrq == null) {
            // Each name takes the other's object when missing, so the JSON may use either key.
            rzrq = rzrqInfo;
        }
        if (rzrqInfo == null) {
            rzrqInfo = rzrq;
        }
        // Neither name came in the reply, so there is nothing to align.
        if (rzrq == null) {
            return;
        }
        // The same swap for the chart lists. After the steps above, this object is rzrqInfo's too.
        if (rzrq.chart == null) {
            rzrq.chart = rzrq.rzrqChart;
        }
        if (rzrq.rzrqChart == null) {
            rzrq.rzrqChart = rzrq.chart;
        }
        // Only chart is normalised. rzrqChart now refers to the same object, or both are null.
        RzrqChart c = rzrq.chart;
        if (c != null) {
            // Both name pairs end up sharing one list, so a change through one name shows through
            // the other.
            if (c.timestamps == null) {
                c.timestamps = c.rzrqDates;
            }
            if (c.rzrqDates == null) {
                c.rzrqDates = c.timestamps;
            }
            if (c.closePrices == null) {
                c.closePrices = c.rzrqClosePrices;
            }
            if (c.rzrqClosePrices == null) {
                c.rzrqClosePrices = c.closePrices;
            }
        }
    }
}
