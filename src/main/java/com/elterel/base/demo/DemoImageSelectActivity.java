/*
 * Lets the user pick up to nine images and shows them in a three-column grid. Tapping a tile opens
 * ImageShowActivity with every path, and the list it returns replaces the current one. imagePath
 * holds the plain paths and imageSelectList holds the adapter rows built from them; after a pick
 * or a return, both are cleared and refilled together and the adapter is notified. The add button
 * hides once the count reaches the limit.
 */
package com.elterel.base.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elterel.base.R;
import com.elterel.base.activity.BaseActivity;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.adapter.ImageSelectAdapter;
import com.elterel.base.entity.ImageSelect;

import java.util.ArrayList;
import java.util.List;

public class DemoImageSelectActivity extends BaseActivity {

    /**
     * Sent with the viewer intent and checked again in onActivityResult.
     */
    private static final int IMAGE_SHOW_REQUEST_CODE = 1005;
    /**
     * Created as an ArrayList so that it can be cast for putStringArrayListExtra.
     */
    private List<String> imagePath = new ArrayList<>();
    /**
     * The adapter holds this same object, so it is refilled in place rather than replaced.
     */
    private List<ImageSelect> imageSelectList = new ArrayList<>();
    private ImageSelectAdapter imageSelectAdapter;

    private ImageView mIvAddImg;
    private RecyclerView mRvImg;
    private static final int MAX_IMAGE_SELECT_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select_demo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        mIvAddImg = (ImageView) findViewById(R.id.iv_add_img);
        mRvImg = (RecyclerView) findViewById(R.id.rv_img);
        mRvImg.setLayoutManager(new GridLayoutManager(this, 3));
        imageSelectAdapter=new ImageSelectAdapter(imageSelectList);
        mRvImg.setAdapter(imageSelectAdapter);
        mRvImg.setHasFixedSize(true);
        mRvImg.setNestedScrollingEnabled(false);

        imageSelectAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DemoImageSelectActivity.this, ImageShowActivity.class);
                // The whole path list goes with the tapped position, so the viewer can show every
                // image starting from that one.
                intent.putStringArrayListExtra("imagePath", (ArrayList<String>) imagePath);
                intent.putExtra("position",position);
                startActivityForResult(intent, IMAGE_SHOW_REQUEST_CODE);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mIvAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current paths go in with the limit of nine.
                imageSelect(MAX_IMAGE_SELECT_COUNT, imagePath, new OnImageSelectListener() {
                    @Override
                    public void onResults(List<String> result) {
                        for (String s : result) {
                            Log.e("mie", "onResults:  ================= >> " + s);
                        }
                        // The result replaces the selection instead of adding to it, so it is
                        // treated as the full set.
                        imagePath.clear();
                        imagePath.addAll(result);
                        imageSelectList.clear();
                        imageSelectList.addAll(getImageSelects(imagePath));
                        imageSelectAdapter.notifyDataSetChanged();
                        // For example, nine paths hide the add button and eight show it again.
                        mIvAddImg.setVisibility(imagePath.size() >= MAX_IMAGE_SELECT_COUNT ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Each path becomes a row with status CHILD_IMAGE_DEFAULT, so new rows show no overlay.
     */
    private List<ImageSelect> getImageSelects(List<String> imagePath) {
        List<ImageSelect> imageSelectList = new ArrayList<>();
        for (String s : imagePath) {
            ImageSelect imageSelect = new ImageSelect();
            imageSelect.setImagePath(s);
            imageSelect.setUploadStatus(ImageSelectAdapter.CHILD_IMAGE_DEFAULT);
            imageSelectList.add(imageSelect);
        }
        return imageSelectList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or one with no data leaves the selection unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == IMAGE_SHOW_REQUEST_CODE) {
                imagePath.clear();
                imagePath.addAll(data.getStringArrayListExtra("imagePath"));
                imageSelectList.clear();
                imageSelectList.addAll(getImageSelects(imagePath));
                imageSelectAdapter.notifyDataSetChanged();
                mIvAddImg.setVisibility(imagePath.size() >= MAX_IMAGE_SELECT_COUNT ? View.GONE : View.VISIBLE);
            }
        }
    }
}
