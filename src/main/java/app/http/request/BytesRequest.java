/*
 * Request that carries a raw byte body; its text form shows the decoded URL plus the decoded body
 * when the body is short.
 */
package app.http.request;

import java.net.URLDecoder;

public class BytesRequest extends AbstractRequest {
    private byte[] postData;

    public BytesRequest(String url, byte[] postData) {
        super(url);
        this.postData = postData;
    }

    public byte[] getPostData() {
        return postData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            String charset = getCharset();
            sb.append(URLDecoder.decode(getUrl(), charset));

            byte[] data = getPostData();
            // Bodies of 1024 bytes or more are left out, so a 2000-byte upload shows only the URL;
            // a decode failure keeps whatever was already appended.
            if (data != null && data.length < 1024) {
                String postData = URLDecoder.decode(new String(data), charset);
                sb.append("\n").append("postData: ").append(postData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
