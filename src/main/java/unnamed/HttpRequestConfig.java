/*
 * Holds a request's url, cache key, file name, retry count and timeout in public mutable fields
 * with getters, defaulting to 2 retries and 15000 ms.
 */
package unnamed;

public class HttpRequestConfig {
    public String url;
    public String cacheKey;
    public int maxRetries = 2;
    public int timeoutMillis = 15000;
    public String fileName;

    public HttpRequestConfig() {

    }


    public String getCacheKey() {
        return cacheKey;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }


    public int getMaxRetries() {
        // Counts below 2 read back as 2, so after setMaxRetries(0) this still returns 2, although
        // the public field keeps 0.
        return maxRetries >= 2 ? maxRetries : 2;
    }

    public String getUrl() {
        return url;
    }


    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
