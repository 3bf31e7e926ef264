/*
 * Sends a request synchronously through RequestManager2 and routes the response. A subclass may
 * intercept it first. Otherwise, null or unsuccessful responses go to handleErrorResponse and
 * successful ones go to handleSuccess. finish() runs on interception, or when the chosen handler
 * returns true.
 */
package unnamed;

import app.http.request.AbstractRequest;
import app.http.request.BaseRequest;
import lib.http.client.core.api.response.HttpResponse2;

public abstract class ResponseHandler extends BaseResponseHandler {
    public ResponseHandler(int id, TaskScheduler scheduler) {
        super(id, scheduler);
    }

    public abstract boolean handleSuccess(HttpResponse2 response);

    public boolean handleErrorResponse(HttpResponse2 response) {
        // A null response is reported as a network error with code -1, formatted into that error
        // type's message format.
        int errorCode=-1;
        HttpResponse2.ErrorType errorType= HttpResponse2.ErrorType.ERR_TYPE_NETWORK;
        if(response!=null){
            errorType=response.getErrorType();
            errorCode=response.getErrorCode();
        }
        return handleError(errorType.getCode(),String.format(errorType.getMessageFormat(),Integer.valueOf(errorCode)));
    }

    public void execute(BaseRequest request) {
        // The request must be an AbstractRequest, or the cast throws ClassCastException.
        HttpResponse2 response = RequestManager2.getInstance().send((AbstractRequest) request);
        boolean intercepted = interceptResponse(response);
        if (intercepted) {
            finish();
            return;
        }
        // If either handler returns false, finish() is not called here.
        if (response == null || !response.isSuccessful()) {
            if (handleErrorResponse(response)) {
                finish();
            }
        } else if (handleSuccess(response)) {
            finish();
        }
    }

    public boolean interceptResponse(HttpResponse2 response) {
        return false;
    }
}
