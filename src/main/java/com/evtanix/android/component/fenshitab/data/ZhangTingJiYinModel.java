/*
 * Holds the zhangting jiyin figures as display strings, with a score and the next-day open and
 * close each paired with a colour in a SubBean. Every field starts at a "--" placeholder, and
 * resetData puts all of them back to those placeholders.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * 涨停基因数据
 */
public class ZhangTingJiYinModel {
    /**
     * The colour string that the default SubBean carries alongside the "--" text.
     */
    private static final String DEFAULT_COLOR = "-1";
    private static final String DEFAULT_DATA = "--";
    /**
     * There is one shared instance, and every SubBean field points to it both when the model is
     * created and after resetData. Calling setData or setColor on a SubBean read from an unfilled
     * model therefore changes the default that all models show; assign a new SubBean through the
     * setter instead.
     */
    private static final SubBean DEFAULT_SUBBEAN = new SubBean(DEFAULT_DATA,DEFAULT_COLOR);

    private SubBean score = DEFAULT_SUBBEAN;

    /**
     * 涨停成功率
     */
    private String successLimitUp = DEFAULT_DATA;

    /**
     * 涨停次数
     */
    private String limitUpTimes = DEFAULT_DATA;

    /**
     * 上次涨停时间
     */
    private String lastLimitUp = DEFAULT_DATA;

    /**
     * 明日高开
     */
    private SubBean nextDayOpen = DEFAULT_SUBBEAN;
    /**
     * Starts at the same shared default as nextDayOpen and score.
     */
    private SubBean nextDayClose = DEFAULT_SUBBEAN;

    public SubBean getScore() {
        return score;
    }

    public void setScore(SubBean score) {
        this.score = score;
    }

    public String getSuccessLimitUp() {
        return successLimitUp;
    }

    public void setSuccessLimitUp(String successLimitUp) {
        this.successLimitUp = successLimitUp;
    }

    public String getLimitUpTimes() {
        return limitUpTimes;
    }

    public void setLimitUpTimes(String limitUpTimes) {
        this.limitUpTimes = limitUpTimes;
    }

    public String getLastLimitUp() {
        return lastLimitUp;
    }

    public void setLastLimitUp(String lastLimitUp) {
        this.lastLimitUp = lastLimitUp;
    }

    public SubBean getNextDayOpen() {
        return nextDayOpen;
    }

    public void setNextDayOpen(SubBean nextDayOpen) {
        this.nextDayOpen = nextDayOpen;
    }

    public SubBean getNextDayClose() {
        return nextDayClose;
    }

    public void setNextDayClose(SubBean nextDayClose) {
        this.nextDayClose = nextDayClose;
    }

    /**
     * Pairs a value to display with the colour string it should be drawn in; both are plain
     * strings set in the constructor.
     */
    public static class SubBean {
        private String data;
        private String color;

        public SubBean(String data, String color) {
            this.data = data;
            this.color = color;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        @Override
        public String toString() {
            return "SubBean{" +
                    "data='" + data + '\'' +
                    ", color='" + color + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ZhangTingJiYinModel{" +
                "score=" + score +
                ", successLimitUp='" + successLimitUp + '\'' +
                ", limitUpTimes='" + limitUpTimes + '\'' +
                ", lastLimitUp='" + lastLimitUp + '\'' +
                ", nextDayOpen=" + nextDayOpen +
                ", nextDayClose=" + nextDayClose +
                '}';
    }

    /**
     * Restores the state of a new model: the string fields go back to "--" and the three SubBean
     * fields go back to the shared default instance, so no data from the previous stock is left.
     */
    public void resetData(){
        score = DEFAULT_SUBBEAN;
        successLimitUp = DEFAULT_DATA;
        limitUpTimes = DEFAULT_DATA;
        lastLimitUp = DEFAULT_DATA;
        nextDayOpen = DEFAULT_SUBBEAN;
        nextDayClose = DEFAULT_SUBBEAN;
    }
}
