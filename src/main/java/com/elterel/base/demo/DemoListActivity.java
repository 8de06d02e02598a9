/*
 * Shows one list of four strings in four RecyclerViews: vertical, vertical card, horizontal and a
 * three-column grid. Each has its own DemoListAdapter, built with a display-type constant. The
 * data is written as a JSON string into ACache under "temp" and read back and parsed, so initData
 * must run before initRecyclerView, which hands mList to the adapters. All four adapters share the
 * same list object, and every click listener only logs the position.
 */
package com.elterel.base.demo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.elterel.base.R;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DemoListActivity extends Activity {
    private List<String> mList;

    private RecyclerView mRvVertical;
    private DemoListAdapter mVerticalAdapter;
    private RecyclerView mRvVerticalCard;
    private DemoListAdapter mVerticalCardAdapter;
    private RecyclerView mRvHorizontal;
    private DemoListAdapter mHorizontalAdapter;
    private RecyclerView mRvGrid;
    private DemoListAdapter mGridAdapter;

    /**
     * These values tell the four adapters apart; each is passed as the second constructor argument
     * of DemoListAdapter.
     */
    static final int RECYCLERVIEW_VERTICAL = 0;
    static final int RECYCLERVIEW_HORIZONTAL = 1;
    static final int RECYCLERVIEW_GRID = 2;
    static final int RECYCLERVIEW_VERTICAL_CARD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters: mList must be filled before the adapters are built from it.
        initData();
        initRecyclerView();

    }

    private void initData() {
        // Stores the sample data in the cache so that it can be read back as a string on the next
        // line.
        ACache.get().put("temp", "[\"我是item 0\",\"我是item 1\",\"我是item 2\",\"我是item 3\"]");
        // Parsing the JSON array of four strings gives mList four String items, indexed 0 to 3.
        mList = (ArrayList<String>) GsonUtil.fromJson(ACache.get().getAsString("temp"), ArrayList.class);
    }

    private void initRecyclerView() {
        mRvVertical = (RecyclerView) findViewById(R.id.rv_vertical);
        mRvVerticalCard = (RecyclerView) findViewById(R.id.rv_vertical_2);
        mRvHorizontal = (RecyclerView) findViewById(R.id.rv_horizontal);
        mRvGrid = (RecyclerView) findViewById(R.id.rv_grid);

        // All four adapters get the same mList object, so a change to it shows in every list once
        // each adapter is notified.
        mVerticalAdapter = new DemoListAdapter(mList,RECYCLERVIEW_VERTICAL);
        mVerticalCardAdapter = new DemoListAdapter(mList,RECYCLERVIEW_VERTICAL_CARD);
        mHorizontalAdapter = new DemoListAdapter(mList,RECYCLERVIEW_HORIZONTAL);
        mGridAdapter = new DemoListAdapter(mList,RECYCLERVIEW_GRID);

        //vertical recyclerview
        mRvVertical.setHasFixedSize(true);
        // reverseLayout is false, so item 0 is at the top.
        mRvVertical.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvVertical.setAdapter(mVerticalAdapter);
        mVerticalAdapter.setOnItemClickListener(new DemoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only logs the position; no other action is taken.
                LogUtil.e("mie", "onItemClick: ========== >> 点击" + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                LogUtil.e("mie", "onItemLongClick: ========== >> 长按" + position);
            }
        });
        //vertical card recyclerview
        mRvVerticalCard.setHasFixedSize(true);
        mRvVerticalCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvVerticalCard.setAdapter(mVerticalCardAdapter);
        mVerticalCardAdapter.setOnItemClickListener(new DemoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e("mie", "onItemClick: ========== >> 点击" + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                LogUtil.e("mie", "onItemLongClick: ========== >> 长按" + position);
            }
        });
        //horizontal recyclerview
        mRvHorizontal.setHasFixedSize(true);
        // reverseLayout is false here too, so items run left to right starting from item 0.
        mRvHorizontal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvHorizontal.setAdapter(mHorizontalAdapter);
        mHorizontalAdapter.setOnItemClickListener(new DemoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e("mie", "onItemClick: ========== >> 点击" + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                LogUtil.e("mie", "onItemLongClick: ========== >> 长按" + position);
            }
        });
        //grid recyclerview
        mRvGrid.setHasFixedSize(true);
        // Three columns: the four items fill one row of three and a second row of one.
        mRvGrid.setLayoutManager(new GridLayoutManager(this, 3));
        mRvGrid.setAdapter(mGridAdapter);
        mGridAdapter.setOnItemClickListener(new DemoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e("mie", "onItemClick: ========== >> 点击" + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // As in the other lists, a long press only logs the position.
                LogUtil.e("mie", "onItemLongClick: ========== >> 长按" + position);
            }
        });
    }


}
