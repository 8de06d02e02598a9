/*
 * Shows the signed-in user's profile and lets them edit it. On create it looks up the form views
 * and sends a query request with action "1". The query callback stores the response body in tagset
 * and fills the avatar, nickname, phone, area and address fields from it. Tapping the area field
 * opens an area picker, and its result writes the area code into tagset. The toolbar submit
 * uploads the chosen image first, then sends a modify request with action "2" built from tagset
 * and the form, and closes the screen when the server accepts it. Until the query has filled
 * tagset, submit does nothing and picker results are dropped.
 */
package com.elterel.student.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elterel.base.Dictitem;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.activity.ChooseAreaActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageOneInformationActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * @description 个人信息
 */
public class UserInfoActivity extends BaseUploadImageOneInformationActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 1000;
    public static final int READ_EXTERNAL_STORAGE_CODE = 0x44C;
    private FormEditView nicknameFev;
    private FormEditView phoneFev;
    private FormEditView addressFev;
    private HeadView photoDv;
    private FormEditView localFev;
    private ManageUserResp.Response_Body tagset;
    private String avatarHeadId;

    /**
     * Views are looked up in initView before the query is sent, because QueryUserCallback writes
     * straight into those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_userinfo_layout);
        initView();
        initData();
        doQryUserInfoReq();
        EventBus.getDefault().register(this);
    }

    private void initData() {
    }

    private void initView() {
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no profile loaded there is nothing to merge the edits into, so submit is
                // ignored until QueryUserCallback has run.
                if (tagset == null) {
                    return false;
                }
                // The profile request is sent only from the upload success callback, so it always
                // carries the head id of the image just uploaded.
                doUpload(new BaseImageUploadActivity.OnUploadCallback() {
                    @Override
                    public void uploadImageSuccess(List<String> imageNames) {
                        hideSoftInput();
                        // Only the first uploaded name becomes the head id. It goes into tagset,
                        // the inherited uploadImage list and the session before
                        // doModifyUserInfoReq reads tagset.
                        avatarHeadId = imageNames.get(0);
                        tagset.setHeadid(avatarHeadId);
                        uploadImage = imageNames;
                        AppSession.setHeadid(avatarHeadId);
                        doModifyUserInfoReq();
                    }

                    @Override
                    public void uploadImageFailure() {
                        dismissProgressDialog();
                        CustomToast.shortShow("头像修改失败，请重试");
                    }
                });
                return false;
            }
        });
        photoDv = (HeadView) findViewById(R.id.dv_photo);
        nicknameFev = (FormEditView) findViewById(R.id.fev_name);
        phoneFev = (FormEditView) findViewById(R.id.fev_phone);
        localFev = (FormEditView) findViewById(R.id.fev_local);
        addressFev = (FormEditView) findViewById(R.id.fev_address);
        localFev.setOnClickListener(this);
    }

    /**
     * Besides the base handling, a non-empty head URL is cached in the session. An empty one
     * leaves the stored URL as it was.
     */
    @Override
    public void setUserHeadUrl(String headUrl) {
        super.setUserHeadUrl(headUrl);
        LogUtil.w("IIIIIIIIIII", "headurl======>" + headUrl);
        if (StringUtil.isNotEmpty(headUrl)) {
            AppSession.setHeadurl(headUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    /**
     * 修改用户信息
     */
    private void doModifyUserInfoReq() {
        // The request is built from tagset and the form fields. A validation failure shows a toast
        // and returns before anything is sent.
        ManageUser query = new ManageUser();
        query.setAction("2");
        query.setConsulterid(AppSession.getUserid());
        if (StringUtil.isNotEmpty(tagset.getHeadid())) {
            query.setHeadid(tagset.getHeadid());
        }
        if (StringUtil.isNotEmpty(nicknameFev.getText().trim())) {
            // The trimmed nickname must have 2 to 6 characters. For example "ab" passes, while "a"
            // or a seven-character name is rejected with the same toast.
            if (nicknameFev.getText().trim().length() < 2 || nicknameFev.getText().trim().length() > 6) {
                CustomToast.shortShow(R.string.nickname_is_too_long);
                return;
            }
            query.setNickname(nicknameFev.getText().trim());
        } else {
            CustomToast.shortShow(R.string.please_input_your_nickname);
            return;
        }
        // The phone is sent only when it is non-empty, but the address is sent as typed, even when
        // empty.
        if (StringUtil.isNotEmpty(phoneFev.getText())) {
            query.setPhone(phoneFev.getText());
        }
        // The location comes from tagset rather than from the field. The field shows the area
        // name, while tagset holds the area code picked in onActivityResult.
        query.setLocation(tagset.getLocation());
        query.setAddress(addressFev.getText());
        showProgressDialog();
        doRequest(query, new MotifyUserCallback(this));
    }


    /**
     * Returns the item code of a Dictitem stored as the view's tag. When the tag is missing or of
     * another type, it returns an empty string.
     */
    protected String getTagCode(FormEditView formEditView) {
        return formEditView.getTag() != null && formEditView.getTag() instanceof Dictitem ? ((Dictitem) formEditView.getTag()).getItemcode() : "";
    }

    /**
     * 查询用户信息
     */
    private void doQryUserInfoReq() {
        showProgressDialog();
        ManageUser query = new ManageUser();
        query.setAction("1");
        query.setConsulterid(AppSession.getUserid());
        doRequest(query, new QueryUserCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker's answer comes back through onActivityResult under CITY_REQ_CODE.
            case R.id.fev_local:
                Intent intent = new Intent(this, ChooseAreaActivity.class);
                intent.putExtra("defaultArea", "");
                startActivityForResult(intent, CITY_REQ_CODE);
                break;
        }
    }


    //定位城市activity返回的请求码 CITY_REQ_CODE
    private final int CITY_REQ_CODE = 1007;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and picks made before tagset was loaded are
        // ignored. Otherwise the code is kept for the next submit and the name is shown.
        if (requestCode == CITY_REQ_CODE && resultCode == RESULT_OK && tagset != null) {
            tagset.setLocation(data.getStringExtra("areacode"));
            String areaname = data.getStringExtra("areaname");
            localFev.setText(areaname);
        }
    }

    private class MotifyUserCallback extends ApiCallback<ManageUserResp> {
        public MotifyUserCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageUserResp> response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            // The session nickname is taken from the field as it was submitted. The screen closes
            // only after the server reports success.
            AppSession.setNickname(nicknameFev.getText());
            finish();
        }
    }

    private class QueryUserCallback extends ApiCallback<ManageUserResp> {
        public QueryUserCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageUserResp> response) {
            super.onResponseSuccess(response);
            dismissProgressDialog();
            // Storing the body in tagset is what turns on submit and picker results. The avatar
            // falls back to the default baby icon.
            tagset = response.body().getResponsebody();
            photoDv.setHeadImage(UserInfoActivity.this, tagset.getHeadurl(), 2, R.drawable.icon_default_baby);
            nicknameFev.setText(tagset.getNickname());
            phoneFev.setText(tagset.getPhone());
            localFev.setText(tagset.getLocatname());
            addressFev.setText(tagset.getAddress());
        }
    }
}
