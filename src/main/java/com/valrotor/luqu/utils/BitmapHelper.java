package com.valrotor.luqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap loading, compressing and encoding.
 */
public class BitmapHelper {

    /**
     * Writes a JPEG copy of the image at srcPath into the cache dir and returns its path.
     * reqWidth/reqHeight > 0 scale the image down (by powers of two) to at least that size;
     * 0 keeps the size. quality is the JPEG quality 0..100. deleteSrc removes the original after a
     * successful copy. On failure the original path is returned.
     */
    public static String compressBitmap(Context context, String srcPath, int reqWidth, int reqHeight, int quality, boolean deleteSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return srcPath;
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(srcPath).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
        } catch (Exception e) {
            LogUtils.e("compressBitmap " + srcPath + ": " + e);
            return srcPath;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (deleteSrc) new File(srcPath).delete();
        return out.getAbsolutePath();
    }

    /** Decodes an http(s) URL or a local file path; null when it cannot be loaded. */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        InputStream in = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.e("GetLocalOrNetBitmap " + url + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** PNG bytes of bmp; recycles it afterwards when needRecycle. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) bmp.recycle();
        return output.toByteArray();
    }
}
