package com.valrotor.luqu.widget.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loader handed to the image picker: shows a local photo path with Glide.
 */
public class GlideLoader implements com.jaiky.imagespickers.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // centerCrop fills the whole view and crops the overflow, so photos of any aspect ratio
        // fill the same cell size.
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(imageView);
    }
}
