/*
 * Runs the screen where the user picks a student and a teacher, can apply a coupon, types a
 * question, pays through the WeChat SDK if the server asks for payment, and then submits the
 * question and opens the chat. On create it loads the user's child list and preselects the first
 * entry. Picker screens return their choices through onActivityResult into shared fields: doctorId
 * or doctor, babyId, consulterTypeForAsk, coupon, free and resvalue. Submit validates those fields
 * and requests a prepay order; needpay "1" opens the payment popup, which calls doWXPayReq. A
 * successful RefreshWXPayEvent, or an order that needs no payment, leads to initAskRequest, then
 * toChat, which posts the question and opens the chat on success.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyBabyActivity;
import com.elterel.student.activity.my.MyBeansActivity;
import com.elterel.student.activity.my.MyCouponActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.event.RefreshWXPayEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.GetWeChatPrePayid;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.meta.resp.GetWeChatPrePayIdResp;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.QryCouponResp;
import com.elterel.student.meta.resp.QryDoctorResp;
import com.elterel.student.meta.resp.QryNearDoctorResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 描述：提问医生
 */
public class AdvisoryDoctorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes used to start the doctor, student and coupon pickers; onActivityResult uses
     * them to tell which picker is answering.
     */
    public static final int SELECT_DOCTOR_REQUEST_CODE = 11111;
    public static final int SELECT_BABY_REQUEST_CODE = 11112;
    public static final int SELECT_COUPON_REQUEST_CODE = 11113;
    private LinearLayout mLlSelectDoctor;
    private LinearLayout mLlUnselectDoctor;
    private LinearLayout mLlSelectBady;
    private LinearLayout mLlUnselectBaby;
    private TextView mTvDoctor;
    private TextView mTvDepartment;
    private TextView mTvCompany;
    private TextView mTvFee;
    private HeadView mIvDoctor;
    private TextView mTvBaby;
    private HeadView mIvBaby;

    private TextView mTvDate;
    private EditText mEtQuestion;

    private Button mBtnSumbit;

    /**
     * resvalue holds the chosen coupon's value and free holds the doctor's fee, both parsed from
     * strings. The amount shown in mTvFree is free minus resvalue, floored at zero: fee "30" and
     * coupon "10" show "20.0元", and a coupon of "50" shows "0元".
     */
    private double resvalue = 0.0;
    private double free = 0.0;
    private LinearLayout mLlCoupon;
    private TextView mTvFree;
    private TextView mTvCoupontype;
    private TextView mTv1;

    /**
     * Set only when the doctor picker returns a non-empty "doctorid" extra. Wherever a customer id
     * is needed, a non-empty doctorId is preferred over doctor.getDoctorid().
     */
    private String doctorId = "";
    private String nickName = "";
    private String department = "";
    private String company = "";
    private String doctorFee = "";
    private String headurl = "";
    /**
     * Stays "" until a prepay response arrives, and is then sent as the preorderid of the
     * question.
     */
    private String prepayId = "";
    private String babyId = "";
    /**
     * Derived from the selected child's breeding status: "0" and "1" map to "1", "2" maps to "0",
     * and any other status keeps the previous value.
     */
    private String consulterTypeForAsk = "";
    private QryDoctorResp.Response_Body doctorDetail;
    private QryNearDoctorResp.Response_Body.Doctor doctor;
    private ManageChildResp.Response_Body.Child baby;
    private QryCouponResp.Response_Body.Coupon coupon;
    /**
     * Latest prepay response; the popup's submit button passes it to doWXPayReq.
     */
    private GetWeChatPrePayIdResp.Response_Body preWeChat;

    /**
     * Child list returned by initBabyRequest; only its first entry is used, as the default
     * selection.
     */
    private List<ManageChildResp.Response_Body.Child> defaultBabay;
    /**
     * Recreated on every payment attempt and kept in a field so the background pay thread can
     * reach it.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_doctor);
        // initView has to run before initBabyRequest, because the request's callback writes into
        // the views it binds.
        initView();
        initBabyRequest();
        // onWXPayEvent receives events only while this registration is active; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // Drops the stored "babypostion" entry from SysSharePres when this screen is destroyed.
        SysSharePres.getInstance().remove("babypostion");
    }

    /**
     * Delivered on the main thread, so toasts and the postDelayed inside initAskRequest run on the
     * UI thread. Only a success event submits the question; failure and cancel only show a toast
     * and leave the form as it is, so pressing submit again requests a new prepay order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(RefreshWXPayEvent event) {
        if (event.getType() == RefreshWXPayEvent.TYPE_PAY_FAILURE) {
            CustomToast.shortShow("支付失败");
        } else if (event.getType() == RefreshWXPayEvent.TYPE_PAY_CANCEL) {
            CustomToast.shortShow("支付取消");
        } else if (event.getType() == RefreshWXPayEvent.TYPE_PAY_SUCCESS) {
            CustomToast.shortShow("支付成功");
            initAskRequest();
        }
    }

    //调起微信支付
    private void doWXPayReq(final GetWeChatPrePayIdResp.Response_Body preWeChatData) {
        // The API is registered with the app id taken from the server's prepay response rather
        // than a constant.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(preWeChatData.getAppid());

        // Every PayReq field except packageValue is copied from the prepay response, and the
        // request is sent from a new background thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = preWeChatData.getAppid();
                req.partnerId = preWeChatData.getPartnerid();
                req.prepayId = preWeChatData.getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = preWeChatData.getNonceStr();
                req.timeStamp = preWeChatData.getTimeStamp();
                req.sign = preWeChatData.getSign();
                iwxapi.sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Binds the views and makes this activity the click listener for the six clickable rows and
     * buttons; onClick dispatches on the view id.
     */
    private void initView() {
        mLlSelectDoctor = (LinearLayout) findViewById(R.id.ll_select_doctor);
        mLlUnselectDoctor = (LinearLayout) findViewById(R.id.ll_unselect_doctor);
        mLlSelectBady = (LinearLayout) findViewById(R.id.ll_select_baby);
        mLlUnselectBaby = (LinearLayout) findViewById(R.id.ll_unselect_baby);
        mLlCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mTvFree = (TextView) findViewById(R.id.tv_free);
        mTvCoupontype = (TextView) findViewById(R.id.tv_coupontype);


        mTvDoctor = (TextView) findViewById(R.id.tv_doctor);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mIvDoctor = (HeadView) findViewById(R.id.iv_doctor);
        mBtnSumbit = (Button) findViewById(R.id.btn_sumbit);

        mIvBaby = (HeadView) findViewById(R.id.iv_baby);
        mTvBaby = (TextView) findViewById(R.id.tv_baby);
        mTvDate = (TextView) findViewById(R.id.tv_date);

        mEtQuestion = (EditText) findViewById(R.id.et_question);


        mLlSelectDoctor.setOnClickListener(this);
        mBtnSumbit.setOnClickListener(this);
        mLlUnselectDoctor.setOnClickListener(this);
        mLlCoupon.setOnClickListener(this);
        mLlSelectBady.setOnClickListener(this);
        mLlUnselectBaby.setOnClickListener(this);


    }

    /**
     * setCompoundDrawables does not size the drawable itself, so the bounds must be set from its
     * minimum size first, or nothing is drawn; the icon is placed at the right end of the text.
     */
    public void setTextDrawable(Context context, int res_id,TextView textView) {
        Drawable drawable = context.getResources().getDrawable(res_id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case. The selected and unselected doctor rows open the same
        // picker with the same request code, so the choice can be changed at any time, and the two
        // student rows behave the same way.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_unselect_doctor:
                intent.setClass(this, SelectDoctorListActivity.class);
                startActivityForResult(intent, SELECT_DOCTOR_REQUEST_CODE);
                break;
            case R.id.ll_select_doctor:
                intent.setClass(this, SelectDoctorListActivity.class);
                startActivityForResult(intent, SELECT_DOCTOR_REQUEST_CODE);

                break;
            case R.id.ll_unselect_baby:
                intent.setClass(this, MyBabyActivity.class);
                // Marks the picker launch with "baby" = "select_baby"; the chosen child comes back
                // as the Serializable extra "baby".
                intent.putExtra("baby", "select_baby");
                startActivityForResult(intent, SELECT_BABY_REQUEST_CODE);
                break;
            case R.id.ll_select_baby:
                intent.setClass(this, MyBabyActivity.class);
                intent.putExtra("baby", "select_baby");
                startActivityForResult(intent, SELECT_BABY_REQUEST_CODE);
                break;
            case R.id.ll_coupon:
                intent.setClass(this, MyCouponActivity.class);
                intent.putExtra("type_coupon", "select_coupon");
                startActivityForResult(intent, SELECT_COUPON_REQUEST_CODE);
                break;
            case R.id.btn_sumbit:
                doRequest();
                break;

            default:

                break;
        }
    }

    /**
     * Reached only when the prepay response reports needpay "1".
     */
    private void showSelectPay() {
        showPopupWindow(this, R.layout.popup_pay);
    }


    /**
     * Checks run in order: a student, a teacher given either as doctorId or as the doctor object,
     * a non-empty trimmed question, then at least six trimmed characters. For example "  abcde  "
     * trims to 5 characters and is rejected. This no-argument doRequest is a different overload
     * from the two-argument doRequest used by the request methods.
     */
    private void doRequest() {
        if (StringUtil.isEmpty(babyId)) {
            CustomToast.shortShow("请选择学生");
            return;
        }
        if (StringUtil.isEmpty(doctorId) && null == doctor ) {
            CustomToast.shortShow("请选择教师");
            return;
        }

        if (StringUtil.isEmpty(mEtQuestion.getText().toString().trim())) {
            CustomToast.shortShow("请输入问题描述");
            return;
        }
        if (mEtQuestion.getText().toString().trim().length() < 6) {
            CustomToast.shortShow("问题描述要大于6个字");
            return;
        }
        // Passing every check only starts the prepay request; the question itself is sent later by
        // toChat.
        initWeChatPrePayRequest();
    }

    private void showPopupWindow(Context context, @LayoutRes int layoutRes) {
        // 利用layoutInflater获得View
        View view = View.inflate(context, layoutRes, null);

        // The popup spans the full width, and its height wraps the content. Being focusable, with
        // a background drawable set, lets the window be dismissed by a touch outside it or by the
        // back key.
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popWindow弹出窗体可点击
        popupWindow.setFocusable(true);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(dw);

        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        //底部弹出
        popupWindow.showAtLocation((View) findViewById(R.id.activity_advisory_doctor), Gravity.BOTTOM, 0, 0);
        // Dims this activity's window to half opacity while the popup is showing; the dismiss
        // listener restores full opacity however the popup closes.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        // Tapping the WeChat row toggles its checkbox. Submit goes ahead only when the box is
        // checked; it closes the popup and then starts payment with preWeChat.
        final LinearLayout mLlUmpay = (LinearLayout) view.findViewById(R.id.ll_wechat_pay);
        final CheckBox mCbBreakAlarm = (CheckBox) view.findViewById(R.id.cb_wechat_pay);
        Button mBtnSumbit = (Button) view.findViewById(R.id.btn_sumbit);
        mLlUmpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbBreakAlarm.isChecked()) {
                    mCbBreakAlarm.setChecked(false);
                } else {
                    mCbBreakAlarm.setChecked(true);
                }
            }
        });

        mBtnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbBreakAlarm.isChecked()) {
                    popupWindow.dismiss();
                    LogUtil.i("jc", "调起微信支付");
                    doWXPayReq(preWeChat);
                } else {
                    CustomToast.shortShow("请选择支付方式");
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window through its layout attributes and adds
        // FLAG_DIM_BEHIND on every call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so earlier selections stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            switch (requestCode) {
                case SELECT_DOCTOR_REQUEST_CODE:
                    //选中医生
                    doctor = (QryNearDoctorResp.Response_Body.Doctor) data.getSerializableExtra("doctor");
                    if (doctor != null) {
                        mTvDoctor.setText(doctor.getNickname().length() > 4 ? doctor.getNickname().substring(0, 4) : doctor.getNickname());
                        mTvDepartment.setText("(" + doctor.getDepartment() + ")");
                        mTvCompany.setText(doctor.getCompany());
                        mTvFee.setText(doctor.getFee() + "元/次");
                        mIvDoctor.setHeadImage(this, doctor.getHeadurl(), 2, R.drawable.icon_doctor_default);
                        mLlUnselectDoctor.setVisibility(View.GONE);
                        mLlSelectDoctor.setVisibility(View.VISIBLE);
                        // Double.parseDouble throws on a non-numeric fee. The shown amount is
                        // recomputed with the current resvalue, so a coupon chosen earlier still
                        // applies.
                        free = Double.parseDouble(doctor.getFee());
                        mTvFree.setText(free - resvalue < 0 ? "0元" : free - resvalue + "元");
                    }
                    // Without a "doctorid" extra, doctorId keeps its previous value, and the
                    // object path alone supplies the doctor.
                    if (!StringUtil.isEmpty(data.getStringExtra("doctorid"))) {
                        doctorId = data.getStringExtra("doctorid");
                        nickName = data.getStringExtra("nickname");
                        headurl = data.getStringExtra("headurl");
                        company = data.getStringExtra("company");
                        department = data.getStringExtra("department");
                        doctorFee = data.getStringExtra("fee");
                        mTvDoctor.setText(nickName.length() > 4 ? nickName.substring(0, 4) : nickName);
                        mTvDepartment.setText("(" + department + ")");
                        mTvCompany.setText(company);
                        mTvFee.setText(doctorFee + "元/次");
                        mIvDoctor.setHeadImage(this, headurl, 2, R.drawable.icon_doctor_default);
                        mLlUnselectDoctor.setVisibility(View.GONE);
                        mLlSelectDoctor.setVisibility(View.VISIBLE);
                        free = Double.parseDouble(doctorFee);
                        mTvFree.setText(free - resvalue < 0 ? "0元" : free - resvalue + "元");
                    }

                    break;
                case SELECT_BABY_REQUEST_CODE:
                    //选中学生
                    baby = (ManageChildResp.Response_Body.Child) data.getSerializableExtra("baby");
                    if (baby != null) {
                        // Same breeding-status mapping as in initDefaultBaby.
                        if ("0".equals(baby.getBreedingstatus())) {
                            consulterTypeForAsk = "1";
                        } else if ("1".equals(baby.getBreedingstatus())) {
                            consulterTypeForAsk = "1";
                        } else if ("2".equals(baby.getBreedingstatus())) {
                            consulterTypeForAsk = "0";
                        }

                        // Setting babyId is what lets doRequest's student check pass.
                        babyId = baby.getId();

                        mTvBaby.setText(baby.getChildname());
                        // Shows the birth date, or the child info text when the birth date is
                        // empty.
                        mTvDate.setText(StringUtil.isEmpty(baby.getChildbirth()) ? baby.getChildinfo() : baby.getChildbirth());
                        // Sex "1" uses the male head placeholder and icon, and "2" the female
                        // ones; other values leave the previous icons.
                        if ("1".equals(baby.getChildsex())) {
                            mIvBaby.setHeadImage(this, baby.getHeadurl(), 2, R.drawable.icon_male_baby_default);
                            setTextDrawable(this,R.drawable.icon_male,mTvBaby);
                        } else if ("2".equals(baby.getChildsex())) {
                            mIvBaby.setHeadImage(this, baby.getHeadurl(), 2, R.drawable.icon_female_baby_default);
                            setTextDrawable(this,R.drawable.icon_female,mTvBaby);
                        }
                        // Sex "0" falls back to the account's head image and nickname when the
                        // child's own are empty, and removes the side icon.
                        if ("0".equals(baby.getChildsex())) {
                            mIvBaby.setHeadImage(this, StringUtil.isEmpty(baby.getHeadurl()) ? AppSession.getHeadurl() : baby.getHeadurl(), 2, R.drawable.icon_default_baby);
                            mTvBaby.setText(StringUtil.isEmpty(baby.getChildname()) ? AppSession.getNickname() : baby.getChildname());
                            mTvBaby.setCompoundDrawables(null,null,null, null);
                        }
                        mLlUnselectBaby.setVisibility(View.GONE);
                        mLlSelectBady.setVisibility(View.VISIBLE);

                    }

                    break;
                case SELECT_COUPON_REQUEST_CODE:
                    // The label reads as value, "元", then the coupon name. A new coupon replaces
                    // the old resvalue: with a fee of 30, a coupon of "15" shows "15.0元".
                    coupon = (QryCouponResp.Response_Body.Coupon) data.getSerializableExtra("coupon");
                    if (coupon != null) {
                        mTvCoupontype.setText(coupon.getResvalue() + "元 " + coupon.getCouponname());
                        // Throws NumberFormatException if the coupon value is not numeric; the
                        // coupon's instcode is later sent as resserial in both the prepay and the
                        // question requests.
                        resvalue = Double.parseDouble(coupon.getResvalue());
                        mTvFree.setText(free - resvalue < 0 ? "0元" : free - resvalue + "元");
                    }
                    break;

            }

        }
    }

    /**
     * Asks the server for the current user's children with action "1". The progress dialog is
     * dismissed on both success and failure.
     */
    private void initBabyRequest() {
        showProgressDialog();
        ManageChild manageChild = new ManageChild();
        manageChild.setAction("1");
        manageChild.setConsulterid(AppSession.getUserid());
        doRequest(manageChild, new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                ManageChildResp result = (ManageChildResp) response.body();
                dismissProgressDialog();
                defaultBabay = result.getResponsebody().getChild();
                // An empty list leaves the unselected student row visible, so the user has to pick
                // one.
                if (defaultBabay.size() > 0) {
                    initDefaultBaby(defaultBabay);
                }
            }

            @Override
            public void onResponseFailure(String statusCode, String msg) {
                super.onResponseFailure(statusCode, msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Unlike the picker path, any sex other than "1" gets the female icons here. The account
     * fallback applies only when the name is empty and the sex is "0".
     */
    private void initDefaultBaby(List<ManageChildResp.Response_Body.Child> defaultBabay) {
        ManageChildResp.Response_Body.Child baby = defaultBabay.get(0);
        babyId = baby.getId();
        if ("0".equals(baby.getBreedingstatus())) {
            consulterTypeForAsk = "1";
        } else if ("1".equals(baby.getBreedingstatus())) {
            consulterTypeForAsk = "1";
        } else if ("2".equals(baby.getBreedingstatus())) {
            consulterTypeForAsk = "0";
        }

        mTvBaby.setText(baby.getChildname());
        mTvDate.setText(StringUtil.isEmpty(baby.getChildbirth()) ? baby.getChildinfo() : baby.getChildbirth());
        if ("1".equals(baby.getChildsex())) {
            mIvBaby.setHeadImage(this, baby.getHeadurl(), 2, R.drawable.icon_male_baby_default);
            setTextDrawable(this,R.drawable.icon_male,mTvBaby);
        } else {
            mIvBaby.setHeadImage(this, baby.getHeadurl(), 2, R.drawable.icon_female_baby_default);
            setTextDrawable(this,R.drawable.icon_female,mTvBaby);
        }
        if (StringUtil.isEmpty(baby.getChildname()) && "0".equals(baby.getChildsex())) {
            mIvBaby.setHeadImage(this, StringUtil.isEmpty(baby.getHeadurl()) ? AppSession.getHeadurl() : baby.getHeadurl(), 2, R.drawable.icon_default_baby);
            mTvBaby.setText(AppSession.getNickname());
            mTvBaby.setCompoundDrawables(null,null,null, null);
        }
        mLlUnselectBaby.setVisibility(View.GONE);
        mLlSelectBady.setVisibility(View.VISIBLE);

    }

    /**
     * Requests a prepay order with product type "4" and a resserial equal to the coupon's
     * instcode, or "" when no coupon is chosen. The customer id is doctorId, or else the doctor
     * object's id; doRequest has already ensured that one of them exists.
     */
    private void initWeChatPrePayRequest() {
        GetWeChatPrePayid getWeChatPrePayId = new GetWeChatPrePayid();
        showProgressDialog();

        getWeChatPrePayId.setUserid(AppSession.getUserid());
        getWeChatPrePayId.setProducttype("4");
        getWeChatPrePayId.setCustomerid(StringUtil.isEmpty(doctorId) ? doctor.getDoctorid() : doctorId);
        getWeChatPrePayId.setResserial(coupon == null ? "" : coupon.getInstcode());

        doRequest(getWeChatPrePayId, new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                super.onResponseSuccess(response);
                dismissProgressDialog();
                GetWeChatPrePayIdResp result = (GetWeChatPrePayIdResp) response.body();
                preWeChat = result.getResponsebody();
                if (null != preWeChat) {
                    // needpay "1" opens the payment popup; any other value submits the question
                    // directly. A null body only dismisses the progress dialog.
                    if ("1".equals(preWeChat.getNeedpay())) {
                        //需要支付，弹出支付方式
                        showSelectPay();
                    } else {
                        initAskRequest();
                    }
                    prepayId = preWeChat.getPrepayid();
                }
            }

            @Override
            public void onResponseFailure(String statusCode, String msg) {
                super.onResponseFailure(statusCode, msg);
                dismissProgressDialog();
            }
        });

    }

    private void initAskRequest() {
        // toChat runs 100 ms later on the UI thread, after the rest of the current callback,
        // including the prepayId assignment, has completed; the screen closes once the question
        // is accepted.
        mBtnSumbit.postDelayed(new Runnable() {
            @Override
            public void run() {
                toChat();
            }
        }, 100);

    }

    /**
     * Returns the text untrimmed, although the validation in doRequest measures the trimmed text.
     */
    public String getConsultQuestionString() {
        return mEtQuestion.getText().toString();
    }

    public void toChat() {
        // Assembles the question from the screen's state. The event id comes from the launching
        // intent's "eventid" extra, and the temperature is the "temperature" float extra, with 0.0
        // giving "0.0" when it is absent.
        final ConsultObject mObject = new ConsultObject();
        mObject.setConsulteventid("");
        mObject.setConsulteventid(getIntent().getStringExtra("eventid"));
        mObject.setConsultChildId(babyId);
        mObject.setConsultcontent(getConsultQuestionString() + "");
        mObject.setConsulteTypeForAsk(consulterTypeForAsk);

        Calendar cal = Calendar.getInstance();
        // Consult time is the current epoch time in milliseconds, written as a string.
        mObject.setConsulttime(cal.getTimeInMillis() + "");
        mObject.setConsultuserid(AppSession.getUserid());
        mObject.setConsultnature("1");
        mObject.setServicecomment("0");
        //固定mObject的属性
        mObject.setNeedConfirmService(true);
        mObject.setResserial(coupon == null ? "" : coupon.getInstcode());
        // Same customer-id preference as the prepay request.
        mObject.setCustomerid(StringUtil.isEmpty(doctorId) ? doctor.getDoctorid() : doctorId);
        // The job title is available only when the doctor came back as an object; the string-extra
        // path has none, so null is sent.
        mObject.setJobTitle(doctor == null ? null : doctor.getTitle());
        mObject.setTempdevuid(AppSession.getLastDeviceAddr());
        mObject.setTemperature(getIntent().getFloatExtra("temperature", 0.0f) + "");
        mObject.setPreorderid(prepayId);

        ApiCallback apiCallback = new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                // On success the coupon, device, temperature and prepay fields are blanked, and
                // the server's orderid and custid become the event id and service user id. The
                // object is then handed to the chat and the screen closes.
                AskResp resp = (AskResp) response.body();
                // 清除订单中的额外信息
                mObject.setResserial("");
                mObject.setTempdevuid("");
                mObject.setTemperature("");
                mObject.setPreorderid("");

                mObject.setConsulteventid(resp.getResponsebody().getOrderid());
                mObject.setServuserid(resp.getResponsebody().getCustid());
                ChatUtil.toChatSync
                        (AdvisoryDoctorActivity.this, getConsultQuestionString(), mObject, false);
                finish();
            }

            @Override
            public void onResponseFailure(String statusCode, String msg) {
                super.onResponseFailure(statusCode, msg);
                // Status "1201" shows a dialog with the server message. "返回" dismisses it, and
                // "去充值" opens MyBeansActivity.
                if ("1201".equals(statusCode)) {
                    final MaterialDialog notResumeDialog = new MaterialDialog(AdvisoryDoctorActivity.this);
                    notResumeDialog.setMessage(msg);
                    notResumeDialog.setTitle("温馨提示");
                    notResumeDialog.setNegativeButton("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notResumeDialog.dismiss();
                        }
                    });
                    notResumeDialog.setPositiveButton("去充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtil.sendIntent(AdvisoryDoctorActivity.this, MyBeansActivity.class);
                        }
                    });
                    notResumeDialog.show();
                }
            }
        };


        // These values are read back from mObject after it is built. Merchant id, bizcustid and
        // label id are not set above, so they carry whatever a new ConsultObject starts with.
        String eventId = mObject.getConsulteventid();
        String msgPlain = getConsultQuestionString();
        // The question goes out as a plain text message, with no media info and no audio time.
        String msgType = "text";
        String mediaInfo = "";
        String audioTime = "";
        String merchantid = mObject.getMerchantid();
        String bizCustId = mObject.getBizcustid();
        String labelid = mObject.getLabelid();
        String consulterTypeForAsk = mObject.getConsulteTypeForAsk();
        String customid = mObject.getCustomerid();
        String resserial = mObject.getResserial();
        String tempdevuid = mObject.getTempdevuid();
        String temperature = mObject.getTemperature();
        String preorderid = mObject.getPreorderid();
        String consultChildId = mObject.getConsultChildId();

        // Sends the question; apiCallback handles the server's answer, opening the chat on success
        // or showing the dialog for status "1201".
        ChatUtil.doAddEventTextReq(apiCallback, this, null, eventId, msgType, msgPlain, mediaInfo, audioTime,
                merchantid, bizCustId, labelid, consulterTypeForAsk, customid, resserial, tempdevuid, temperature, preorderid,
                consultChildId, false);

    }
}
