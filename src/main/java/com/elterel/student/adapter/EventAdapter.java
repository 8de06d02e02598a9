/*
 * Drives a timeline of events whose rows show a date block, an optional poster image and a title
 * and body chosen by event type. A row click on a type "1" event builds a ConsultObject and opens
 * the chat screen; any other type opens the report detail screen for a result. Binding looks up
 * the row's views into shared fields and then calls showTime, which writes into those fields, so
 * the two must run in that order for the same row. Which rows show their date block is decided by
 * a map the caller supplies through setItemDateShow.
 */
package com.elterel.student.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.PhysicalReportDetailActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.meta.resp.QryEventResp.Response_Body.Event;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.widget.HeadView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventAdapter extends BaseAdapter<Event> {

    /**
     * Reassigned on every bind; they only ever refer to the row most recently bound, which is the
     * row showTime writes into.
     */
    private LinearLayout mLlDate;
    private TextView mTvDate;
    private TextView mTvMonth;
    private TextView mTvYear;
    private HeadView mHvPoster;
    private LinearLayout mLlContent;
    private TextView mTvTitle;
    private TextView mTvBody;

    /**
     * Each event bound must have a key here, because its value is unboxed to boolean when choosing
     * the date block's visibility.
     */
    private Map<Event, Boolean> booleanMap = new HashMap<>();

    /**
     * The context is cast to Activity when a row is clicked, so it must be an Activity for both
     * click branches.
     */
    public EventAdapter(Context context, List list) {
        super(context, list);
        setItemClickLister(new com.elterel.base.adapter.BaseAdapter.OnRecyclerItemClickListener() {
                               @Override
                               public void onItemClick(View view, int position) {
                                   // The event id fills both the consult and the service event
                                   // ids, and the customer username is passed as the chat peer.
                                   if ("1".equals(getList().get(position).getEventtype())) {
                                       Event eventModel = getList().get(position);
                                       ConsultObject item = new ConsultObject();
                                       item.setConsulteventid(eventModel.getEventid());
                                       item.setConsultcontent(eventModel.getQuestion());
                                       item.setConsulttime(eventModel.getCreatetime());
                                       item.setConsultuserid(AppSession.getUserid());
                                       item.setServiceeventid(eventModel.getEventid());
                                       item.setServuserid(eventModel.getCustusername());
                                       item.setCustomerid(eventModel.getCustomerid());
                                       item.setJobTitle(eventModel.getJobtitle());
                                       ChatUtil.toChatSyncHistory((Activity) context, eventModel.getCustusername(), item);
                                   } else {
                                       // The event is sent under the "object" extra and must be
                                       // Serializable; the screen starts for a result with request
                                       // code 1000.
                                       Intent intent = new Intent(getContext(), PhysicalReportDetailActivity.class);
                                       intent.putExtra("object", (Serializable) getList().get(position));
                                       ((Activity) context).startActivityForResult(intent,1000);
                                   }
                               }
                           }
        );
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it show on the next
     * bind.
     */
    public void setItemDateShow(Map<Event, Boolean> booleanMap) {
        this.booleanMap = booleanMap;
    }

    @Override
    public void onBindViewHolder(com.elterel.base.adapter.BaseAdapter.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        Event event = getList().get(position);

        mLlDate = (LinearLayout) holder.get(itemView, R.id.ll_date);
        mTvDate = (TextView) holder.get(itemView, R.id.tv_date);
        mTvMonth = (TextView) holder.get(itemView, R.id.tv_month);
        mTvYear = (TextView) holder.get(itemView, R.id.tv_year);
        mHvPoster = (HeadView) holder.get(itemView, R.id.hv_poster);
        mLlContent = (LinearLayout) holder.get(itemView, R.id.ll_content);
        mTvTitle = (TextView) holder.get(itemView, R.id.tv_title);
        mTvBody = (TextView) holder.get(itemView, R.id.tv_body);

        // INVISIBLE, unlike GONE, leaves the hidden date block's space in the row.
        mLlDate.setVisibility(booleanMap.get(event) ? View.VISIBLE : View.INVISIBLE);

        // Type "3" events are dated by medical time when it is non-empty; all other types, and
        // type "3" with an empty medical time, use the creation time.
        if ("3".equals(event.getEventtype()) && StringUtil.isNotEmpty(event.getMedicaltime())) {
            showTime(event.getMedicaltime());
        } else {
            showTime(event.getCreatetime());
        }

        // The first comma-separated URL is the poster, so "a.jpg,b.jpg" shows a.jpg; with a poster
        // the title gets three lines on white, without one it gets two lines on light grey. The
        // body is hidden in both cases and shown again only by the type branches below.
        if (StringUtil.isNotEmpty(event.getAttchurl())) {
            mHvPoster.setVisibility(View.VISIBLE);
            mHvPoster.setHeadImage(getContext(), event.getAttchurl().split(",")[0], 1, R.drawable.ic_article_default);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvTitle.setMaxLines(3);
            mTvBody.setVisibility(View.GONE);
        } else {
            mHvPoster.setVisibility(View.GONE);
            mLlContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            mTvTitle.setMaxLines(2);
            mTvBody.setVisibility(View.GONE);
        }

        // Cleared first so types 4 and 5, which set no title, do not keep text from a recycled
        // row.
        mTvTitle.setText("");
        if ("1".equals(event.getEventtype())) {

            mTvTitle.setText(event.getQuestion());
            mTvBody.setText(event.getLastmsg());
            mTvBody.setVisibility(View.VISIBLE);
        } else if ("2".equals(event.getEventtype())) {

            mTvTitle.setText(event.getRecordcontent());
            mTvBody.setVisibility(View.GONE);
            // Record type "2" swaps in a fixed 症状和药方 heading and moves the record content into a
            // two-line body; the one-line title limit here overrides the limit set by the poster
            // branch.
            if ("2".equals(event.getRecordtype())) {
                mTvTitle.setMaxLines(1);
                mTvBody.setMaxLines(2);
                mTvTitle.setText("症状和药方");
                mTvBody.setText(event.getRecordcontent());
                mTvBody.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(event.getEventtype())) {

            mTvTitle.setText(event.getMedicalcontent());
            mTvBody.setVisibility(View.GONE);
        } else if ("4".equals(event.getEventtype())) {

            mTvBody.setVisibility(View.GONE);
        } else if ("5".equals(event.getEventtype())) {

            mTvBody.setVisibility(View.GONE);
        }
    }


    /**
     * Expects text starting YYYY-MM-DD: characters 0–3 are the year, 5–6 the month and 8–9 the
     * day, so input shorter than ten characters throws.
     */
    private void showTime(String time) {

        mTvMonth.setText(time.substring(5, 7) + "月");
        mTvDate.setText(time.substring(8, 10));

        // The year is cleared, not left alone, so a recycled row does not keep a year from an
        // earlier event.
        if (!DateUtil.isThisYear(time)) {

            mTvYear.setText(time.substring(0, 4));
        } else {
            mTvYear.setText("");
        }
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_event;
    }

}
