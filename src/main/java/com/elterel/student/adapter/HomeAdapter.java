/*
 * Feeds a RecyclerView for either the home screen or the find screen, chosen once by adapterType
 * in the constructor. Row 0 is always an entry row: shortcut buttons on home, nearby-place entries
 * on find. Every later row shows an article from mainArticles at the same index as the row.
 * onCreateViewHolder picks a layout from the view type and adapterType. onBindViewHolder sends row
 * 0 to initSecond and other rows to initContent; these look up child views into shared fields and
 * attach click listeners that open activities or web pages, several only after a PermissionManager
 * login check. Both lists are held by reference, so changes made by the caller appear only after a
 * notify call.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.elterel.base.BaseConfig;
import com.elterel.base.util.GlideRoundTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.MainActivity;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.activity.consult.OrderExpertActivity;
import com.elterel.student.activity.find.NearbyDoctorActivity;
import com.elterel.student.activity.find.NearbyHospitalActivity;
import com.elterel.student.activity.find.NearbyMerchantWebActivity;
import com.elterel.student.activity.find.NearbyMumActivity;
import com.elterel.student.activity.my.CommunityActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.meta.callbak.CheckOrderOvertimeCallBack;
import com.elterel.student.meta.req.CheckOrderOvertime;
import com.elterel.student.meta.resp.QryArticlesCatalogResp;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.meta.resp.QryToolsResp;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.FindLabelView;

import java.util.ArrayList;
import java.util.List;

/** 首页与发现的RecyclerView适配器 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * View-type codes compared in onCreateViewHolder and onBindViewHolder; getItemViewType maps
     * row 0 to ITEM_TYPE_SECOND and every other row to ITEM_TYPE_CONTENT.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_SECOND = 2;

    /**
     * Values for adapterType; each branch in onCreateViewHolder, initSecond and initContent tests
     * them to choose a layout and its binding.
     */
    public static final int ADAPTER_TYPE_HOME = 0;
    public static final int ADAPTER_TYPE_FIND = 1;
    /**
     * Buttons of the home entry row, reassigned by initSecond each time row 0 is bound; on the
     * find screen they are never assigned and stay null.
     */
    private LinearLayout mBtnAsk;
    private LinearLayout btnOralCalculation;
    private LinearLayout btnDictation;
    private LinearLayout btnAskStudent;
    private LinearLayout btnClass;
    private OnItemClickListener mOnItemClickListener;

    private HomeSecondNewAdapter toolsnewAdapter;

    /**
     * Holds the view most recently inflated by onCreateViewHolder, which wraps it in a new
     * ViewHolder right away.
     */
    private View v;

    /**
     * Written only through showMsgTip(boolean).
     */
    private boolean showMsgTip = false;

    private HomeSecondAdapter toolsAdapter;
    /**
     * Replaced as a whole by setToolsData.
     */
    private List<QryToolsResp.Response_Body.ToolsBean> tools = new ArrayList<>();
    private FindSecondAdapter findsecondAdapter;

    private Context context;
    /**
     * Held by reference from the constructor; initContent and the row click listener index it with
     * the row position.
     */
    private List<QryArticlesResp.Response_Body.Article> mainArticles;
    private List<QryArticlesCatalogResp.Response_Body.Catalogs> Catalogs;
    private LinearLayout mLinearImages;
    private TextView mTvTitle;
    private TextView mTvContent;
    private int adapterType;
    //新资讯控件
    private ImageView mItemNewsImg;
    /**
     * Like the other view fields here, these are overwritten on each bind, so they point at the
     * children of the row bound most recently, not at any particular row.
     */
    private TextView mTvReply;
    private TextView mTvRead;
    private ImageView mIvMsgTag;
    private RecyclerView mRvmotherclass;
    private FindLabelView mFlvNearbyHospital;
    private LinearLayout mLlNearHospital;
    private LinearLayout mLlNearMerchant;
    private LinearLayout mLlNearInfant;
    private LinearLayout mLlNearMedicine;
    private LinearLayout mLlNearMother;
    private TextView mTvBody;
    private FindLabelView mFlvNearbyMum;
    private FindLabelView mFlvNearbyDoctor;
    private FindLabelView mFlvNearbyMerchant;
    private TextView mTvDate;
    private ImageView mItemImgSec;
    private RecyclerView mRvSecond;
    private ImageView mItemImgThird;
    private ConvenientBanner mCbHeader;
    private ImageView mIvNice;
    private LinearLayout mLlOrderExpert;

    /**
     * Stores both lists and the context as given; the context must be an Activity for the login
     * checks, and a MainActivity for the ask button, because the click handlers cast it.
     */
    public HomeAdapter(Context context, List<QryArticlesResp.Response_Body.Article> mainArticles,
            List<QryArticlesCatalogResp.Response_Body.Catalogs> catalogs, int adapterType) {
        this.context = context;
        this.mainArticles = mainArticles;
        Catalogs = catalogs;
        this.adapterType = adapterType;

    }


    /**
     * An empty list still gives one row so that the entry row at position 0 shows; for example 0
     * articles gives 1 row, and 5 articles gives 5 rows, rows 1 to 4 showing articles 1 to 4. A
     * null list throws on size().
     */
    @Override
    public int getItemCount() {
        int ArticlesSize = 0;
        if (mainArticles.size() == 0) {
            ArticlesSize = 1;
        } else {
            ArticlesSize = mainArticles.size();
        }
        return ArticlesSize;
    }


    /**
     * Dispatches on the view type; a header-type row would get no binding at all.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type != ITEM_TYPE_HEADER) {
            // The literal 2 is ITEM_TYPE_SECOND, so this branch handles the entry row at position
            // 0.
            if (2 == getItemViewType(position)) {

                initSecond(holder, position);
            } else {

                initContent(holder, position);
            }
        }


    }

    //发现页附近入口的点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 附近医院
            case R.id.ll_near_hospital:
                IntentUtil.sendIntent(context, NearbyHospitalActivity.class);
                break;
            // 附近商家
            case R.id.ll_near_merchant:
                IntentUtil.sendIntent(context, NearbyMerchantWebActivity.class);
                break;
            // 附近母婴室
            case R.id.ll_near_infant:
                // Builds the page address from BaseConfig.URL and hands it to WebActivity with a
                // title extra, the same extras the home shortcuts use.
                String url = BaseConfig.URL + "view/around_hos.html";
                Intent mIntetn = new Intent(context, WebActivity.class);
                mIntetn.putExtra("url", url);
                mIntetn.putExtra("title", "附近母婴室");
                context.startActivity(mIntetn);
                break;
            // 点击药店
            case R.id.ll_near_medicine:

                // Opens OrderExpertActivity with key "drugstore" only when
                // PermissionManager.isNotNeedLogin returns true; the cast requires an Activity
                // context.
                if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_EXPECT, "")) {
                    Intent mIntetn1 = new Intent(context, OrderExpertActivity.class);
                    mIntetn1.putExtra("key", "drugstore");
                    context.startActivity(mIntetn1);
                }
                break;

            // 附近月嫂
            case R.id.ll_near_mother:
                IntentUtil.sendIntent(context, NearbyMumActivity.class);
                break;
        }
    }


    /**
     * Replaces the tools list and marks row 1 as changed, which makes the RecyclerView bind row 1
     * again through onBindViewHolder.
     */
    public void setToolsData(List<QryToolsResp.Response_Body.ToolsBean> data) {
        tools = data;
        this.notifyItemChanged(1);
    }




    //在上面可以不完全设置数据，在这里设置剩下的数据
    private void initContent(final ViewHolder holder, final int position) {
        // Child views are looked up again on every bind, because ViewHolder keeps no references of
        // its own.
        View headerView = holder.itemView;
        mItemNewsImg = (ImageView) headerView.findViewById(R.id.item_news_img);
        mTvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        mTvReply = (TextView) headerView.findViewById(R.id.tv_reply);
        mTvRead = (TextView) headerView.findViewById(R.id.tv_read);
        mTvDate = (TextView) headerView.findViewById(R.id.tv_date);
        mIvNice = (ImageView) headerView.findViewById(R.id.iv_nice);
        mTvBody = (TextView) headerView.findViewById(R.id.tv_body);
        if (adapterType == ADAPTER_TYPE_HOME) {
            // On home, the RecyclerView will not recycle this holder, so each article row keeps
            // its own views instead of being rebound for another position.
            holder.setIsRecyclable(false);
            // A null article returns before the text, images and click listener are set, so the
            // row keeps the contents of its inflated layout.
            if (mainArticles.get(position) == null) {
                return;
            }
            mTvRead.setText(mainArticles.get(position).getReadsum());//设置阅读人数
            mTvReply.setText(mainArticles.get(position).getReplysum());//设置评论人数

            // For example, "a.jpg,b.jpg" gives [a.jpg, b.jpg]; a value without commas gives one
            // element, so imgsList.get(0) below always has an entry, but a null imgsurl throws
            // inside split.
            ArrayList<String> imgsList = splitImgsurl(mainArticles.get(position).getImgsurl());

            for (int i = 0; i < imgsList.size(); i++) {
                String Pic = imgsList.get(i);
                Log.e("图片的链接是",""+"Pic"+Pic);
            }
            //第一张图片
            Glide.with(context)
                    .load(imgsList.get(0))
                    .transform(new GlideRoundTransform(context))
                    .placeholder(R.drawable.ic_article_rectangle)
                    .into(mItemNewsImg);


            if (imgsList.size() != 0) {
                StringUtil.isEmpty(imgsList.get(0));
            }


        } else {

            // Find rows use the article's single cover URL instead of the comma-separated image
            // list.
            Glide.with(context)
                    .load(mainArticles.get(position).getCoverurl())
                    .placeholder(R.drawable.ic_article_default)
                    .into(mItemNewsImg);
        }
        // The title is set for both screens; the summary below exists only in the find layout.
        mTvTitle.setText(mainArticles.get(position).getTitle());
        //发现页额外显示摘要
        if (adapterType == ADAPTER_TYPE_FIND) {
            mTvBody.setText(mainArticles.get(position).getSummary());
            Log.e("FIND", "" + mainArticles.get(position).getSummary());
        }

        //添加监听
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.sendArticleIntent(context, mainArticles.get(position));
            }
        });

    }

    /**
     * On find, it wires the five nearby entries to this adapter's onClick; on home, it binds the
     * shortcut buttons with their own listeners. The homework buttons are then wired only if the
     * home branch found them.
     */
    private void initSecond(RecyclerView.ViewHolder holder, int position) {
        View secondView = holder.itemView;

        //FIND
        if (adapterType == ADAPTER_TYPE_FIND) {
            // Lookups use ids from item_find_second_new; a missing id would give null and throw on
            // setOnClickListener below.
            mLlNearHospital = (LinearLayout) secondView.findViewById(R.id.ll_near_hospital);
            mLlNearMerchant = (LinearLayout) secondView.findViewById(R.id.ll_near_merchant);
            mLlNearInfant = (LinearLayout) secondView.findViewById(R.id.ll_near_infant);
            mLlNearMedicine = (LinearLayout) secondView.findViewById(R.id.ll_near_medicine);
            mLlNearMother = (LinearLayout) secondView.findViewById(R.id.ll_near_mother);

            //点击监听
            mLlNearHospital.setOnClickListener(this);
            mLlNearMerchant.setOnClickListener(this);
            mLlNearInfant.setOnClickListener(this);
            mLlNearMedicine.setOnClickListener(this);
            mLlNearMother.setOnClickListener(this);
        } else {
//HOME
            mBtnAsk = (LinearLayout) secondView.findViewById(R.id.btn_ask);
            btnOralCalculation = (LinearLayout) secondView.findViewById(R.id.btn_oral_calculation);
            btnDictation = (LinearLayout) secondView.findViewById(R.id.btn_dictation);
            btnAskStudent = (LinearLayout) secondView.findViewById(R.id.btn_ask_student);
            btnClass = (LinearLayout) secondView.findViewById(R.id.btn_class);
            mRvmotherclass = (RecyclerView) secondView.findViewById(R.id.rv_motherclass);

            // 提问
            mBtnAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the login check, sends a CheckOrderOvertime request with the session
                    // user id through MainActivity.doRequest, and CheckOrderOvertimeCallBack
                    // handles the reply; the cast fails for any context that is not a
                    // MainActivity.
                    if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_TO_CHAT, "")) {
                        //判断订单是否超时
                        CheckOrderOvertime checkOrderOvertime =new CheckOrderOvertime();
                        String userid = AppSession.getUserid();
                        Log.e("用户id", "" + userid);
                        checkOrderOvertime.setConsulterid(userid);
                        ((MainActivity) context).doRequest(checkOrderOvertime, new CheckOrderOvertimeCallBack(context));

                    }
                }
            });

            // Opens CommunityActivity with no extras and no login check.
            btnAskStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommunityActivity.class);
                    context.startActivity(intent);
                }
            });

            //我要上课
            btnClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button only shows a toast and does not navigate.
                    Toast.makeText(context, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                }
            });

        }

        //快速口算
        if (btnOralCalculation != null) {
            // These fields are assigned only in the home branch, so on the find screen the null
            // checks skip both listeners.
            btnOralCalculation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_CALCGUIDE, "")) {
                        // The session token goes into the query string together with channle=APP,
                        // read at click time rather than at bind time.
                        String url = BaseConfig.URL + "/view/askapp/view/calcGuide.html?token=" +
                                AppSession.getToken() + "&channle=APP";
                        Intent mIntetn = new Intent(context, WebActivity.class);
                        mIntetn.putExtra("url", url);
                        mIntetn.putExtra("title", "快速口算");
                        context.startActivity(mIntetn);
                    }
                }
            });
        }

        //听写作业
        if (btnDictation != null) {
            // Same pattern as the oral-calculation button: a login check, then WebActivity with a
            // token-carrying URL and a title.
            btnDictation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionManager.isNotNeedLogin((Activity) context, LoginEvent.ACTION_CODE_LISTENANDWRITE, "")) {
                        String url = BaseConfig.URL + "/view/askapp/view/listenAndWrite.html?token=" +
                                AppSession.getToken() + "&channle=APP";
                        Intent mIntetn = new Intent(context, WebActivity.class);
                        mIntetn.putExtra("url", url);
                        mIntetn.putExtra("title", "听写作业");
                        context.startActivity(mIntetn);
                    }
                }
            });
        }
    }

    /**
     * The view type picks the row kind and adapterType picks the layout; for example, view type 2
     * on find inflates item_find_second_new, and view type 1 on home inflates
     * item_article_new_new.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, parent, false);
        } else if (2 == viewType) {
            if (adapterType == ADAPTER_TYPE_HOME) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_second_new, parent, false);
            } else {
                //fIND
                //ITEM_FIND_SECOND,说明二层的子布局不一样
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_second_new, parent, false);
            }


        } else {
            //这里分HOME
            // adapterType说明第三层的布局不一样
            if (adapterType == ADAPTER_TYPE_HOME) {
                // 首页资讯
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_new_new, parent, false);
            } else {
                // ITEM_Find_CONTENT ,发现资讯
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_content, parent, false);
            }
        }
        return new ViewHolder(v);
    }


    /**
     * Stores the listener in mOnItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps only the item view; initContent and initSecond find the children on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Maps the four FindLabelView ids to their nearby activities and opens the chosen one through
     * IntentUtil.sendIntent.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Class<?> activityClass = null;
            switch (view.getId()) {
                case R.id.flv_nearby_hospital:
                    activityClass = NearbyHospitalActivity.class;
                    break;
                case R.id.flv_nearby_merchant:
                    activityClass = NearbyMerchantWebActivity.class;
                    break;
                case R.id.flv_nearby_mum:
                    activityClass = NearbyMumActivity.class;
                    break;
                case R.id.flv_nearby_doctor:
                    activityClass = NearbyDoctorActivity.class;
                    break;
            }
            IntentUtil.sendIntent(context, activityClass);
        }
    };

    //分割string,获得图片url的集合
    public ArrayList<String> splitImgsurl(String articlesImgs) {
        // String.split drops trailing empty strings, so "a,b," gives [a, b] while "a,,b" gives [a,
        // "", b]; a null argument throws NullPointerException.
        String[] split = articlesImgs.split(",");
        ArrayList<String> imgsList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            imgsList.add(split[i]);
        }
        return imgsList;
    }


    //判断集合的图片是否为空
    public void isListEmpty(ArrayList<String> list) {
        for (int i = 0; i < list.size(); i++) {
            StringUtil.isEmpty(list.get(i));
        }

    }

    // ****************************************************************************************************************
    // Developer custom methods
    // ****************************************************************************************************************

    public void showMsgTip(boolean show) {
        // Only stores the flag; it makes no notify call, so visible rows are not rebound by this.
        showMsgTip = show;
    }

    // ****************************************************************************************************************
    // Override methods
    // ****************************************************************************************************************

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the entry row, even when there are no articles, which matches
        // getItemCount returning at least 1.
        if (position == 0) {
            return ITEM_TYPE_SECOND;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }
}
