/*
 * Binds a user info card laid out elsewhere. The constructor looks up the avatar, name, sex icon,
 * star bar, distance and description views inside a given root view, and each setter writes one
 * value to one of them. It is a plain holder rather than a View, so the root must already contain
 * views with these ids.
 */
package com.elterel.student.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elterel.student.R;

public class InfoCardView {
    private HeadView photoDv;
    private TextView nameTv;
    private TextView distanceTv, descTv;
    private ImageView sexIv;
    private RatingBar starNumRb;

    public InfoCardView(View rootView) {

        photoDv = (HeadView) rootView.findViewById(R.id.dv_photo);
        nameTv = (TextView) rootView.findViewById(R.id.tv_infocard_name);
        sexIv = (ImageView) rootView.findViewById(R.id.iv_infocard_sex);
        starNumRb = (RatingBar) rootView.findViewById(R.id.rb_infocard_starnum);
        distanceTv = (TextView) rootView.findViewById(R.id.tv_infocard_distance);
        descTv = (TextView) rootView.findViewById(R.id.tv_infocard_desc);
    }

    /**
     * Uses HeadView's two-argument setHeadImage, so avatars here are circular with the default
     * photo as placeholder.
     */
    public void setHead(Context context, String url) {
        photoDv.setHeadImage(context, url);
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    public void setSex(String sexCode) {
        // Codes "1" and "2" set the icon and show it. Any other code, including
        // null, hides it.
        sexIv.setVisibility(View.VISIBLE);
        if ("1".equals(sexCode)) {
            sexIv.setImageResource(R.drawable.ic_boy);
        } else if ("2".equals(sexCode)) {
            sexIv.setImageResource(R.drawable.ic_gril);
        } else {
            sexIv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets how many stars the bar shows, not the rating that is filled in.
     */
    public void setStarNum(int starNum) {
        starNumRb.setNumStars(starNum);
    }

    /**
     * Distance and description are made visible on every call, even with empty text; nothing here
     * hides them again.
     */
    public void setDistance(String distance) {
        distanceTv.setVisibility(View.VISIBLE);
        distanceTv.setText(distance);
    }

    public void setDesc(String desc) {
        descTv.setVisibility(View.VISIBLE);
        descTv.setText(desc);
    }

}
