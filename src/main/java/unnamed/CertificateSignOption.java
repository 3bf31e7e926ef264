/*
 * Holds one signing request's inputs in final fields set only by the constructor: the certificate
 * path, the signer's identity and credential, a time in milliseconds, a data type code, the data
 * bytes and sign flags, each read back through its getter.
 */
package unnamed;

/** What HxSignManager signs: the data, with the certificate and the signer's identity and credential. */
public class CertificateSignOption {
    private final String certificatePath;
    private final String identity;
    private final String credential;
    private final long timeMillis;
    private final int dataType;
    private final byte[] data;
    private final int signFlags;

    public CertificateSignOption(String certificatePath, String identity, String credential, long timeMillis,
            int dataType, byte[] data, int signFlags) {
        this.certificatePath = certificatePath;
        this.identity = identity;
        this.credential = credential;
        this.timeMillis = timeMillis;
        this.dataType = dataType;
        this.data = data;
        this.signFlags = signFlags;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public String getIdentity() {
        return identity;
    }

    public String getCredential() {
        return credential;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * This returns the same array that was passed to the constructor, not a copy, so a change made
     * through either reference shows in both.
     */
    public byte[] getData() {
        return data;
    }

    public int getSignFlags() {
        return signFlags;
    }
}
