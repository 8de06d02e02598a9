/*
 * Shows the order-expert layout with a back icon on the toolbar and has no other behaviour.
 */
package com.elterel.student.activity.consult;

import android.os.Bundle;

import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;

public class OrderExpertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_expert);
        getToolbar().setNavigationIcon(R.drawable.ic_back);
    }
}
