/*
 * Shows article catalogs as image tiles, each with a "#name" tag over a background image loaded by
 * Glide. When the context is a RaiseCourseActivity, the constructor also reads the screen size
 * into width and height. Otherwise both stay -1. Rows use the layout returned by getItemViewId,
 * and views are fetched through the base holder's get.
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
import com.elterel.student.meta.resp.QryArticlesCatalogResp;

import java.util.List;

public class MotherClassAdapter extends BaseAdapter<QryArticlesCatalogResp.Response_Body.Catalogs> {
    private RaiseCourseActivity mActivity;

    /**
     * Screen size in pixels, or -1 when the context was not a RaiseCourseActivity.
     */
    private int width = -1;
    private int height = -1;

    public MotherClassAdapter(Context context, List<QryArticlesCatalogResp.Response_Body.Catalogs> arrayList) {
        super(context, arrayList);
        // Only this activity type is cast and measured. Other contexts skip the display lookup.
        if( context instanceof RaiseCourseActivity) {
            mActivity = (RaiseCourseActivity) context;

            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            width = p.x;
            height = p.y;
            LogUtil.w("IIIIIIIIII", "width----->" + width + "   height----->" + height);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View itemView = holder.itemView;

        // Despite its name, this view is an ImageView: it receives the catalog background image.
        ImageView textView = (ImageView) holder.get(itemView, R.id.item_article_img_background);
        TextView tagName = (TextView) holder.get(itemView, R.id.item_text_tag);
        FrameLayout frameLayout = (FrameLayout) holder.get(itemView, R.id.relat_contain_img);

        QryArticlesCatalogResp.Response_Body.Catalogs aInfo = getItem(position);

        // The tag is the catalog name prefixed with "#", so a catalog named Sleep shows "#Sleep".
        tagName.setText("#"+getList().get(position).getCatalogname()+"");
        // If the background URL fails to load, Glide shows the default image instead.
        Glide.with(getContext()).load(aInfo.getBgurl()).error(R.drawable.ease_default_image).into(textView);
    }

    @Override
    public int getItemViewId() {
        return R.layout.raise_course_item_new;
    }
}
