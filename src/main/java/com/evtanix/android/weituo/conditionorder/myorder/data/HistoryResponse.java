/*
 * Models a server reply with an error code, an error message and an optional ex_data block, and
 * adds display helpers that read through that block. When ex_data is absent the helpers fall back:
 * the numeric ones return the text --, and the string ones return null. ExData has no
 * @SerializedName annotations, so Gson fills it by matching JSON keys to its field names exactly
 * as written.
 */
package com.evtanix.android.weituo.conditionorder.myorder.data;

import com.google.gson.annotations.SerializedName;

import unnamed.DateUtils;

public class HistoryResponse {
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("ex_data")
    private ExData exData;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ExData getExData() {
        return exData;
    }

    public void setExData(ExData exData) {
        this.exData = exData;
    }

    /**
     * String.valueOf of the double always shows a decimal point, so 10 becomes 10.0 while 10.5
     * stays 10.5.
     */
    public String getCjjg() {
        return exData != null ? String.valueOf(exData.getCjjg()) : "--";
    }

    public String getCjsl() {
        return exData != null ? String.valueOf(exData.getCjsl()) : "--";
    }

    public String getCjsj() {
        return exData != null ? exData.getCjsj() : null;
    }

    /**
     * Joins two parts with two spaces between them: the cjrq value run through
     * DateUtils.formatDate with the yyyy-MM-dd pattern, then cjsj.
     */
    public String getCjTime() {
        return exData != null ? DateUtils.formatDate(exData.cjrq,"yyyy-MM-dd") + "  " + exData.getCjsj() : null;
    }

    public static class ExData {
        double cjjg;
        int cjsl;
        String cjsj;
        String zqdm;
        String zqmc;
        String cjrq;
        String htbh;

        public double getCjjg() {
            return cjjg;
        }

        public void setCjjg(double cjjg) {
            this.cjjg = cjjg;
        }

        public int getCjsl() {
            return cjsl;
        }

        public void setCjsl(int cjsl) {
            this.cjsl = cjsl;
        }

        public String getCjsj() {
            return cjsj;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public String getZqdm() {
            return zqdm;
        }

        public void setZqdm(String zqdm) {
            this.zqdm = zqdm;
        }

        public String getZqmc() {
            return zqmc;
        }

        public void setZqmc(String zqmc) {
            this.zqmc = zqmc;
        }

        public String getCjrq() {
            return cjrq;
        }

        public void setCjrq(String cjrq) {
            this.cjrq = cjrq;
        }

        public String getHtbh() {
            return htbh;
        }

        public void setHtbh(String htbh) {
            this.htbh = htbh;
        }
    }
}
