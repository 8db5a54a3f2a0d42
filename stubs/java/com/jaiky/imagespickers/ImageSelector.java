// Stand-in for the imagespickers library: opens the picker screen for a result.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    /** The key of the ArrayList<String> of chosen paths in the result intent. */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Starts ImageSelectorActivity; it answers RESULT_OK with the chosen paths under
     * "select_result", to config's request code.
     */
    public static void open(Activity activity, ImageConfig config) {
        if (activity == null || config == null) {
            return;
        }
        ImageSelectorActivity.sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
