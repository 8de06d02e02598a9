/*
 * Shows the teachers linked to the current user as a paged list built on BasePageListFragment. The
 * request asks for page 1 with a page size of 20 and is launched on every onStart. Refresh
 * responses replace the adapter's contents and page responses append to them. Both paths need the
 * adapter that initRecyclerView creates. When the list is empty, a teacher-specific image is
 * shown.
 */
package com.elterel.student.fragment.my;

import android.view.View;
import android.widget.ImageView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.R;
import com.elterel.student.adapter.MyTeacherAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryMyTeachers;
import com.elterel.student.meta.resp.QryMyTeachersResp;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherFragment extends BasePageListFragment {

    private List<QryMyTeachersResp.Response_Body.Item> list = new ArrayList<>();
    private MyTeacherAdapter mAdapter;

    @Override
    protected BaseRequest initPageRequest() {
        // Builds the request from the session user id, with page "1" and size "20" passed as
        // strings.
        QryMyTeachers lo = new QryMyTeachers();
        lo.setUserid(AppSession.getUserid());
        lo.setPagenum("1");
        lo.setPagesize("20");
        return lo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calling this in onStart reloads the teachers each time the fragment becomes visible
        // again.
        launchRequest();
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Created here because onPageUpdate and onRefresh both use mAdapter without checking for
        // null.
        mAdapter = new MyTeacherAdapter(getContext(), list);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected void onPageUpdate(Object object) {
        super.onPageUpdate(object);
        QryMyTeachersResp mcr = (QryMyTeachersResp) object;
        // Appends the items of a later page to the rows already listed.
        mAdapter.addAll(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object object) {
        super.onRefresh(object);
        QryMyTeachersResp mcr = (QryMyTeachersResp) object;
        // Swaps in the response's list in place of the current rows.
        mAdapter.setList(mcr.getResponsebody().getList());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public View getNoDataTips() {
        View view = getView();
        // Looks up the tip image in the fragment's view, so getView() must not be null here. It
        // sets the teacher drawable and returns that same image.
        ImageView img = (ImageView) view.findViewById(R.id.no_data_img_tips);
        img.setImageResource(R.drawable.no_tip_teacher);
        return img;
    }

    @Override
    public String getCacheKey() {
        // No cache key is supplied for this list.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_swipe_refresh_notip_img;
    }
}
