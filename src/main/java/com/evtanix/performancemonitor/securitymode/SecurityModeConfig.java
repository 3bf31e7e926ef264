/*
 * Holds the settings for SecurityMode: the judge window in milliseconds, the crash counts that
 * trigger each level, and the strategy to run at each level. Defaults are 2000 ms, 2 and 3, and
 * both strategies start as null.
 */
package com.evtanix.performancemonitor.securitymode;

/**
 * 用户可自定义
 * 1. 判定时间，默认2秒
 * 2. 一级判定异常次数，默认2次
 * 3. 二级判定异常次数，默认3次
 * 4. 一级策略和二级策略
 */
public class SecurityModeConfig {

    // 默认2秒
    public static final long DEFAULT_JUDGE_TIME = 2000L;
    /**
     * SecurityMode compares the stored count against this value minus 1 using ==, so level one
     * fires when this many quick crashes have been reached.
     */
    public static final int DEFAULT_LEVEL_ONE_EXCEPTION_TIME = 2;
    public static final int DEFAULT_LEVEL_TWO_EXCEPTION_TIME = 3;

    // 判定时间
    private long judgeTimeMillis = DEFAULT_JUDGE_TIME;

    // 一级判定异常次数
    private int levelOneExceptionTimes = DEFAULT_LEVEL_ONE_EXCEPTION_TIME;

    // 二级判定异常次数
    private int levelTwoExceptionTimes = DEFAULT_LEVEL_TWO_EXCEPTION_TIME;

    // 一级策略
    private IStrategy levelOneStrategy;

    // 二级策略
    private IStrategy levelTwoStrategy;

    public long getJudgeTimeMillis() {
        return judgeTimeMillis;
    }

    public void setJudgeTimeMillis(long judgeTimeMillis) {
        this.judgeTimeMillis = judgeTimeMillis;
    }

    public int getLevelOneExceptionTimes() {
        return levelOneExceptionTimes;
    }

    public void setLevelOneExceptionTimes(int levelOneExceptionTimes) {
        this.levelOneExceptionTimes = levelOneExceptionTimes;
    }

    /**
     * Also sets the cutoff checked at start: more stored crashes than this value plus 2 stops the
     * mode.
     */
    public int getLevelTwoExceptionTimes() {
        return levelTwoExceptionTimes;
    }

    public void setLevelTwoExceptionTimes(int levelTwoExceptionTimes) {
        this.levelTwoExceptionTimes = levelTwoExceptionTimes;
    }

    /**
     * Null means no fix at level one; the crash is still counted and saved.
     */
    public IStrategy getLevelOneStrategy() {
        return levelOneStrategy;
    }

    public void setLevelOneStrategy(IStrategy levelOneStrategy) {
        this.levelOneStrategy = levelOneStrategy;
    }

    public IStrategy getLevelTwoStrategy() {
        return levelTwoStrategy;
    }

    public void setLevelTwoStrategy(IStrategy levelTwoStrategy) {
        this.levelTwoStrategy = levelTwoStrategy;
    }

    public SecurityModeConfig() {}

    /**
     * Nothing is checked here; a count below 1 can never match a crash count that starts at 0 and
     * only grows, so that level never fires.
     */
    public SecurityModeConfig(long judgeTimeMillis, int levelOneExceptionTimes, int levelTwoExceptionTimes, IStrategy levelOneStrategy, IStrategy levelTwoStrategy) {
        this.judgeTimeMillis = judgeTimeMillis;
        this.levelOneExceptionTimes = levelOneExceptionTimes;
        this.levelTwoExceptionTimes = levelTwoExceptionTimes;
        this.levelOneStrategy = levelOneStrategy;
        this.levelTwoStrategy = levelTwoStrategy;
    }
}
