package com.torsazo.android.common.api;

/** Stand-in for the services framework's result of a call: it carries the call's status. */
public interface Result {
    Status getStatus();
}
