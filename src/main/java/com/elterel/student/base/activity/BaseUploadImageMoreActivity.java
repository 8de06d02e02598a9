package com.elterel.student.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.adapter.ImageSelectAdapter;
import com.elterel.base.entity.ImageSelect;
import com.elterel.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A form with a grid of up to getSelectCount() picked images: R.id.iv_add_img opens the picker and
 * R.id.rv_img shows the picks (a tap opens them full screen, where one can be deleted). Subclasses
 * set their own layout, so the views are bound in setContentView; a layout without rv_img has no
 * picker.
 */
public abstract class BaseUploadImageMoreActivity extends BaseImageUploadActivity {

    private static final int IMAGE_SHOW_REQUEST_CODE = 1005;

    /**
     * Local paths of the picked images.
     */
    protected List<String> imageList = new ArrayList<>();

    private List<ImageSelect> imageSelectList = new ArrayList<>();
    private ImageSelectAdapter imageSelectAdapter;
    private ImageView mIvAddImg;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initImageSelect();
    }

    private void initImageSelect() {
        RecyclerView rvImg = findViewById(R.id.rv_img);
        mIvAddImg = findViewById(R.id.iv_add_img);
        if (rvImg == null || mIvAddImg == null) {
            return;
        }
        rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        imageSelectAdapter = new ImageSelectAdapter(imageSelectList);
        rvImg.setAdapter(imageSelectAdapter);
        rvImg.setNestedScrollingEnabled(false);
        imageSelectAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BaseUploadImageMoreActivity.this, ImageShowActivity.class);
                intent.putStringArrayListExtra(ImageShowActivity.IMAGEPATH, new ArrayList<>(imageList));
                intent.putExtra(ImageShowActivity.POSITION, position);
                startActivityForResult(intent, IMAGE_SHOW_REQUEST_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mIvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelect(getSelectCount(), imageList, new OnImageSelectListener() {
                    @Override
                    public void onResults(List<String> result) {
                        setImages(result);
                    }
                });
            }
        });
    }

    /**
     * Replaces the picked images and redraws the grid; the add button hides at the limit.
     */
    private void setImages(List<String> paths) {
        List<String> copy = new ArrayList<>(paths);
        imageList.clear();
        imageList.addAll(copy);
        imageSelectList.clear();
        for (String path : imageList) {
            ImageSelect imageSelect = new ImageSelect();
            imageSelect.setImagePath(path);
            imageSelect.setUploadStatus(ImageSelectAdapter.CHILD_IMAGE_DEFAULT);
            imageSelectList.add(imageSelect);
        }
        imageSelectAdapter.notifyDataSetChanged();
        mIvAddImg.setVisibility(imageList.size() >= getSelectCount() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full-screen viewer returns the list left after deletions.
        if (requestCode == IMAGE_SHOW_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getStringArrayListExtra(ImageShowActivity.IMAGEPATH) != null) {
            setImages(data.getStringArrayListExtra(ImageShowActivity.IMAGEPATH));
        }
    }

    /**
     * The most images that can be picked.
     */
    protected int getSelectCount() {
        return 9;
    }

    @Override
    protected List<String> getUploadPaths() {
        return imageList;
    }
}
