/*
 * Shows one event record, received as a Serializable intent extra "object", with a title, body
 * text and a three-column grid of attachment images. The attachment URL string is split on commas
 * into paths, and each path becomes one ImageSelect in the grid. Tapping an image opens the image
 * viewer over all paths. The action icon asks for confirmation and then sends a delete request. On
 * success the screen returns RESULT_OK with the caller's list position.
 */
package com.elterel.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.adapter.ImageSelectAdapter;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.entity.ImageSelect;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.DelEvent;
import com.elterel.student.meta.resp.DelEventResp;
import com.elterel.student.meta.resp.QryEventResp;
import com.elterel.student.util.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class PhysicalReportDetailActivity extends BaseActivity {

    private ImageView mIvAction;
    private TextView mTvTitle;
    private RecyclerView mRvMain;
    private TextView mTvBody;
    private QryEventResp.Response_Body.Event event;
    private ArrayList<String> paths = new ArrayList<>();
    private ImageSelectAdapter mAdapter;
    private List<ImageSelect> imageSelects = new ArrayList<>();
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_report_detial);
        // The event must be read and its attachments split before initView, which builds the grid
        // items from paths.
        event = (QryEventResp.Response_Body.Event) getIntent().getSerializableExtra("object");
        if (StringUtil.isNotEmpty(event.getAttchurl())) {
            // An attachment string "a.jpg,b.jpg" splits into two paths, giving two grid cells in
            // the same order.
            paths.addAll(Arrays.asList(event.getAttchurl().split(",")));
        }
        initView();
    }

    private void initView() {

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvAction = (ImageView) findViewById(R.id.iv_action);
        mRvMain = (RecyclerView) findViewById(R.id.rv_main);
        mTvBody = (TextView) findViewById(R.id.tv_body);
        mRvMain.setHasFixedSize(true);
        mRvMain.setLayoutManager(new GridLayoutManager(this, 3));

        // paths and imageSelects are filled in the same order, so a grid position is also an index
        // into paths.
        if (paths.size() != 0) {
            for (String path : paths) {
                imageSelects.add(new ImageSelect(path));
            }
        }
        mAdapter = new ImageSelectAdapter(imageSelects);
        mRvMain.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The full path list and tapped position are passed so the viewer opens on that
                // image and can page through the rest.
                IntentUtil.sendImageShowIntent(PhysicalReportDetailActivity.this, paths, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mIvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delEvent();
            }
        });

        if (event != null) {
            initData();
        }
    }

    private void delEvent() {
        // Deletion runs only from the confirm button, after the dialog is dismissed; cancel just
        // closes the dialog.
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("确认删除？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        doDelEventReq();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });

        mMaterialDialog.show();
    }

    /**
     * The delete request is identified by the event's id and type, both taken from the event
     * passed in.
     */
    private void doDelEventReq() {
        DelEvent req = new DelEvent();
        req.setEventid(event.getEventid());
        req.setEventtype(event.getEventtype());
        doRequest(req, new delEventCallback(this));
    }

    private class delEventCallback extends ApiCallback<DelEventResp> {
        public delEventCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<DelEventResp> resp) {
            super.onResponseSuccess(resp);
            CustomToast.shortShow("删除成功");
            Intent intent = new Intent();
            // The "position" extra from the launching intent (0 if absent) is sent back unchanged
            // so the caller can tell which list entry was deleted.
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sets default labels with the medical content as body, then picks by type: event type "3"
     * keeps that body with a report title, and event type "2" with record type "2" uses the record
     * content instead. Any other combination keeps the defaults and sets no center title.
     */
    private void initData() {
        mTvTitle.setText("症状和药方");
        mTvBody.setText(event.getMedicalcontent());
        if ("3".equals(event.getEventtype())) {
            mTvTitle.setText("体检报告");
            mTvBody.setText(event.getMedicalcontent());
            setCenterTitle("体检报告详情");
        } else if ("2".equals(event.getEventtype()) && "2".equals(event.getRecordtype())) {
            mTvTitle.setText("症状和药方");
            mTvBody.setText(event.getRecordcontent());
            setCenterTitle("病历详情");
        }
        mAdapter.notifyDataSetChanged();
    }
}
