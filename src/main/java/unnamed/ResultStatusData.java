package unnamed;

import org.json.JSONObject;

/** The application's status (GetUserStatus): 0 not applied, 1 under review, 2 finished, 3 failed. */
public class ResultStatusData extends ResultData {
    private int status;

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        // optInt gives 0 when status is missing, which reads as not applied.
        status = json.optInt("status");
    }

    public int getStatus() {
        return status;
    }
}
