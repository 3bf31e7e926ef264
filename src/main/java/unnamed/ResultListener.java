/*
 * Listener that receives either a ResultData or an Exception, each paired with its source object.
 */
package unnamed;

import java.util.EventListener;

public interface ResultListener extends EventListener {
    void onSuccess(Object source, ResultData response);

        void onError(Object source, Exception e);
}
