/*
 * Shows article entries as rows with a rounded cover image and a title. A tap opens the article
 * through IntentUtil. The click listener is set in the constructor, so every instance sends a tap
 * to the article at that position in the list the adapter holds at tap time.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elterel.base.util.GlideRoundTransform;
import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryArticlesResp;
import com.elterel.student.util.IntentUtil;

import java.util.List;

public class ArticleAdapter extends BaseAdapter<QryArticlesResp.Response_Body.Article> {

    public ArticleAdapter(Context context, List<QryArticlesResp.Response_Body.Article> resultlist) {
        super(context, resultlist);
        setItemClickLister(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtil.sendArticleIntent(getContext(), getList().get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View root = holder.itemView;
        QryArticlesResp.Response_Body.Article item = getList().get(position);
        ImageView itemNewsImg = (ImageView) holder.get(root, R.id.item_news_img);
        TextView tv_title = (TextView) holder.get(root, R.id.tv_title);
        TextView tv_date = (TextView) holder.get(root, R.id.tv_date);
        TextView tv_reply = (TextView) holder.get(root, R.id.tv_reply);
        TextView tv_read = (TextView) holder.get(root, R.id.tv_read);
        ImageView iv_nice = (ImageView) holder.get(root, R.id.iv_nice);
        // The cover shows a rectangle placeholder while it loads, and GlideRoundTransform is
        // applied to the loaded image before it is shown.
        Glide.with(getContext())
                .load(item.getCoverurl())
                .placeholder(R.drawable.ic_article_rectangle)
                .transform(new GlideRoundTransform(getContext()))
                .into(itemNewsImg);
        tv_title.setText(item.getTitle());
    }

    @Override
    public int getItemViewId() {
        return R.layout.item_article;
    }
}
