/*
 * Image viewer that takes a path list, a start index and a mode from intent extras and shows one
 * ImageShowFragment per path in a ViewPager, with a 1-based "current/total" center title. In edit
 * mode (type 0), any menu item deletes the current image. Each deletion sets RESULT_OK with the
 * remaining paths under "imagePath", and removing the last image closes the screen. Any other type
 * hides and disables all menu items.
 */
package com.elterel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.elterel.base.R;
import com.elterel.base.adapter.BaseFragmentStatePagerAdapter;
import com.elterel.base.fragment.ImageShowFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  图片查看页面
 *  这个页面有删除图片功能
 */

public class ImageShowActivity extends BaseActivity {
    /**
     * Values are assigned in the static block at the end; the extra keys match the string literals
     * read in onCreate and initView.
     */
    public static final int    SHOW_REQUEST_CODE;
    public static final int    TYPE_EDIT;
    public static final int    TYPE_ONLY_SHOW;
    public static final String SHOW_TYPE;
    public static final String IMAGEPATH;
    public static final String POSITION;
    private ViewPager mVpMain;
    private BaseFragmentStatePagerAdapter            fragmentAdapter;
    private List<Fragment> listFragment = new ArrayList<Fragment>();
    private Intent resultIntent;
    private ArrayList<String> imagePath = new ArrayList();
    /**
     * 0 is TYPE_EDIT; any other value, such as TYPE_ONLY_SHOW, hides the menu.
     */
    private int               type      = 0;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.setContentView sets up the toolbar, so getToolbar() returns non-null only
        // if this layout contains R.id.toolbar.
        this.setContentView(R.layout.activtiy_image_show);
        this.type = this.getIntent().getIntExtra("show_type", 0);
        // The clicked item is not checked, so every menu item acts as delete.
        this.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(ImageShowActivity.this.imagePath.size() > 0) {
                    // The path and its fragment are removed at the same index so the two lists
                    // stay aligned; for example, with paths [a, b, c] on page index 1, b and its
                    // fragment go, leaving [a, c].
                    ImageShowActivity.this.imagePath.remove(ImageShowActivity.this.mVpMain.getCurrentItem());
                }

                if(ImageShowActivity.this.listFragment.size() > 0) {
                    ImageShowActivity.this.listFragment.remove(ImageShowActivity.this.mVpMain.getCurrentItem());
                }

                ImageShowActivity.this.fragmentAdapter.notifyDataSetChanged();
                // The title is rebuilt from the pager's current item after the adapter change.
                ImageShowActivity.this.setCenterTitle(ImageShowActivity.this.mVpMain.getCurrentItem() + 1 + "/" + ImageShowActivity.this.imagePath.size());
                ImageShowActivity.this.resultIntent = new Intent();
                ImageShowActivity.this.resultIntent.putStringArrayListExtra("imagePath", ImageShowActivity.this.imagePath);
                // The result is updated after every deletion, so the caller gets
                // the remaining paths even if the user leaves with back.
                ImageShowActivity.this.setResult(Activity.RESULT_OK, ImageShowActivity.this.resultIntent);
                // When the last image is removed the screen finishes, with the result already set
                // to an empty path list.
                if(ImageShowActivity.this.listFragment.size() == 0) {
                    ImageShowActivity.this.finish();
                }

                return false;
            }
        });
        this.initView();
    }

    private void initView() {
        this.mVpMain = (ViewPager) this.findViewById(R.id.vp_main);
        // Replaces the initial empty list with the caller's list, so the caller must supply the
        // "imagePath" extra.
        this.imagePath = this.getIntent().getStringArrayListExtra("imagePath");
        Iterator iterator = this.imagePath.iterator();

        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            this.listFragment.add((new ImageShowFragment()).setImagePath(s));
        }

        this.fragmentAdapter = new BaseFragmentStatePagerAdapter(this.getSupportFragmentManager(), this.listFragment);
        this.mVpMain.setAdapter(this.fragmentAdapter);
        // The "position" extra defaults to 0; the title is 1-based, so position 2 with five paths
        // shows "3/5".
        this.mVpMain.setCurrentItem(this.getIntent().getIntExtra("position", 0));
        this.setCenterTitle(this.mVpMain.getCurrentItem() + 1 + "/" + this.imagePath.size());
        this.mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                ImageShowActivity.this.setCenterTitle(ImageShowActivity.this.mVpMain.getCurrentItem() + 1 + "/" + ImageShowActivity.this.imagePath.size());
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // super stores the menu, and inflating before hiddenEditMenu ensures the inflated items
        // are the ones hidden.
        super.onCreateOptionsMenu(menu);
        this.getMenuInflater().inflate(R.menu.menu_image_show, menu);
        if(this.type != 0) {
            this.hiddenEditMenu();
        }

        return true;
    }

    static {
        SHOW_REQUEST_CODE = 1000;
        TYPE_EDIT = 0;
        TYPE_ONLY_SHOW = 1;
        SHOW_TYPE = "show_type";
        IMAGEPATH = "imagePath";
        POSITION = "position";
    }
}
