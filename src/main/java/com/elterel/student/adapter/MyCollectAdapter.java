/*
 * Shows a list of articles in a RecyclerView, optionally led by a profile header for one user
 * ("mum") with a follow button. The three-argument constructor with a mum turns on header mode,
 * where row 0 is the profile header and the other rows are article cards; the constructor taking a
 * show type has no header, and its dates come from creation or collection time. Each bind looks up
 * the row's views into shared fields, so the helpers and the follow callback act on the most
 * recently bound views. Tapping follow sends a Follow request through the host BaseActivity, and a
 * successful reply hides the button.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.Follow;
import com.elterel.student.meta.resp.FollowResp;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.ViewHolder> {
    /**
     * Show types pick which timestamp a card's date block shows: the publish type uses creation
     * time, and any other value uses collection time.
     */
    public static final String SHOW_TYPE_PUBLISH = "2";
    public static final String SHOW_TYPE_COLLECT = "3";
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ADAPTER_TYPE_NO_HEADER = 0;
    public static final int ADAPTER_TYPE_WITH_HEADER = 1;
    private HeadView mHvAvatar;
    private TextView mTvNickname;
    private TextView mTvAge;
    private TextView mTvAddress;
    private TextView mTvFrom;
    private TextView mTvFans;
    private Button mBtnAction;
    private LinearLayout mLlDate;
    private TextView mTvDate;
    private TextView mTvMonth;
    private TextView mTvYear;
    private HeadView mHvPoster;
    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private TextView mTvBody;
    /**
     * Backs every row. getItemCount is its size, so in header mode position 0 is drawn as the
     * header and index 0 of this list is not drawn as a card.
     */
    private List<QryArticlesResp.Response_Body.Article> articles;
    private QryNearMumResp.Response_Body.Mum mum;
    /**
     * Per-article flag for whether the date block is visible. Every article that gets bound needs
     * an entry, because a missing key unboxes null in initContent.
     */
    private Map<QryArticlesResp.Response_Body.Article, Boolean> booleanMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private int adapterType = ADAPTER_TYPE_NO_HEADER;
    private Context context;
    /**
     * Holds the view most recently inflated by onCreateViewHolder.
     */
    private View v;
    private String showType = SHOW_TYPE_PUBLISH;//默认显示类型为发表文章列表;

    public MyCollectAdapter(Context context, List<QryArticlesResp.Response_Body.Article> articles, QryNearMumResp.Response_Body.Mum mum) {
        this.context = context;
        this.articles = articles;
        this.mum = mum;
        this.adapterType = ADAPTER_TYPE_WITH_HEADER;
        // Header mode wires its own listener. The second constructor sets none, so
        // setOnItemClickListener must be called there before any row is tapped.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header row, so tapping it opens nothing; any other position
                // opens the article at that same list index.
                if (position != ITEM_TYPE_HEADER) {
                    IntentUtil.sendArticleIntent(getContext(), articles.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    public MyCollectAdapter(Context context, List<QryArticlesResp.Response_Body.Article> articles, String showType) {
        this.context = context;
        this.articles = articles;
        this.adapterType = ADAPTER_TYPE_NO_HEADER;
        this.showType = showType;
    }

    public void setItemDateShow(Map<QryArticlesResp.Response_Body.Article, Boolean> booleanMap) {
        this.booleanMap = booleanMap;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (adapterType == ADAPTER_TYPE_NO_HEADER) {
            return ITEM_TYPE_CONTENT;
        }
        // Only position 0 becomes the header. Every later position is an article card.
        return position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    private void initHeader(ViewHolder holder, int position) {
        View convertView = holder.itemView;

        mHvAvatar = (HeadView) convertView.findViewById(R.id.hv_avatar);
        mTvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        mTvFans = (TextView) convertView.findViewById(R.id.tv_fans);
        mBtnAction = (Button) convertView.findViewById(R.id.btn_action);
        mTvAge = (TextView) convertView.findViewById(R.id.tv_age);
        mTvFrom = (TextView) convertView.findViewById(R.id.tv_from);
        mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);

        // With no mum the header keeps its layout defaults and the follow button gets no listener.
        if (mum != null) {
            mHvAvatar.setHeadImage(getContext(), mum.getHeadurl(), 2);
            if (StringUtil.isNotEmpty(mum.getNickname())) {
                mTvNickname.setText(mum.getNickname());
                ((BaseActivity) context).setCenterTitle(mum.getNickname());
            }
            if (StringUtil.isNotEmpty(mum.getChildinfo())) {
                mTvAge.setText(mum.getChildinfo());
            }
            // The location name and the address are joined with no separator, e.g. "A" and "B"
            // give "AB"; if only one is set, only that one is shown.
            String address = "";
            if (StringUtil.isNotEmpty(mum.getLocatname())) {
                address = mum.getLocatname();
                mTvAddress.setText(address);
            }

            if (StringUtil.isNotEmpty(mum.getAddress())) {
                address += mum.getAddress();
                mTvAddress.setText(address);
            }
            if (StringUtil.isNotEmpty(mum.getDistance())) {
                mTvFrom.setText(mum.getDistance());
            }
            if (StringUtil.isNotEmpty(mum.getFollowernum())) {
                // Follower count is rendered as HTML so that the number alone shows in green.
                mTvFans.setText(Html.fromHtml("粉丝数:<font color=\"#8bc34a\">" + mum.getFollowernum() + "</font>"));
            }

            // Hides follow when the viewer is this user or already follows them ("1"). INVISIBLE
            // keeps the button's space in the layout.
            if (AppSession.getUserid().equals(mum.getConsulterid()) || "1".equals(mum.getIsfollow())) {
                mBtnAction.setVisibility(View.INVISIBLE);
            } else {
                mBtnAction.setVisibility(View.VISIBLE);
            }

            mBtnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doFollowReq();
                }
            });
        }
    }

    /**
     * Rows are recycled, so every visibility and max-lines value below is set on each bind;
     * otherwise a row would keep the state of the article it showed before.
     */
    private void initContent(final ViewHolder holder, final int position) {
        final View convertView = holder.itemView;
        QryArticlesResp.Response_Body.Article article = this.articles.get(position);

        mLlDate = (LinearLayout) convertView.findViewById(R.id.ll_date);
        mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
        mTvMonth = (TextView) convertView.findViewById(R.id.tv_month);
        mTvYear = (TextView) convertView.findViewById(R.id.tv_year);
        mHvPoster = (HeadView) convertView.findViewById(R.id.hv_poster);
        mLlContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        mTvBody = (TextView) convertView.findViewById(R.id.tv_body);

        mLlDate.setVisibility(booleanMap.get(article) ? View.VISIBLE : View.INVISIBLE); //设置日期是否显示

        // Publish mode shows the creation time; collect mode shows the time the article was
        // collected.
        showTime(SHOW_TYPE_PUBLISH.equals(showType)?article.getCreatime():article.getColltime());
        if (StringUtil.isNotEmpty(article.getCoverurl())) {
            mHvPoster.setVisibility(View.VISIBLE);
            mTvTitle.setMaxLines(3);
            // Only the first URL of a comma-separated cover list is used as the poster.
            mHvPoster.setHeadImage(getContext(), article.getCoverurl().split(",")[0], 1, R.drawable.ic_article_default);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            mHvPoster.setVisibility(View.GONE);
            mTvTitle.setMaxLines(2);
            mTvBody.setVisibility(View.GONE);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        }
        mTvTitle.setText(article.getTitle());
        // The body is hidden in both branches, so no card ever shows it.
        mTvBody.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; it can go stale if items move without
                // a rebind.
                mOnItemClickListener.onItemClick(convertView, position);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onItemLongClick(convertView, position);
                // Returning true consumes the long press, so the row's click handler does not run
                // when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Reads fixed offsets: characters 0–4 as year, 5–7 as month and 8–10 as day, so the text must
     * be at least ten characters in a year-month-day layout. The year is blanked for dates in the
     * current year.
     */
    private void showTime(String creatime) {
        mTvMonth.setText(creatime.substring(5, 7)+"月");
        mTvDate.setText(creatime.substring(8,10));
        if (!DateUtil.isThisYear(creatime)){
            mTvYear.setText( creatime.substring(0, 4));
        } else {
            mTvYear.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mum_detail_header, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (adapterType == ADAPTER_TYPE_NO_HEADER) {
            initContent(holder, position);
        } else {
            if (position == 0) {
                initHeader(holder, position);
            } else {
                initContent(holder, position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Sends a follow from the signed-in user to the header user. The context must be a
     * BaseActivity, since the request is issued through it.
     */
    private void doFollowReq() {
        Follow follow = new Follow();
        follow.setUserid(AppSession.getUserid());
        follow.setFolluserid(mum.getConsulterid());
        follow.setMantype("0");
        follow.setAction("1");
        ((BaseActivity) getContext()).doRequest(follow, new FollowCallback(getContext()));
    }

    private class FollowCallback extends ApiCallback<FollowResp> {
        public FollowCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<FollowResp> response) {
            super.onResponseSuccess(response);
            CustomToast.shortShow("关注成功");
            // Acts on the follow button of the header that was bound most recently.
            mBtnAction.setVisibility(View.INVISIBLE);
        }
    }

}
