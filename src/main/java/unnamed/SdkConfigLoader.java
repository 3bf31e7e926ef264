/*
 * A BaseRequest whose body comes from buildRequest with the sdkConfig and obtain names, under a
 * fixed version string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfigLoader extends BaseRequest {
    @Override // unnamed.BaseRequest
    public final JSONObject fetchSdkConfig() throws JSONException {
        return BaseRequest.buildRequest("sdkConfig", "obtain");
    }

    @Override // unnamed.BaseRequest
    public final String getVersion() {
        return "5.0.0";
    }
}
