/*
 * Lets the user pick an area in three levels, each shown in its own RecyclerView, and returns the
 * chosen area's code and a joined name to the caller. Each query for child areas carries a flag
 * naming the list it fills. The callback uses that flag to load the matching adapter and to attach
 * a click handler that queries the next level. Clicks at the first and second level also empty the
 * third list and store that level's name, and a third-level click builds the result from both
 * stored names.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.adapter.AreaAdapter;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QueryArea;
import com.elterel.student.meta.resp.QueryAreaResp;

import java.util.ArrayList;

import retrofit2.Response;

public class ChooseAreaActivity extends BaseActivity {
    /**
     * Names picked at the first and second level, read by doback to build the returned name.
     */
    private String sOneArea;
    private String sSecArea;

    /**
     * Parent code sent for the top-level query in onCreate.
     */
    private static final String CODE_CHINA = "";

    private RecyclerView lvOneListView;
    private RecyclerView lvSecListView;
    private RecyclerView lvThrListView;

    private AreaAdapter lvOneAdapter;
    private AreaAdapter lvSecAdapter;
    private AreaAdapter lvThrAdapter;

    private String sSecCode = CODE_CHINA;

    /**
     * Tags carried by AreaCallBack so one callback class can tell which of the three lists a
     * response belongs to.
     */
    private int FLAG_ONE = 1;
    private int FLAG_TWO = 2;
    private int FLAG_THRID = 3;
    /**
     * Extra keys under which doback puts its result; the caller reads the same keys from the
     * returned Intent.
     */
    public static String AREACODE="areacode";
    public static String AREANAME="areaname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_area_layout);
        setCenterTitle("选择地区");

        lvOneListView = (RecyclerView) findViewById(R.id.lv_arealist_1);
        lvSecListView = (RecyclerView) findViewById(R.id.lv_arealist_2);
        lvThrListView = (RecyclerView) findViewById(R.id.lv_arealist_3);

        // Adapters start with empty lists and are filled by setList when each level's response
        // arrives; they are attached to their views only then.
        lvOneAdapter = new AreaAdapter(ChooseAreaActivity.this, new ArrayList<QueryAreaResp.Response_Body.AreaList>());
        lvSecAdapter = new AreaAdapter(ChooseAreaActivity.this, new ArrayList<QueryAreaResp.Response_Body.AreaList>());
        lvThrAdapter = new AreaAdapter(ChooseAreaActivity.this, new ArrayList<QueryAreaResp.Response_Body.AreaList>());

        // Only the top level is loaded at start; lower levels load when an item above them is
        // clicked.
        doQueryAreaList(CODE_CHINA, FLAG_ONE);

    }

    /**
     * Ends the screen with RESULT_OK; the name joins the first-level, second-level and chosen
     * names with hyphens, so picks A, B and C give "A-B-C".
     */
    protected void doback(QueryAreaResp.Response_Body.AreaList areaList) {
        Intent intent=new Intent();
        LogUtil.w("IIIIIIIIIII","areacode------>"+areaList.getAreacode());
        LogUtil.w("IIIIIIIIII","areaname------->"+areaList.getAreaname()+"---------"+sOneArea+sSecArea+areaList.getAreaname());
        intent.putExtra(AREACODE,areaList.getAreacode());
        intent.putExtra(AREANAME,sOneArea+"-"+sSecArea+"-"+areaList.getAreaname());
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Shows the progress dialog before sending; every branch of AreaCallBack's success handler
     * dismisses it.
     */
    private void doQueryAreaList(String parentcode, int flag) {
        showProgressDialog();
        QueryArea mReq = new QueryArea();
        mReq.setParentcode(parentcode);
        doRequest(mReq, new AreaCallBack(this,flag));
    }

    /**
     * Handles every area query; the flag is fixed per request, so a response is routed by the
     * level that asked for it, not by the order responses arrive in.
     */
    class AreaCallBack extends ApiCallback {
        private int flag = -1;

        public AreaCallBack(Context context, int flag) {
            super(context);
            this.flag = flag;
        }

        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            QueryAreaResp rsp = ((QueryAreaResp) response.body());

                if (FLAG_ONE == flag) {
                    LogUtil.w("IIIIIIIIII","flag one ------>"+rsp.getArealist().size());
                    lvOneAdapter.setList(rsp.getArealist());
                    // The layout manager and adapter are set again on each response for this
                    // level, and the click listener is replaced each time.
                    lvOneListView.setLayoutManager(new LinearLayoutManager(ChooseAreaActivity.this));
                    lvOneListView.setAdapter(lvOneAdapter);
                    lvOneAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A first-level click loads its children into the second list and
                            // empties the third, so third-level items from an earlier pick are not
                            // left showing.
                            doQueryAreaList(lvOneAdapter.getItem(position).getAreacode(), FLAG_TWO);

                            if(lvThrAdapter!=null) {
                                lvThrAdapter.getList().clear();
                                lvThrAdapter.notifyDataSetChanged();
                                sOneArea=lvOneAdapter.getItem(position).getAreaname();
                            }
                        }
                    });

                    dismissProgressDialog();
                } else if (FLAG_TWO == flag) {
                    LogUtil.w("IIIIIIIIII","flag two ------>"+rsp.getArealist().size());
                    lvSecAdapter.setList(rsp.getArealist());
                    lvSecListView.setLayoutManager(new LinearLayoutManager(ChooseAreaActivity.this));
                    lvSecListView.setAdapter(lvSecAdapter);
                    lvSecAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A second-level click loads its children into the third list; the
                            // third list is emptied at once while that response is pending.
                            doQueryAreaList(lvSecAdapter.getItem(position).getAreacode(), FLAG_THRID);

                            if(lvThrAdapter!=null) {
                                lvThrAdapter.getList().clear();
                                lvThrAdapter.notifyDataSetChanged();
                                sSecArea=lvSecAdapter.getItem(position).getAreaname();
                            }
                        }
                    });
                    dismissProgressDialog();
                } else if (FLAG_THRID == flag) {
                    LogUtil.w("IIIIIIIIII","flag thrid ------>"+rsp.getArealist().size());
                    lvThrAdapter.setList(rsp.getArealist());
                    lvThrListView.setLayoutManager(new LinearLayoutManager(ChooseAreaActivity.this));
                    lvThrListView.setAdapter(lvThrAdapter);
                    lvThrAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The third level is the last one: a click returns the result instead
                            // of querying further.
                            doback(lvThrAdapter.getItem(position));
                        }
                    });
                    dismissProgressDialog();
                } else {
                    // A flag matching no level only dismisses the dialog.
                    dismissProgressDialog();
                }

        }
    }
}
