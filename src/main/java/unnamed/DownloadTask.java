package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.util.FileUtil;
import com.evtanix.plat.kaihu.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

import app.http.request.AbstractRequest;
import app.http.request.GetRequest;
import lib.http.client.core.api.response.HttpResponse2;

/**
 * DownloadTask downloads a file with an given url and saves file content to a file.
 *
 */
public class DownloadTask {
    public boolean cancelled;
    public boolean resumeEnabled;
    public boolean forceDownload;
    public String url;
    public String path;
    public Map<String, String> headers;

    public DownloadListener listener;
    public Context context;
    public int lastProgress;
    public DownloadConfig config;

    public interface DownloadListener {
        void onProgress(int progress);
        void onError(int errorCode, String error);
        void onSuccess(String filePath);
        void onCancel();
    }

    /**
     * Create DownloadTask with url, config and path params.
     * @param context   the Context object.
     * @param url       url of the source.
     * @param config    DownloadConfig
     * @param path      path to save the file.
     */
    public DownloadTask(Context context, String url,
                        DownloadConfig config, String path) {
        // An empty url is rejected the same way as null, both with NullPointerException.
        if (url == null || url.length() == 0) {
            throw new NullPointerException("Url must not be null!");
        }

        this.url = url;
        this.context = context;
        if (config == null) {
            this.config = createDefaultConfig(context);
        } else {
            this.config = config;
        }

        // With no path given, the save location is derived from the url through FileUtil.
        if (path == null || path.length() == 0) {
            File file = FileUtil.getFileForUrl(this.context, url);
            this.path = file.getPath();
        } else {
            this.path = path;
        }
    }

    /**
     * Creates the default config for the given Context.
     *
     * @param context the Context object.
     * @return instance of {@link DownloadConfig}.
     */
    public final DownloadConfig createDefaultConfig(Context context) {
        return DownloadConfigFactory.create(context, false);
    }

    /**
     * Downloads the file, reporting errors to the listener.
     */
    public void start() {
        try {
            cancelled = false;
            download(false);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(-1, e.getMessage());
        }
    }

    /**
     * @param block whether errors are thrown instead of reported to the listener.
     */
    public final void download(boolean block) throws Exception {
        // The parent directory must exist before the temp file is opened for writing.
        makeDirectory();
        File file = new File(path);
        // An existing file counts as success without any request unless forceDownload is set.
        if (file.exists() && !forceDownload) {
            notifySuccess(file.getPath());
            return;
        }

        String srcUrl = url;
        // Data goes to path plus ".tmp" and is renamed only after a complete, uncancelled read, so
        // the final path never holds a partial file.
        File target = new File(path + ".tmp");

        GetRequest request = new GetRequest(srcUrl);
        applyHeaders(request);
        // Must run before execute: it either adds a Range header for the existing temp file or
        // deletes it.
        applyResumeHeader(target, request);

        InputStream is = null;
        FileOutputStream fo = null;
        try {
            HttpResponse2 response = config.execute2(request);
            int status = response.getStatusCode();
            // Only 200 and 206 are accepted; any other status is reported as an error with the
            // status as code.
            if (status != 200 && status != 206) {
                notifyError(status, null);
                return;
            }

            is = response.getInputStream();
            // Cancel is checked once before opening the output file, so a cancel here leaves any
            // temp file untouched.
            if (cancelled) {
                is.close();
                is = null;
                notifyCancel();
                return;
            }

            // The content length is kept as long; a length of 0 disables progress reporting below.
            long fileSize = response.getContentLength();
            LogUtil.log("Download", "content len: " + fileSize);
            // A 206 reply carries the remainder, so it is appended to the existing temp file.
            fo = new FileOutputStream(target, status == 206);
            long irealsize = 0;
            long imaxsize = fileSize;
            byte[] buffer = new byte[2048];
            int ilen = 0;
            // Stops once more bytes were read than the reported length; with an unknown length
            // (-1) it reads until the end of the stream.
            while ((ilen = is.read(buffer)) != -1 && (imaxsize < 0 || irealsize <= imaxsize)) {
                if (cancelled) {
                    break;
                }
                irealsize = irealsize + ilen;
                fo.write(buffer, 0, ilen);
                fo.flush();

                if (fileSize != 0) {
                    // Widened to long so irealsize * 100 cannot overflow, e.g. 1500 of 3000 bytes
                    // gives 50.
                    int percent = (int) (irealsize * 100L / fileSize);
                    reportProgress(percent);
                }
            }

            is.close();
            fo.close();
            is = null;
            fo = null;
            // On cancel the temp file is kept and no rename happens.
            if (cancelled) {
                notifyCancel();
                return;
            }

            // The rename result is not checked; success is reported regardless.
            target.renameTo(file);
            notifySuccess(file.getPath());

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            handleError(block, e);
        } catch (IOException e) {
            e.printStackTrace();
            handleError(block, e);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(block, e);
        } finally {
            // Streams still open here mean an early return or exception left them unclosed above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void makeDirectory() {
        // Assumes path contains a separator; with none, lastIndexOf gives -1 and substring throws.
        int index = path.lastIndexOf(File.separator);
        String dir = path.substring(0, index);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public final void reportProgress(int progress) {
        // Progress is only reported after rising by more than 5 points, e.g. from 0 the first
        // report is 6.
        if (progress - lastProgress <= 5) {
            return;
        }

        lastProgress = progress;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public final void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void notifySuccess(String path) {
        if (listener != null) {
            listener.onSuccess(path);
        }
    }

    public final void handleError(boolean block, Exception e) throws Exception {
        // Rethrows in blocking mode so the caller sees the exception; otherwise the listener gets
        // code -1.
        if (block) {
            throw e;
        } else {
            notifyError(-1, e.getMessage());
        }
    }

    public final void applyHeaders(AbstractRequest request) {
        if (headers != null && headers.size() != 0) {
            for (String name : headers.keySet()) {
                request.addHeader(name, headers.get(name));
            }
        }
    }

    /**
     * set progress, success, error, cancel listener.
     * @param listener  the listener.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public final void applyResumeHeader(File file, AbstractRequest request) {
        if (resumeEnabled) {
            if (file.exists()) {
                // Requests the remainder starting at the current temp file length, e.g.
                // "bytes=4096-".
                request.addHeader("RANGE", "bytes=" + file.length() + "-");
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * download again even if the file already exists.
     * @param enabled download again or not.
     */
    public void setForceDownload(boolean enabled) {
        forceDownload = enabled;
    }
}
