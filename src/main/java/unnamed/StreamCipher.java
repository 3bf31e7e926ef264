package unnamed;

/**
 * RC4 stream cipher over a byte range, in place; encrypting and decrypting are the same
 * operation, so the direction flag only names the intent.
 */
public class StreamCipher {
    private final byte[] key;

    public StreamCipher(byte[] key) {
        // An empty key would make i % key.length divide by zero; the clone keeps later caller
        // changes out.
        this.key = key == null || key.length == 0 ? new byte[]{0} : key.clone();
    }

    public void crypt(byte[] data, int off, int len, boolean encrypt) {
        // Built anew per call, so every call restarts the keystream: ciphering a buffer in two
        // calls differs from one call over the whole.
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < len; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            data[off + n] ^= (byte) s[(s[i] + s[j]) & 0xff];
        }
    }
}
