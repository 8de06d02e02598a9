/*
 * Refund application form for an order. The reason is picked from the REFUND_REASON dictionary
 * through ChooseActivity, and the chosen Dictitem is kept in the field's tag. doSubmit checks the
 * reason, the phone and the description in turn, then shows a progress dialog and uploads the
 * images. Only after a successful upload does doAddEvent send a CustServ request with the reason's
 * item code, the order id, the phone, the refund amount, the description and the attachment list.
 * On success it shows a toast and finishes.
 */
package com.elterel.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageMoreActivity;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.CustServ;
import com.elterel.student.meta.resp.CustServResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AfterSaleActivity extends BaseUploadImageMoreActivity {

    protected TextView mEtReason;
    protected EditText mEtPhone;
    protected EditText mEtBean;
    protected EditText mEtContent;

    protected List<String> uploadImage = new ArrayList<>();
    /**
     * Request code for ChooseActivity, matched again in onActivityResult.
     */
    private final int CHOOSE_REQ_CODE = 998;

    private String content;
    private String phone;
    private String bean;
    private String reason;
    /**
     * Order id from the launching intent; it is sent unchanged with the request.
     */
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        orderid = getIntent().getStringExtra("orderid");
        initView();
    }

    protected void initView() {

        mEtReason = (TextView) findViewById(R.id.et_reason);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtBean = (EditText) findViewById(R.id.et_bean);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the text currently shown in the field, which is an item name, as
                // "checkedcode".
                toChooseItem("REFUND_REASON", mEtReason.getText().toString());
            }
        });
        // With an empty itemcode, setFevData shows nothing, so this call only makes sure the
        // REFUND_REASON dictionary is cached. It reloads the dictionary behind a progress dialog
        // when the cache is empty.
        setFevDataWithCheckDic(mEtReason, "REFUND_REASON", "");
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSubmit();
            }
        });
    }

    private void toChooseItem(String DICTITEM, String code) {
        Intent intent = new Intent(AfterSaleActivity.this, ChooseActivity.class);
        intent.putExtra("dictcode", DICTITEM);
        intent.putExtra("checkedcode", code);
        startActivityForResult(intent, CHOOSE_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CHOOSE_REQ_CODE:
                    Dictitem dictitem = (Dictitem) data.getSerializableExtra("data");
                    reSetItemData(mEtReason, "REFUND_REASON", dictitem);
                    break;
            }

        }
    }

    /**
     * Applies the picked item only if it belongs to the given dictionary. The Dictitem goes into
     * the tag so getTagCode can later read its item code.
     */
    private void reSetItemData(TextView fev, String code, Dictitem item) {
        if (code.equals(item.getDictcode())) {
            fev.setText(item.getItemname());
            fev.setTag(item);
        }
    }

    private void setFevDataWithCheckDic(final TextView fev, final String code, final String itemcode) {
        // An empty cached list for the code triggers a reload; setFevData then runs in the success
        // callback instead of right away.
        if (DictitemDataUtil.getDictitem().getDictiemsByDictcode(code).isEmpty()) {
            showProgressDialog();
            DictitemDataUtil.getDictitem().reloadDictiems(AfterSaleActivity.this, new QueryDictionaryDataCallback(this) {
                @Override
                public void onResponseSuccess(Response response) {
                    super.onResponseSuccess(response);
                    setFevData(itemcode, fev, code);
                }
            });
        } else {
            setFevData(itemcode, fev, code);
        }
    }

    /**
     * Nothing is set when itemcode is empty. The tag receives the item name string, not a
     * Dictitem, so getTagCode returns "" for a field filled only this way.
     */
    private void setFevData(String itemcode, TextView fev, String code) {
        if (StringUtil.isNotEmpty(itemcode)) {
            fev.setText(DictitemDataUtil.getDictitem().getItemname(code, itemcode));
            fev.setTag(DictitemDataUtil.getDictitem().getItemname(code, itemcode));
        }
    }

    /**
     * Checks run in order: reason chosen, phone present, phone in mobile format, description
     * present. The first failure shows a toast and stops. The refund amount is not validated and
     * may be empty.
     */
    protected void doSubmit() {

        reason = mEtReason.getText().toString().trim();

        if (StringUtil.isEmpty(reason)) {
            CustomToast.shortShow("请选择退款学豆的原因");
            return;
        }

        bean = mEtBean.getText().toString().trim();

        phone = mEtPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            CustomToast.shortShow("请填写联系电话");
            return;
        }

        if (!StringUtil.isMobileNO(phone)) {
            CustomToast.shortShow("请填写正确得手机号码");
            return;
        }

        content = mEtContent.getText().toString().trim();

        if (StringUtil.isEmpty(content)) {
            CustomToast.shortShow("请填写退款说明");
            return;
        }
        // The progress dialog opens before the upload starts.
        showProgressDialog();
        doUpload(new BaseImageUploadActivity.OnUploadCallback() {
            @Override
            public void uploadImageSuccess(List<String> uploadImage) {
                // Stores the uploaded image list before building the request, since doAddEvent
                // reads the field.
                AfterSaleActivity.this.uploadImage = uploadImage;
                doAddEvent();
            }

            @Override
            public void uploadImageFailure() {
                CustomToast.shortShow("图片上传失败");
            }
        });
    }

    protected void doAddEvent() {
        CustServ addEvent = new CustServ();

        addEvent.setUserid(AppSession.getUserid());

        // Builds "a,b," with a trailing comma after every entry; a null or empty list leaves "".
        StringBuffer sb = new StringBuffer();

        if (uploadImage != null && !uploadImage.isEmpty()) {
            for (String img : uploadImage) {
                sb.append(img);
                sb.append(",");
            }
        }

        // Sends the picked item's code, not the displayed name; the result is "" unless a Dictitem
        // was chosen through the picker.
        addEvent.setReason(getTagCode(mEtReason));
        addEvent.setOrderid(orderid);
        addEvent.setPhone(phone);
        addEvent.setRefundfee(bean);
        addEvent.setDesc(content);
        addEvent.setAttachs(sb.toString());
        doRequest(addEvent, new AddEventCallback(this));
    }

    /**
     * Returns the item code only when the tag holds a Dictitem; any other tag or none gives "".
     */
    protected String getTagCode(TextView view) {
        if (view.getTag() != null && view.getTag() instanceof Dictitem) {
            return ((Dictitem) view.getTag()).getItemcode();
        }
        return "";
    }

    private class AddEventCallback extends ApiCallback<CustServResp> {

        public AddEventCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            CustomToast.shortShow("申请成功");
            finish();
        }

        @Override
        public void onResponseFailure(String errorCode, String msg) {
            super.onResponseFailure(errorCode, msg);
        }
    }

    @Override
    protected int getSelectCount() {
        return 3;
    }

    public int getContentViewId() {
        return R.layout.activity_after_sale;
    }
}
