package unnamed;

import java.util.ArrayList;

/** What a technique's parameter settings page shows: its parameter rows, the add button, the reset button, the tip and the help questions. */
public class IndexSettingMode {
    public ArrayList<IndexParam> params;
    public boolean showAddButton;
    /**
     * Reset starts enabled. The other flags start false and the fields start null.
     */
    public boolean resetEnabled = true;
    public String tipText;
    public String[] questions;
}
