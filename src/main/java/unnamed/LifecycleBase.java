/*
 * Callback contract for a success value, a failure throwable, and intermediate next values.
 */
package unnamed;

public interface LifecycleBase {

    void onSuccess(Object value);
    void onFailure(Throwable error);
    void onNext(Object value);
}
