/*
 * Every callback has an empty default body, so an implementer overrides only the ones it cares
 * about, and a call to any other one does nothing. The callbacks carry either a pair of strings
 * (frame and window ids, server and account ids, codes and messages) or a DataStruct, and almost
 * all also carry the request's ResponseData. LoginStateNotifier hands copies of its registered
 * listeners to the login code, which calls these methods on them.
 */
package unnamed;


/**
 * Told about a broker-account login. Lost-name union: each caller overrides the callbacks it uses.
 */
public interface LoginStateListener {
    default void onLoginStart() { }
    /**
     * onLoginSuccess and onLoginFail have the same parameters, so the caller picks the outcome by
     * method name; a listener that overrides only one never hears the other.
     */
    default void onLoginSuccess(String frameID, String windowID, ResponseData responseData) { }
    default void onLoginFail(String frameID, String windowID, ResponseData responseData) { }
    /**
     * Unlike the string-based error callbacks, this one receives the error as a DataStruct.
     */
    default void onLoginError(DataStruct errorMessage, ResponseData responseData) { }
    default void onStart() { }
    default void onError(String errorCode, String errorMsg, ResponseData responseData) { }
    default void onCancel(String errorCode, String errorMsg, ResponseData responseData) { }
    default void onResponse(DataStruct dataStruct, ResponseData responseData) { }
    default void onLoginResult(String serverId, String accId, ResponseData data) { }
    default void onLoginMessage(String serverId, String accId, ResponseData data) { }
    default void onReceiveData(DataStruct dataStruct, ResponseData data) { }
    default void onLoginResponse(DataStruct response, ResponseData responseData) { }
    default void onSuccess(String content, String model, ResponseData responseData) { }
    default void onFail(String content, String model, ResponseData responseData) { }
    default void onLoginFinish() { }
    default void onLoginPending(String userName, String passwd, ResponseData responseData) { }
    default void onLoginFailed(DataStruct result, ResponseData responseData) { }
    default void a(DataStruct dataStruct, ResponseData responseData) { }
    default void b(String userName, String userId, ResponseData responseData) { }
    default void onDataArrive(DataStruct ds, ResponseData responseData) { }
    default void onLogoutResult(String logoutReason, String brokerId, ResponseData info) { }
    default void onLoginDataReceived(DataStruct dataStruct, ResponseData responseData) { }
    default void onFailure(String s, String s1, ResponseData responseData) { }
    default void onReceive(DataStruct dataStruct, ResponseData responseData) { }
}
