// Stand-in for the SmartDeviceLink (SDL) library's perform-interaction response (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): what the head unit answers;
// the stand-in proxy never connects, so none arrives.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.Result;

public class PerformInteractionResponse {
    private final boolean success;
    private final Result result;
    private final String info;
    private final int correlationId;
    private final int choiceId;
    private final String textEntry;

    public PerformInteractionResponse(boolean success, Result result, String info, int correlationId, int choiceId,
            String textEntry) {
        this.success = success;
        this.result = result;
        this.info = info;
        this.correlationId = correlationId;
        this.choiceId = choiceId;
        this.textEntry = textEntry;
    }

    public String getRpcName() { return "PerformInteraction"; }
    public boolean isSuccess() { return success; }
    public Result getResult() { return result; }
    public String getInfo() { return info; }
    public int getCorrelationId() { return correlationId; }
    public int getChoiceId() { return choiceId; }
    public String getTextEntry() { return textEntry; }
}
