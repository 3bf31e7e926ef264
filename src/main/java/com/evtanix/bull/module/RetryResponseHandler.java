/*
 * Wraps a file download so a failed request is retried against a fixed list of fallback IP
 * addresses before the failure is reported. Each onFailure takes the next address, puts it in
 * place of the URL's host and resends with the original headers and this handler, so retries loop
 * back here until the list runs out. Start, progress and success go straight to the
 * DownloadResponseHandler given through setFileHandler, which also receives the final failure.
 * CustomHostNameVerifier lets https connections to a fallback IP be checked against the original
 * host name.
 */
package com.evtanix.bull.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.utils.BullUtils;
import com.evtanix.performancemonitor.CustomExceptionSave;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class RetryResponseHandler extends FileAsyncHttpResponseHandler {

	
	private static final String TAG = "RetryResponseHandler";
	
	private static final String PLUGIN_HOST = "plugin.vendor.example"; 
	
	private static List<String> sDnsIp;
	
	static {
		sDnsIp = new ArrayList<String>();
		sDnsIp.add("203.0.113.1");
		sDnsIp.add("203.0.113.2");
		sDnsIp.add("203.0.113.3");
		sDnsIp.add("203.0.113.4");
		sDnsIp.add("203.0.113.5");
		sDnsIp.add("203.0.113.6");
		sDnsIp.add("203.0.113.7");
		sDnsIp.add("203.0.113.8");
		sDnsIp.add("203.0.113.9");
	}
	
	private String url;
	private String host;
	private Header[] headers;
	private Context mContext;
	private AsyncHttpClient mHttpClient;
	private FileDownloadManager.DownloadResponseHandler mFileHandler;
	/**
	 * Per-request copy, shuffled in the constructor so each download tries the fallbacks in its
	 * own order; entries are removed as used, so at most nine retries happen.
	 */
	private List<String> mRetryIps = new ArrayList<String>();
	
	RetryResponseHandler(Context context, File file, AsyncHttpClient httpClient, String url, String host, Header[] headers) {
		super(file);
		mContext = context;
		mHttpClient = httpClient;
		this.url = url;
		this.host = host;
		this.headers = headers;
		verifier = new CustomHostNameVerifier(host);
		mRetryIps.clear();
		mRetryIps.addAll(sDnsIp);
		Collections.shuffle(mRetryIps);
	}

	void setFileHandler(FileDownloadManager.DownloadResponseHandler handler) {
		mFileHandler = handler;
	}
	
	private boolean isParamOk() {
		// host must be non-empty because it is the text replaced in the URL; FileDownloadManager
		// passes null when the URL has no host or is malformed.
		return mHttpClient != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(host);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, File file) {
		Log.e(TAG, "onFailure statusCode="+statusCode+" throwable="+throwable);
		try {
			// 换用备用IP重试
			if(mContext != null && 
				BullUtils.isNetworkAvailable(mContext) &&
				mRetryIps.size() > 0 && isParamOk()) {
				String ip = mRetryIps.remove(0);
				String replaceUrl = url.replaceFirst(host, ip);
				Log.i(TAG, "onFailure ip="+ip+" url="+replaceUrl);
				SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
				factory.setHostnameVerifier(verifier);
				// Replaces the https scheme on port 443 in the client's registry, so this and
				// later https requests on that client use the factory carrying this handler's
				// verifier.
				mHttpClient.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));
				// Sends the stored request headers, not the response headers given to this method,
				// and returns without calling mFileHandler, so the task stays pending.
				mHttpClient.get(null, replaceUrl, this.headers, null, this);
				return;
			}
		} catch (Exception e) {//捕获普通的异常
			e.printStackTrace();
		} catch (Error e) {//捕获Error,如堆栈溢出等
			saveOOMThreadInfo();
		}
		if(mFileHandler != null) {
			mFileHandler.onFailure(statusCode, headers, throwable, file);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File response) {
		Log.i(TAG, "onSuccess");
		if(mFileHandler != null) {
			mFileHandler.onSuccess(statusCode, headers, response);
		}
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		if(mFileHandler != null) {
			mFileHandler.onStart();
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		Log.i(TAG, "onProgress written="+bytesWritten+" total="+totalSize);
		if(mFileHandler != null) {
			mFileHandler.onProgress(bytesWritten, totalSize);
		}
	}
	
	
	private CustomHostNameVerifier verifier;
	public static class CustomHostNameVerifier implements X509HostnameVerifier {

		private static final X509HostnameVerifier DEFAULT_VERIFIER = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

		private final String expectedHost;

		public CustomHostNameVerifier() {
			this(null);
		}

		CustomHostNameVerifier(String expectedHost) {
			this.expectedHost = expectedHost;
		}

		// 使用备用IP连接时，证书按原始域名校验
		private String hostToCheck(String host) {
			// Only an address from the fallback list is swapped for expectedHost; any other host,
			// or every host when expectedHost is empty, is checked as given.
			if(!TextUtils.isEmpty(expectedHost) && host != null && sDnsIp.contains(host)) {
				return expectedHost;
			}
			return host;
		}

		@Override
		public boolean verify(String host, SSLSession session) {
			// Returns false for a null host or session; the other overloads report a mismatch by
			// letting the default verifier throw.
			boolean ret = false;
			if(host != null && session != null) {
				Log.i(TAG, "verify host:"+host);
				ret = DEFAULT_VERIFIER.verify(hostToCheck(host), session);
			}
			return ret;
		}

		@Override
		public void verify(String host, SSLSocket ssl) throws IOException {
			DEFAULT_VERIFIER.verify(hostToCheck(host), ssl);
		}

		@Override
		public void verify(String host, X509Certificate cert) throws SSLException {
			DEFAULT_VERIFIER.verify(hostToCheck(host), cert);
		}

		@Override
		public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
			DEFAULT_VERIFIER.verify(hostToCheck(host), cns, subjectAlts);
		}
		
	}
	

	
	/**
	 * Records the thread count and the thread names, separated by spaces, through
	 * CustomExceptionSave under the tag ThreadLimit.
	 */
	private void saveOOMThreadInfo() {
        Map<Thread,StackTraceElement[]> map = Thread.getAllStackTraces();
        StringBuilder builder = new StringBuilder();
        builder.append("Thread Count is:");
        if(map != null && map.size() > 0) {
        	builder.append(map.size()).append("\r\n");
        	Set<Thread> threadSet = map.keySet();
        	for(Thread thread : threadSet) {
        		builder.append(thread.getName()).append(" ");
        	}
        }
        CustomExceptionSave.saveCustomException("ThreadLimit", builder.toString(), true);
        
	}
	
}
