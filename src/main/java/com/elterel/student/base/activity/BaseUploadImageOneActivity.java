package com.elterel.student.base.activity;

import android.view.View;

import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.student.R;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * A form with one picked avatar: a tap on the head view R.id.dv_photo opens the picker and the pick
 * is shown there. Subclasses set their own layout, so the view is bound in setContentView.
 */
public abstract class BaseUploadImageOneActivity extends BaseImageUploadActivity {

    /**
     * Local path of the picked image; empty until one is picked.
     */
    protected List<String> imageSelectList = new ArrayList<>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        final HeadView photoView = findViewById(R.id.dv_photo);
        if (photoView == null) {
            return;
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelect(1, imageSelectList, new OnImageSelectListener() {
                    @Override
                    public void onResults(List<String> result) {
                        List<String> copy = new ArrayList<>(result);
                        imageSelectList.clear();
                        imageSelectList.addAll(copy);
                        if (!imageSelectList.isEmpty()) {
                            photoView.setHeadImage(BaseUploadImageOneActivity.this, imageSelectList.get(0),
                                    HeadView.TYPE_IMAGE_CIRCLE, R.drawable.icon_default_baby);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected List<String> getUploadPaths() {
        return imageSelectList;
    }
}
