/*
 * Stand-in for the image selector's ImageConfig (com.yancy.imageselector), which no registry here
 * serves.
 */
package com.yancy.imageselector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the picker shows and returns: single or multiple choice, the paths already chosen, the
 * camera button, cropping and the request code of its result.
 */
public class ImageConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ImageLoader imageLoader;
    private final boolean mutiSelect;
    private final int maxSize;
    private final ArrayList<String> pathList;
    private final boolean showCamera;
    private final boolean crop;
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;
    private final int requestCode;

    private ImageConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        pathList = builder.pathList;
        showCamera = builder.showCamera;
        crop = builder.crop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        requestCode = builder.requestCode;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    /** Width of a cropped image in pixels, 0 to keep the cropped part's own size. */
    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {

        private final ImageLoader imageLoader;
        private boolean mutiSelect = true;
        private int maxSize = 9;
        private ArrayList<String> pathList = new ArrayList<>();
        private boolean showCamera;
        private boolean crop;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX;
        private int outputY;
        private int requestCode = 1002;

        public Builder(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder singleSelect() {
            mutiSelect = false;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Paths shown as already chosen; the result holds them too unless unchosen. */
        public Builder pathList(List<String> pathList) {
            this.pathList = new ArrayList<>(pathList);
            return this;
        }

        /** Adds a button that takes a photo with the camera app. */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        /** In single mode, crops the chosen image to a centred square. */
        public Builder crop() {
            return crop(1, 1, 0, 0);
        }

        /** In single mode, crops the chosen image to aspectX:aspectY, scaled to outputX x outputY. */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            crop = true;
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
