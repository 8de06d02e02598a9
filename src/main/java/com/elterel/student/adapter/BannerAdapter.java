/*
 * Binds article entries to banner items that show only the cover image. The title tag is filled
 * with a "#" prefix and then hidden. When the adapter is built from a RaiseCourseActivity, the
 * constructor reads the display size in pixels into width and height. Any other context leaves
 * both at -1 and mActivity null.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.RaiseCourseActivity;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryArticlesResp;

import java.util.List;

public class BannerAdapter extends BaseAdapter<QryArticlesResp.Response_Body.Article> {

    private RaiseCourseActivity mActivity;
    /**
     * -1 marks a size that was not read, which is the case whenever the context is not a
     * RaiseCourseActivity.
     */
    private int width = -1;
    private int height = -1;

    public BannerAdapter(Context context, List<QryArticlesResp.Response_Body.Article> articlelist) {
        super(context, articlelist);
        if (context instanceof RaiseCourseActivity) {
            mActivity = (RaiseCourseActivity) context;
            Display display1 = mActivity.getWindowManager().getDefaultDisplay();
            Point point1 = new Point();
            display1.getSize(point1);
            width = point1.x;
            height = point1.y;
            LogUtil.w("IIIIIIIIII", "width----->" + width + "   height----->" + height);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View root = holder.itemView;
        ImageView itemArticleImgBackground = (ImageView) holder.get(root, R.id.item_article_img_background);
        TextView itemTextTag = (TextView) holder.get(root, R.id.item_text_tag);
        FrameLayout relateContainImg = (FrameLayout) holder.get(root, R.id.relat_contain_img);
        final QryArticlesResp.Response_Body.Article article = getItem(position);
        // A title "Math" gives the tag "#Math". The tag is hidden right after, so only the cover
        // is visible.
        itemTextTag.setText("#" + getList().get(position).getTitle());
        itemTextTag.setVisibility(View.GONE);
        // If the cover fails to load, the default image drawable is shown in its place.
        Glide.with(getContext())
                .load(article.getCoverurl())
                .error(R.drawable.ease_default_image)
                .into(itemArticleImgBackground);
    }

    @Override
    public int getItemViewId() {
        return R.layout.raise_course_item_new;
    }
}
