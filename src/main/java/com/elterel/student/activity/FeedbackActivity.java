/*
 * Collects feedback text, an optional phone number and up to three images, uploads the images,
 * then sends one feedback request. doSubmit checks the input, shows the progress dialog and starts
 * the upload. Its success callback stores the returned paths in uploadImage and calls doAddEvent,
 * which joins them and sends the request. A successful response finishes the screen, and a
 * subclass can override getContentViewId and initView to reuse this flow with another layout.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageMoreActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.AppFeedback;
import com.elterel.student.meta.resp.AppFeedbackResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FeedbackActivity extends BaseUploadImageMoreActivity {

    protected EditText mEtContent;
    protected FormEditView fevPhone;
    private LinearLayout mLlInfo;
    protected String content;
    protected List<String> uploadImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initView();
    }

    protected void initView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        fevPhone = (FormEditView) findViewById(R.id.fev_phone);
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        findViewById(R.id.btn_toFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSubmit();
            }
        });
    }

    protected void doSubmit() {

        // Content is trimmed, so text of only spaces counts as empty.
        content = mEtContent.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            CustomToast.shortShow("请填写意见");
            return;
        }
        // The phone number is optional: only a non-empty value must pass the mobile-number check.
        if (!StringUtil.isEmpty(fevPhone.getText()) && !StringUtil.isMobileNO(fevPhone.getText())) {
            CustomToast.shortShow("请填写正确得手机号码");
            return;
        }

        showProgressDialog();

        // Images are uploaded first because the feedback request needs the resulting paths.
        doUpload(new BaseImageUploadActivity.OnUploadCallback() {
            @Override
            public void uploadImageSuccess(List<String> result) {
                uploadImage = result;
                doAddEvent();
            }

            @Override
            public void uploadImageFailure() {
                // When the upload fails, no feedback request is sent.
                CustomToast.shortShow("图片上传失败");
            }
        });
    }

    protected void doAddEvent() {
        AppFeedback mReq = new AppFeedback();
        mReq.setUserid(AppSession.getUserid());
        // Each path is followed by a comma, the last one too: paths a and b give "a,b,", and with
        // no images nothing is appended.
        StringBuffer sb = new StringBuffer();
        if (null != uploadImage && !uploadImage.isEmpty()) {
            for (String path : uploadImage) {
                sb.append(path);
                sb.append(",");
            }
        }
        mReq.setAttchmentid(sb.toString());
        mReq.setContact(fevPhone.getText());
        mReq.setContent(content);
        doRequest(mReq, new AddEventCallback(this));
    }

    /**
     * Shows a toast and closes the screen on success; failure is left to ApiCallback.
     */
    private class AddEventCallback extends ApiCallback<AppFeedbackResp> {

        public AddEventCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            CustomToast.shortShow("反馈成功");
            finish();
        }

        @Override
        public void onResponseFailure(String errorCode, String failMessage) {
            super.onResponseFailure(errorCode, failMessage);
        }
    }

    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getSelectCount() {
        return 3;
    }
}
