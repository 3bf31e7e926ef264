package unnamed;

/**
 * A trade account as AccountProvider hands it out: the same account as AccountInfo (most of the
 * tree uses that name), which the HK and US accounts extend.
 */
public class Account extends AccountInfo {
}
