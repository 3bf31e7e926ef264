package com.soltetra.anychat.transfer;

/** State of a file transfer task as the SDK reports it. */
public class AnyChatTaskState {
    /** Progress, in percent. */
    public float process;
    /** Bit rate. */
    public float bitRate;
    /** Task status code. */
    public int status;
}
