/*
 * Closes an order on a background thread. The two string parameters become a CloseOrder request
 * sent through RequestHelper, and an ApiCallback turns the server's answer into a short toast. The
 * task's own result is always null, so callers learn the outcome only from the toast.
 */
package com.elterel.student.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.elterel.base.util.CustomToast;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.RequestHelper;
import com.elterel.student.meta.req.CloseOrder;
import com.elterel.student.meta.resp.CloseOrderResp;

import retrofit2.Response;

public class OrderCloseAsyncTask extends AsyncTask<String, String, String> {

    private Activity activity;

    public OrderCloseAsyncTask(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... arg0) {

        // Callers must pass at least two strings: index 0 is sent as the order id and index 1 as
        // the user id. Fewer than two throws ArrayIndexOutOfBoundsException.
        String eventId = arg0[0];
        String userId = arg0[1];

        CloseOrder closeOrder = new CloseOrder();
        closeOrder.setOrderid(eventId);
        closeOrder.setUserid(userId);

        RequestHelper.getInstance().doRequest(activity, closeOrder,new ApiCallback(activity) {

            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                CloseOrderResp closeOrderResp = (CloseOrderResp) response.body();
                // Only a return code of "0" in the response head counts as success; any other code
                // shows the failure toast.
                if(closeOrderResp.getResponseHead().retinfo.retcode.equals("0")){
                    CustomToast.shortShow("結束成功");
                }else{
                    CustomToast.shortShow("結束失敗");
                }
            }

            // 应答服务器，错误信息
            @Override
            public void onResponseFailure(String retcode, String retmsg) {
                super.onResponseFailure(retcode, retmsg);
                CustomToast.shortShow("結束失敗");
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }
}
