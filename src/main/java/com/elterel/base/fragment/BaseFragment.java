/*
 * A base Fragment that forwards progress-dialog and picture-zoom calls to its host, cast to
 * BaseActivity, and runs image picking for subclasses. imageSelect builds an ImageConfig through
 * ImageSelectUtil, opens the picker from this fragment under getRequestCode, stores the listener
 * and clears the path list. onActivityResult later adds the returned paths to that list and hands
 * it to the stored listener.
 */
package com.elterel.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.elterel.base.activity.BaseActivity;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.util.ImageSelectUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 图片选择监听
     */
    private OnImageSelectListener imageSelectListener;

    /**
     * 上传的图片路径列表
     */
    private List<String> imagePath = new ArrayList<>();

    /**
     * 加载对话框显示
     */
    public void showProgressDialog() {
        ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * 加载对话框显示
     */
    public void showProgressDialog(String message) {
        // getActivity returns null while the fragment is detached, so the call is skipped then.
        if(getActivity()!=null){
            ((BaseActivity) getActivity()).showProgressDialog(message);
        }
    }

    /**
     * 取消加载对话框显示
     */
    public void dismissProgressDialog() {
        if(getActivity()!=null){
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * 显示可放大的图片
     *
     * @param imageView 图片控件
     */
    public void showBigPictureDialog(ImageView imageView) {
        ((BaseActivity) getActivity()).showBigPictureDialog(imageView);
    }

    /**
     * 显示可放大的图片
     *
     * @param bitmap bitmap对象
     */
    public void showBigPictureDialog(Bitmap bitmap) {
        ((BaseActivity) getActivity()).showBigPictureDialog(bitmap);
    }

    /**
     * 显示可放大的图片
     *
     * @param imagePath 图片路径
     */
    public void showBigPictureDialog(String imagePath) {
        ((BaseActivity) getActivity()).showBigPictureDialog(imagePath);
    }


    /**
     * 图片选取
     *
     * @param maxSize  最大选择的图片数量
     * @param selected 已经选中的图片路径集合
     */
    protected void imageSelect(int maxSize, List<String> selected, OnImageSelectListener imageSelectListener) {
        // This overload picks with cropping turned off.
        imageSelect(maxSize, selected, imageSelectListener, false);
    }

    /**
     * 图片选取
     *
     * @param maxSize  最大选择的图片数量
     * @param selected 已经选中的图片路径集合
     */
    protected void imageSelect(int maxSize, List<String> selected, OnImageSelectListener imageSelectListener, boolean isCrop) {
        // A null ImageConfig leaves the picker closed and the stored listener and path list
        // unchanged.
        ImageConfig imageConfig = ImageSelectUtil.imageSelect(getActivity(), maxSize, selected, imageSelectListener, isCrop, getRequestCode());
        if (imageConfig != null) {
            // The request code given to ImageSelectUtil is the one onActivityResult matches below.
            ImageSelector.open(BaseFragment.this, imageConfig);
            // A null listener keeps whichever listener an earlier call stored, so results then go
            // to that one.
            if (imageSelectListener != null) {
                this.imageSelectListener = imageSelectListener;
            }
            // Clearing here makes each pick report only the paths it returned, not those of
            // earlier picks.
            imagePath.clear();
        }
    }

    /**
     * 图片选取
     *
     * @param maxSize      最大选择的图片数量
     * @param selected     已经选中的图片路径集合
     * @param isCrop       是否裁剪
     * @param cropMaxWidth 裁剪后图片最大宽度
     * @param maxHeight    裁剪后图片最大高度
     */
    protected void imageSelect(int maxSize, List<String> selected, OnImageSelectListener imageSelectListener, boolean isCrop, int cropMaxWidth, int maxHeight) {
        // Same flow as the four-argument overload, with the crop width and height passed through.
        ImageConfig imageConfig = ImageSelectUtil.imageSelect(getActivity(), maxSize, selected, imageSelectListener, isCrop, getRequestCode(), cropMaxWidth, maxHeight);
        if (imageConfig != null) {
            ImageSelector.open(BaseFragment.this, imageConfig);
            if (imageSelectListener != null) {
                this.imageSelectListener = imageSelectListener;
            }
            imagePath.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent each leave the list and
        // listener untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode() && data != null) {
            // The same list object goes to the listener every time and is cleared on the next
            // imageSelect, so a listener that keeps the reference sees it change.
            imagePath.addAll(data.getStringArrayListExtra("select_result"));
            if (imageSelectListener != null) {
                imageSelectListener.onResults(imagePath);
            }
        }
    }

    /**
     * 获取RequestCode 请求码
     *
     * @return
     */
    protected int getRequestCode() {
        // The same value opens the picker and matches its result; a subclass can override it to
        // keep it apart from its other requests.
        return 1002;
    }
}
