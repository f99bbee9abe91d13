/*
 * Downloads one file with OkHttp and reports to a DownloadListener. download() calls
 * onStartDownload on the caller's thread, then enqueues the GET; on OkHttp's callback thread the
 * body is streamed to disk. Each progress change, the finished file or the failure is posted
 * through one main-looper Handler, so listener code may touch views. A request ends in
 * onFinishDownload or onFail.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams a GET of baseUrl + urlPath into a file inside a directory, off the main thread, telling the
 * listener (on the main thread) the progress, the finished file or the failure.
 */
public class DownloadUtils {
    private final String mBaseUrl;
    private final DownloadListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();

    /** baseUrl: "scheme://host/" */
    public DownloadUtils(String baseUrl, DownloadListener listener) {
        mBaseUrl = baseUrl;
        mListener = listener;
    }

    /** The file is named after the URL's last path segment, inside dir. */
    public void download(String urlPath, final String dir) {
        Request request = new Request.Builder().url(mBaseUrl + urlPath).build();
        mListener.onStartDownload();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the status error
                // thrown below.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException so it reaches the same fail path,
                    // e.g. a 404 reports "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // response.request() is the final request, so after a redirect the name comes
                    // from the redirected URL; a path ending in "/" has an empty last segment and
                    // falls back to "download.apk".
                    List<String> segments = response.request().url().pathSegments();
                    String name = segments.get(segments.size() - 1);
                    final File file = new File(dir, name.isEmpty() ? "download.apk" : name);
                    // contentLength is -1 when the server sends no length, which keeps every
                    // percent at -1.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // done * 100 is computed in long, so large files do not overflow; e.g.
                            // done 8192 of total 200000 gives 819200 / 200000 = 4. Because
                            // lastPercent starts at -1, an unknown length never posts a progress
                            // call.
                            final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    // Posted after the streams are closed, and after every progress post on the
                    // same Handler, so the listener sees a complete file last.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFinishDownload(file);
                        }
                    });
                } catch (IOException e) {
                    // Status errors, file opening, reading and writing failures all end here.
                    fail(e);
                }
            }
        });
    }

    private void fail(final IOException e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFail(e.getMessage());
            }
        });
    }
}
