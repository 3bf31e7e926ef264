package unnamed;

import org.json.JSONObject;

/** A module of the fund first page, built from its part of the page's configuration. */
public interface FirstPageModuleView {
    /**
     * module is this module's own part of the configuration. logId is passed along unchanged.
     */
    void initModule(JSONObject module, String logId);
}
