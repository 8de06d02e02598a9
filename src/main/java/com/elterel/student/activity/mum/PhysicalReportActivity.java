/*
 * Shows one report page per child of the current user in a pager, with a horizontal child strip
 * above it that picks the page. The child list is first read from the "my_child" cache, then
 * refreshed by a request whose success callback rebuilds the strip and pages and rewrites the
 * cache. The toolbar menu opens AddEventActivity with the selected child, event type and page
 * index, and a successful result marks that child in a set of changed ids. Subclasses change only
 * getEventType, which is passed to every page and to the add screen.
 */
package com.elterel.student.activity.mum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elterel.base.adapter.BaseAdapter;
import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.util.ACache;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.CustomViewPager;
import com.elterel.student.R;
import com.elterel.student.activity.AddEventActivity;
import com.elterel.student.adapter.ChildAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.fragment.mom.PhysicalReportFragment;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.resp.ManageChildResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

/**
 * Desc:体检报告
 */
public class PhysicalReportActivity extends BaseActivity {

    /**
     * Request code for AddEventActivity; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int DETAIL_REQUEST_CODE = 1000;
    private CustomViewPager mCvpMain;
    private RecyclerView mRvChild;
    private BaseFragmentPagerAdapter fragmentAdapter;
    private ChildAdapter childAdapter;
    /**
     * Pages shown by fragmentAdapter; the adapter holds this same list object, so initList clears
     * and refills it in place rather than replacing it.
     */
    private List<Fragment> listFragment = new ArrayList<Fragment>();
    /**
     * Id of the child whose page is shown; null until a child list is loaded or a row is clicked.
     */
    private String selectedChildId;
    /**
     * Backing list of childAdapter, refilled in place by initList.
     */
    private List<ManageChildResp.Response_Body.Child> childList = new ArrayList<ManageChildResp.Response_Body.Child>();
    /**
     * Ids of children marked as changed, read and cleared through the public methods at the end of
     * the class.
     */
    private Set<String> dataChanged = new HashSet<String>();
    /**
     * Index of the selected child's page. It is sent to AddEventActivity as "position" and changes
     * when a child row is clicked or initList finds the clicked child at another index.
     */
    public int fragmentPosition = 0;
    /**
     * Whether a child row was clicked. Until then initList selects the first child of each list.
     */
    private boolean childClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_report);
        // Menu clicks open the add screen for the selected child; the result comes back through
        // onActivityResult with DETAIL_REQUEST_CODE.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(PhysicalReportActivity.this, AddEventActivity.class);
                intent.putExtra("childId", getSelectedChildId());
                intent.putExtra("eventType", getEventType());
                intent.putExtra("position", getPosition());
                startActivityForResult(intent, DETAIL_REQUEST_CODE);
                return false;
            }
        });
        initView();
    }

    private void initView() {
        mRvChild = (RecyclerView) findViewById(R.id.rv_child);
        mCvpMain = (CustomViewPager) findViewById(R.id.cvp_main);
        mCvpMain.setScanScroll(false);
        childAdapter = new ChildAdapter(this, childList);
        mRvChild.setHasFixedSize(true);
        mRvChild.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvChild.setAdapter(childAdapter);
        childAdapter.setItemClickLister(new BaseAdapter.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Strip rows and pager pages are built from the same response list in the same
                // order, so a row position is also the page index.
                mCvpMain.setCurrentItem(position);
                childAdapter.setItemSelected(position);
                selectedChildId = childAdapter.getItem(position).getId();
                fragmentPosition = position;
                childClicked = true;
            }
        });
        fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), listFragment);
        mCvpMain.setAdapter(fragmentAdapter);
        // Cached children are shown at once, but doQryChild still runs afterwards, so the server
        // list replaces the cached one when it arrives.
        String cacheChild = ACache.get().getAsString("my_child");
        if (StringUtil.isNotEmpty(cacheChild)) {
            ManageChildResp resp = GsonUtil.fromJson(cacheChild, ManageChildResp.class);
            initList(resp);
        }
        doQryChild();
    }

    private String getSelectedChildId() {
        return selectedChildId;
    }

    public int getPosition() {
        return fragmentPosition;
    }

    /**
     * Replaces the strip and pages with the children in resp. The selection keeps the clicked
     * child if its id is still in the list, else falls back to index 0; for example, after
     * clicking a row with id "c", a new list [a, c] selects index 1, while a list without "c"
     * selects index 0. Every child id in the new list is also added to dataChanged.
     */
    private void initList(ManageChildResp resp) {
        childList.clear();
        childList.addAll(resp.getResponsebody().getChild());
        childAdapter.notifyDataSetChanged();
        // With an empty list the selection fields are left as they were and the pager position is
        // not set.
        if (!childList.isEmpty()) {
            int index = 0;
            for (int i = 0; i < childList.size(); i++) {
                if (childClicked && selectedChildId != null && selectedChildId.equals(childList.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            fragmentPosition = index;
            // Reading the id at the chosen index also covers the fallback case, where the old id
            // is missing from the new list.
            selectedChildId = childList.get(index).getId();
            childAdapter.setItemSelected(index);
        }
        // fragment
        listFragment.clear();
        for (ManageChildResp.Response_Body.Child child : resp.getResponsebody().getChild()) {
            addDataChanged(child.getId());
            listFragment.add(new PhysicalReportFragment(child.getId(), getEventType()));
        }
        fragmentAdapter.notifyDataSetChanged();
        // The pager is moved only after notifyDataSetChanged, so the page at fragmentPosition is
        // already in the adapter.
        if (!childList.isEmpty()) {
            mCvpMain.setCurrentItem(fragmentPosition);
        }
    }

    /**
     * Asks for the user's children with action "1" and the current user id as consulter; the
     * result arrives in QryChildCallback.
     */
    private void doQryChild() {
        ManageChild req = new ManageChild();
        req.setAction("1");
        req.setConsulterid(AppSession.getUserid());
        doRequest(req, new QryChildCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_physical_report, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode != DETAIL_REQUEST_CODE) return;
        // The id marked is the one selected now, which equals the "childId" sent to the add screen
        // unless the selection changed while it was open.
        addDataChanged(getSelectedChildId());
    }

    /**
     * Event type code given to each page and to AddEventActivity; subclasses override it, as
     * MedicalManageActivity does with "2".
     */
    protected String getEventType() {
        return "1";
    }

    /**
     * Only success is handled here; the list is rebuilt first and the cache is then rewritten with
     * the same response.
     */
    private class QryChildCallback extends ApiCallback<ManageChildResp> {

        public QryChildCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response<ManageChildResp> response) {
            super.onResponseSuccess(response);
            ManageChildResp resp = response.body();
            initList(resp);
            // 更新本地缓存
            ACache.get().put("my_child", GsonUtil.toJson(resp).toString());
        }
    }

    /**
     * True while a child id is marked; ids are marked on every list load and after a successful
     * add, and stay marked until removeDataChanged.
     */
    public boolean isDataChanged(String childId) {
        return dataChanged.contains(childId);
    }

    public void addDataChanged(String childId) {
        dataChanged.add(childId);
    }

    public void removeDataChanged(String childId) {
        dataChanged.remove(childId);
    }
}
