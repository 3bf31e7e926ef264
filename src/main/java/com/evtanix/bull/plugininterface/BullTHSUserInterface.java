/*
 * Contract for a user account service: it exposes the current user's id, name and cookie, and
 * opens a login screen that can report an int result, or a result with a cookie, through a
 * callback.
 */
package com.evtanix.bull.plugininterface;

public interface BullTHSUserInterface {

    public class THSUser {
        public String userId;
        public String userName;
    }
    /**
     * Implicitly public, like every interface field.
     */
    static final int BULLTHS_CALLBACK_SUCC = 1;
    static final int BULLTHS_CALLBACK_FAIL = 2;
    static final String BULLTHS_ACTIONKEY = "action_hexin_thsuser";


    public void loadCookie();
    public boolean isTHSCurrentUserTemp();
    public THSUser getTHSUserInfo();
    public String getTHSCookie();
    public interface THSLoginCallBack{
        void callback(int result);
    };
    public interface THSLoginCallBackWithCookie{
        void callBackWithCookie(int result,String cookie);
    };
    public void gotoTHSLoginActivity(THSLoginCallBack callback);
    public void gotoTHSLoginActivity(THSLoginCallBackWithCookie callback);
    public void gotoTHSLoginActivity();

}
