/*
 * Loads images into ImageViews with Glide for the ImageLoader interface, and keeps no state of its
 * own. Each display method follows the same order. It first rewrites the path with
 * AppUtils.InitResourceUrlNoParm. It then returns without loading if the activity is null or
 * finishing. Last, it starts a Glide request tied to that activity. The variants differ only in
 * sizing, bitmap decoding, center cropping, the fallback drawable and disk caching.
 */
package com.valrotor.luqu.widget.imageload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.utils.LogUtils;

public class GlideImageLoader implements ImageLoader {

    public GlideImageLoader() {
    }

    @Override
    public void displayImage(final Activity activity, String path, final ImageView imageView, int width, int height) {
        // The path is rewritten and logged before the activity check, so both happen even when no
        // load follows.
        path = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(path);
        //加载图片
        if (activity == null || activity.isFinishing())
            return;
        // Unlike the other variants, no asBitmap or centerCrop is applied; override asks Glide to
        // load at width by height pixels instead of the view's size.
        Glide.with(activity)
                .load(path)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void displayImage(final Activity activity, String path, final ImageView imageView, int error) {
        path = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(path);
        //加载图片
        if (activity == null || activity.isFinishing())
            return;
        // The single error resource is used as the placeholder while loading and as the drawable
        // shown if the load fails.
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .error(error)
                .placeholder(error)
                .into(imageView);
    }

    @Override
    public void displayImage(final Activity activity, String path, final ImageView imageView) {
        path = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(path);
        //加载图片
        if (activity == null || activity.isFinishing())
            return;
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Unlike the other display methods, this one does not log the rewritten path.
     */
    @Override
    public void displayImage(final Activity activity, String path, final ImageView imageView, boolean isbitmap) {
        path = AppUtils.InitResourceUrlNoParm(path);
        //加载图片
        if (activity == null || activity.isFinishing())
            return;
        // DiskCacheStrategy.ALL keeps both the source data and the transformed bitmap on disk. The
        // custom target then sets the bitmap itself instead of leaving it to the default view
        // target.
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Bound to the view, so a new request on it clears the earlier one.
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }

    /**
     * Builds the same request as the three-argument displayImage: a bitmap decode with center crop
     * and no fallback drawable.
     */
    @Override
    public void dispalyCiclerImage(final Activity activity, String path, final ImageView imageView) {
        path = AppUtils.InitResourceUrlNoParm(path);
        LogUtils.e(path);
        //加载图片
        if (activity == null || activity.isFinishing())
            return;
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .centerCrop()
                .into(imageView);
    }
}
