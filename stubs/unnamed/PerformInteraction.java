// Stand-in for the SmartDeviceLink (SDL) library's perform-interaction request (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): a plain bean that keeps what is set.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.InteractionMode;
import com.smartdevicelink.proxy.rpc.enums.LayoutMode;

import java.util.List;

public class PerformInteraction {
    private List<Integer> choiceSetIds;
    private String initialPrompt;
    private InteractionMode interactionMode;
    private LayoutMode layoutMode;
    private int timeout;
    private int correlationId;

    public void setChoiceSetIds(List<Integer> choiceSetIds) { this.choiceSetIds = choiceSetIds; }
    public void setInitialPrompt(String initialPrompt) { this.initialPrompt = initialPrompt; }
    public void setInteractionMode(InteractionMode interactionMode) { this.interactionMode = interactionMode; }
    public void setLayoutMode(LayoutMode layoutMode) { this.layoutMode = layoutMode; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setCorrelationId(int correlationId) { this.correlationId = correlationId; }
}
