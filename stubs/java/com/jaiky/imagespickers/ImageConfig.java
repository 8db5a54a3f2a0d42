// Stand-in for the imagespickers library: the options of one picker launch, made with its Builder.
package com.jaiky.imagespickers;

import java.util.ArrayList;

public class ImageConfig {
    final ImageLoader imageLoader;
    final boolean showCamera;
    final boolean mutiSelect;
    final int maxSize;
    final boolean crop;
    final int requestCode;
    final int titleTextColor;
    final ArrayList<String> pathList;

    private ImageConfig(Builder b) {
        imageLoader = b.imageLoader;
        showCamera = b.showCamera;
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        crop = b.crop;
        requestCode = b.requestCode;
        titleTextColor = b.titleTextColor;
        pathList = b.pathList;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private boolean showCamera;
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private int requestCode = 1002;
        private int titleTextColor = 0xFFFFFFFF;
        private ArrayList<String> pathList = new ArrayList<>();

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        /** Puts a camera tile first in the grid; a taken photo is returned like a chosen one. */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /** Multiple selection with at most this many pictures. */
        public Builder mutiSelectMaxSize(int maxSize) {
            mutiSelect = true;
            this.maxSize = maxSize;
            return this;
        }

        /** Pictures shown as already selected; the result holds the whole selection. */
        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = new ArrayList<>(pathList);
            return this;
        }

        /** The request code the result comes back with in onActivityResult. */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** One picture: a tap returns it at once. */
        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        /** In single selection, the chosen picture is returned cropped to a centred square. */
        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
