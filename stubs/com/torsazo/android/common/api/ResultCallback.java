package com.torsazo.android.common.api;

/** Stand-in for the services framework's result callback: told the result of a pending call. */
public interface ResultCallback<R extends Result> extends PendingResult.Callback<R> {
}
