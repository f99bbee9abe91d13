package download;

import java.io.File;

/**
 * Progress of a {@link DownloadUtils} download: onStartDownload on the caller's thread, the rest on
 * the main thread.
 */
public interface DownloadListener {
    void onStartDownload();

    /** percent 0..100; only when the server gives the length. */
    void onProgress(int percent);

    void onFinishDownload(File file);

    void onFail(String errorInfo);
}
