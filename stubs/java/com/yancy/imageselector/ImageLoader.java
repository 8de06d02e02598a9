/*
 * Stand-in for the image selector's ImageLoader (com.yancy.imageselector), which no registry here
 * serves.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows an image file in the picker; the app supplies it (for example with Glide). It travels with
 * the configuration in the picker's intent, so it must be serializable.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
