package com.soltetra.anychat.main;

import com.soltetra.anychat.util.AnyChatErrorMsg;

/** Result code of an SDK call with its message. */
public class AnyChatResult {
    public int errCode;
    public String errMsg;

    /**
     * errMsg comes from AnyChatErrorMsg for the code. Both fields are public and can change
     * afterwards.
     */
    public AnyChatResult(int errCode) {
        this(errCode, AnyChatErrorMsg.getErrorMsg(errCode));
    }

    public AnyChatResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
