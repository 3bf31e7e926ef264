package com.zenvivo.recognize.library.longSpeech.session.communicator;

import android.app.Service;

/**
 * Stand-in for the recognition SDK's link from its CommunicationService to the speech server. The
 * server's address and protocol are not shown in this build, so the link never opens.
 */
public class ServiceCommunicator {
    public final Service service;

    public ServiceCommunicator(Service service) {
        this.service = service;
    }

    /** Opens the link; always false here (no server is known). */
    public boolean open() {
        return false;
    }
}
