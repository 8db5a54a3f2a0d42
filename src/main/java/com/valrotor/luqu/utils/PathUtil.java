package com.valrotor.luqu.utils;

import com.valrotor.luqu.app.MtApplication;

import java.io.File;

/**
 * Directories of the app's own files.
 */
public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** files/voice of the app, for voice recordings; created when missing. */
    public File getVoicePath() {
        File dir = new File(MtApplication.getAppContext().getFilesDir(), "voice");
        dir.mkdirs();
        return dir;
    }
}
