/*
 * Refund and after-sale entry for one order, identified by the "orderid" intent extra. Each time
 * the screen starts, it fetches the order status. Whether a refund or after-sale request already
 * exists, and whether the consultation has begun, decide which row gets a click action and which
 * label turns grey. Confirming a refund sends an OrderRefund request and closes the screen;
 * choosing after-sale opens AfterSaleActivity and closes this one.
 */
package com.elterel.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.OrderRefund;
import com.elterel.student.meta.req.OrderStatus;
import com.elterel.student.meta.resp.OrderStatusResp;

import retrofit2.Response;

/**
 * 退款页面
 */
public class RefundActivity extends BaseActivity {
    private String orderid;
    private MaterialDialog mMaterialDialog;
    private TextView tvRefundOnly;
    private TextView tvApplyAfterSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        // Both the status query and the refund request use this id.
        orderid = getIntent().getStringExtra("orderid");

        tvRefundOnly = (TextView) findViewById(R.id.tv_refund_only);
        tvApplyAfterSale = (TextView) findViewById(R.id.tv_apply_after_sale);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the status is fetched again on each return to this screen and
        // the listeners are set again.
        super.onStart();
        OrderStatus orderStatus = new OrderStatus();
        orderStatus.setOrderid(orderid);
        doRequest(orderStatus, new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                final OrderStatusResp statusResp = (OrderStatusResp) response.body();
                // When both refund and custsrv are empty, no earlier request exists; consultstatus
                // "0" then enables only the refund row, and any other status enables only the
                // after-sale row.
                if (StringUtil.isEmpty(statusResp.getResponsebody().getRefund()) && StringUtil.isEmpty(statusResp.getResponsebody().getCustsrv())) {
                    //未申请过
                    //判断上课状态
                    if ("0".equals(statusResp.getResponsebody().getConsultstatus())) {
                        //未开始
                        findViewById(R.id.ll_refund).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A refund needs confirmation; only the 确认 button calls
                                // doOrderRefund.
                                mMaterialDialog = new MaterialDialog(RefundActivity.this).setMessage("您正在进行退款售后的操作，" +
                                        "若确认退款，本次服务将结束，退还的学豆将在1-2个工作日内原路退回").setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                        doOrderRefund();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                });
                                mMaterialDialog.show();
                            }
                        });
                        tvApplyAfterSale.setTextColor(Color.GRAY);

                    } else {
                        //已开始
                        findViewById(R.id.ll_after_sale).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("orderid", orderid);
                                intent.setClass(RefundActivity.this, AfterSaleActivity.class);
                                startActivity(intent);
                                // Closing here means the back key from the after-sale screen does
                                // not return to this one.
                                finish();
                            }
                        });
                        tvRefundOnly.setTextColor(Color.GRAY);
                    }

                } else if (!StringUtil.isEmpty(statusResp.getResponsebody().getRefund())) {
                    //申请过退款
                    findViewById(R.id.ll_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomToast.shortShow("您已申请过退款，请勿重复提交");
                        }
                    });
                    // With an existing refund, the refund row shows only a reminder toast and the
                    // after-sale label is greyed.
                    tvApplyAfterSale.setTextColor(Color.GRAY);
                } else if (!StringUtil.isEmpty(statusResp.getResponsebody().getCustsrv())) {
                    //申请过售后
                    findViewById(R.id.ll_after_sale).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomToast.shortShow("您已申请过售后，请勿重复提交");
                        }
                    });
                    // This branch is reached only when refund is empty and custsrv is not, because
                    // an existing refund is checked first.
                    tvRefundOnly.setTextColor(Color.GRAY);
                }

            }
        });
    }

    /**
     * Sends the user and order ids; on success it shows a toast and closes the screen.
     */
    private void doOrderRefund() {
        OrderRefund orderRefund = new OrderRefund();
        orderRefund.setUserid(AppSession.getUserid());
        orderRefund.setOrderid(orderid);
        doRequest(orderRefund, new ApiCallback(RefundActivity.this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                CustomToast.shortShow("退款成功");
                finish();
            }
        });
    }
}
