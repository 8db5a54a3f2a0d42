/*
 * Declares the image-loading calls that GlideImageLoader implements: displayImage overloads that
 * each take an activity, a path and a target view, plus dispalyCiclerImage and clearMemoryCache.
 */
package com.valrotor.luqu.widget.imageload;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Extending Serializable lets a loader be passed anywhere a Serializable is required.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImage(Activity activity, String path, ImageView imageView, int error);

    void displayImage(Activity activity, String path, ImageView imageView);

    void displayImage(Activity activity, String path, ImageView imageView, boolean isbitmap);

    void clearMemoryCache();

    void dispalyCiclerImage(Activity activity, String path, ImageView imageView);
}
