package app.http.request;

import app.http.pair.NameValuePair;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Http Request抽象类
 */
public abstract class AbstractRequest extends BaseRequest {
    /**
     * Insertion order is kept, and duplicate names are allowed through addHeader.
     */
    private List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private boolean allowRedirect = true;
    private boolean cacheable = false;
    /** Milliseconds for connect, read and write; 0 keeps the client's own timeouts. */
    private long timeout;

    public AbstractRequest(String url) {
        super(url);
    }

    private void addHeaderEntry(String name, String value) {
        headers.add(new NameValuePair(name, value));
    }

    /**
     * 添加请求头
     * 
     * @param name
     *            请求头名称
     * @param value
     *            请求头值
     */
    public AbstractRequest addHeader(String name, String value) {
        // Validation runs first, so an invalid header never enters the list.
        checkHeader(name, value);
        addHeaderEntry(name, value);
        return this;
    }

    /**
     * Replaces the value of the header field with the specified name. Existing
     * headers whose name matches {@code name} using a case-insensitive
     * comparison are removed before the new header is added.
     * 
     * <p>
     * For example, calling {@code setHeader("Accept","header1")} then calling
     * {@code setHeader("ACCEPT","header2")} will remove header1 and set header2
     * 
     * @param name
     *            must not be {@code null}, empty, or contain
     *            non-ASCII or illegal characters.
     * @param value
     *            must not be {@code null} or contain
     *            non-ASCII or illegal characters.
     */
    public void setHeader(String name, String value) {
        checkHeader(name, value);
        // Removal comes before adding, so the new entry is the only one with this name in any
        // letter case.
        removeHeader(name);
        addHeaderEntry(name, value);
    }

    /**
     * 获取请求头列表
     * 
     * @return headers
     */
    public List<NameValuePair> getHeaders() {
        // The live list is returned; changes made by the caller affect the request.
        return headers;
    }

    /**
     * Whether the response will be cached
     */
    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * 是否可以转向
     */
    public boolean isAllowRedirect() {
        return allowRedirect;
    }

    public long getTimeout() {
        return timeout;
    }

    /** Marks the start of an attempt (the request's timestamp). */
    public void markStart() {
        updateTimestamp();
    }

    /** The engine refuses a custom header object; no request sets one. */
    public Object getCustomHeader() {
        return null;
    }

    @Override
    public String toString() {
        try {
            String charset = getCharset();
            return URLDecoder.decode(getUrl(), charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to Object.toString when decoding fails, for example on a bad percent escape
        // or an unknown charset.
        return super.toString();
    }

    /** Removes all headers named {@code name}, case-insensitively. */
    public final void removeHeader(String name) {
        for (ListIterator<NameValuePair> i = headers.listIterator(); i.hasNext();) {
            // A null name throws NullPointerException here; entries with a null name never match.
            if (name.equalsIgnoreCase(i.next().getName())) {
                // Removing through the iterator avoids ConcurrentModificationException during the
                // loop.
                i.remove();
            }
        }
    }

    /**
     * Throws on a null or empty name, or on any control character or non-ASCII character in the
     * name or value.
     */
    public final void checkHeader(String name, String value) {
        Objects.requireNonNull(name, "name == null");
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            // Allows only 0x20 to 0x7E; for example, a space is accepted but DEL (0x7F) is
            // rejected.
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
        Objects.requireNonNull(value, "value == null");
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            // Values follow the same rule as names, except that a tab is also allowed.
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s", (int) c,
                        i, name, value));
            }
        }
    }
}
