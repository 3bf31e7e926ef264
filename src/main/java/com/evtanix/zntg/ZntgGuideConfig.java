package com.evtanix.zntg;

/**
 * The smart-advisor guide that the server sends for the first page ("result" of the guide reply):
 * the question a click asks the assistant, its statistics id and how the assistant shows it.
 */
public class ZntgGuideConfig {
    public String wencaiQuestion;
    public int questionLogid;
    public boolean hideInput;
    public boolean hideQuestion;
}
