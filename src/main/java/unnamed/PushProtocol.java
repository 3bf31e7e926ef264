package unnamed;

import android.content.Context;

/** A push payload (the JSON text a third-party push handed over) and the context it arrived in. */
public class PushProtocol {
    private Context context;
    /**
     * Raw JSON text as received; it is not parsed or checked here.
     */
    private String protocolString;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getProtocolString() { return protocolString; }
    public void setProtocolString(String protocolString) { this.protocolString = protocolString; }
}
