/*
 * Tests orders and payment: refunds and closing an order, the after-sale form with its reason
 * picker and image upload, and handing a WeChat pay request over and back. Orders come from
 * order(), which asks a question through the app's request path after beans have been credited to
 * the user on the server. Screens the app opens for a result are built by the test and their
 * results are fed back with receiveResult. RefundActivity is built by refundScreen, which waits
 * until the order's status has set its buttons. payResult replays a WeChat answer into
 * WXPayEntryActivity.
 */
package com.elterel.student;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elterel.base.Dictitem;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.student.activity.AfterSaleActivity;
import com.elterel.student.activity.ChooseActivity;
import com.elterel.student.activity.FeedbackActivity;
import com.elterel.student.activity.RefundActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.meta.req.Ask;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.task.OrderCloseAsyncTask;
import com.google.gson.JsonObject;

import com.elterel.student.activity.my.MyBeansActivity;
import com.elterel.student.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund, after-sale and close order; WeChat pay. */
public class PayJobsTest extends AppTest {

    @Test
    public void refundsAnUnstartedConsultationOnceAndClosesAnOrder() throws Exception {
        loginAs("13800006201");
        // Each order() costs 10 beans (see the next test), so 20 covers the two orders placed
        // here, the refunded one and the closed one.
        backend.Credit.beans(server, AppSession.getUserid(), 20); // two questions' fees
        String orderid = order();
        RefundActivity refund = refundScreen(orderid);
        refund.findViewById(R.id.ll_refund).performClick();
        // The refund is sent only after the confirmation dialog, and a successful refund finishes
        // the screen.
        inDialog("确认").performClick();
        waitFor(refund::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(orderid, sent("orderrefund", "orderid"));
        // A fresh screen for the same order is refused once it knows the order's status, so a
        // refund cannot be applied twice.
        refundScreen(orderid).findViewById(R.id.ll_refund).performClick();
        assertEquals("您已申请过退款，请勿重复提交", ShadowToast.getTextOfLatestToast());

        String open = order();
        // The close task needs a live activity as its context; it sends the order id and user id
        // given to execute.
        new OrderCloseAsyncTask(start(FeedbackActivity.class)).execute(open, AppSession.getUserid());
        waitFor(() -> "結束成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(open, sent("closeorder", "orderid"));
    }

    /** After-sale (RefundActivity opens it once the consultation has begun), the picked images and their viewer, their upload. */
    @Test
    public void afterSaleSendsTheChosenReasonAndTheImagesLeftAfterADelete() throws Exception {
        loginAs("13800006202");
        backend.Credit.beans(server, AppSession.getUserid(), 10); // the question's fee
        String orderid = order();
        AfterSaleActivity form = Robolectric.buildActivity(AfterSaleActivity.class,
                new Intent().putExtra("orderid", orderid)).setup().get();
        // Applying without a reason is rejected before any request is made.
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择退款学豆的原因", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.et_reason).performClick();
        // The reason field starts ChooseActivity for a result. The test builds that screen from
        // the same intent, taps its first reason and delivers the result back, as Android would.
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseActivity reasons = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        RecyclerView items = reasons.findViewById(R.id.recycler_view);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        row(items, 0).performClick();
        shadowOf(form).receiveResult(choose, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800006202");
        ((EditText) form.findViewById(R.id.et_bean)).setText("10");
        ((EditText) form.findViewById(R.id.et_content)).setText("老师没有回答问题");

        form.findViewById(R.id.iv_add_img).performClick();
        // The picker returns two images; the viewer opened from the first row then deletes one of
        // them.
        answerPicker(form, image("a.png"), image("b.png"));
        RecyclerView images = form.findViewById(R.id.rv_img);
        row(images, 0).performClick();
        Intent show = shadowOf(form).getNextStartedActivityForResult().intent;
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        tapMenu(viewer, R.id.action_delete);
        shadowOf(form).receiveResult(show, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // The image list drops from two to one once the viewer's delete result is received.
        assertEquals(1, images.getAdapter().getItemCount());

        form.findViewById(R.id.btn_apply).performClick();
        waitFor(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.lastRequest("custserv").getAsJsonObject("request_body");
        assertEquals(orderid, sent.get("orderid").getAsString());
        assertEquals(((Dictitem) shadowOf(reasons).getResultIntent().getSerializableExtra("data")).getItemcode(), sent.get("reason").getAsString());
        // attachs is the uploaded ids each followed by a comma; one image left gives "<id>,".
        assertEquals(server.lastUploadId() + ",", sent.get("attachs").getAsString());
        byte[] stored = server.upload(server.lastUploadId());
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The centre pixel of the stored upload must be blue, which shows which of the two images
        // survived the delete.
        assertEquals(Color.BLUE, uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2));
        // Once an after-sale request exists, the refund screen refuses a second one.
        refundScreen(orderid).findViewById(R.id.ll_after_sale).performClick();
        assertEquals("您已申请过售后，请勿重复提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeHandsThePayReqToWeChatAndShowsWhatWeChatAnswers() throws Exception {
        loginAs("13800006301");
        installWeChat();
        MyBeansActivity beans = start(MyBeansActivity.class);
        RecyclerView items = beans.findViewById(R.id.recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 3);
        beans.findViewById(R.id.btn_pay).performClick();
        Intent[] toWeChat = new Intent[1];
        // The one-element array lets the lambda store the intent it found. Intents to other
        // packages are taken off the queue and skipped until one aimed at the WeChat package
        // appears.
        waitFor(() -> (toWeChat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(toWeChat[0].getComponent().getPackageName()));
        // The pay request travels as extras on that intent, and the fields are read back by their
        // "_wxapi_payreq_" keys.
        Bundle payReq = toWeChat[0].getExtras();
        assertEquals("wx0000000000000000", payReq.getString("_wxapi_payreq_appid"));
        assertEquals("1900000109", payReq.getString("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", payReq.getString("_wxapi_payreq_packagevalue"));
        assertTrue(payReq.getString("_wxapi_payreq_prepayid").startsWith("wx"));

        // Each result code gives its own toast: OK succeeds, user cancel cancels, and a
        // communication error fails.
        payResult(PayResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        payResult(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        payResult(PayResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** A consultation the logged-in user asked for (through the app's request path); returns its order id. */
    private static String order() throws Exception {
        // The question is asked as the logged-in user; its reply carries the new order's id.
        Ask ask = new Ask();
        ask.setConsulterid(AppSession.getUserid());
        ask.setMsgtype("text");
        ask.setMsg("作业太多怎么办");
        Reply<AskResp> reply = send(start(FeedbackActivity.class), ask);
        return reply.body.getResponsebody().getOrderid();
    }

    /** RefundActivity from its intent (nothing in the app starts it), once it has the order's status. */
    private static RefundActivity refundScreen(String orderid) throws Exception {
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, new Intent().putExtra("orderid", orderid)).setup().get();
        // Waiting for either button's listener shows that the status answer has arrived. Which one
        // is set depends on whether the consultation has begun.
        waitFor(() -> refund.findViewById(R.id.ll_refund).hasOnClickListeners() || refund.findViewById(R.id.ll_after_sale).hasOnClickListeners());
        return refund;
    }

    /** WeChat hands the pay result to the app's WXPayEntryActivity through the SDK's message channel. */
    private static void payResult(int errCode) {
        // The PayResp is written into a bundle addressed to WXPayEntryActivity, and MMessageActV2
        // starts it with that bundle.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token entry is added to the bundle before sending, so the message reaches
        // WXPayEntryActivity with it.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry activity must finish at once after handling the result.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        // Idling the main looper runs the work WXPayEntryActivity posted, so the toast is set
        // before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
