/*
 * Stand-in for the image selector's ImageSelector (com.yancy.imageselector), which no registry here
 * serves.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the picker; the chosen paths come back to onActivityResult under the config's request
 * code, in the extra ImageSelectorActivity.EXTRA_RESULT.
 */
public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(intent(activity, config), config.getRequestCode());
    }

    public static void open(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(intent(fragment.getActivity(), config), config.getRequestCode());
    }

    private static Intent intent(Context context, ImageConfig config) {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        return intent;
    }
}
