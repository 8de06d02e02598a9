/*
 * Shows one doctor's profile and reviews, fetched for the customerid extra and the session user,
 * and lets the user choose this doctor. onCreate finds the views and then sends the query. The
 * success callback stores the response body in doctorData and fills the views through initData,
 * which also attaches the click listeners. Choosing the doctor finishes with RESULT_OK and the
 * doctor's fields as extras, while the detail link expands the intro texts.
 */
package com.elterel.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.adapter.DoctorEvaluateAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QryDoctor;
import com.elterel.student.meta.resp.QryDoctorResp;
import com.elterel.student.util.ActivityManage;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {

    private HeadView mIvHeadurl;
    private TextView mTvNickname;
    private TextView mTvDepartment;
    private TextView mTvCompany;
    private TextView mTvServicetimes;
    private TextView mTvGoodeval;
    private TextView mTvFee;
    private TextView mTvGooddesc;
    private TextView mTvTvIntro;
    private TextView mTvDetail;
    private Button mBtnSumbit;
    private RecyclerView mRvDoctorEvaluate;
    private List<QryDoctorResp.Response_Body> doctorList = new ArrayList<>();
    /**
     * Set from the query response before any click listener is attached, so onClick can read it.
     */
    private QryDoctorResp.Response_Body doctorData;
    private DoctorEvaluateAdapter mDoctorEvaluateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list_detail);
        initView();
        initRequest();
        // Registers this activity with ActivityManage.
        ActivityManage.addActivity(this);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mIvHeadurl = (HeadView) findViewById(R.id.iv_headurl);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvServicetimes = (TextView) findViewById(R.id.tv_servicetimes);
        mTvGoodeval = (TextView) findViewById(R.id.tv_goodeval);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mTvGooddesc = (TextView) findViewById(R.id.tv_gooddesc);
        mTvTvIntro = (TextView) findViewById(R.id.tv_tv_intro);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mBtnSumbit = (Button) findViewById(R.id.btn_sumbit);
    }


    /**
     * 网络请求数据
     */
    private void initRequest() {
        QryDoctor mReq = new QryDoctor();
        // The dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        mReq.setUserid(AppSession.getUserid());
        mReq.setCustomerid(getIntent().getStringExtra("customerid"));
        doRequest(mReq, new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                dismissProgressDialog();
                QryDoctorResp rsp = ((QryDoctorResp) response.body());
                doctorData = rsp.getResponsebody();
                initData(doctorData);
            }

            @Override
            public void onResponseFailure(String errorCode, String errorMessage) {
                super.onResponseFailure(errorCode, errorMessage);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(QryDoctorResp.Response_Body doctorData) {
        mIvHeadurl.setHeadImage(DoctorDetailActivity.this, doctorData.getHeadurl(), 2, R.drawable.icon_doctor_default);
        mTvNickname.setText(doctorData.getNickname());
        // Department is wrapped in parentheses, so "Pediatrics" shows as "(Pediatrics)".
        mTvDepartment.setText("(" + doctorData.getDepartment() + ")");
        mTvCompany.setText(doctorData.getCompany());
        mTvServicetimes.setText(doctorData.getServicetimes());
        mTvGoodeval.setText(doctorData.getGoodeval());
        mTvFee.setText(doctorData.getFee());
        // An empty description or memo shows "无" instead of a blank field.
        mTvGooddesc.setText(StringUtil.isEmpty(doctorData.getGooddesc()) ? "无" : doctorData.getGooddesc());
        mTvTvIntro.setText(StringUtil.isEmpty(doctorData.getMemo()) ? "无" : doctorData.getMemo());
        // Without a memo there is nothing to expand, so the detail link is hidden.
        if (StringUtil.isEmpty(doctorData.getMemo()))
            mTvDetail.setVisibility(View.GONE);
        mTvDetail.setOnClickListener(this);
        mBtnSumbit.setOnClickListener(this);

        // The review list is found and bound here, not in initView, with the list from the same
        // response.
        mRvDoctorEvaluate = (RecyclerView) findViewById(R.id.rv_doctor_evaluate);
        mDoctorEvaluateAdapter = new DoctorEvaluateAdapter(DoctorDetailActivity.this, doctorData.getList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DoctorDetailActivity.this);
        mRvDoctorEvaluate.setLayoutManager(linearLayoutManager);
        mRvDoctorEvaluate.setAdapter(mDoctorEvaluateAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sumbit:
                // Returns the doctor's id, name, avatar, company, department and fee to the caller
                // as extras.
                Intent intent = new Intent();
                intent.putExtra("doctorid", doctorData.getDoctorid());
                intent.putExtra("nickname", doctorData.getNickname());
                intent.putExtra("headurl", doctorData.getHeadurl());
                intent.putExtra("company", doctorData.getCompany());
                intent.putExtra("department", doctorData.getDepartment());
                intent.putExtra("fee", doctorData.getFee());
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Expanding lets the intro and description wrap onto several lines and hides the link,
            // so it works only once.
            case R.id.tv_detail:
                Log.i("jc", "你点了我");
                mTvDetail.setVisibility(View.GONE);
                mTvTvIntro.setSingleLine(false);
                mTvGooddesc.setSingleLine(false);
                break;
        }

    }
}
