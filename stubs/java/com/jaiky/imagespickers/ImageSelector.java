// Stand-in for the imagespickers library: opens the picker screen for a result.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    /** The key of the ArrayList<String> of chosen paths in the result intent. */
    public static final String EXTRA_RESULT = "select_result";

    /** Starts ImageSelectorActivity for a result to config's request code. */
    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
