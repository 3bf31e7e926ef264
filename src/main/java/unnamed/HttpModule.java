/*
 * Routes a "send" call on a request: any callback in the first argument is wrapped in a
 * SendCallback, together with the request's url as read at that moment, and passed to
 * request.send. Other method names go to BaseModule.invoke. When the wrapper is called with a
 * non-null HttpResponse, it first reports the url, data and error to the module's listener. It
 * then forwards the same arguments to the wrapped callback, and release is passed along the same
 * way. Every SendCallback reads the listener from its enclosing module at call time, so replacing
 * the field also changes where pending calls report.
 */
package unnamed;

import com.didi.hummer.adapter.http.HttpResponse;
import com.didi.hummer.core.engine.napi.NAPIValue;
import com.didi.hummer.module.Request;

public class HttpModule extends BaseModule {

    public ResponseCallback listener;

    public HttpModule(ResponseCallback listener) {
        this.listener = listener;
    }

    public static ResponseCallback getListener(HttpModule module) {
        return module.listener;
    }

    @Override
    public Object invoke(Request request, String methodName, Object[] args) {
        switch (methodName) {
            case "send":
                ImageCallback callback = null;
                if (args.length > 0 && args[0] != null) {
                    // A non-null first argument that is not an ImageCallback makes this cast throw
                    // a ClassCastException before any request is sent.
                    callback = (ImageCallback) args[0];
                }

                request.send(new SendCallback(request.url, callback));
                return null;
        }

        return super.invoke(request, methodName, args);
    }

    public class SendCallback extends NAPIValue implements ImageCallback {
        public String url;
        public ImageCallback callback;

        public SendCallback(String url, ImageCallback callback) {
            super(0L, 0L);
            this.url = url;
            this.callback = callback;
        }

        @Override
        public Object call(Object... args) {
            HttpResponse response = null;
            if (args.length > 0 && args[0] != null) {
                // The same rule holds here: a non-null argument of another type throws, while a
                // missing or null one skips the listener but still reaches the wrapped callback.
                response = (HttpResponse) args[0];
            }

            if (response != null) {
                getListener(HttpModule.this).onResponse(this.url, response.data, response.error);
            }

            // Arguments are passed through unchanged. If send got no callback, this.callback is
            // null and nothing is forwarded.
            return this.callback != null ? this.callback.call(args) : null;
        }

        @Override
        public void release() {
            // Release is handed on to the wrapped callback, when one was
            // given.
            if (this.callback != null) {
                this.callback.release();
            }
        }
    }

}
