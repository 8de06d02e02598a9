/*
 * Runs the screen where a user starts a consultation: choosing the child the question is about,
 * picking a question category, typing the question and attaching images. Category labels come from
 * a server request sent in onCreate, and up to nine of them fill a three-column grid. Children are
 * added one at a time through another screen launched for a result; the newest becomes the current
 * choice, and its id is also written to ACache. The send button validates the inputs, uploads the
 * images, builds an Ask and passes it to toChat. toChat posts the event and opens the chat once
 * the server returns an order id.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.net.request.BaseRequest;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.my.MyBabyActivityInConsultQuestion;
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
 * Uses doUpload, mAttchurlList and imageList from the image-upload base class, and listens for
 * clicks on the send button and the add-baby row.
 */
public class SelectConsultBabyActivity extends BaseUploadImageMoreActivity implements View.OnClickListener {
    private TextView mTvCenterTitle;
    private RecyclerView mRecyclerViewBabyInfo;                                                        //选择咨询对象的RecycleView
    private ConsultBabyInfoAdapter mConsultBabyInfoAdapter;                                            //选择咨询对象的Adapter
    private LinearLayout mLlAddBabyInfo;                                                               //添加宝宝信息的按钮
    private RecyclerView mRecyclerViewBabyLabel;                                                       //选择问题标签的RecyclerView
    private ConsultBabyLabelAdapter mConsultBabyLabelAdapter;                                          //选择问题标签的Adapter
    /**
     * Holds the labels shown in the grid; the label adapter is built over this same list, and the
     * click listener reads label ids from it by position.
     */
    private ArrayList<QueryQuestionLabelsResp.Response_Body.LabelsBean> mBabyLabel = new ArrayList<>();   //宝宝标签对象
    private ArrayList<Boolean> mIsSelectedList;

    private EditText mEtBabyQuestion;                                                                  //填写宝宝问题信息的EditText
    private ScrollView mScrollView;                                                                    //界面的ScrollView
    private RecyclerView mRecyclerViewBabyImg;                                                         //填写选择图片的RecyclerView

    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int IMAGE_ITEM_ADD = -1;

    private TextView mBtConsultNow;                                                        //现在咨询
    /**
     * Must match the requestCode checked in onActivityResult, together with resultCode 102.
     */
    private int REQUESTCODEFORADDBABY = 301;                                               //进入添加宝宝信息界面的requestCode
    private List<QueryQuestionLabelsResp.Response_Body.LabelsBean> mLabelsList = new ArrayList<>();   //从网络中获得分类标签集合
    /**
     * An empty value means no child is chosen, and the send button then stops with a toast; it
     * holds the id of the newest added child or the last clicked row.
     */
    private String mChildId = "";                                                          //孩子ID
    private String mOrderid = "";                                                          //订单订单号
    private String mConsultQuestionString = "";                                            //获取提问内容字符串
    private String mLabelid = "";                                                          //问题分类ID
    private LinearLayout mLlQuestionMain;                                                  //问题的主要界面
    private RelativeLayout mRlConsultBabyMain;
    private RelativeLayout mRelativeLayoutMain;

    /**
     * Grows by one entry each time the add-baby screen returns a child; unlike babyIdList it is
     * not checked for repeats.
     */
    ArrayList<ManageChildResp.Response_Body.Child> babyInfoList = new ArrayList<>();       //从添加跳转界面对象回调得到的集合
    /**
     * Sent to the add-baby screen as "babyIdList"; an id is added only when it is not already
     * present.
     */
    ArrayList<String> babyIdList = new ArrayList<>();                                      //获取BabyId的集合

    public String getChildId() {
        return mChildId;
    }

    public String getOrderid() {
        return mOrderid;
    }

    /**
     * Reads the EditText's current text rather than mConsultQuestionString, so each call gets what
     * is typed at that moment.
     */
    public String getConsultQuestionString() {
        return mEtBabyQuestion.getText().toString();
    }

    public String getLabelid() {
        return mLabelid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consult_baby);
        // initView must run before the label request, because the request's callback fills
        // mConsultBabyLabelAdapter, which initView creates.
        initView();
        getToolbar().setNavigationIcon(R.drawable.ic_back);       //设置返回键
        doRequest(initPageRequest(), new QueryQuestionLabelsCallBack(this));

    }

    /**
     * Looks up the views, wires the two click targets, and sets up the label grid, the
     * tap-to-hide-keyboard container and the question field's focus behaviour.
     */
    private void initView() {
        mRelativeLayoutMain = (RelativeLayout) findViewById(R.id.rl_consult_baby_main);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mRecyclerViewBabyInfo = (RecyclerView) findViewById(R.id.recyclerView_for_mom_info);
        mLlAddBabyInfo = (LinearLayout) findViewById(R.id.ll_add_baby_info);
        mRecyclerViewBabyLabel = (RecyclerView) findViewById(R.id.recyclerView_baby_label);
        mEtBabyQuestion = (EditText) findViewById(R.id.et_baby_question);
        mRecyclerViewBabyImg = (RecyclerView) findViewById(R.id.recyclerView_baby_img);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mBtConsultNow = (TextView) findViewById(R.id.bt_consult_now);
        mLlQuestionMain = (LinearLayout) findViewById(R.id.ll_question_main);

        mBtConsultNow.setOnClickListener(this);
        mLlAddBabyInfo.setOnClickListener(this);

        mConsultBabyLabelAdapter = new ConsultBabyLabelAdapter(this, mBabyLabel);
        mRecyclerViewBabyLabel.setAdapter(mConsultBabyLabelAdapter);
        mRecyclerViewBabyLabel.setLayoutManager(new GridLayoutManager(this, 3));
        // Makes the label grid act as a single choice by remembering the last selected TextView
        // and its position: for example, clicking position 2 and then 5 unselects the label at 2.
        // Clicking the same position again leaves it selected.
        mConsultBabyLabelAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
            TextView lastChoose = null; //上次选择的view;
            int lastPos = 0;

            @Override
            public void onItemClick(View view, int position) {
                TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
                tv_label.setSelected(true);
                // The chosen category is kept only as an id; onClick checks that it is not empty.
                mLabelid = mBabyLabel.get(position).getLabelid();
                if (lastChoose != null && lastPos != position) {
                    lastChoose.setSelected(false);
                }
                lastChoose = tv_label;
                lastPos = position;
                Log.e("学生问题的labelId", "" + mLabelid);
            }
        });

        //问题主要界面的触摸事件
        mLlQuestionMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLlQuestionMain.setFocusable(true);
                mLlQuestionMain.setFocusableInTouchMode(true);
                mLlQuestionMain.requestFocus();
                mEtBabyQuestion.clearFocus();
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) SelectConsultBabyActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEtBabyQuestion.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so children and the default
                // handling still receive it.
                return false;
            }
        });

        //宝宝问题的焦点监听
        mEtBabyQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setHintEt(mEtBabyQuestion, b);
                if (b) {
                    // Scrolls toward the bottom so the field and the send button come into view;
                    // ScrollView clamps the 2000 to its largest scroll offset.
                    mScrollView.scrollTo(0, 2000);
                    Log.e("获取到了", "焦点");
                }
            }
        });
    }

    //当焦点ET获得和失去焦点的时候去掉或添加EditText中的文字
    private void setHintEt(EditText editText, boolean b) {
        if (b) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }

    //出去添加宝宝信息和现在咨询之外的所有点击事件定义为空
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //现在咨询
            case R.id.bt_consult_now:
                final String questionMessage = getConsultQuestionString();
                final String labelId = getLabelid();
                final String childId = getChildId();
                if (StringUtil.isEmpty(childId)) {
                    CustomToast.shortShow("请选择为谁提问");
                } else if (StringUtil.isEmpty(labelId)) {
                    CustomToast.shortShow("请选择问题分类");
                } else if (StringUtil.isEmpty(questionMessage) || questionMessage.length() < 6) {
                    CustomToast.shortShow("低于六个字教师将不能看到您的提问");
                } else if (questionMessage.contains("http") || questionMessage.contains(".com") || questionMessage.contains(".net") || questionMessage.contains(".org")
                        || questionMessage.contains(".edu") || questionMessage.contains(".gov") || questionMessage.contains(".cn") || questionMessage.contains(".co")
                        || questionMessage.contains(".cc") || questionMessage.contains("www.")) {
                    CustomToast.shortShow("咨询问题请不要包含链接");
                } else {
                    // Opens a progress dialog before the upload; on success the delayed task
                    // closes it after toChat.
                    showProgressDialog();
                    doUpload(new BaseImageUploadActivity.OnUploadCallback() {
                        @Override
                        public void uploadImageSuccess(List<String> idList) {
                            //根据图片是否为空来判断是否发送文字和图片还是只发送文字
                            Ask ask = new Ask();
                            // With images the message type is "picture", otherwise "text". The
                            // first pass fills every field; later passes only replace picid, so
                            // with three uploaded ids the Ask carries the third.
                            if (mAttchurlList.size() != 0) {
                                for (int i = 0; i < mAttchurlList.size(); i++) {
                                    Log.e("Attchurl", "" + mAttchurlList.get(i));
                                    if (i == 0) {
                                        ask.setConsulterid(AppSession.getUserid());
                                        ask.setChildid(childId);
                                        ask.setMsgtype("picture");
                                        ask.setMsg(questionMessage);
                                        Log.e("咨询的问题是", "" + questionMessage);
                                        ask.setPicid(mAttchurlList.get(i));
                                        ask.setChannelid("1");
                                        ask.setConsultetype("0");
                                        ask.setSender(AppSession.getUserid());
                                        ask.setLabelid(labelId);
                                    } else {
                                        ask.setPicid(mAttchurlList.get(i));
                                    }
                                }
                            } else {
                                ask.setConsulterid(AppSession.getUserid());
                                ask.setChildid(childId);
                                ask.setMsgtype("text");
                                ask.setMsg(questionMessage);
                                Log.e("咨询的问题是", "" + questionMessage);
                                ask.setChannelid("1");
                                ask.setConsultetype("0");
                                ask.setSender(AppSession.getUserid());
                                ask.setLabelid(labelId);
                            }
                            // Runs toChat 100 ms later on the button's UI thread rather than
                            // directly inside the upload callback.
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
                }
                break;

            //添加宝宝信息
            case R.id.ll_add_baby_info:
                // The screen receives the ids already chosen and is expected to return a new child
                // with resultCode 102 under "ChildInfo".
                Intent intent = new Intent(SelectConsultBabyActivity.this, MyBabyActivityInConsultQuestion.class);
                intent.putStringArrayListExtra("babyIdList", babyIdList);
                startActivityForResult(intent, REQUESTCODEFORADDBABY);
                break;

            default:
                break;
        }
    }

    /**
     * 添加宝宝信息返回后的结果处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "进入onActivityResult方法");

        //如果是添加宝宝信息的requestCode，且resultCode是102，就执行以下逻辑
        if (resultCode == 102 && requestCode == REQUESTCODEFORADDBABY) {
            mChildId = "";
            // data must be non-null and carry a serialized Child under "ChildInfo" on this path.
            ManageChildResp.Response_Body.Child childInfo = (ManageChildResp.Response_Body.Child) data.getSerializableExtra("ChildInfo");
            babyInfoList.add(childInfo);
            String consulterid = babyInfoList.get(babyInfoList.size() - 1).getConsulterid();
            String id = babyInfoList.get(babyInfoList.size() - 1).getId();
            Log.e("consulterid", "" + consulterid);
            Log.e("id", "" + id);
            if (!babyIdList.contains(childInfo.getId())) {
                babyIdList.add(childInfo.getId());
            }
            // Always true here, since a child was just added, so the newest child becomes the
            // choice and is cached under "consult_childid", the key toChat reads.
            if (babyInfoList.size() > 0) {
                mChildId = babyInfoList.get(babyInfoList.size() - 1).getId();
                ACache.get().put("consult_childid", "" + mChildId);
            }

            //创建新的Adapter和ItemDecoration
            mConsultBabyInfoAdapter = new ConsultBabyInfoAdapter(this, babyInfoList);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewBabyInfo.setLayoutManager(linearLayoutManager);
            // The divider is added only while no adapter is set, which is on the first return;
            // later returns reuse it, so dividers do not stack.
            if (mRecyclerViewBabyInfo.getAdapter() == null) {
                mRecyclerViewBabyInfo.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
            }
            mRecyclerViewBabyInfo.setAdapter(mConsultBabyInfoAdapter);

            //添加宝宝Item的点击事件
            mConsultBabyInfoAdapter.setOnItemClickListener(new ConsultBabyInfoAdapter.OnRecyclerViewItemClickListener() {
                RadioButton lastChoose = null; //上次选择的view;
                int lastPos = 0;

                @Override
                public void onItemClick(View v, int position) {
                    RadioButton rb_is_selected = (RadioButton) v.findViewById(R.id.rb_is_selected);
                    rb_is_selected.setChecked(true);
                    // The newest child starts as the pick, so the last row's button is unchecked
                    // unless it is the row just clicked. This is skipped when that row is not laid
                    // out, because findViewByPosition gives null for rows not on screen.
                    View lastRow = linearLayoutManager.findViewByPosition(babyInfoList.size() - 1);
                    if (lastRow != null) {
                        rb_is_selected = (RadioButton) lastRow.findViewById(R.id.rb_is_selected);
                        if (rb_is_selected != v.findViewById(R.id.rb_is_selected)) {
                            rb_is_selected.setChecked(false);
                        }
                    }
                    if (lastChoose != null && lastPos != position) {
                        lastChoose.setChecked(false);
                    }
                    lastChoose = (RadioButton) v.findViewById(R.id.rb_is_selected);
                    lastPos = position;
                    // Both the field and the cache are updated, because toChat takes the child id
                    // from the cache.
                    mChildId = babyInfoList.get(position).getId();
                    ACache.get().put("consult_childid", "" + mChildId);
                    Log.e("学生或者妈妈id", "" + mChildId);

                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the label grid from the response: it clears the adapter and copies at most the first
     * nine labels in reverse order. For example, with 12 labels, labels 1 to 9 are kept and label
     * 9 is shown first.
     */
    private class QueryQuestionLabelsCallBack extends ApiCallback {
        public QueryQuestionLabelsCallBack(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QueryQuestionLabelsResp lableResponse = (QueryQuestionLabelsResp) response.body();
            // mBabyLabel is appended to, not reassigned, so it relies on clearing the adapter to
            // avoid keeping labels from an earlier response.
            mConsultBabyLabelAdapter.clear();
            mLabelsList = lableResponse.getResponse_body().getLabels();
            Log.e("labelsList大小", "" + mLabelsList.size());
            int i = mLabelsList.size();
            if (i > 9) {
                i = 9;
            }
            for (int j = 0; j < i; j++) {
                mBabyLabel.add(mLabelsList.get(j));
            }
            // Reverses only the copied labels, after the nine-item cap is applied.
            Collections.reverse(mBabyLabel);
            mConsultBabyLabelAdapter.setList(mBabyLabel);
            mConsultBabyLabelAdapter.notifyDataSetChanged();
        }
    }

    //创建初始化界面的请求类
    private BaseRequest initPageRequest() {
        QueryQuestionLabels lable_request = new QueryQuestionLabels();
        lable_request.setType("2");
        lable_request.setUserId(AppSession.getUserid());
        return lable_request;
    }

    //自定义跳转到聊天界面的方法
    public void toChat(Ask ask) {
        final ConsultObject mObject = new ConsultObject();
        // Starts empty; the order id from the response replaces it before the chat opens.
        mObject.setConsulteventid("");
        mObject.setConsultChildId(ACache.get().getAsString("consult_childid"));
        Log.e("学生的ID", "" + ACache.get().getAsString("consult_childid"));
        mObject.setPicList(imageList);
        mObject.setConsultcontent(getConsultQuestionString() + "");
        mObject.setLabelid(mLabelid);
        Log.e("标签的ID", mLabelid);
        mObject.setConsulteTypeForAsk("0");
        // Consultation time is the current epoch milliseconds, as a string.
        mObject.setConsulttime(Calendar.getInstance().getTimeInMillis() + "");
        mObject.setConsultuserid(AppSession.getUserid());
        mObject.setConsultnature("1");
        mObject.setServicecomment("0");
        mObject.setNeedConfirmService(true);
        final ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onResponseSuccess(Response response) {
                AskResp askResp = (AskResp) response.body();
                // The chat gets the server's order id as its event id, so it is opened only after
                // a successful response.
                mObject.setConsulteventid(askResp.getResponsebody().getOrderid());
                ChatUtil.toChatSync(SelectConsultBabyActivity.this, getConsultQuestionString(), mObject, true);
            }
        };
        // The message type and picture id come from the Ask; the text is read again from the
        // EditText, and the child id comes from the cached value.
        ChatUtil.doAddEventTextReq(callback,
                this,
                null,
                mObject.getConsulteventid(),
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
}
