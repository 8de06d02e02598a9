/*
 * Fills the head image, nickname, date and content views that BaseCommentAdapter passes to
 * dispatchWork, with one like event per row. Tapping the head image opens MumDetailActivity for
 * the user who gave the like.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.find.MumDetailActivity;
import com.elterel.student.meta.resp.ListEventResp;
import com.elterel.student.widget.HeadView;

import java.util.List;

public class LikeAdapter extends BaseCommentAdapter<ListEventResp.Response_Body.Event.Liked> {


    public LikeAdapter(Context context, List<ListEventResp.Response_Body.Event.Liked> data) {
        super(context, data);
    }

    @Override
    void dispatchWork(final ListEventResp.Response_Body.Event.Liked liked, HeadView HeadView, TextView nickName,
            TextView date, TextView content) {

        // Loads the head picture URL into HeadView, with icon_default_baby as the fallback
        // drawable.
        HeadView.setHeadImage(getContext(), liked.getHeadpicurl(), 2, R.drawable.icon_default_baby);

        nickName.setText(liked.getNickname());

        // The time is parsed as a numeric timestamp only when non-empty, so an empty value leaves
        // the date view's text unchanged; a non-numeric value throws NumberFormatException.
        if (StringUtil.isNotEmpty(liked.getLikedtime())) {
            date.setText(DateUtil.getDescriptionTimeFromTimestamp(Long.parseLong(liked.getLikedtime())));
        }
        // The content view shows a like icon as its background instead of text.
        content.setBackgroundResource(R.drawable.ic_like);

        HeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MumDetailActivity.class);
                // The listener captures this row's liked object and passes its getReman value as
                // the "mumId" extra.
                intent.putExtra("mumId", liked.getReman());
                getContext().startActivity(intent);
            }
        });
    }
}
