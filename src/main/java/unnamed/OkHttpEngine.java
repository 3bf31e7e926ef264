/*
 * Sends the app's request objects through OkHttp and fills an HttpResponse2 with the result.
 * execute2 picks a builder by the request's runtime type. executeWithRetry then runs the call on a
 * client that buildClient adjusts for redirects, timeouts and cookies. On success, the body is
 * handed over as a stream for GetRequest or read fully into bytes otherwise, and headers are
 * copied into name-value pairs. IO failures are retried by recursion while the request allows it,
 * and each attempt is logged.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.kaihu.util.HttpLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.http.pair.NameValuePair;
import app.http.request.AbstractRequest;
import app.http.request.BytesRequest;
import app.http.request.GetRequest;
import app.http.request.PlainRequest;
import app.http.request.QueryRequest;
import lib.http.client.core.api.response.HttpResponse2;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpEngine implements DownloadConfig {
    public OkHttpClient okHttpClient;

    public OkHttpEngine(final OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void clearCookies() {
        // Only a ClearableCookieJar can be cleared; any other jar, or a null client, leaves
        // cookies untouched.
        if (okHttpClient != null && okHttpClient.cookieJar() instanceof ClearableCookieJar) {
            ((ClearableCookieJar) okHttpClient.cookieJar()).clear();
        }
    }

    @Override
    public void release() {

    }

    /**
     * Retrieve the response from the given request
     *
     * @param request 请求体
     * @return 返回网络请求结果
     */
    @Override
    public HttpResponse2 execute2(final AbstractRequest request) {
        // The instanceof checks run in this order, so a request matching several types uses the
        // first builder; any other type yields null without a network call.
        Request raw = null;
        if (request instanceof PlainRequest) {
            raw = buildHeadRequest((PlainRequest) request);
        } else if (request instanceof BytesRequest) {
            raw = buildPostRequest((BytesRequest) request);
        } else if (request instanceof QueryRequest) {
            raw = buildMultipartRequest((QueryRequest) request);
        } else if (request instanceof GetRequest) {
            raw = buildGetRequest((GetRequest) request);
        }
        return raw != null ? executeWithRetry(raw, request) : null;
    }

    /**
     * Each call makes a fresh HttpResponse2 and one network attempt; a retry recurses with the
     * same Request, so the depth is bounded only by canRetry.
     */
    public final HttpResponse2 executeWithRetry(final Request raw, final AbstractRequest input) {

        HttpResponse2 output = new HttpResponse2(input);
        int statusCode = 0;
        boolean retry = false;
        IOException e = null;
        // Start and end marks bracket this attempt alone, because each retry calls markStart
        // again.
        input.markStart();
        try {
            Response execute = buildClient(input).newCall(raw).execute();
            statusCode = execute.code();
            // 200 and 206 (partial content) count as success; any other code, including a redirect
            // when redirects are disabled, is recorded as a server error.
            if (statusCode == 200 || statusCode == 206) {
                if (input instanceof GetRequest) {
                    // The stream is handed over open; whoever reads the response must close it,
                    // because this method does not.
                    InputStream contentStream = execute.body().byteStream();
                    output.setInputStream(contentStream);
                    final String contentLength = execute.header("Content-Length");
                    // A missing header leaves the content length unset; an unparsable one falls
                    // back to the body's own length, which OkHttp reports as -1 when unknown.
                    if (!TextUtils.isEmpty(contentLength)) {
                        try {
                            output.setContentLength(Long.valueOf(contentLength));
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                            //如果数字转换异常,获取响应体长度
                            output.setContentLength(execute.body().contentLength());
                        }
                    }
                } else {
                    // bytes() reads the whole body into memory and closes it.
                    final byte[] data = execute.body().bytes();
                    output.setData(data);
                    output.setContentLength(data.length);
                }
                output.setErrorType(HttpResponse2.ErrorType.SUCC_TYPE);
            } else {
                output.setErrorType(HttpResponse2.ErrorType.ERR_TYPE_SERVER);
                // Closing the unread body releases the connection.
                execute.body().close();
            }
            output.setHeaders(parseResponseHeaders(execute));

            // The header length is the character count of Headers.toString(), not a count of bytes
            // read from the wire.
            output.setHeaderLength(execute.headers().toString().length());
        } catch (IOException e1) {
            e = e1;
            // When a retry follows, no error type is set, because this output is discarded.
            if (input.canRetry()) {
                input.onRetry();
                retry = true;
            } else {
                if (e instanceof SocketTimeoutException) {
                    output.setErrorType(HttpResponse2.ErrorType.ERR_TYPE_TIMEOUT);
                } else {
                    output.setErrorType(HttpResponse2.ErrorType.ERR_TYPE_NETWORK);
                }
            }
        }

        // Stays 0 when the call threw before any response arrived.
        output.setStatusCode(statusCode);
        output.markEnd();
        HttpLogger.logRequest(input);
        HttpLogger.logResponse(output);

        if (null != e) {
            HttpLogger.logError(input, e);
        }

        return retry ? executeWithRetry(raw, input) : output;
    }

    /**
     * Posts getPostData as the body, with no media type given.
     */
    public static Request buildPostRequest(final BytesRequest transaction) {
        Request.Builder builder = new Request.Builder();
        builder.url(transaction.getUrl());
        RequestBody postBody = new RawRequestBody(null, transaction.getPostData());
        builder.post(postBody);
        addHeaders(builder, transaction);
        return builder.build();
    }

    /**
     * Keeps header order and duplicates: each name-value occurrence becomes its own pair.
     */
    public final NameValuePair[] parseResponseHeaders(final Response response) {
        final Headers headers = response.headers();
        final int size = headers.size();
        final NameValuePair[] result = new NameValuePair[size];
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            result[i] = new NameValuePair(name, value);
        }
        return result;
    }

    public static Request buildGetRequest(final GetRequest transaction) {
        Request.Builder builder = new Request.Builder();
        builder.url(transaction.getUrl());
        addHeaders(builder, transaction);
        return builder.build();
    }

    /**
     * Derives a new client only when some setting differs. newBuilder shares the base client's
     * connection pool and dispatcher. With no override, the base client is returned as it is.
     */
    public final OkHttpClient buildClient(final AbstractRequest transaction) {
        OkHttpClient.Builder newBuilder = null;
        if (!transaction.isAllowRedirect()) {
            newBuilder = okHttpClient.newBuilder()
                    .followRedirects(false)
                    .followSslRedirects(false);
        }
        // A timeout of 0 keeps the base client's timeouts; any other value, in milliseconds, sets
        // the read, connect and write timeouts alike.
        if (transaction.getTimeout() != 0) {
            if (newBuilder == null) {
                newBuilder = okHttpClient.newBuilder();
            }
            long timeout = transaction.getTimeout();
            newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        // Cacheable requests run with NO_COOKIES, so cookies are neither sent nor stored for them.
        if (transaction.isCacheable()) {
            if (newBuilder == null) {
                newBuilder = okHttpClient.newBuilder();
            }
            newBuilder.cookieJar(CookieJar.NO_COOKIES);
        }
        if (newBuilder != null) {
            return newBuilder.build();
        }
        return okHttpClient;
    }

    public static void addHeaders(final Request.Builder builder, final AbstractRequest transaction) {
        if (transaction.getCustomHeader() != null) {
            // 该字段不受支持，设置时直接抛出异常
            throw null;
        }
        List<NameValuePair> headers = transaction.getHeaders();
        // addHeader appends, so repeated names in the list are all sent.
        if (headers != null && headers.size() != 0) {
            for (NameValuePair header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
    }

    /**
     * Builds a GET request: no method is set, and GET is Request.Builder's default.
     */
    public static Request buildHeadRequest(final PlainRequest transaction) {
        Request.Builder builder = new Request.Builder();
        builder.url(transaction.getUrl());
        addHeaders(builder, transaction);
        return builder.build();
    }

    public static Request buildMultipartRequest(final QueryRequest transaction) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        final Map<String, String> formMap = transaction.getParams();
        // Entries with an empty key or an empty value are left out of the form.
        for (String key : formMap.keySet()) {
            String value = formMap.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                multipartBuilder.addFormDataPart(key, value);
        }

        // getSign is parsed as the file part's media type and getExtraValue as a file path; the
        // part is named by getExtraKey, with getTag as its file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse(transaction.getSign()), new File(transaction.getExtraValue()));
        multipartBuilder.addFormDataPart(transaction.getExtraKey(), transaction.getTag(), fileBody);

        Request.Builder builder = new Request.Builder();
        builder.url(transaction.getUrl());
        builder.post(multipartBuilder.build());
        addHeaders(builder, transaction);
        return builder.build();
    }
}
