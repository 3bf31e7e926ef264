package unnamed;

import java.util.List;

/** An ETF category (sector) by code, with its display title, name and its sub-categories. */
public class BankuaiItem {
    private final String code;
    private final String title;
    private final String name;
    /**
     * The list is kept as passed, not copied, so the caller's later changes show through
     * getMembers; it may be null.
     */
    private final List<BankuaiItem> members;

    public BankuaiItem(String code, String title, String name, List<BankuaiItem> members) {
        this.code = code;
        this.title = title;
        this.name = name;
        this.members = members;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public List<BankuaiItem> getMembers() {
        return members;
    }
}
