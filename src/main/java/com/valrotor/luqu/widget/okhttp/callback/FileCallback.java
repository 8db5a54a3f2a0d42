/*
 * Streams a successful response body into a file on external storage and returns that file as the
 * parsed result of the request. parseNetworkResponse runs on the worker thread, so progress
 * reports go through the main-thread Handler as queued runnables and can arrive after the loop has
 * ended. A status that is not 2xx throws before any folder or file is made, which ends the request
 * in onError.
 */
package com.valrotor.luqu.widget.okhttp.callback;

import android.os.Environment;

import com.valrotor.luqu.widget.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the body into external storage + DM_TARGET_FOLDER + fileName and returns that File.
 * downloadProgress is called on the main thread while the file is written.
 */
public abstract class FileCallback extends AbsCallback<File> {

    /** Download folder below the external storage directory. */
    public static String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    /**
     * Minimum milliseconds between reports; the chunk that completes a body of known length is
     * reported anyway.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final String fileName;

    public FileCallback(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @param progress fraction done, 0..1
     * @param networkSpeed bytes per second
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        // Throwing here keeps an error page from being written as the downloaded file.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File dir = new File(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER);
        // The result is ignored; if the folder cannot be made, opening the FileOutputStream below
        // throws and the request fails.
        dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        // Is -1 when the server sends no length; progress then stays 0 inside the loop and a final
        // report comes after it.
        final long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        // Starting at 0 means the first chunk is always reported.
        long lastReport = 0;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // Example: for a 1 000 000 byte body, there is a report at the first chunk, then
                // at most every 200 ms, and one at current == 1 000 000 even inside the interval.
                if (now - lastReport >= PROGRESS_INTERVAL || current == total) {
                    lastReport = now;
                    postProgress(current, total, start, now);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // With an unknown length, reports once more using the bytes written as the total, so
        // progress reaches 1.
        if (total <= 0) postProgress(current, current, start, System.currentTimeMillis());
        return file;
    }

    /** With an unknown length (total <= 0) progress stays 0 until the final report. */
    private void postProgress(final long current, final long total, long start, long now) {
        final float progress = total > 0 ? current * 1.0f / total : 0f;
        // Average speed since start; Math.max keeps the divisor at least 1 ms. For example, 500
        // 000 bytes in 250 ms gives 2 000 000 bytes per second.
        final long speed = current * 1000 / Math.max(1, now - start);
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
