package unnamed;

import java.util.Locale;

/**
 * The commission calculator's A-share fees. A trade of price × count pays: commission = amount × rate (rate in
 * 1/10000), at least 5 yuan; stamp duty 1‰ on sales only; transfer fee 0.02‰ of the amount on Shanghai only.
 * (Fee rates as the market charged them; the calculator's own tables are not known.)
 */
public final class CommissionUtils {
    private static final double MIN_COMMISSION = 5;
    private static final double STAMP_DUTY = 0.001;
    private static final double TRANSFER_FEE = 0.00002;

    private CommissionUtils() {
    }

    /** Fees of one trade, or the commission rate (1/10000) that a total fee implies. */
    public static final class Result {
        private double serviceCharge;
        private double commission;
        private double transferFee;
        private double stampDuty;
        private double rate;
        /**
         * -1 means there is no second rate. Only calculateCommissionRate sets it, and only at the
         * 5-yuan minimum.
         */
        private double secondRate = -1;
        private boolean invalid;

        private static String money(double v) {
            // Locale.CHINA keeps a point as the decimal mark, e.g. 5 becomes "5.00".
            return String.format(Locale.CHINA, "%.2f", v);
        }

        public String getServiceCharge() { return money(serviceCharge); }
        public String getCommission() { return money(commission); }
        public String getTransferFee() { return money(transferFee); }
        public String getStampDuty() { return money(stampDuty); }
        public String getRate() { return String.format(Locale.CHINA, "%.2f", rate); }
        public String getSecondRate() { return String.format(Locale.CHINA, "%.2f", secondRate); }
        /** When the commission is the 5-yuan minimum, any rate from getRate up to getSecondRate gives it. */
        public boolean hasSecondRate() { return secondRate >= 0; }
        public boolean isInvalid() { return invalid; }
    }

    private static Result taxes(boolean shanghai, boolean buy, float price, float count) {
        Result r = new Result();
        // price is widened to double before multiplying, so the product keeps double precision,
        // e.g. 10.5 × 1000 = 10500.
        double amount = (double) price * count;
        r.stampDuty = buy ? 0 : amount * STAMP_DUTY;
        r.transferFee = shanghai ? amount * TRANSFER_FEE : 0;
        return r;
    }

    public static Result calculateServiceCharge(boolean shanghai, boolean buy, float price, float count, float commissionRate) {
        Result r = taxes(shanghai, buy, price, count);
        double amount = (double) price * count;
        r.rate = commissionRate;
        // The rate is in 1/10000: rate 3 on 10000 yuan gives 3 yuan, which is raised to the 5-yuan
        // minimum.
        r.commission = Math.max(MIN_COMMISSION, amount * commissionRate / 10000);
        r.serviceCharge = r.commission + r.stampDuty + r.transferFee;
        return r;
    }

    public static Result calculateCommissionRate(boolean shanghai, boolean buy, float price, float count, float sumCharge) {
        Result r = taxes(shanghai, buy, price, count);
        double amount = (double) price * count;
        r.serviceCharge = sumCharge;
        r.commission = sumCharge - r.stampDuty - r.transferFee;
        // Allows half a cent of slack for a total given to two decimals. A zero or negative amount
        // leaves the rate undefined, so it is invalid too.
        if (amount <= 0 || r.commission < MIN_COMMISSION - 0.005) {
            r.invalid = true;
            return r;
        }
        // At the minimum, the rate is not unique: any rate from 0 up to 5 / amount × 10000 gives
        // it, e.g. 0 to 5 for amount 10000.
        if (Math.abs(r.commission - MIN_COMMISSION) < 0.005) {
            r.rate = 0;
            r.secondRate = MIN_COMMISSION / amount * 10000;
        } else {
            // For example, a commission of 30 on an amount of 100000 gives a rate of 3.
            r.rate = r.commission / amount * 10000;
        }
        return r;
    }
}
