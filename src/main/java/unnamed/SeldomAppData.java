package unnamed;

import java.util.List;

/** The ids of the first-page apps the user seldom opens. */
public class SeldomAppData {
    private List<String> appIds;

    public SeldomAppData(List<String> appIds) {
        this.appIds = appIds;
    }

    public List<String> getAppIds() {
        return appIds;
    }
}
