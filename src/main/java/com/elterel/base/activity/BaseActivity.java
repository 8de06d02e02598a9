/*
 * Base screen that styles the status bar and wires up a toolbar each time a layout is set, then
 * offers shared helpers to subclasses. After the layout is inflated, the toolbar gets a back arrow
 * and takes its title from the activity's manifest label. The helpers are a reusable progress
 * dialog, a full-width picture dialog, menu show/hide, and an image-picker round trip. For the
 * picker, imageSelect opens the selector with getRequestCode() and keeps the listener, and
 * onActivityResult gathers the returned paths and passes them to that listener. Subclasses can
 * override isStatusBarTransparent, setStatusBarColor and getRequestCode.
 */
package com.elterel.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.R;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CommonUtils;
import com.elterel.base.util.ImageSelectUtil;
import com.elterel.base.util.StatusBarProxy;
import com.jaeger.library.StatusBarUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Captured in onCreateOptionsMenu, so hiddenEditMenu and showEditMenu do nothing until the
     * menu has been created.
     */
    private Menu mMenu;
    private Toolbar mToolbar;
    private TextView mTvCenterTitle;
    private Dialog mBigPictureDialog;
    private MaterialDialog mProgressDialog;
    private ActivityInfo mActivityInfo;

    /**
     * Holds the paths from the latest picker session; the listener receives this same list
     * instance, which the next imageSelect call empties.
     */
    private List<String> imagePath = new ArrayList<>();
    private OnImageSelectListener imageSelectListener;


    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set before initToolbar, because its findViewById calls only see views
        // in the new layout.
        super.setContentView(layoutResID);
        initStatusBar();
        initToolbar();
    }

    protected void initStatusBar() {
        // Transparent mode lets content draw under the status bar; otherwise the bar is painted
        // with the color resource from setStatusBarColor, with 0 passed as the library's alpha
        // argument.
        if (isStatusBarTransparent()) {
            StatusBarUtil.setTransparent(this);
            StatusBarProxy.setImmersedWindow(getWindow(), true);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(setStatusBarColor()), 0);
        }
    }

    /**
     * Returns a color resource id, not a color value; initStatusBar resolves it through
     * getResources().
     */
    protected int setStatusBarColor() {
        return R.color.status_bar;
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar skip all toolbar setup, so mToolbar and mTvCenterTitle stay
        // null.
        if (mToolbar == null) return;
        try {
            //读取配置的Activity的AndroidManifest配置信息
            mActivityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //如果AndroidManifest配置信息包含android:label属性,那么显示到Toolbar上
        if (mActivityInfo.labelRes != 0) {
            mToolbar.setTitle(mActivityInfo.labelRes);
        } else {
            mToolbar.setTitle("");
        }
        setSupportActionBar(mToolbar);
        // The navigation icon and listener are set after setSupportActionBar, so the back arrow
        // runs onBackPressed.
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        if (mTvCenterTitle == null) return;
        // When the layout also has R.id.tv_center_title, the label goes there and the toolbar
        // title is blanked so it is not shown twice.
        if (mActivityInfo.labelRes != 0)
            setCenterTitle(mActivityInfo.labelRes);
        mToolbar.setTitle("");
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Requires a layout with R.id.toolbar; otherwise getToolbar() returns null and this call
     * throws, as does hideToolbar.
     */
    public void showToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        getToolbar().setVisibility(View.GONE);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        // peekDecorView returns null if the window has no decor yet, and then there is no window
        // token to hide the keyboard from.
        View currentFocus = getWindow().peekDecorView();
        if (currentFocus != null) {
            InputMethodManager getim = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            getim.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void setCenterTitle(int id) {
        setCenterTitle(getResources().getString(id));
    }

    public void setCenterTitle(String title) {
        // Requires R.id.tv_center_title in the layout; ImageShowActivity relies on this for its
        // "current/total" title.
        mTvCenterTitle.setText(title);
    }

    protected String getCenterTitle() {
        if (mTvCenterTitle == null) return null;
        return mTvCenterTitle.getText().toString();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be displayed; subclasses call super first so the reference
        // is kept before they inflate items.
        mMenu = menu;
        return true;
    }

    /**
     * 隐藏编辑按钮
     */
    public final void hiddenEditMenu() {
        if (mMenu == null) return;
        // Acts on every item in the menu, not just an edit item; each one is both hidden and
        // disabled.
        int menuCount = mMenu.size();
        if (mMenu != null)
            for (int i = 0; i < menuCount; i++) {
                mMenu.getItem(i).setVisible(false);
                mMenu.getItem(i).setEnabled(false);
            }
    }

    /**
     * 显示编辑按钮
     */
    public final void showEditMenu() {
        if (mMenu == null) return;
        int menuCount = mMenu.size();
        if (mMenu != null)
            for (int i = 0; i < menuCount; i++) {
                mMenu.getItem(i).setVisible(true);
                mMenu.getItem(i).setEnabled(true);
            }
    }

    public void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    public void showProgressDialog(boolean cancel) {
        showProgressDialog("请稍候...",cancel);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg,true);
    }

    public void showProgressDialog(String msg,boolean cancel) {
        // One dialog instance is reused, but each call inflates a fresh content view, so the
        // message and cancel-on-touch-outside setting follow the latest call; the overloads
        // default to "请稍候..." and true.
        if (mProgressDialog == null)
            mProgressDialog = new MaterialDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_progress);
        tvMsg.setText(msg);
        mProgressDialog.setView(view);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or it is not currently showing.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showBigPictureDialog(ImageView image) {
        if (image == null) return;
        // Precondition: the ImageView's drawable must be a BitmapDrawable, or the cast throws
        // ClassCastException.
        showBigPictureDialog(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    public void showBigPictureDialog(String path) {
        if (mBigPictureDialog == null)
            mBigPictureDialog = new Dialog(this, R.style.BigPictureDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_picture, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_big_picture);
        // Glide loads the path asynchronously and shows the placeholder until the bitmap arrives.
        Glide.with(this).load(path).asBitmap().placeholder(R.drawable.comm_attach_camera_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigPictureDialog.dismiss();
            }
        });
        mBigPictureDialog.setContentView(view);
        mBigPictureDialog.show();
        // Window attributes are changed after show(); the height equals the screen width, so on a
        // 1080-pixel-wide screen the window is 1080 wide (MATCH_PARENT) by 1080 tall.
        Window window = mBigPictureDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = CommonUtils.getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public void showBigPictureDialog(Bitmap bmp) {
        // A null bitmap returns without creating or showing the dialog.
        if (bmp == null) return;
        if (mBigPictureDialog == null)
            mBigPictureDialog = new Dialog(this, R.style.BigPictureDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_picture, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_big_picture);
        imageView.setImageBitmap(bmp);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigPictureDialog.dismiss();
            }
        });
        mBigPictureDialog.setContentView(view);
        mBigPictureDialog.show();
        Window window = mBigPictureDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = CommonUtils.getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /**
     * 选择图片的Activity写法
     *
     * @param count
     * @param imagePath
     */
    protected void imageSelect(int count, List<String> imagePath, OnImageSelectListener listener) {
        imageSelect(count, imagePath, listener, false);
    }

    /**
     * 用相册时
     *
     * @param count
     * @param imagePath
     * @param isActivityCountom 是否点击图片时是否是自定义处理
     */
    protected void imageSelect(int count, List<String> imagePath, OnImageSelectListener listener, boolean isActivityCountom) {
        ImageConfig config = ImageSelectUtil.imageSelect(this, count, imagePath, listener, isActivityCountom, getRequestCode());
        // A null config means no selector opens, and the stored listener and path list are left as
        // they were.
        if (config != null) {
            ImageSelector.open(this, config);   // 开启图片选择器
            // A null listener keeps whatever listener an earlier call stored.
            if (listener != null)
                this.imageSelectListener = listener;
            this.imagePath.clear();
        }
    }

    /**
     * 用相册时
     *
     * @param count
     * @param imagePath
     * @param isActivityCountom 是否点击图片时是否是自定义处理
     * @param viewWidth         用于生成图片的尺寸
     * @param viewHeight        用于生成图片的尺寸
     */
    protected void imageSelect(int count, List<String> imagePath, OnImageSelectListener listener, boolean isActivityCountom, int viewWidth, int viewHeight) {
        ImageConfig config = ImageSelectUtil.imageSelect(this, count, imagePath, listener, isActivityCountom, getRequestCode(), viewWidth, viewHeight);
        if (config != null) {
            ImageSelector.open(this, config);   // 开启图片选择器
            if (listener != null)
                this.imageSelectListener = listener;
            this.imagePath.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is matched against the same getRequestCode() used when opening the selector,
        // so an override changes both sides together.
        if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode() && data != null) {
            // Paths come from the "select_result" extra and are appended to the list that was
            // emptied when the selector opened.
            imagePath.addAll(data.getStringArrayListExtra("select_result"));
            if (imageSelectListener != null)
                imageSelectListener.onResults(imagePath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void finish() {
        //如果有EditText要隐藏软键盘
        hideSoftInput();
        // The keyboard is hidden first, while the window still exists.
        super.finish();
    }

    /**
     * Subclasses override this to keep picker results apart from their own request codes.
     */
    protected int getRequestCode() {
        return 1002;
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }
}
