/*
 * Screen that offers two text views, one for a baby consultation and one for a mother
 * consultation. Tapping either one opens the matching selection activity through
 * IntentUtil.sendIntent. The toolbar back icon is set in initView, after the click listeners are
 * registered.
 */
package com.elterel.student.activity.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.util.IntentUtil;

/**
 * 预约孕妈妈咨询还是孩子咨询
 */
public class SelectConsultActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvConsultBaby;
    private TextView mTvConsultMom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consult);

        initView();
    }
    private void initView(){
        mTvConsultBaby = (TextView) findViewById(R.id.tv_consult_baby);
        mTvConsultMom = (TextView) findViewById(R.id.tv_consult_mom);
        mTvConsultBaby.setOnClickListener(this);
        mTvConsultMom.setOnClickListener(this);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
    }

    @Override
    public void onClick(View v) {
        // Both text views share this listener, and their view ids select which selection activity
        // to open.
        switch (v.getId()){
            case R.id.tv_consult_baby:
                IntentUtil.sendIntent(SelectConsultActivity.this,SelectConsultBabyActivity.class);
                break;
            case R.id.tv_consult_mom:
                IntentUtil.sendIntent(SelectConsultActivity.this,SelectConsultMomActivity.class);
                break;
        }
    }
}
