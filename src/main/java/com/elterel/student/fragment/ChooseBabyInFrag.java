/*
 * Reuses the identity chooser with the first option hidden, and starts and matches activities
 * under its own request code.
 */
package com.elterel.student.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.elterel.student.R;

/**
 * 选择孕育中
 */
@SuppressLint("ValidFragment")
public class ChooseBabyInFrag extends ChooseIdentityFrag {

    @Override
    public void initView() {
        super.initView();
        getView().findViewById(R.id.btn_become_pregnant).setVisibility(View.GONE);
    }

    @Override
    protected int getRequestCode() {
        // 999 from the parent becomes 998.
        return super.getRequestCode() - 1;
    }
}
