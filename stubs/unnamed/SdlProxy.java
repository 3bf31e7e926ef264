// Stand-in for the SmartDeviceLink (SDL) library's proxy (sdl_android is not served, and the car head
// unit it talks to is a device that is not rebuilt). It never connects: it reports no head unit, so the
// listener gets no callback, and each request fails with SdlException as one sent without a connection.
package unnamed;

import com.smartdevicelink.exception.SdlException;
import com.smartdevicelink.proxy.rpc.enums.Language;

import java.util.Vector;

public class SdlProxy {
    private final RpcListener listener;
    private boolean disposed;

    public SdlProxy(RpcListener listener, String appName, boolean isMediaApp, Language language,
            Language hmiLanguage, String appId, ProxyCallback transport) throws SdlException {
        this.listener = listener;
    }

    /** Always false: no head unit is ever connected. */
    public boolean isConnected() {
        return false;
    }

    public void dispose() throws SdlException {
        if (disposed) {
            throw new SdlException();
        }
        disposed = true;
    }

    public void reset() throws SdlException {
        if (disposed) {
            throw new SdlException();
        }
    }

    /** Every request needs a connected head unit; there is none. */
    private void send() throws SdlException {
        throw new SdlException();
    }

    public void deleteChoiceSet(int choiceSetId, int correlationId) throws SdlException {
        send();
    }

    public void deleteCommand(int commandId, int correlationId) throws SdlException {
        send();
    }

    public void sendChoiceSet(Vector<Choice> choices, int choiceSetId, int correlationId) throws SdlException {
        send();
    }

    public void sendVoiceCommand(int commandId, Vector<String> vrCommands, int correlationId) throws SdlException {
        send();
    }

    public void addMenuCommand(int commandId, String menuText, int position, int correlationId) throws SdlException {
        send();
    }

    public void sendPutFile(PutFile putFile) throws SdlException {
        send();
    }

    public void setMainTemplate(String layout, int correlationId) throws SdlException {
        send();
    }

    public void showTemplate(String text1, String text2, String text3, String text4, String statusBar,
            String mediaClock, String mediaTrack, SdlImage graphic, Vector<SoftButton> softButtons,
            Vector<String> customPresets, String alignment, int correlationId) throws SdlException {
        send();
    }

    public void sendSpeak(String ttsText, int correlationId) throws SdlException {
        send();
    }

    public void sendScrollableMessage(String body, int timeout, Vector<SoftButton> softButtons, int correlationId)
            throws SdlException {
        send();
    }

    public void sendVrPrompt(Vector<String> helpPrompt, Vector<String> timeoutPrompt, String helpTitle,
            Vector<VrChoice> helpItems, int correlationId) throws SdlException {
        send();
    }

    public void sendAlert(String text, String ttsText, boolean playTone, int duration, int correlationId)
            throws SdlException {
        send();
    }

    public void sendPerformInteraction(PerformInteraction interaction) throws SdlException {
        send();
    }

    public void sendSetAppIcon(SetAppIcon setAppIcon) throws SdlException {
        send();
    }
}
