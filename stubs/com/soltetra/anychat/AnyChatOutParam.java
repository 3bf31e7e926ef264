package com.soltetra.anychat;

/** Stand-in for the video engine's out-parameter holder: a call writes an int or a string into it. */
public class AnyChatOutParam {
    private int intValue;
    private String strValue = "";

    public int GetIntValue() {
        return intValue;
    }

    public void SetIntValue(int value) {
        intValue = value;
    }

    public String GetStrValue() {
        return strValue;
    }

    public void SetStrValue(String value) {
        strValue = value;
    }
}
