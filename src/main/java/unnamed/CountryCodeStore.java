package unnamed;

/** The country code the user picked on the country-code page, held until the login page takes it. */
public final class CountryCodeStore {
    public static final CountryCodeStore INSTANCE = new CountryCodeStore();
    /**
     * volatile, so a write is seen by readers on any thread; a null code is stored as "".
     */
    private volatile String lastSelectCountryCode = "";

    private CountryCodeStore() {
    }

    public String getLastSelectCountryCode() {
        return lastSelectCountryCode;
    }

    public void setLastSelectCountryCode(String code) {
        lastSelectCountryCode = code == null ? "" : code;
    }
}
