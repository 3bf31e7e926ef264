package com.soltetra.anychat.pptcontrol;

import com.soltetra.anychat.record.recordtag.QuestionTagOpt;

/** The tag a played medium adds: a question tag, and its type (question or read-aloud). */
public class MediaTagOpt extends QuestionTagOpt {
    /**
     * Stored as given; nothing here limits it to the two tag kinds.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
