package unnamed;

/** The US account form's typed signature. */
public class SignatureInfo {
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
