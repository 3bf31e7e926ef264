/*
 * Builds the download engine as an OkHttp client with 15-second connect and 30-second read
 * timeouts, wrapped in OkHttpEngine. With keepCookies it adds an in-memory cookie jar. The jar
 * replaces a stored cookie that has the same name, domain and path, and returns only the cookies
 * that match each request URL. Every jar method locks on the jar, so concurrent responses and
 * requests never see the list half-changed.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Makes the default HTTP engine for downloads. */
public class DownloadConfigFactory {
    /** An OkHttp engine; with {@code keepCookies} it keeps the cookies the server sets, in memory. */
    public static DownloadConfig create(Context context, boolean keepCookies) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Without keepCookies no jar is set, so OkHttp keeps its default of sending and storing no
        // cookies.
        if (keepCookies) {
            builder.cookieJar(new ClearableCookieJar() {
                private final List<Cookie> cookies = new ArrayList<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    for (Cookie cookie : list) {
                        // The loop runs backwards so that remove(i) does not shift an unvisited
                        // element into the index just checked.
                        for (int i = cookies.size() - 1; i >= 0; i--) {
                            Cookie old = cookies.get(i);
                            if (old.name().equals(cookie.name())
                                    && old.domain().equals(cookie.domain())
                                    && old.path().equals(cookie.path())) {
                                cookies.remove(i);
                            }
                        }
                        // The new cookie is always appended, even after a duplicate was removed,
                        // so a server that resends a cookie updates it.
                        cookies.add(cookie);
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> matching = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        // Cookie.matches compares the URL's host, path and scheme against the
                        // cookie's domain, path and secure flag.
                        if (cookie.matches(url)) {
                            matching.add(cookie);
                        }
                    }
                    return matching;
                }

                @Override
                public synchronized void clear() {
                    // Empties the jar, so later requests carry no cookies until the server sets
                    // new ones.
                    cookies.clear();
                }
            });
        }
        return new OkHttpEngine(builder.build());
    }
}
