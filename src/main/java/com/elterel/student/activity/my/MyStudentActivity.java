/*
 * Edits a child's profile (name, gender, grade, semester and head picture) and saves it to the
 * server. initData takes the child from the "ChildInfo" extra, or starts an empty one, and fills
 * the views. Grade and semester are picked in ChooseActivity, and the chosen Dictitem is kept as
 * the view's tag for getTagCode to read when saving. The next button uploads any selected image
 * first, then sends the change request. A chain of three requests follows: a successful save
 * re-queries the children, then the user info, and only then closes the screen.
 */
package com.elterel.student.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.ChooseActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageOneActivity;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.util.ActivityManage;
import com.elterel.student.widget.HeadView;

import java.util.List;

import retrofit2.Response;

public class MyStudentActivity extends BaseUploadImageOneActivity
        implements OnClickListener {
    private HeadView   photoDv;
    private TextView   gradeFev;
    private TextView   semesterFev;
    private EditText   nameFev;
    private RadioButton rbM;
    private RadioButton  rbW;
    private Button       btnNext;
    /**
     * Holds "1" when the male button is checked and "2" for the female one, and is sent as the
     * child's sex; the default "1" matches initData, which checks male unless the child's sex is
     * "2".
     */
    private String       gender      = "1";
    /**
     * Request codes that let onActivityResult tell a grade pick from a semester pick.
     */
    private final int GRADE_REQ_CODE     = 997;
    private final int SEMESTER_REQ_CODE  = 998;
    private final int CITY_REQ_CODE      = 999;

    /**
     * The child being edited; an empty id marks it as new when saving, and its headpic is filled
     * in after a successful upload.
     */
    private ManageChildResp.Response_Body.Child child;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_student);
        // initView must run before initData, because initData writes into the views it looks up.
        initView();
        initData();
        setListener();
        // Registering here lets ActivityManage.clearActivity in QueryUserCallback close this
        // screen together with the others.
        ActivityManage.addActivity(this);
    }

    private void initView() {
        setTitle("");
        photoDv = (HeadView) findViewById(R.id.dv_photo);
        gradeFev = (TextView) findViewById(R.id.fev_grade);
        semesterFev = (TextView) findViewById(R.id.fev_semester);
        nameFev = (EditText) findViewById(R.id.fev_name);
        btnNext = (Button) findViewById(R.id.btn_next);
        rbM = (RadioButton) findViewById(R.id.rb_man);
        rbW = (RadioButton) findViewById(R.id.rb_woman);
        // Each button sets gender and unchecks the other by hand, so exactly one stays checked.
        rbM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "1";
                    rbM.setChecked(true);
                    rbW.setChecked(false);
                }
            });
        rbW.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "2";
                    rbM.setChecked(false);
                    rbW.setChecked(true);
                }
            });
        btnNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a selected image, the save waits for MyUploadCallBack so that the new
                    // head picture URL is sent; with none, it saves at once.
                    if (imageSelectList.size() > 0) {
                        doUpload(new MyUploadCallBack());
                    } else {
                        doModifyBabyInfoReq();
                    }
                }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    private void initData(){
        // A missing extra means a new child, which starts with breeding status "0" so that the
        // request always carries one.
        child = (ManageChildResp.Response_Body.Child) getIntent().getSerializableExtra("ChildInfo");
        if(child == null){
            child = new ManageChildResp.Response_Body.Child();
            child.setBreedingstatus("0");
        }

        // Any other value, including null, shows male and leaves gender at its default "1".
        if("2".equals(child.getChildsex())){
            gender = "2";
            rbW.setChecked(true);
            rbM.setChecked(false);
        } else {
            rbW.setChecked(false);
            rbM.setChecked(true);
        }
        photoDv.setHeadImage(this, child.getHeadurl(), 2, R.drawable.icon_default_baby);
        // These calls may first reload the dictionary from the server; see setFevDataWithCheckDic.
        setFevDataWithCheckDic(gradeFev, "GRADE",
                child.getGrade());
        setFevDataWithCheckDic(semesterFev,
                "SEMESTER", child.getSemester());
        nameFev.setText(child.getChildname());
    }

    private void setListener() {
        gradeFev.setOnClickListener(this);
        semesterFev.setOnClickListener(this);
    }

    /**
     * Returns an error message to show, or null when the input is valid; a name of "   " trims to
     * length 0 and fails.
     */
    private String checkStudentInfo() {
        if(nameFev.getText().toString() == null
                || nameFev.getText().toString().trim().length() == 0){
            return "请填写学生姓名！";
        }

        return null;
    }

    /**
     * 修改孩子信息请求
     */
    private void doModifyBabyInfoReq() {

        // Validation happens before the progress dialog, so invalid input only shows a toast and
        // sends no request.
        String error = checkStudentInfo();
        if (error != null) {
            CustomToast.shortShow(error);
            return;
        }

        // The dialog stays up through all three chained requests until QueryUserCallback dismisses
        // it.
        showProgressDialog();

        ManageChild manageChild = new ManageChild();

        manageChild.setConsulterid(AppSession.getUserid());
        // A child without an id is sent with action "3"; one with an id is sent with that id and
        // action "2".
        if (StringUtil.isEmpty(child.getId())) {
            manageChild.setAction("3");
        } else {
            manageChild.setId(child.getId());
            manageChild.setAction("2");
        }
        manageChild.setBreedingstatus(child.getBreedingstatus());
        // The head picture is only set when non-empty; after an upload it holds the first uploaded
        // URL.
        if (StringUtil.isNotEmpty(child.getHeadpic())) {
            manageChild.setHeadpic(child.getHeadpic());
        }
        manageChild.setChildname(nameFev.getText().toString().trim());
        manageChild.setChildsex(gender);
        // A code is sent only when the view's tag holds a Dictitem, so an unpicked grade or
        // semester is left out of the request.
        if (StringUtil.isNotEmpty(this.getTagCode(gradeFev))) {
            manageChild.setGrade(this.getTagCode(gradeFev));
        }
        if (StringUtil.isNotEmpty(this.getTagCode(semesterFev))) {
            manageChild.setSemester(this.getTagCode(semesterFev));
        }

        // Location is passed through from the loaded child, because this screen has no field for
        // it.
        manageChild.setLocation(child.getLocation());

        doRequest(manageChild, new ModifyBabyCallback(this));
    }

    /**
     * 孩子信息查询请求
     */
    private void doQueryBabysReq() {
        ManageChild request = new ManageChild();
        // Action "1" with the current user id fetches that user's children.
        request.setAction("1");
        request.setConsulterid(AppSession.getUserid());
        doRequest(request, new QueryBabyCallback(this));
    }

    /**
     * 用户信息查询请求
     */
    private void doQryUserInfoReq() {
        ManageUser manageUser = new ManageUser();
        manageUser.setAction("1");
        manageUser.setConsulterid(AppSession.getUserid());
        doRequest(manageUser, new QueryUserCallback(this));
    }

    /**
     * 将选择对象的编号取出
     *
     * @param btn
     * @return
     */
    protected String getTagCode(TextView btn) {
        // Returns "" when there is no tag or the tag is not a Dictitem; callers treat "" as
        // nothing chosen.
        String code = "";
        if (btn.getTag() != null && btn.getTag() instanceof Dictitem) {
            code = ((Dictitem) (btn.getTag())).getItemcode();
        }
        return code;
    }

    /**
     * 查询用户请求接口回调
     */
    private class QueryUserCallback
            extends ApiCallback<ManageUserResp> {
        public QueryUserCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);

            dismissProgressDialog();
            // Stores the returned child info in the session, so other screens see the saved child.
            AppSession.setChildinfo(((ManageUserResp) response.body()).getResponsebody().getChildinfo());
            // When started with "baby" = "select_baby", all registered activities are cleared;
            // otherwise the caller gets RESULT_OK.
            if ("select_baby".equals(getIntent().getStringExtra("baby"))) {
                ActivityManage.clearActivity();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 查询孩子信息请求接口回调
     */
    private class QueryBabyCallback
            extends ApiCallback<ManageChildResp> {

        public QueryBabyCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);

            ManageChildResp.Response_Body body = ((ManageChildResp) response.body()).getResponsebody();
            // The children list is saved to the local user database before the user query goes
            // out, continuing the chain.
            UserDataUtil.getUserDB().saveBabys(body);
            doQryUserInfoReq();
        }
    }

    /**
     * 修改孩子信息请求接口回调
     */
    private class ModifyBabyCallback
            extends ApiCallback<ManageChildResp> {

        public ModifyBabyCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            // A successful save triggers the children query instead of closing, so local data is
            // refreshed first.
            doQueryBabysReq();
        }
    }

    /****************
     * 点击事件
     ****************/
    @Override
    public void onClick(View v) {
        LogUtil.e("", "");
        switch (v.getId()) {
            case R.id.fev_grade:
                toChooseItem("GRADE",
                        gradeFev.getText().toString(), GRADE_REQ_CODE);
                break;
            case R.id.fev_semester:
                toChooseItem("SEMESTER",
                        semesterFev.getText().toString(), SEMESTER_REQ_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK; a cancelled chooser leaves the field unchanged.
        if (-1 == resultCode && requestCode == GRADE_REQ_CODE) {
            Dictitem dictitem = (Dictitem) data.getSerializableExtra("data");
            reSetItemData(gradeFev, "GRADE", dictitem);
        }
        if (-1 == resultCode && requestCode == SEMESTER_REQ_CODE) {
            Dictitem dictitem = (Dictitem) data.getSerializableExtra("data");
            reSetItemData(semesterFev, "SEMESTER", dictitem);
        }
    }

    /**
     * 跳转数据字典界面
     *
     * @param dictcode
     *            字典编号
     * @param text
     *            已选的子项名称
     */
    private void toChooseItem(String dictcode, String text, int requestCode) {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("dictcode", dictcode);
        // Passes the label currently shown on the field under "checkedcode".
        intent.putExtra("checkedcode", text);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 重新设置数据
     *
     * @param btn
     *            控件
     * @param dictcode
     *            字典类型
     */
    private void reSetItemData(TextView btn, String dictcode,
                               Dictitem dictitem) {
        // An item from a different dictionary is ignored; on a match, the tag is what getTagCode
        // later reads.
        if (dictcode.equals(dictitem.getDictcode())) {
            btn.setText(dictitem.getItemname());
            btn.setTag(dictitem);
        }
    }

    /**
     * 设置控件数据
     *
     * @param tv
     *            控件
     * @param dicname
     *            字典类型
     * @param itemcode
     *            字典子项编号
     */
    private void setFevDataWithCheckDic(final TextView tv,
                                        final String dicname, final String itemcode) {
        // With no local items for this dictionary, the field is filled in the reload callback;
        // otherwise it is filled at once.
        if (DictitemDataUtil.getDictitem().getDictiemsByDictcode(dicname)
                .isEmpty()) {
            showProgressDialog();
            DictitemDataUtil.getDictitem().reloadDictiems(this,
                    new QueryDictionaryDataCallback(this) {
                        @Override
                        public void onResponseSuccess(
                                Response response) {
                            super.onResponseSuccess(response);
                            setFevData(itemcode, tv, dicname);
                        }

                    });
        } else {
            setFevData(itemcode, tv, dicname);
        }
    }

    /**
     * 设置控件数据
     *
     * @param itemcode
     * @param tv
     * @param dicname
     */
    private void setFevData(String itemcode, TextView tv, String dicname) {
        // An empty item code leaves the field blank and untagged, so a child with no grade sends
        // no grade.
        if (StringUtil.isNotEmpty(itemcode)) {
            tv.setText(DictitemDataUtil.getDictitem().getItemname(dicname,
                    itemcode));
            List<Dictitem> items = DictitemDataUtil.getDictitem().getDictiemItemname(dicname, itemcode);
            if (!items.isEmpty()) {
                // The first matching item becomes the tag, giving getTagCode the code to send.
                tv.setTag(items.get(0));
            }
        }
    }

    /**
     * Links the image upload to the save: only the first URL is used as the head picture, and an
     * empty list sends no request.
     */
    public class MyUploadCallBack implements BaseImageUploadActivity.OnUploadCallback {

        @Override
        public void uploadImageSuccess(List<String> picUrlList) {
            if (picUrlList.size()>0){
                child.setHeadpic(picUrlList.get(0));
                doModifyBabyInfoReq();
            }
        }

        @Override
        public void uploadImageFailure() {
            // On failure only a toast is shown, and the child is not saved.
            CustomToast.shortShow("上传失败，请稍后再试");
        }
    }
}
