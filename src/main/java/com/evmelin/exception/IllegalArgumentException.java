package com.evmelin.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** This exception indicates that an illegal argument has been supplied.
 */
public final class IllegalArgumentException extends Exception {

    public IllegalArgumentException() {
        super();
    }

    /**
     * @param detailMessage the detail message for the exception
     */
    public IllegalArgumentException(String detailMessage) {
        super(detailMessage);
        // The message is checked only after super has run, so a null message throws from here
        // instead.
        Intrinsics.checkParameterIsNotNull(detailMessage, "detailMessage");
    }

    private static final long serialVersionUID = 1L;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
