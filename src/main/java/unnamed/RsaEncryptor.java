/*
 * loadPublicKey stores the parsed key for getPublicKey, which returns null until then. encrypt
 * uses whichever key is passed to it, not the stored field.
 */
package unnamed;

import android.util.Base64;

import com.evtanix.util.HexinUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with a Base64 X.509 public key (PEM header lines allowed), PKCS#1 padding. */
public class RsaEncryptor {
    private PublicKey publicKey;

    public void loadPublicKey(String key) throws Exception {
        byte[] der = Base64.decode(HexinUtils.parseRSAKey(key), Base64.DEFAULT);
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public byte[] encrypt(PublicKey key, byte[] data) throws Exception {
        // A new Cipher is made for each call. With PKCS#1 padding, data may be at most the key
        // length in bytes minus 11, e.g. 117 bytes for a 1024-bit key; longer data makes doFinal
        // throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
