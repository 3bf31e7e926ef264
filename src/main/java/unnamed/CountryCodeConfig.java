package unnamed;

/**
 * The country-code list's current md5, which MobileCountryCodeSelect compares with the md5 saved with
 * its cached list. Which configuration delivers the current md5 is not shown, so none is known:
 * getCountryCodeMd5 returns null and the page requests the list afresh each time.
 */
public class CountryCodeConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String getCountryCodeMd5() {
            // Null: no current md5 is known, so the cached list's md5 has nothing to match.
            return null;
        }
    }
}
