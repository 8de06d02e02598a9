/*
 * Shows a list of events in a RecyclerView and flags the first event of each calendar day so
 * EventAdapter can show that day's date once. getAdapter seeds the adapter from the cached
 * response, onRefresh replaces the list and onPageUpdate appends a page, and each of these first
 * runs calDateShow over the new events. dateShown and booleanMap are shared across those calls, so
 * the flags for an appended page depend on the days already seen on earlier pages. onStart reloads
 * only when the hosting PhysicalReportActivity reports changed data for this child.
 */
package com.elterel.student.fragment.mom;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;

import com.elterel.base.json.GsonUtil;
import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.util.ACache;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.adapter.EventAdapter;
import com.elterel.student.meta.resp.QryEventResp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检报告
 */

@SuppressLint("ValidFragment")
public class PhysicalReportFragment extends EventBaseFragment {

    private EventAdapter eventAdapter;

    /**
     * Per-event flag: true for the first event of its day and false for the rest; the same map
     * instance is handed to the adapter every time.
     */
    private Map<QryEventResp.Response_Body.Event, Boolean> booleanMap = new HashMap<QryEventResp.Response_Body.Event, Boolean>();

    /**
     * Days (the first 10 characters of a date string) already claimed by an event in the current
     * list; it is kept across appended pages.
     */
    private List<String> dateShown = new ArrayList<String>();

    public PhysicalReportFragment(String type, String cacheKey) {
        super(type, cacheKey);
    }


    @Override
    protected RecyclerView.Adapter getAdapter() {
        eventAdapter = new EventAdapter(getActivity(), new ArrayList<QryEventResp.Response_Body.Event>());
        dateShown.clear();

        if (StringUtil.isNotEmpty(getCacheKey())) {//读缓存
            String jsonStr = ACache.get().getAsString(getCacheKey());
            QryEventResp qryEventResp = GsonUtil.fromJson(jsonStr, QryEventResp.class);
            // If the cache yields no parsed response, the adapter is returned empty.
            if (qryEventResp != null && qryEventResp instanceof PageTotalParams) {
                eventAdapter.setItemDateShow(calDateShow(qryEventResp));
                eventAdapter.setList(qryEventResp.getList());
            }
        }
        return eventAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be a PhysicalReportActivity or the cast throws; the changed flag is
        // cleared once the request starts, so a later onStart does not reload until the data
        // changes again.
        if (((PhysicalReportActivity) getActivity()).isDataChanged(getChildId())) {
            launchRequest();
            ((PhysicalReportActivity) getActivity()).removeDataChanged(getChildId());
        }
    }

    @Override
    protected void onPageUpdate(Object data) {
        QryEventResp qryEventResp = ((QryEventResp) data);
        // Flags are computed before addAll, so a day already shown on an earlier page is flagged
        // false on this page.
        eventAdapter.setItemDateShow(calDateShow((QryEventResp) data));
        eventAdapter.addAll(qryEventResp.getList());
        eventAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh(Object data) {

        super.onRefresh(data);
        QryEventResp qryEventResp = ((QryEventResp) data);
        // Both are cleared so the new first page starts flagging days from scratch.
        booleanMap.clear();
        dateShown.clear();
        eventAdapter.setItemDateShow(calDateShow((QryEventResp) data));
        eventAdapter.clear();
        eventAdapter.setList(qryEventResp.getList());
        eventAdapter.notifyDataSetChanged();
    }


    // Marks the first event of each date so the adapter shows the date only once
    private Map<QryEventResp.Response_Body.Event, Boolean> calDateShow(QryEventResp resp) {
        String dateStr;
        for (QryEventResp.Response_Body.Event eventData : resp.getList()) {
            // Each time string must have at least 10 characters, and that prefix is taken as the
            // day.
            dateStr = eventData.getCreatetime().substring(0, 10);

            // When this fragment's event type is "1", a non-empty medical time replaces the
            // creation day.
            if ("1".equals(getEventType()) && StringUtil.isNotEmpty(eventData.getMedicaltime())) {
                dateStr = eventData.getMedicaltime().substring(0, 10);
            }
            // An event whose own type is "1" and that has a last-message time uses that instead,
            // read as epoch milliseconds, formatted and cut to the day; this rule is checked last,
            // so it wins over the other two.
            if ("1".equals(eventData.getEventtype()) && StringUtil.isNotEmpty(eventData.getLastmsgtime())) {
                dateStr = DateUtil.formatDate(new Date(Long.valueOf(eventData.getLastmsgtime())), "yyyy-MM-dd HH:mm").substring
                        (0, 10);
            }
            // Example: events whose days come out as D1, D1, D2 get the flags true, false, true.
            if (!dateShown.contains(dateStr)) {
                dateShown.add(dateStr);
                booleanMap.put(eventData, true);
            } else {
                booleanMap.put(eventData, false);
            }
        }
        return booleanMap;
    }
}
