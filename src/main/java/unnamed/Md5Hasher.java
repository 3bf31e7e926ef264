package unnamed;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

/**
 * Generated file name hash manager.
 */
public class Md5Hasher implements FileNameGenerator {

    @Override
    public String hash(String originalName) {
        // getBytes() uses the platform default charset. A null name throws NullPointerException
        // here.
        byte[] hash = md5(originalName.getBytes());
        // BigInteger reads the 16 digest bytes as a signed number, and abs() removes any minus
        // sign. Leading zeros are dropped, so the result length varies.
        BigInteger bigInt = new BigInteger(hash);
        bigInt = bigInt.abs();
        // Radix 36 writes digits 0-9 followed by letters a-z.
        return bigInt.toString(36);  // to a base of 36
    }

    /**
     * MD5.
     *
     * @param data bytes to hash
     * @return The MD5 hash as a byte array, or null if MD5 is unavailable
     */
    public final byte[] md5(byte[] data) {

        byte[] hash = null;
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(data);
            hash = md.digest();

        } catch (NoSuchAlgorithmException e) {
            Logger.printStackTrace(e);
        }
        return hash;
    }
}
