/*
 * Screen for starting a new consultation about a pregnant mother or a child: it loads question
 * labels, lets the user pick who the question is for, a label and question text, then uploads any
 * chosen images and opens a chat. Two identical label requests go out, one from initData and one
 * from onCreate, and each response refills the label grid through QueryQuestionLabelsCallBack. The
 * two radio buttons open picker screens, and onActivityResult appends each returned record to
 * babyInfoList, sets mChildId and stores it under "consult_childid" in ACache. The consult button
 * checks the inputs, runs doUpload, builds an Ask and after 100 ms passes it to toChat, which
 * reads the child id back from ACache.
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
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyBabyActivityInConsultQuestion;
import com.elterel.student.activity.my.MyMomActivityInConsultQuestion;
import com.elterel.student.adapter.ConsultBabyInfoAdapter;
import com.elterel.student.adapter.ConsultBabyLabelAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageMoreActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Ask;
import com.elterel.student.meta.req.QueryQuestionLabels;
import com.elterel.student.meta.resp.AskResp;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.QueryQuestionLabelsResp;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * 新建咨询（选择咨询对象-->孕妈妈）
 */
public class SelectConsultMomActivity extends BaseUploadImageMoreActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_SELECT = 100;

    public static final int REQUEST_CODE_PREVIEW = 101;

    public static final int IMAGE_ITEM_ADD = -1;
    private RadioButton mLlIAmPregnent;
    private RadioButton mLlIAmMom;
    private RecyclerView mRecyclerViewMomLabel;
    private ArrayList<QueryQuestionLabelsResp.Response_Body.LabelsBean> mMomLabel = new ArrayList<>();
    private EditText mEtQuestion;
    private ScrollView mScrollViewMom;
    private RecyclerView mRecyclerViewMomImg;
    public ConsultBabyLabelAdapter mConsultBabyLabelAdapter;
    private ArrayList<Boolean> mIsLabelSelectedList = new ArrayList<>();
    private TextView mBtConsultNow;
    private List<QueryQuestionLabelsResp.Response_Body.LabelsBean> mLabelsList = new ArrayList<>();
    private String mLabelString = "";
    private String mImagePath = "";
    private String mOrderid = "";
    private String mChildId = "";
    private String mLabelid = "";
    private RecyclerView mRecyclerViewForMomInfo;
    private ArrayList<String> myAttchurlList = new ArrayList<>();
    private String mConsultQuestionString = "";
    private LinearLayout mLlQuestionMain;
    private RecyclerView mRecyclerViewForBabyInfo;

    public String getOrderid() {
        return mOrderid;
    }

    public String getChildId() {
        return mChildId;
    }
    public String getLabelid() {
        return mLabelid;
    }
    /**
     * Reads the live EditText text on every call, so toChat and its response callback see whatever
     * the field holds when they run, not a snapshot taken at submit time.
     */
    public String getConsultQuestionString() {
        String str = mEtQuestion.getText().toString();
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consult_mom);
        initView();
        initData();
        getToolbar().setNavigationIcon(R.drawable.ic_back);
        // This is a second request with the same type "1" and user id as the one sent from
        // initData, so the label callback can run twice.
        doRequest(initPageRequest(), new QueryQuestionLabelsCallBack(this));

    }

    private void initView() {
        mLlIAmPregnent = (RadioButton) findViewById(R.id.ll_i_am_pregnent);
        mLlIAmMom = (RadioButton) findViewById(R.id.ll_i_am_mom);
        mRecyclerViewMomLabel = (RecyclerView) findViewById(R.id.recyclerView_mom_label);
        mEtQuestion = (EditText) findViewById(R.id.et_question);
        mScrollViewMom = (ScrollView) findViewById(R.id.scrollViewMom);
        mRecyclerViewMomImg = (RecyclerView) findViewById(R.id.recyclerView_mom_img);
        mBtConsultNow = (TextView) findViewById(R.id.bt_consult_now);
        mRecyclerViewForMomInfo = (RecyclerView) findViewById(R.id.recyclerView_for_mom_info);
        mLlQuestionMain = (LinearLayout) findViewById(R.id.ll_question_main);
        mRecyclerViewForBabyInfo = (RecyclerView) findViewById(R.id.recyclerView_for_baby_info);


        mBtConsultNow.setOnClickListener(this);
        mLlIAmPregnent.setOnClickListener(this);
        mLlIAmMom.setOnClickListener(this);

        // The adapter is built on mMomLabel, the same list the label callback fills, and three
        // labels sit on each grid row.
        mConsultBabyLabelAdapter = new ConsultBabyLabelAdapter(this, mMomLabel);
        mRecyclerViewMomLabel.setAdapter(mConsultBabyLabelAdapter);
        mRecyclerViewMomLabel.setLayoutManager(new GridLayoutManager(this, 3));
        mConsultBabyLabelAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            // Selection state lives in this listener: the last tapped label view and its position.
            // Starting from null means the first tap never clears anything.
            TextView lastChoose = null;
            int lastPos = 0;

            @Override
            public void onItemClick(View view, int position) {
                TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
                mLabelString = tvLabel.getText().toString();
                // position indexes mMomLabel, so the adapter's rows must stay in the same order as
                // that list, which the callback reverses.
                mLabelid = mMomLabel.get(position).getLabelid();
                tvLabel.setSelected(true);
                // Tapping the same position again keeps it selected. Tapping a new one, say
                // position 4 after 1, clears the view stored for 1.
                if (lastChoose != null && lastPos != position) {
                    lastChoose.setSelected(false);
                }
                lastChoose = tvLabel;
                lastPos = position;
                Log.e("妈妈问题的labelId", "" + mLabelid);
            }
        });
        mLlQuestionMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLlQuestionMain.setFocusable(true);
                mLlQuestionMain.setFocusableInTouchMode(true);
                mLlQuestionMain.requestFocus();
                mEtQuestion.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtQuestion.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so child views still receive it.
                return false;
            }
        });
        mEtQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setHintEt(mEtQuestion, hasFocus);
                if (hasFocus) {
                    // ScrollView clamps scrollTo to its scroll range, so 2000 pulls the content as
                    // far down as it goes, up to 2000 pixels, keeping the field in view above the
                    // keyboard.
                    mScrollViewMom.scrollTo(0, 2000);
                    Log.e("获取到了", "焦点");
                }
            }
        });
    }

    /**
     * 设置当获取到焦点后清空提示
     */
    private void setHintEt(EditText editText, boolean hasFocus) {
        // The hint is stashed in the view's tag on focus gain so it can be put back on loss.
        // Restoring therefore depends on an earlier gain having set that tag.
        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }

    private void initData() {
        QueryQuestionLabels queryTaskListReq = new QueryQuestionLabels();
        queryTaskListReq.setType("1");
        queryTaskListReq.setUserId(AppSession.getUserid());
        Log.e("请求数据", "开始");
        doRequest(queryTaskListReq, new QueryQuestionLabelsCallBack(this));
    }

    /**
     * The two radio buttons share babyInfoList and one adapter, so switching between mother and
     * child mode clears the other mode's picked entries and id list before opening the matching
     * picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_i_am_pregnent:
                isClickForMom = true;
                // The adapter is cleared only when there are picked entries and the previous mode
                // was child; choosing mother again keeps the mothers already listed.
                if (mConsultBabyInfoAdapter != null && babyInfoList.size() != 0 && isClickForBaby) {
                    mConsultBabyInfoAdapter.clear();
                }
                isClickForBaby = false;
                mRecyclerViewForBabyInfo.setVisibility(View.GONE);
                mRecyclerViewForMomInfo.setVisibility(View.VISIBLE);
                babyIdList.clear();
                Intent intentMom = new Intent(this, MyMomActivityInConsultQuestion.class);
                // The ids already picked are sent to the picker screen as "momIdList".
                intentMom.putStringArrayListExtra("momIdList", momIdList);
                startActivityForResult(intentMom, REQUESTCODEFORMOM);
                break;
            case R.id.ll_i_am_mom:
                isClickForBaby = true;
                if (mConsultBabyInfoAdapter != null && babyInfoList.size() != 0 && isClickForMom) {
                    mConsultBabyInfoAdapter.clear();
                }
                isClickForMom = false;
                mRecyclerViewForMomInfo.setVisibility(View.GONE);
                mRecyclerViewForBabyInfo.setVisibility(View.VISIBLE);
                momIdList.clear();
                Intent intent = new Intent(this, MyBabyActivityInConsultQuestion.class);
                intent.putStringArrayListExtra("babyIdList", babyIdList);
                startActivityForResult(intent, REQUESTCODEFORBABY);
                break;
            // Checks run in order and stop at the first failure: who the question is for, then a
            // label, then text of at least six characters. A five-character question such as
            // "abcde" is rejected.
            case R.id.bt_consult_now:
                final String consultQuestionString = getConsultQuestionString();
                final String labelid = getLabelid();
                final String childId = getChildId();
                if (StringUtil.isEmpty(childId)) {
                    CustomToast.shortShow("请选择为谁提问");
                    return;
                }
                if (StringUtil.isEmpty(labelid)) {
                    CustomToast.shortShow("请选择问题分类");
                    return;
                }
                if (StringUtil.isEmpty(consultQuestionString) || consultQuestionString.length() < 6) {
                    CustomToast.shortShow("低于六个字教师将不能看到您的提问");
                    return;
                }
                // This is a plain substring test, not URL parsing, so any text containing ".co",
                // for example "go.cool", is refused as well.
                if (consultQuestionString.contains("http") || consultQuestionString.contains(".com") ||
                        consultQuestionString.contains(".net") || consultQuestionString.contains(".org") ||
                        consultQuestionString.contains(".edu") || consultQuestionString.contains(".gov") ||
                        consultQuestionString.contains(".cn") || consultQuestionString.contains(".co") ||
                        consultQuestionString.contains(".cc") || consultQuestionString.contains("www.")) {
                    CustomToast.shortShow("咨询问题请不要包含链接");
                    return;
                }
                // Images are uploaded first. The Ask is built only in the success callback, so a
                // failed upload never reaches toChat.
                showProgressDialog();
                doUpload(new BaseImageUploadActivity.OnUploadCallback() {
                    @Override
                    public void uploadImageSuccess(List<String> attchMentUrls) {
                        final Ask ask = new Ask();
                        // Uses mAttchurlList from the base class, not the attchMentUrls argument.
                        // A non-empty list gives a "picture" message, an empty one a "text"
                        // message.
                        if (mAttchurlList.size()!=0){
                            for(int i=0;i<mAttchurlList.size();i++){
                                Log.e("mAttchurl","" + mAttchurlList.get(i));
                                // All fields are set on the first URL only. Each later URL is
                                // passed to setPicid again, so with three URLs setPicid is called
                                // with the first, second and third in turn.
                                if(i==0){
                                    ask.setConsulterid(AppSession.getUserid());
                                    ask.setChildid(childId);
                                    ask.setMsgtype("picture");
                                    ask.setMsg(consultQuestionString);
                                    Log.e("咨询的问题是","" + consultQuestionString);
                                    ask.setPicid(mAttchurlList.get(i));
                                    ask.setChannelid("1");
                                    ask.setConsultetype("1");
                                    ask.setSender(AppSession.getUserid());
                                    ask.setLabelid(labelid);
                                }else {
                                    ask.setPicid(mAttchurlList.get(i));
                                }
                            }
                        } else {
                            ask.setConsulterid(AppSession.getUserid());
                            ask.setChildid(childId);
                            ask.setMsgtype("text");
                            ask.setMsg(consultQuestionString);
                            Log.e("咨询的问题是","" + consultQuestionString);
                            ask.setChannelid("1");
                            ask.setConsultetype("1");
                            ask.setSender(AppSession.getUserid());
                            ask.setLabelid(labelid);
                        }
                        // The chat step is posted on the button's view with a 100 ms delay, so it
                        // runs on the UI thread. The progress dialog is dismissed only after
                        // toChat returns.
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

    /**
     * Request codes for the two picker screens. Each return branch in onActivityResult tests these
     * values against different arguments.
     */
    private static final int REQUESTCODEFORMOM = 203;
    private static final int REQUESTCODEFORBABY = 202;
    private ConsultBabyInfoAdapter mConsultBabyInfoAdapter;
    /**
     * Set by the radio button clicks, these say which mode was chosen last, so the next click
     * knows whether to clear the shared adapter.
     */
    boolean isClickForMom = false;
    boolean isClickForBaby = false;
    /**
     * Holds every record picked in the current mode, mothers and children alike. Its last entry is
     * the default consult subject.
     */
    ArrayList<ManageChildResp.Response_Body.Child> babyInfoList = new ArrayList<ManageChildResp.Response_Body.Child>();
    /**
     * Ids already picked, passed to the picker screens. Each list is cleared when the user
     * switches to the other mode.
     */
    ArrayList<String> babyIdList = new ArrayList<>();
    ArrayList<String> momIdList = new ArrayList<>();

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mother branch runs when the request code is REQUESTCODEFORMOM (203) and the result
        // code is REQUESTCODEFORBABY (202), so the mother picker has to return 202 as its result.
        if(resultCode == REQUESTCODEFORBABY && requestCode == REQUESTCODEFORMOM){
            mChildId = "";
            ManageChildResp.Response_Body.Child childInfo = (ManageChildResp.Response_Body.Child) data.getSerializableExtra("ChildInfo");
            // Each return appends a record, even one already listed; only the id list skips
            // duplicates.
            babyInfoList.add(childInfo);
            if (!momIdList.contains(childInfo.getId())) momIdList.add(childInfo.getId());
            if (babyInfoList.size() > 0) {
                // The newest entry becomes the subject, and it is also cached because toChat reads
                // the id from ACache.
                mChildId = babyInfoList.get(babyInfoList.size() - 1).getId();
                ACache.get().put("consult_childid", mChildId + "");
                mConsultBabyInfoAdapter = new ConsultBabyInfoAdapter(SelectConsultMomActivity.this,babyInfoList);
            }
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectConsultMomActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewForMomInfo.setLayoutManager(linearLayoutManager);
            // An adapter only exists after the first return, so the divider is added once. Later
            // returns just swap the adapter.
            if (mRecyclerViewForMomInfo.getAdapter() == null) {
                mRecyclerViewForMomInfo.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
            }
            mRecyclerViewForMomInfo.setAdapter(mConsultBabyInfoAdapter);
            if (null != mConsultBabyInfoAdapter) {
                // A fresh listener comes with each new adapter, so lastChoose and lastPos start
                // again from null and 0 after every return from the picker.
                mConsultBabyInfoAdapter.setOnItemClickListener(new ConsultBabyInfoAdapter.OnRecyclerViewItemClickListener() {
                    RadioButton lastChoose = null;
                    int lastPos = 0;

                    @Override
                    public void onItemClick(View view, int position) {
                        RadioButton rbChoice = (RadioButton) view.findViewById(R.id.rb_is_selected);
                        rbChoice.setChecked(true);

                        // The row at the last index is the newest entry, which was made the
                        // default subject on return. Its radio button is cleared when another row
                        // is tapped. If that row is scrolled off screen, findViewByPosition gives
                        // null and nothing is cleared.
                        View lastRow = linearLayoutManager.findViewByPosition(babyInfoList.size() - 1);
                        RadioButton rdbIsSelected = lastRow == null ? null : (RadioButton) lastRow.findViewById(R.id.rb_is_selected);
                        if (rdbIsSelected != null && rbChoice != rdbIsSelected) {
                            rdbIsSelected.setChecked(false);
                        }
                        if (lastChoose != null && lastPos != position) {
                            lastChoose.setChecked(false);
                        }
                        lastChoose = rbChoice;
                        lastPos = position;
                        mChildId = babyInfoList.get(position).getId();
                        ACache.get().put("consult_childid", mChildId + "");
                        Log.e("学生或者妈妈id","" + mChildId);
                    }
                });
            }
        }
      // The child branch runs when the request code is REQUESTCODEFORBABY (202) and the result
      // code is 102.
      if(resultCode == 102 && requestCode == REQUESTCODEFORBABY){
          mChildId = "";
          ManageChildResp.Response_Body.Child childInfo = (ManageChildResp.Response_Body.Child) data.getSerializableExtra("ChildInfo");
          Log.e("测试学生","" + childInfo.getChildsex());
          babyInfoList.add(childInfo);
          if (!babyIdList.contains(childInfo.getId())) babyIdList.add(childInfo.getId());
          if (babyInfoList.size() > 0) {
              mChildId = babyInfoList.get(babyInfoList.size() - 1).getId();
              ACache.get().put("consult_childid", mChildId + "");
          }
          // Unlike the mother branch, the adapter is built outside the size check. The list is
          // never empty here anyway, since a record was just added.
          mConsultBabyInfoAdapter = new ConsultBabyInfoAdapter(SelectConsultMomActivity.this,babyInfoList);
          final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectConsultMomActivity.this);
          linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          mRecyclerViewForBabyInfo.setLayoutManager(linearLayoutManager);
          if (mRecyclerViewForBabyInfo.getAdapter() == null) {
              mRecyclerViewForBabyInfo.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
          }
          mRecyclerViewForBabyInfo.setAdapter(mConsultBabyInfoAdapter);
          if (null != mConsultBabyInfoAdapter) {
              mConsultBabyInfoAdapter.setOnItemClickListener(new ConsultBabyInfoAdapter.OnRecyclerViewItemClickListener() {
                  RadioButton lastChoose = null;
                  int lastPos = 0;

                  @Override
                  public void onItemClick(View view, int position) {
                      RadioButton rbChoice = (RadioButton) view.findViewById(R.id.rb_is_selected);
                      rbChoice.setChecked(true);

                      View lastRow = linearLayoutManager.findViewByPosition(babyInfoList.size() - 1);
                      RadioButton rdbIsSelected = lastRow == null ? null : (RadioButton) lastRow.findViewById(R.id.rb_is_selected);
                      if (rdbIsSelected != null && rbChoice != rdbIsSelected) {
                          rdbIsSelected.setChecked(false);
                      }
                      if (lastChoose != null && lastPos != position) {
                          lastChoose.setChecked(false);
                      }
                      lastChoose = rbChoice;
                      lastPos = position;
                      // Like the mom list, this click updates mChildId and writes
                      // "consult_childid". toChat() reads that key, not mChildId.
                      mChildId = babyInfoList.get(position).getId();
                      ACache.get().put("consult_childid", mChildId + "");
                      Log.e("学生或者妈妈id","" + mChildId);
                  }
              });
          }
      }
    }

    /**
     * Only logs the image paths held by the base class; nothing on screen changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imageList.size() != 0) {
            for (int i = 0; i < imageList.size(); i++) {
                Log.e("图片路径", "" + imageList.get(i));
            }
        }
    }


    /**
     * 初始化请求
     */
    private BaseRequest initPageRequest() {
        QueryQuestionLabels queryTaskListReq = new QueryQuestionLabels();
        queryTaskListReq.setType("1");
        queryTaskListReq.setUserId(AppSession.getUserid());
        return queryTaskListReq;
    }

    /**
     * Inner class, so it writes straight into the activity's label list and adapter.
     */
    public class QueryQuestionLabelsCallBack extends ApiCallback {
        public QueryQuestionLabelsCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QueryQuestionLabelsResp orderRsp = (QueryQuestionLabelsResp) response.body();
            // Each response clears the adapter before adding labels.
            mConsultBabyLabelAdapter.clear();
            mLabelsList = orderRsp.getResponse_body().getLabels();
            Log.e("labelsList大小", "" + mLabelsList.size());
            int reverseNint = mLabelsList.size();
            int i = 0;
            // At most nine labels are taken, in server order, and then reversed. With 12 labels,
            // items 0 to 8 are kept and item 8 shows first. With 4 labels, all four show in
            // reverse.
            if (reverseNint > 9) {
                reverseNint = 9;
            }
            while (i < reverseNint) {
                mMomLabel.add(mLabelsList.get(i));
                i++;
            }
            Collections.reverse(mMomLabel);
            mConsultBabyLabelAdapter.setList(mMomLabel);
            mConsultBabyLabelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the message type and picture id are taken from the Ask. The text comes from the field
     * again, the label from mLabelid and the child id from the "consult_childid" cache entry.
     */
    public void toChat(Ask ask) {

        final ConsultObject mObject;
        mObject = new ConsultObject();
        // The event id is empty when the request is sent and is filled from the response's order
        // id before the chat opens.
        mObject.setConsulteventid("");
        mObject.setConsultChildId(ACache.get().getAsString("consult_childid"));
        Log.e("学生的ID", "" + ACache.get().getAsString("consult_childid"));
        mObject.setPicList(imageList);
        mObject.setConsultcontent(getConsultQuestionString() + "");
        mObject.setLabelid(mLabelid);
        Log.e("标签的ID",mLabelid);
        mObject.setConsulteTypeForAsk("0");
        // Consult time is the current wall-clock time in milliseconds, stored as a string.
        mObject.setConsulttime(Calendar.getInstance().getTimeInMillis() + "");
        mObject.setConsultuserid(AppSession.getUserid());
        mObject.setConsultnature("1");
        mObject.setServicecomment("0");
        mObject.setNeedConfirmService(true);


        ApiCallback callback = new ApiCallback(SelectConsultMomActivity.this) {
            @Override
            public void onResponseSuccess(Response response) {
                AskResp resp = (AskResp) response.body();
                mObject.setConsulteventid(resp.getResponsebody().getOrderid());
                ChatUtil.toChatSync(SelectConsultMomActivity.this, getConsultQuestionString(), mObject, true);
            }
        };
        ChatUtil.doAddEventTextReq(callback,
                SelectConsultMomActivity.this, null,
                mObject.getConsulteventid(), ask.getMsgtype(), getConsultQuestionString(), ask.getPicid(), "",
                mObject.getMerchantid(),
                mObject.getBizcustid(), mObject.getLabelid(),
                mObject.getConsulteTypeForAsk(),
                mObject.getCustomerid(),  mObject.getResserial(),
                mObject.getTempdevuid(),  mObject.getTemperature(),
                mObject.getPreorderid(),
                mObject.getConsultChildId(),false);
    }
}
