package unnamed;

/**
 * The customer-service (kefu) phone number the login pages show. Not known: which config answer
 * carries the number is not shown, so refresh() keeps the number last set and fetches nothing.
 */
public final class CustomerServiceConfig {
    /** The customer-service number. */
    public static final Value keFuNumber = new Value();

    private CustomerServiceConfig() {
    }

    /** One config value with its refresh. */
    public static final class Value {
        /**
         * Volatile so a number set on one thread is seen by readers on others. It is null until
         * set.
         */
        private volatile String value;

        public String get() { return value; }

        public void set(String value) { this.value = value; }

        /** Asks for the current value (the config's address is not known, see above). */
        public void refresh() {
            // Only logs; the number stays what set last gave.
            Logger2.d("CustomerServiceConfig", "refresh: config address not known, keeps " + value);
        }
    }
}
