package unnamed;

import com.tordabex.bean.ReceiveMessage;

/**
 * Answers the voice assistant page's "getSecToken" and "decryptClipher" operations.
 * Not known: the token's form and the cipher's algorithm and key. The token given is the user's
 * session token (StatisticsUtil.getUserToken); no cipher is decrypted here, so decryptCipher
 * answers an empty string, which the page gets as "no result".
 */
public final class SecureHelper {
    private SecureHelper() {
    }

    public static String getSecToken() {
        return StatisticsUtil.getUserToken();
    }

    public static String decryptCipher(ReceiveMessage.ContentBean contentBean) {
        return "";
    }
}
