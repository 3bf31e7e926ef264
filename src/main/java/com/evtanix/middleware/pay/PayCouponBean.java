package com.evtanix.middleware.pay;

/** The coupon the server gives after a payment (obtain_coupon_url), read from its JSON reply by field name. */
public class PayCouponBean {
    /** -1 when the server gave no coupon. */
    public int errorCode;
    public CouponData data;

    /**
     * The field names must match the reply's JSON keys, since the reply is read by field name.
     */
    public static class CouponData {
        public String couponId;
        public String url;
        public String appsid;
        public String expireDate;
        public String appSName;
        public String worth;
    }
}
