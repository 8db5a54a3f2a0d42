// Stand-in for the waveview library's FileUtils: where recordings are stored.
package com.shuyu.waveview;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The recordings folder on external storage, ending with a separator (may not exist yet). */
    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "AudioRecord" + File.separator;
    }
}
