/*
 * Shows one image, set through setImagePath, in a zoomable TouchImageView loaded by Glide, with a
 * progress dialog from the host covering the load. Tapping the image alternates between asking the
 * host, cast to ImageShowActivity, to hide and to show its toolbar.
 */
package com.elterel.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.elterel.base.R;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.view.TouchImageView;

/**
 * 图片浏览页面
 */
public class ImageShowFragment extends BaseFragment {

    private View rootView;

    // 展示的图片
    private TouchImageView mIvMain;
    // 文件路径
    private String imagePath;

    private boolean isShowToolbar = false;

    /**
     * Returns this so the call can be chained; the path is read when initView starts the load, so
     * set it before the view is created.
     */
    public Fragment setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_show, container, false);
        // initView looks up views in rootView, so it has to run after inflation.
        initView();
        return rootView;
    }


    private void initView() {
        mIvMain = (TouchImageView) rootView.findViewById(R.id.iv_main);

        mIvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowToolbar starts false, so the first tap hides the toolbar and sets it to
                // true, and the next tap shows the toolbar again.
                if (isShowToolbar) {
                    ((ImageShowActivity) getActivity()).showToolbar();
                    isShowToolbar = false;
                } else {
                    ((ImageShowActivity) getActivity()).hideToolbar();
                    isShowToolbar = true;
                }
            }
        });

        // Limits zooming to four times the fitted size.
        mIvMain.setMaxZoom(4f);//最大显示比例
        // The dialog is dismissed in onResourceReady once the image has been drawn, or in onLoadFailed.
        showProgressDialog();
        Glide.with(this).
                load(imagePath)
                .fitCenter()
                .into(new GlideDrawableImageViewTarget(mIvMain) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // super sets the loaded drawable on the view before the dialog is closed.
                        super.onResourceReady(resource, animation);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Closing the dialog on failure as well keeps it from staying up when the
                        // image cannot be loaded.
                        super.onLoadFailed(e, errorDrawable);
                        dismissProgressDialog();
                    }
                });
    }

}
