package com.zenvivo.recognize.library.longSpeech.session.communicator;

/**
 * A control message of the recognition session (sent with CommunicationManager.sendMessage). Its
 * wire format is not shown in this build; it carries a type code and a text body.
 */
public class SessionMessage {
    public final int type;
    public final String body;

    public SessionMessage(int type, String body) {
        // Both fields are stored as given; a null body stays null.
        this.type = type;
        this.body = body;
    }
}
