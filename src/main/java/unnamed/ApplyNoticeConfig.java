package unnamed;

import java.util.List;

/** The new-stock apply notice's configuration: the push text, its dialog title and buttons, and the accounts it covers. */
public class ApplyNoticeConfig {
    public String pushMessage;
    public String title;
    public String leftButton;
    public String rightButton;
    /**
     * May be empty when no account of the kind is logged in.
     */
    public List<AccountInfo> accountList;
}
