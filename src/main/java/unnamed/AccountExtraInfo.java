package unnamed;

/** Extra login data of a trade account (AccountInfo.getExtraInfo): the broker's trade id (wtId). */
public class AccountExtraInfo {
    /**
     * Stays null until assigned, so readers must allow null.
     */
    public String wtId;
}
