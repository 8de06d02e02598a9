package com.elterel.student.meta.callbak;

import android.content.Context;
import android.content.Intent;

import com.elterel.student.activity.consult.SelectConsultTeacherActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.resp.CheckOrderOvertimeResp;

import retrofit2.Response;

/**
 * Reply of the check made before asking a question. Success means the user may ask, so the question
 * form opens (for one teacher when a teacher id is given); a refusal is shown by ApiCallback as the
 * server's message.
 */
public class CheckOrderOvertimeCallBack extends ApiCallback<CheckOrderOvertimeResp> {

    private String teacherId;

    public CheckOrderOvertimeCallBack(Context context) {
        super(context);
    }

    public CheckOrderOvertimeCallBack(Context context, String teacherId) {
        super(context);
        this.teacherId = teacherId;
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        Intent intent = new Intent(context, SelectConsultTeacherActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }
}
