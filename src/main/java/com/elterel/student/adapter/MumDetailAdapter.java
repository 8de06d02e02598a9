/*
 * Builds a profile page in a RecyclerView. Position 0 is a header built from the mum record:
 * background image, avatar, nickname, child info, distance, address, follower count and an action
 * button. Every later position is an event card. onBindViewHolder sends position 0 to initHeader
 * and all other positions to initContent. Each of those looks up its widgets and stores them in
 * shared fields, which showTime and refreshBackGroundImage read afterwards, so those fields only
 * point at the most recently bound row. The caller supplies the per-event date-visibility map and
 * the background and action click listeners, and can swap the mum record with setMum.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.meta.resp.QryNearMumResp;
import com.elterel.student.widget.HeadView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MumDetailAdapter extends RecyclerView.Adapter<MumDetailAdapter.ViewHolder>{

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the header layout for 0
     * and the event layout for any other value.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    private List<ListEventResp.Response_Body.Event> events;
    private Context context;

    //控件
    private LinearLayout mLlDate;
    private TextView mTvMonth;
    private TextView mTvDate;
    private TextView mTvYear;
    private HeadView mHvPoster;
    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private TextView mTvBody;
    private TextView mTvStatus;
    private HeadView mHvAvatar;
    private TextView mTvNickname;
    private TextView mTvAddress;
    private TextView mTvFrom;
    private TextView mTvFans;
    private Button mBtnAction;
    private TextView mTvAge;

    /**
     * Per-event flag for whether the date column shows; initContent unboxes the entry for every
     * card it binds, so each event shown at position 1 or later needs one. setItemDateShow
     * replaces the whole map rather than merging into it.
     */
    private Map<ListEventResp.Response_Body.Event,Boolean> booleanMap = new HashMap<>();

    /**
     * Source for every header field and the header background URL; setMum swaps only this
     * reference, so the header shows new data on its next bind.
     */
    private QryNearMumResp.Response_Body.Mum mum;

    /**
     * Held so refreshBackGroundImage can reach the header background after binding. It stays
     * null until a header containing that view has been bound.
     */
    private ImageView BACKGROUNDIMG;
    private ImageView mHeadViewBg;
    private View.OnClickListener onChangeBgListener;

    /**
     * Holds the view most recently inflated by onCreateViewHolder; each holder still gets its own
     * freshly inflated view.
     */
    private View v;

    //点击接口
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The caller's list is kept by reference, so getItemCount follows later size changes of that
     * same list.
     */
    public MumDetailAdapter(Context context, List<ListEventResp.Response_Body.Event> events, QryNearMumResp.Response_Body.Mum
            mum) {
        this.context = context;
        this.events = events;
        this.mum = mum;
    }

    public void setItemDateShow(Map<ListEventResp.Response_Body.Event,Boolean> map){
        this.booleanMap = map;
    }



    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Counts every event, and position 0 is drawn as the header, so events.get(0) is never
        // bound as a card: a three-element list gives header, events[1], events[2].
        return events.size();
    }


    public View.OnClickListener getOnChangeBgListener() {
        return onChangeBgListener;
    }

    public void setOnChangeBgListener(View.OnClickListener onChangeBgListener) {
        this.onChangeBgListener = onChangeBgListener;
    }

    /**
     * Reloads the header background from the session's background URL rather than the mum record,
     * with the same placeholder; it does nothing until initHeader has captured the image view.
     */
    public void refreshBackGroundImage(){
        if (BACKGROUNDIMG != null){
            LogUtil.w("IIIIIII","BgView is not null");
            Glide.with(context).load(AppSession.getBackurl())
                    .placeholder(R.drawable.mom_background)
                    .into(BACKGROUNDIMG);
        }

    }

    private void initHeader(final ViewHolder holder, final int position){

        final View view = holder.itemView;

        mHvAvatar = (HeadView) view.findViewById(R.id.hv_avatar);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        mTvFans = (TextView) view.findViewById(R.id.tv_fans);
        mBtnAction = (Button) view.findViewById(R.id.btn_action);
        mTvAge = (TextView) view.findViewById(R.id.tv_age);
        mTvFrom = (TextView) view.findViewById(R.id.tv_from);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mBtnAction.setVisibility(View.INVISIBLE);
        mHeadViewBg = (ImageView) view.findViewById(R.id.title_background);

        // The background is sized to 48% of the screen width, so a 1080-pixel-wide display gives a
        // 518-pixel-high image; its layout params are cast to RelativeLayout params.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        if (mHeadViewBg != null) {
            BACKGROUNDIMG = mHeadViewBg;
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mHeadViewBg
                    .getLayoutParams();
            linearParams.height = (int) (width * 0.48f);
            mHeadViewBg.setLayoutParams(linearParams);
            Glide.with(context).load(mum.getBackurl())
                    .placeholder(R.drawable.mom_background)
                    .into(mHeadViewBg);
            // Attaching a click listener makes the view clickable, so the setClickable(false)
            // further down must run after this call to turn taps off again.
            if (onChangeBgListener != null){
                mHeadViewBg.setOnClickListener(onChangeBgListener);

            }
        }
                if (mum != null) {
                    mHvAvatar
                            .setHeadImage(getContext(), mum.getHeadurl(), 2, R.drawable.icon_default_baby);
                    // Only a logged-in user whose id equals the mum's consulter id keeps the
                    // background tappable; logged-out users and other users have clicks switched
                    // off.
                    if(!AppSession.isLogining() || !AppSession.getUserid().equals(mum.getConsulterid())){
                        if (mHeadViewBg != null) {
                            mHeadViewBg.setClickable(false);
                        }

                    }
                    if(StringUtil.isNotEmpty(mum.getNickname())){
                        mTvNickname.setText(mum.getNickname());
                        ((BaseActivity)context).setCenterTitle(mum.getNickname());
                        mTvNickname.setVisibility(View.VISIBLE);
                    }else{
                        mTvNickname.setVisibility(View.GONE);
                    }
                    mTvAge.setText(mum.getChildinfo());
                    mTvAge.setVisibility(StringUtil.isNotEmpty(mum.getChildinfo())?View.VISIBLE:View.GONE);
                    mTvFrom.setText(mum.getDistance());
                    mTvFrom.setVisibility(StringUtil.isNotEmpty(mum.getDistance())?View.VISIBLE:View.GONE);
                    // The address is locatname followed directly by address with no separator, so
                    // "A" and "B" give "AB"; either part alone is used as is, and when both are
                    // empty the view is hidden.
                    String address = "";
                    if(StringUtil.isNotEmpty(mum.getLocatname())){
                        address = mum.getLocatname();
                        mTvAddress.setText(address);
                    }
                    if(StringUtil.isNotEmpty(mum.getAddress())){
                        address = address + mum.getAddress();
                        mTvAddress.setText(address);
                    }
                    mTvAddress.setText(address);
                    mTvAddress.setVisibility(StringUtil.isNotEmpty(address)?View.VISIBLE:View.GONE);
                    // An empty follower count renders as 0, but the next line hides the view in
                    // that case, so a count is only seen when the record carries one.
                    mTvFans.setText(Html.fromHtml("粉丝数:" + "<font color=\"#8bc34a\">"+ (StringUtil.isEmpty(mum.getFollowernum())?"0":mum.getFollowernum()) + "</font>"));
                    mTvFans.setVisibility(StringUtil.isNotEmpty(mum.getFollowernum())?View.VISIBLE:View.GONE);
                    // The button, set INVISIBLE earlier, is shown to logged-out users and to
                    // logged-in users viewing someone else whose isfollow is "0"; on the owner's
                    // own page it stays hidden.
                    if(AppSession.isLogining()){
                        if(!AppSession.getUserid().equals(mum.getConsulterid())){
                            if ("0".equals(mum.getIsfollow())) {
                                mBtnAction.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        mBtnAction.setVisibility(View.VISIBLE);
                    }
                    // Attached on every header bind, so setBtnActionOnClick must be called before
                    // the header is bound to take effect.
                    mBtnAction.setOnClickListener(listener);
                }
    }

    private View.OnClickListener listener;

    public void setBtnActionOnClick(View.OnClickListener listener) {
        this.listener = listener;
    }

    private void initContent(ViewHolder holder, final int position){

        final View view = holder.itemView;
        final ListEventResp.Response_Body.Event event = events.get(position);

        mLlDate = (LinearLayout) view.findViewById(R.id.ll_date);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvMonth = (TextView) view.findViewById(R.id.tv_month);
        mTvYear = (TextView) view.findViewById(R.id.tv_year);
        mHvPoster = (HeadView) view.findViewById(R.id.hv_poster);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvBody = (TextView) view.findViewById(R.id.tv_body);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);

        // A false flag keeps the date column's space (INVISIBLE, not GONE), so cards stay aligned
        // whether or not their date shows.
        mLlDate.setVisibility(booleanMap.get(event)?View.VISIBLE:View.INVISIBLE);

        mTvStatus.setVisibility(StringUtil.isNotEmpty(event.getEventstatus())?View.VISIBLE:View.INVISIBLE);

        mTvStatus.setText(event.getEventstatus());

        // showTime writes into the month, date and year fields assigned just above, so it must
        // come after those lookups.
        showTime(event.getCreatetime());

        // With an attachment, only the first URL of the comma-separated list is shown
        // ("a.jpg,b.jpg" shows a.jpg), the title gets three lines and the status view takes the
        // avatar height. Without one, the poster and body are removed, the title gets two lines,
        // the card turns light grey and the status view fills the parent's height.
        if (StringUtil.isNotEmpty(event.getAttchurl())) {
            mHvPoster.setVisibility(View.VISIBLE);
            mTvTitle.setMaxLines(3);
            mHvPoster.setHeadImage(getContext(), event.getAttchurl().split(",")[0], 1, R.drawable
                    .ic_article_default);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvStatus.getLayoutParams();
            params.height = (int) getContext().getResources().getDimension(R.dimen.avatar_height);
            mTvStatus.setLayoutParams(params);
        } else {
            mHvPoster.setVisibility(View.GONE);
            mTvTitle.setMaxLines(2);
            mTvBody.setVisibility(View.GONE);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvStatus.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mTvStatus.setLayoutParams(params);
        }

        // Type "2" uses the record content as its title and type "5" the event title; both hide
        // the body.
        if ("2".equals(event.getEventtype())) {
            mTvTitle.setText(event.getRecordcontent());
            mTvBody.setVisibility(View.GONE);
        } else if ("5".equals(event.getEventtype())){
            mTvTitle.setText(event.getEventtitle());
            mTvBody.setVisibility(View.GONE);
        }

        // The listeners capture the position at bind time and report it together with the row's
        // view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnItemLongClickListener != null){
                    mOnItemLongClickListener.onItemLongClick(view,position);
                }
                // Returning true consumes the long press, so the click listener does not fire on
                // release.
                return true;
            }
        });
    }

    private void showTime(String time){
        // time is epoch milliseconds as a decimal string; Long.valueOf throws
        // NumberFormatException on null or non-numeric input. The fixed pattern lets fixed offsets
        // slice it: characters 5 to 7 are the month, 8 to 10 the day, 0 to 4 the year.
        String date = DateUtil.formatDate(new Date(Long.valueOf(time)), "yyyy-MM-dd HH:mm");
        mTvMonth.setText(date.substring(5, 7) + "月");
        mTvDate.setText(date.substring(8, 10));

        // The year shows only for dates outside the current year; otherwise it is cleared, so a
        // recycled card does not keep an earlier year.
        if (!DateUtil.isThisYear(date)) {
            mTvYear.setText(date.substring(0, 4));
        } else {
            mTvYear.setText("");
        }
    }

    @Override
    public MumDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_HEADER){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mum_detail_header, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        }

        // 生成视图 view，并将该视图封装到该holder中，作为返回值
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; onBindViewHolder branches on the same test, and the two
        // must stay in agreement.
        if(position == 0){
            return ITEM_TYPE_HEADER;
        }else{
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(position == 0){
            initHeader(holder,position);
        }else{
            initContent(holder,position);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        public void onItemLongClick(View view, int position);
    }

    /**
     * Replaces the header source without notifying the RecyclerView, so the change appears only
     * when the header is next bound.
     */
    public void setMum(QryNearMumResp.Response_Body.Mum mum){
        this.mum = mum;
    }
}
