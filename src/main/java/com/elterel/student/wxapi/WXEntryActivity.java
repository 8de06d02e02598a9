package com.elterel.student.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 通知各大内部SDK 支付结果的回调 Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        // Only responses of type 5 are logged here. All responses still reach the superclass
        // first.
        if (baseResp.getType() == 5) {
            // The logged meanings are -1 failed, 0 completed and -2 cancelled. Other codes produce
            // no log.
            if (baseResp.errCode == -1) {
                Log.i("jc", "支付失败");
            }
            if (baseResp.errCode == 0) {
                Log.i("jc", "支付完成");
            }
            if (baseResp.errCode == -2) {
                Log.i("jc", "取消支付");
            }
        }
    }
}
