/*
 * Lets the user pick a breeding status, then registers or refreshes their children before closing
 * the flow. The radio group records the chosen button id in checkedId, and the OK button branches
 * on it. The first option sends an add-child request and chains to a query; the other two open an
 * activity for result. A RESULT_OK with the matching request code also triggers the query. Its
 * success stores the children in the database, session and cache, then clears activities, posts a
 * LoginEvent and finishes.
 */
package com.elterel.student.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyStudentActivity;
import com.elterel.student.activity.my.SetExpectedDateActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BaseFragment;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.util.ActivityManage;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 选择状态
 */
@SuppressLint("ValidFragment")
public class ChooseIdentityFrag extends BaseFragment {

    private RadioGroup rgStatus;

    private Button btnOk;

    /**
     * Defaults to the first option, so an OK press that comes before any radio change still takes
     * the add-child path.
     */
    private int checkedId = R.id.btn_become_pregnant;

    /**
     * Returned by getRequestCode; ChooseBabyInFrag subtracts one from it, giving 998.
     */
    private static final int REQUEST_CODE = 999;

    private void doAddBabysReq() {
        showProgressDialog();

        ManageChild child = new ManageChild();
        child.setAction("3");
        child.setBreedingstatus("0");
        child.setConsulterid(AppSession.getUserid());

        // On success, AddChildCallback runs doQueryBabysReq, so the added child is then loaded
        // with the rest.
        doRequest(child, new AddChildCallback(getActivity()));
    }

    private void doQueryBabysReq() {
        showProgressDialog();

        ManageChild child = new ManageChild();
        child.setAction("1");
        child.setConsulterid(AppSession.getUserid());

        doRequest(child, new QueryChildCallback(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses getRequestCode rather than the constant, so a subclass that overrides it matches
        // the code it used when starting the activity; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == getRequestCode()) {
            doQueryBabysReq();
        }
    }

    private void finishActivity() {
        // Clears the tracked activities first. The posted LoginEvent carries isLogin true, the
        // launching intent's eventCode extra (or -1 if absent) and its eventName extra.
        ActivityManage.clearActivity();
        EventBus.getDefault().post(new LoginEvent(true, getActivity().getIntent().getIntExtra("eventCode", -1),
                getActivity().getIntent().getStringExtra("eventName")));
        getActivity().finish();
    }

    private class QueryChildCallback extends ApiCallback<ManageChildResp> {
        public QueryChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            ManageChildResp resp = (ManageChildResp) response.body();
            UserDataUtil.getUserDB().saveBabys(resp.getResponsebody());

            // Reads the first child only, so the response must hold at least one child for this
            // line to succeed.
            AppSession.setChildinfo(resp.getResponsebody().getChild().get(0).getChildinfo());
            //保存数据到缓存
            ACache.get().put("my_child", GsonUtil.toJson(resp).toString());

            finishActivity();
        }
    }

    private class AddChildCallback extends ApiCallback<ManageChildResp> {
        public AddChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            response.body();

            doQueryBabysReq();
        }
    }

    @Override
    protected void initView() {
        rgStatus = (RadioGroup) getView().findViewById(R.id.rg_status);
        btnOk = ((Button) getView().findViewById(R.id.btn_ok));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (checkedId) {
                    case R.id.btn_become_pregnant://我是准备孕
                        doAddBabysReq();//添加备孕中Babys，然后获取babys
                        break;
                    case R.id.btn_pregnant://我是孕妈
                        startActivityForResult(new Intent(getActivity(), SetExpectedDateActivity.class), getRequestCode());
                        break;
                    case R.id.btn_mom://我是宝妈
                        ManageChildResp.Response_Body.Child child = new ManageChildResp.Response_Body.Child();
                        // Only the breeding status is set; the child travels as the Serializable
                        // ChildInfo extra, alongside the baby string forwarded from this
                        // activity's intent.
                        child.setBreedingstatus("2");
                        Intent intent = new Intent(getActivity(), MyStudentActivity.class);
                        intent.putExtra("baby", getActivity().getIntent().getStringExtra("baby"));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ChildInfo", child);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, getRequestCode());
                        break;
                }
            }
        });

        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                btnOk.setEnabled(true);
                // Qualified with ChooseIdentityFrag.this because the listener parameter of the
                // same name hides the field; any selection also enables OK.
                ChooseIdentityFrag.this.checkedId = checkedId;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_status;
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_CODE;
    }

}
