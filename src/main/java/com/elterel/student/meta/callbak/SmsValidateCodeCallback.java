package com.elterel.student.meta.callbak;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.elterel.student.Config;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.resp.SmsValidateCodeResp;

import retrofit2.Response;

/**
 * Once the SMS code is sent, the "get code" button is disabled and counts down the seconds the code
 * stays valid (Config.SMS_ACTIVE_TIME); then it is enabled again with its old text.
 */
public class SmsValidateCodeCallback extends ApiCallback<SmsValidateCodeResp> {

    private TextView button;

    public SmsValidateCodeCallback(Context context, TextView button) {
        super(context);
        this.button = button;
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(Config.SMS_ACTIVE_TIME * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
