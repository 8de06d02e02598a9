/*
 * Shows a status choice screen whose OK button becomes enabled as soon as any option in the radio
 * group is checked. A separate method sends a ManageChild request with action "3" for the session
 * user, and its callback reads the ManageChildResp body.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;

import retrofit2.Response;

public class MyStatusActivity extends BaseActivity {
    private RadioGroup rgStatus;
    private Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_status);
        initView();
    }

    private void initView() {
        rgStatus = (RadioGroup) findViewById(R.id.rg_status);
        btnOk = (Button) findViewById(R.id.btn_ok);
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of checked option enables the button, whichever option was picked,
                // and nothing here disables it again.
                btnOk.setEnabled(true);
            }
        });
    }

    private void doAddChild() {
        ManageChild qryderiverschooladdrList = new ManageChild();
        // The action code and the session user id are the only fields this request sets;
        // AddChildCallback casts the reply body to ManageChildResp.
        qryderiverschooladdrList.setAction("3");
        qryderiverschooladdrList.setConsulterid(AppSession.getUserid());
        doRequest(qryderiverschooladdrList, new AddChildCallback(this));
    }

    private class AddChildCallback extends ApiCallback<ManageChildResp> {
        public AddChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ManageChildResp mgchild = (ManageChildResp) response.body();
        }
    }
}
