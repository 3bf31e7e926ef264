/*
 * Holds one response made of an error code, an error message and a list of DataBean rows. Each row
 * carries string fields for one stock and concept, plus view state (explain toggle, current price,
 * current zdf, colour) that is set through its own setters. Rows can be sorted by their lead
 * value, but only where both rows hold numeric text.
 */
package com.evtanix.android.component.fenshitab.data;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.InputValidator;

public class LtgData {

    private int errorcode;
    private String errormsg;
    /**
     * Stays null until setData is called, and getData hands back the same list that was stored, so
     * callers must null-check it and any change they make shows up here.
     */
    private List<DataBean> data;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Sorting a list of these with Collections.sort orders rows by ascending lead through
     * compareTo.
     */
    public static class DataBean implements Comparable<DataBean>{

        private String stockcode;
        private String stockname;
        private String zdf;
        private String lead;
        private String explain;
        private String conceptname;
        /**
         * Unlike the other row fields this is a primitive, so a row without a concept id reads as
         * 0 rather than null.
         */
        private int conceptid;
        private String tendaylimitup;
        private String tendayzdf;
        private String nowsyl;
        private String nextyearsyl;
        private String afteryearsyl;
        private String uptimes;
        private String marketid;

        /**
         * Starts false for every new row; the setter is the only thing that flips it.
         */
        private boolean isShowExplain = false;

        /**
         * These three fields are filled through their setters on an existing row rather than
         * through a constructor.
         */
        private String nowPrice;
        private String nowZdf;
        private int color;

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getZdf() {
            return zdf;
        }

        public void setZdf(String zdf) {
            this.zdf = zdf;
        }

        public String getLead() {
            return lead;
        }

        public void setLead(String lead) {
            this.lead = lead;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getConceptname() {
            return conceptname;
        }

        public void setConceptname(String conceptname) {
            this.conceptname = conceptname;
        }

        public int getConceptid() {
            return conceptid;
        }

        public void setConceptid(int conceptid) {
            this.conceptid = conceptid;
        }

        public String getTendaylimitup() {
            return tendaylimitup;
        }

        public void setTendaylimitup(String tendaylimitup) {
            this.tendaylimitup = tendaylimitup;
        }

        public String getTendayzdf() {
            return tendayzdf;
        }

        public void setTendayzdf(String tendayzdf) {
            this.tendayzdf = tendayzdf;
        }

        public String getNowsyl() {
            return nowsyl;
        }

        public void setNowsyl(String nowsyl) {
            this.nowsyl = nowsyl;
        }

        public String getNextyearsyl() {
            return nextyearsyl;
        }

        public void setNextyearsyl(String nextyearsyl) {
            this.nextyearsyl = nextyearsyl;
        }

        public String getAfteryearsyl() {
            return afteryearsyl;
        }

        public void setAfteryearsyl(String afteryearsyl) {
            this.afteryearsyl = afteryearsyl;
        }

        public String getUptimes() {
            return uptimes;
        }

        public void setUptimes(String uptimes) {
            this.uptimes = uptimes;
        }

        public String getMarketid() {
            return marketid;
        }

        public void setMarketid(String marketid) {
            this.marketid = marketid;
        }

        public boolean isShowExplain() {
            return isShowExplain;
        }

        public void setShowExplain(boolean showExplain) {
            isShowExplain = showExplain;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getNowZdf() {
            return nowZdf;
        }

        public void setNowZdf(String nowZdf) {
            this.nowZdf = nowZdf;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public int compareTo(@NonNull DataBean o) {
            // Both lead strings must pass InputValidator.isNumeric before Integer.valueOf is used
            // on them. The difference then gives the order, e.g. lead "3" against "7" returns 3 -
            // 7 = -4, so the "3" row sorts first. If either side is not numeric, the pair is
            // reported as equal and the sort leaves them where it finds them.
            if (InputValidator.isNumeric(this.lead) && InputValidator.isNumeric(o.lead)) {
                return Integer.valueOf(lead) - Integer.valueOf(o.lead);
            }
            return 0;
        }
    }
}
