package unnamed;

/**
 * The reply to an add-account login: the request's ResponseData with the login engine's codes
 * (status, step). Nothing else of the reply is read by its caller.
 */
public class LoginResponse extends ResponseData {
    /**
     * The arguments are passed to ResponseData unchanged and in the same order.
     */
    public LoginResponse(Object account, Object password, Object commPassword, Object qsId, Object scopeType,
            Object extraId, String loginInfo, Object reserved, Object extra, String version, Object flag) {
        super(account, password, commPassword, qsId, scopeType, extraId, loginInfo, reserved, extra, version, flag);
    }
}
