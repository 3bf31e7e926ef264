/*
 * Holds the logger name and makes loggers serializable. readResolve replaces each deserialized
 * logger with the one LoggerFactory returns for the same name, so the reference resolves through
 * the factory instead of staying a separate copy.
 */
package com.zenvivo.android.middleware.logger.core;

import java.io.ObjectStreamException;
import java.io.Serializable;

import com.zenvivo.android.middleware.logger.Logger;
import unnamed.LoggerFactory;

abstract class NamedLoggerBase implements Logger, Serializable {

    private static final long serialVersionUID = 7535258609338176893L;

    protected String name;

    public NamedLoggerBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

}
