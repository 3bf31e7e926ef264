package unnamed;

/** A stock's trading status with the price, volume and amount of its current session (texts as shown, units apart). */
public class StockStatusData {
    private StatusInfo statusInfo;

    public StatusInfo getStatusInfo() { return statusInfo; }
    /**
     * Replaces the whole status. After null, getStatusInfo returns null until a new one is set.
     */
    public void setStatusInfo(StatusInfo info) { this.statusInfo = info; }

    /**
     * One session's values. The constructor is the only way to set them, so afterwards only the
     * public stockStatus field can change.
     */
    public static class StatusInfo {
        /** The session state code (-1 before any data). */
        public int stockStatus = -1;
        private String price;
        private int priceColor;
        private String volume;
        private String volumeUnit;
        private String amount;
        private String amountUnit;

        public StatusInfo(int stockStatus, String price, int priceColor, String volume, String volumeUnit, String amount, String amountUnit) {
            this.stockStatus = stockStatus;
            this.price = price;
            this.priceColor = priceColor;
            this.volume = volume;
            this.volumeUnit = volumeUnit;
            this.amount = amount;
            this.amountUnit = amountUnit;
        }

        public String getPrice() { return price; }
        public int getPriceColor() { return priceColor; }
        public String getVolume() { return volume; }
        public String getVolumeUnit() { return volumeUnit; }
        public String getAmount() { return amount; }
        public String getAmountUnit() { return amountUnit; }
    }
}
