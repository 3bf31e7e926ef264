package com.torsazo.android.common.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Api;
import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.Status;

/** Stand-in for the services framework's API call plumbing. */
public final class TorsazoApi {
    private TorsazoApi() {
    }

    /**
     * A call to the client of one API (found by its key): it runs the call on the connected client, or
     * fails with the status it is given.
     */
    public abstract static class ApiResult<R extends Result, A extends Api.Connection> extends PendingResult<R> {
        private final Api.Key<A> key;

        public ApiResult(Api.Key<A> key) {
            this.key = key;
        }

        public Api.Key<A> getKey() {
            return key;
        }

        /** Runs the call on the connected client; the client sets the result later. */
        public abstract void execute(A client) throws RemoteException;

        /** The result to give when the call can't be made. */
        public abstract R createFailedResult(Status status);

        public void fail(Status status) {
            setResult(createFailedResult(status));
        }
    }
}
