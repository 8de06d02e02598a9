package com.elterel.student.activity;

import android.os.Bundle;

import com.elterel.base.activity.ImageShowActivity;

import java.util.ArrayList;

/**
 * 查看大图
 * Shows the one image of the "imgurl" extra (a local path or a URL) full screen and zoomable, as a
 * view-only ImageShowActivity.
 */
public class ShowCompleteImgActivity extends ImageShowActivity {

    public static final String INTENT_IMG_URL = "imgurl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ImageShowActivity reads its image list and mode from the intent, so they are put there
        // before it starts.
        ArrayList<String> imagePath = new ArrayList<>();
        imagePath.add(getIntent().getStringExtra(INTENT_IMG_URL));
        getIntent().putStringArrayListExtra(IMAGEPATH, imagePath);
        getIntent().putExtra(SHOW_TYPE, TYPE_ONLY_SHOW);
        super.onCreate(savedInstanceState);
    }
}
