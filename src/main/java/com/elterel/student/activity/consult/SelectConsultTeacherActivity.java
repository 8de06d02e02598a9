/*
 * Lets a user pick a child, choose a question category and type a question with up to three
 * images, then send it as a consult to the teacher whose id arrives in the launching intent.
 * onCreate requests the question types, and QueryQuestionLabelsCallBack fills a horizontal list of
 * labels, reversed, and a three-column grid with the first label's sub-items, which sets mLabelid
 * and shows the fee. A child comes back from MyBabyActivityInConsultQuestion through
 * onActivityResult, which sets childInfo and caches its id in ACache under "consult_childid".
 * Submitting checks the inputs, uploads images, builds an Ask and, after a 100 ms delay, calls
 * toChat, which sends the event request and opens the chat with the returned order id. mLabelid,
 * childInfo and mBabyLabelSub are shared by the click handlers and callbacks, and each label click
 * replaces mBabyLabelSub.
 */
package com.elterel.student.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyBabyActivityInConsultQuestion;
import com.elterel.student.adapter.ConsultTeacherLabelAdapter;
import com.elterel.student.adapter.ConsultTeacherLabelSubAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageMoreActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Ask;
import com.elterel.student.meta.req.QryQuestionType;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.QryQuestionTypeResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.widget.HeadView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * 选择孩子后，输入问题
 */
public class SelectConsultTeacherActivity extends BaseUploadImageMoreActivity implements View.OnClickListener{
	/**
	 * Header views for the chosen child, filled in onActivityResult once a child is returned.
	 */
	private HeadView hvAvatar;
	private TextView tvName;
	private TextView tvDesc;
	/**
	 * Set by QueryQuestionLabelsCallBack to the response fee followed by the 学豆 suffix.
	 */
	private TextView tvNeedBeans;//该问题所需学豆

	// 孩子领域的RecyclerView和数据源
    private RecyclerView mRecyclerViewBabyLabel;
    private ConsultTeacherLabelAdapter mConsultBabyLabelAdapter;
    /**
     * Backing list of the top label adapter, filled once from the response in reversed order, so a
     * click position indexes straight into it.
     */
    private ArrayList<QryQuestionTypeResp.Response_Body.LabelsBean> mBabyLabel = new ArrayList<>();

    // 孩子问题分类领域的RecyclerView和数据源
    private RecyclerView mRecyclerViewBabyLabelSub;
    private ConsultTeacherLabelSubAdapter mConsultBabyLabelSubAdapter;
    /**
     * Reassigned to the clicked label's own sub list rather than changed in place, so a new sub
     * adapter is built each time to show it.
     */
    private ArrayList<QryQuestionTypeResp.Response_Body.Sub> mBabyLabelSub = new ArrayList<>();

    private LinearLayout mLlAddBabyInfo;
    private LinearLayout mLlQuestionMain;
    private EditText mEtBabyQuestion;
    private ScrollView mScrollView;
    private TextView mBtConsultNow;

    /**
     * Fee string from the question-type response; here it is only displayed.
     */
    private String needBeans;

    /**
     * Checked in onActivityResult together with result code 102 before a returned child is read.
     */
    private int REQUESTCODEFORADDBABY = 301;//请求码

    /**
     * Raw items from the response, appended to mBabyLabel before that list is reversed.
     */
    private List<QryQuestionTypeResp.Response_Body.LabelsBean> mLabelsList = new ArrayList<QryQuestionTypeResp.Response_Body.LabelsBean>();

    /**
     * Null until a child is returned; onClick tests it first because getChildId dereferences it.
     */
    private ManageChildResp.Response_Body.Child childInfo;
    private String mOrderid = "";//初始为空字符串
    public String getOrderid(){
        return mOrderid;
    }

    /**问题的内容**/
    private String mConsultQuestionString = "";
    /**拿到问题的内容**/
    public String getConsultQuestionString() {
        // Reads the live EditText text on each call, so toChat reads it again after the 100 ms
        // delay instead of using a saved copy.
        return mEtBabyQuestion.getText().toString();
    }
    /**拿到孩子的id值**/
    public String getChildId(){
        // Requires childInfo to be set; onClick checks for null before calling this.
        return childInfo.getId();
    }
    /**领域分类的id**/
    private String mLabelid = "";
    /**
     * Empty until categories load, then set from a label's first sub-item or from a sub-item
     * click; an empty value blocks submission.
     */
    public String getLabelid(){
        return mLabelid;
    }


    /**导入的老师的id**/
    private String mTeacherId = "";

    /**获得图片个数上限为三个**/
    @Override
    protected int getSelectCount() {
        return 3;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there needs it.
        setContentView(R.layout.activity_select_consult_teacher);
        initView();
        getToolbar().setNavigationIcon(R.drawable.ic_back);


        // Null if the extra is absent; toChat passes this value on as the customer id.
        mTeacherId = getIntent().getStringExtra("teacherId");
        // Asynchronous; the labels, default selection and fee appear only when the callback
        // succeeds.
        doRequest(initPageRequest(), new QueryQuestionLabelsCallBack(SelectConsultTeacherActivity.this));

    }



    /**初始化控件**/
    private void initView() {
        mLlAddBabyInfo = (LinearLayout) findViewById(R.id.ll_add_baby_info);
        mRecyclerViewBabyLabel = (RecyclerView) findViewById(R.id.recyclerView_baby_label);
        mRecyclerViewBabyLabelSub = (RecyclerView) findViewById(R.id.recyclerView_baby_label_sub);
        mEtBabyQuestion = (EditText) findViewById(R.id.et_baby_question);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mBtConsultNow = (TextView) findViewById(R.id.bt_consult_now);
        mLlQuestionMain = (LinearLayout) findViewById(R.id.ll_question_main);
        hvAvatar = (HeadView) findViewById(R.id.hv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvNeedBeans = (TextView) findViewById(R.id.tv_need_beans);


        mBtConsultNow.setOnClickListener(this);
        mLlAddBabyInfo.setOnClickListener(this);

        // Both adapters start on the empty lists and only get data in QueryQuestionLabelsCallBack.
        mConsultBabyLabelAdapter = new ConsultTeacherLabelAdapter(SelectConsultTeacherActivity.this, mBabyLabel);
        mConsultBabyLabelSubAdapter = new ConsultTeacherLabelSubAdapter(SelectConsultTeacherActivity.this, mBabyLabelSub);

        // Top labels scroll in one horizontal row, while sub-items sit in a grid three columns
        // wide.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewBabyLabel.setLayoutManager(mLayoutManager);
        mRecyclerViewBabyLabel.setAdapter(mConsultBabyLabelAdapter);
        mRecyclerViewBabyLabelSub.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewBabyLabelSub.setAdapter(mConsultBabyLabelSubAdapter);

        // 点击事件
        mConsultBabyLabelAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The cast needs getSubs to return an ArrayList at runtime.
                mBabyLabelSub = (ArrayList<QryQuestionTypeResp.Response_Body.Sub>) mBabyLabel.get(pos).getSubs();
                // A label with no sub-items leaves mLabelid empty, so submit shows "请选择问题分类" until
                // a label that has sub-items is chosen.
                mLabelid = mBabyLabelSub.isEmpty() ? "" : mBabyLabelSub.get(0).getSubid();
                // A new adapter is needed because mBabyLabelSub now points to a different list
                // than the old adapter holds.
                mConsultBabyLabelSubAdapter = new ConsultTeacherLabelSubAdapter(getBaseContext(),mBabyLabelSub);
                

                mRecyclerViewBabyLabelSub.setAdapter(mConsultBabyLabelSubAdapter);

                mConsultBabyLabelAdapter.setCheckPos(pos);
                // The listener has to be attached again, since the adapter it belonged to has just
                // been replaced.
                mConsultBabyLabelSubAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int pos) {
                        mConsultBabyLabelSubAdapter.setCheckPos(pos);
                        // mLabelid is set on a sub-item click. Clicking a parent label sets it to
                        // that parent's first sub item, which the new sub adapter shows checked.
                        mLabelid = mBabyLabelSub.get(pos).getSubid();
                        // Deselects the earlier view only when a different position is tapped;
                        // lastPos then keeps this tap for the next comparison.
                        if(lastChoose != null && lastPos != pos){
                            lastChoose.setSelected(false);
                        }
                        lastPos = pos;

                    }
                });

            }
        });




        // 当点击的时候将焦点全部放到整个身体布局中
        mLlQuestionMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the container focusable in touch mode lets it take focus from the
                // EditText, which restores the hint through setHintEt.
                mLlQuestionMain.setFocusable(true);
                mLlQuestionMain.setFocusableInTouchMode(true);
                mLlQuestionMain.requestFocus();
                mEtBabyQuestion.clearFocus();
                //失去焦点后关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtBabyQuestion.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so scrolling and child views still
                // get it.
                return false;
            }
        });

        mEtBabyQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setHintEt(mEtBabyQuestion,hasFocus);
                if(hasFocus){
                    // ScrollView clamps the offset to its maximum, so 2000 scrolls to the bottom
                    // on most layouts and keeps the input visible.
                    mScrollView.scrollTo(0, 2000);
                    Log.e("获取到了","焦点");
                }
            }
        });

    }

    /**
     * Stores the hint in the view's tag on focus gain and puts it back on loss; a loss with no
     * earlier gain would find no tag.
     */
    private void setHintEt(EditText mEtBabyQuestion2, boolean hasFocus) {
        if (hasFocus) {
            mEtBabyQuestion2.setTag(mEtBabyQuestion2.getHint().toString());
            mEtBabyQuestion2.setHint("");
        } else {
            mEtBabyQuestion2.setHint(mEtBabyQuestion2.getTag().toString());
        }
    }

    /**孩子的信息的List**/
    ArrayList<ManageChildResp.Response_Body.Child> babyInfoList = new ArrayList();
    /**
     * Sent to the child picker; ids are added in onActivityResult only when not already present.
     */
    ArrayList<String> babyIdList = new ArrayList<>();//孩子的ID的列表
    @Override
    public void onClick(View v) {
        // Both the add button and the filled child card open the same picker for a result.
        switch (v.getId()){
            case R.id.ll_add_baby_info: // 添加孩子
            case R.id.ll_stu_info: // 修改孩子信息
                Intent intent = new Intent(SelectConsultTeacherActivity.this, MyBabyActivityInConsultQuestion.class);
                intent.putStringArrayListExtra("babyIdList",babyIdList);
                startActivityForResult(intent, REQUESTCODEFORADDBABY);
                break;
            case R.id.bt_consult_now: //点击提交
                // Checks run in order: child, child id, category, empty text, length, links; the
                // first failure shows a toast and stops.
                String consultQuestionString = getConsultQuestionString();
                String labelid = getLabelid();
                if(childInfo == null){
                    CustomToast.shortShow("请选择学生");
                    break;
                }
                String childId = getChildId();
                if(StringUtil.isEmpty(childId)){
                    CustomToast.shortShow("请选择学生");
                    break;
                }
                if(StringUtil.isEmpty(labelid)){
                    CustomToast.shortShow("请选择问题分类");
                    break;
                }
                if(StringUtil.isEmpty(consultQuestionString)){
                    CustomToast.shortShow("低于六个字教师将不能看到您的提问");

                    break;
                }

                // Length counts characters, so "孩子不吃饭" has 5 and is rejected, while a 6-character
                // question passes.
                if(consultQuestionString.length() < 6){
                    CustomToast.shortShow("低于六个字教师将不能看到您的提问");

                    break;
                }
                // Plain case-sensitive substring checks; matching any single one of them blocks
                // submission.
                if(consultQuestionString.contains("http") || consultQuestionString.contains(".com") || consultQuestionString.contains(".net") || consultQuestionString.contains(".org") || consultQuestionString.contains(".edu") || consultQuestionString.contains(".gov") || consultQuestionString.contains(".cn") || consultQuestionString.contains(".co") || consultQuestionString.contains(".cc") || consultQuestionString.contains("www.")) {
                    CustomToast.shortShow("咨询问题请不要包含链接");

                    break;
                }

                // Dismissed in the delayed runnable after toChat has started the request.
                showProgressDialog();
                doUpload(new BaseImageUploadActivity.OnUploadCallback() {
                    @Override
                    public void uploadImageSuccess(List<String> totalList) {

                        // With uploaded attachment URLs the Ask becomes a picture message,
                        // otherwise a text message with the same other fields.
                        Ask ask = new Ask();
                        if (mAttchurlList.size() != 0) {
                            for (int i = 0; i < mAttchurlList.size(); i++) {
                                Log.e("Attchurl","" + mAttchurlList.get(i));
                                // Only the first URL sets all fields; later ones overwrite picid
                                // alone, so uploads a, b, c leave picid as c.
                                if(i == 0){
                                    ask.setConsulterid(AppSession.getUserid());
                                    ask.setChildid(childId);
                                    ask.setMsgtype("picture");
                                    ask.setMsg(consultQuestionString);
                                    Log.e("咨询的问题是",consultQuestionString+"");
                                    ask.setPicid(mAttchurlList.get(i));
                                    // Channel "1" and consult type "0" are sent as fixed values on
                                    // both branches.
                                    ask.setChannelid("1");
                                    ask.setConsultetype("0");
                                    ask.setSender(AppSession.getUserid());
                                    ask.setLabelid(labelid);
                                }else {
                                    ask.setPicid(mAttchurlList.get(i));
                                }
                            }
                        }else {
                            ask.setConsulterid(AppSession.getUserid());
                            ask.setChildid(childId);
                            ask.setMsgtype("text");
                            ask.setMsg(consultQuestionString);
                            Log.e("咨询的问题是",consultQuestionString+"");
                            ask.setChannelid("1");
                            ask.setConsultetype("0");
                            ask.setSender(AppSession.getUserid());
                            ask.setLabelid(labelid);
                        }

                        // 延迟后跳转到聊天界面
                        mBtConsultNow.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toChat(ask);
                                dismissProgressDialog();
                            }
                        }, 100);


                    }
                    @Override
                    public void uploadImageFailure() {
                        CustomToast.shortShow("图片上传失败");
                    }
                });
                break;
        }
    }

    TextView lastChoose = null;
    int lastPos = 0;

    /**返回到该Activity**/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "进入onActivityResult方法");


        // Only the picker's result code 102 with this request code is handled; data is read
        // without a null check.
        if (resultCode == 102 && requestCode == REQUESTCODEFORADDBABY) {
            childInfo = (ManageChildResp.Response_Body.Child) data.getSerializableExtra("ChildInfo");//从孩子列表中返回选中的孩子信息

            // The list grows on each return, so its last entry is the child just returned and the
            // logged ids are childInfo's.
            babyInfoList.add(childInfo);
            String consulterid = babyInfoList.get(babyInfoList.size() - 1).getConsulterid();
            String id = babyInfoList.get(babyInfoList.size() - 1).getId();

            Log.e("consulterid",consulterid+"");
            Log.e("id",id+"");
            // toChat reads the child id back from this cache rather than from childInfo.
            ACache.get().put("consult_childid",childInfo.getId()+"");

            // Returning the same child twice adds its id once, so the picker gets no duplicates.
            if(!babyIdList.contains(childInfo.getId())){
                babyIdList.add(childInfo.getId());//放ID值，避免重复
            }

            // 完成孩子信息的显示
            mLlAddBabyInfo.setVisibility(View.GONE);
            findViewById(R.id.ll_stu_info).setVisibility(View.VISIBLE);
            hvAvatar.setHeadImage(this, childInfo.getHeadurl(), 2, R.drawable.icon_default_baby);
            tvName.setText(childInfo.getChildname());
            // Grade and semester codes are turned into names through the dictionary and joined
            // with no separator.
            String gradeDesc = DictitemDataUtil.getDictitem().getItemname("GRADE", childInfo.getGrade());
            String semesterDesc = DictitemDataUtil.getDictitem().getItemname("SEMESTER", childInfo.getSemester());
            tvDesc.setText(gradeDesc + semesterDesc);
            findViewById(R.id.ll_stu_info).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**发出问题分类的请求**/
    private BaseRequest initPageRequest() {
        // A question-type request with no fields set.
        return new QryQuestionType();
    }

    /**当提交发出后，跳转到聊天界面**/
    public void toChat(Ask ask) {
        // Final so the success callback can set the event id on it before opening the chat.
        final ConsultObject mObject = new ConsultObject();
        // Starts empty; the order id from the response replaces it on success.
        mObject.setConsulteventid("");
        mObject.setConsultChildId(ACache.get().getAsString("consult_childid"));
        Log.e("学生的ID",""+ACache.get().getAsString("consult_childid"));
        mObject.setPicList(imageList);
        mObject.setConsultcontent(""+getConsultQuestionString());
        mObject.setLabelid(mLabelid);
        Log.e("标签的ID",mLabelid);
        mObject.setConsulteTypeForAsk("0");
        // Current time in epoch milliseconds, stored as a string.
        mObject.setConsulttime(Calendar.getInstance().getTimeInMillis() + "");
        mObject.setConsultuserid(AppSession.getUserid());
        mObject.setConsultnature("1");
        mObject.setServicecomment("0");
        mObject.setNeedConfirmService(true);
        mObject.setCustomerid(mTeacherId);//老师的ID



        ApiCallback apiCallback = new ApiCallback(SelectConsultTeacherActivity.this) {
            @Override
            public void onResponseSuccess(Response response) {
                // Casts the body to AskResp; its order id becomes the event id passed to
                // ChatUtil.toChatSync.
                AskResp askResp = (AskResp) response.body();
                mObject.setConsulteventid(askResp.getResponsebody().getOrderid());//订单ID
                ChatUtil.toChatSync(SelectConsultTeacherActivity.this, getConsultQuestionString(), mObject, true);

            }
        };


        // Sends the message with the Ask's msgtype and picid, for pictures the last uploaded URL,
        // plus the label, type, teacher id and cached child id from mObject.
        ChatUtil.doAddEventTextReq(apiCallback,
                SelectConsultTeacherActivity.this,
                null,
                mObject.getConsulteventid(),//这个值是空的
                ask.getMsgtype(),
                getConsultQuestionString(),
                ask.getPicid(),
                "",
                mObject.getMerchantid(),

                mObject.getBizcustid(),
                mObject.getLabelid(),
                mObject.getConsulteTypeForAsk(),
                mObject.getCustomerid(),

                mObject.getResserial(),
                mObject.getTempdevuid(),
                mObject.getTemperature(),
                mObject.getPreorderid(),
                mObject.getConsultChildId(),
                false);

    }

    /**
     * Handles the question-type response: fills the labels, picks defaults and shows the fee.
     */
    private class QueryQuestionLabelsCallBack extends ApiCallback {
        public QueryQuestionLabelsCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QryQuestionTypeResp resp = (QryQuestionTypeResp) response.body();
            mConsultBabyLabelAdapter.clear();
            mLabelsList = resp.getResponse_body().getItems();
            Log.e("labelsList大小", "" + mLabelsList.size());
            mLabelsList.size();
            mBabyLabel.addAll(mLabelsList);
            // Reversing after the append shows items [A, B, C] as C, B, A, so C becomes the
            // default label.
            Collections.reverse(mBabyLabel);//调整数组内部顺序
            mConsultBabyLabelAdapter.setList(mBabyLabel);
            mConsultBabyLabelAdapter.notifyDataSetChanged();


            // Needs at least one label; an empty item list would make get(0) throw.
            mBabyLabelSub = (ArrayList<QryQuestionTypeResp.Response_Body.Sub>) mBabyLabel.get(0).getSubs();
            // If the first label has no sub-items, mLabelid keeps its previous value, which is
            // empty on first load.
            if(!mBabyLabelSub.isEmpty()) {
                mLabelid = mBabyLabelSub.get(0).getSubid();//子标签的id值
            }
            mConsultBabyLabelSubAdapter = new ConsultTeacherLabelSubAdapter(getBaseContext(),mBabyLabelSub);

            mRecyclerViewBabyLabelSub.setAdapter(mConsultBabyLabelSubAdapter);
            // 默认选中第一个
            mConsultBabyLabelAdapter.setCheckPos(0);
            // Same handler as in initView, attached here because this sub adapter is new.
            mConsultBabyLabelSubAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View itemView, int pos) {
                    mConsultBabyLabelSubAdapter.setCheckPos(pos);
                    mLabelid = mBabyLabelSub.get(pos).getSubid();
                    if(lastChoose != null && lastPos != pos){
                        lastChoose.setSelected(false);
                    }
                    lastPos = pos;

                }
            });






            // Concatenation turns a missing fee into the text "null学豆".
            needBeans = resp.getResponse_body().getFee();
            tvNeedBeans.setText(needBeans+"学豆");
        }
    }

}
