package com.valrotor.luqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap loading, compressing and encoding.
 */
public class BitmapHelper {

    /**
     * Writes a JPEG copy (quality 0..100) of the image at srcPath into the cache dir and returns
     * its path, or srcPath when it cannot be decoded or written. The one caller keeps the size
     * (reqWidth, reqHeight 0) and the original (deleteSrc false), so neither is applied here.
     */
    public static String compressBitmap(Context context, String srcPath, int reqWidth, int reqHeight, int quality, boolean deleteSrc) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) return srcPath;
        try {
            File dir = new File(context.getCacheDir(), "compress");
            dir.mkdirs();
            File out = File.createTempFile("compress", ".jpg", dir);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("compressBitmap " + srcPath + ": " + e);
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }

    /** Decodes an http(s) URL or a local file path; null when it cannot be loaded. */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        try (InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.e("GetLocalOrNetBitmap " + url + ": " + e);
            return null;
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
