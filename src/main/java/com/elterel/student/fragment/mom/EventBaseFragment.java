package com.elterel.student.fragment.mom;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;

import com.elterel.base.net.request.BaseRequest;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.fragment.BasePageListFragment;
import com.elterel.student.meta.req.QryEvent;

/**
 * Base for event lists. childId and eventType are fixed at construction.
 */
public abstract class EventBaseFragment extends BasePageListFragment {

    private String childId;

    private String eventType;

    protected abstract RecyclerView.Adapter getAdapter();

    @SuppressLint("ValidFragment")
    public EventBaseFragment(String childId, String eventType) {
        this.childId = childId;
        this.eventType = eventType;
    }

    public String getChildId() {
        return childId;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Subclasses create their adapter inside getAdapter, so this call is what sets their
        // adapter field.
        getRecyclerView().setAdapter(getAdapter());
    }

    @Override
    protected BaseRequest initPageRequest() {
        // Always requests page 1 with 20 items, passing both as strings.
        QryEvent qryEvent = new QryEvent();
        qryEvent.setPagenum("1");
        qryEvent.setPagesize("20");
        qryEvent.setConsulterid(AppSession.getUserid());
        qryEvent.setId(childId);
        qryEvent.setQrytype(eventType);
        return qryEvent;
    }


    public String getEventType() {
        return eventType;
    }

    /**
     * Prefix plus childId. For example, type "0" and childId "7" give "baby_times_7". Types "3"
     * and "4" add no underscore, and an unlisted type yields childId alone. A null eventType
     * throws in the switch.
     */
    @Override
    public String getCacheKey() {
        String pre = "";
        switch (eventType) {
            case "0":
                pre = "baby_times_";
                break;
            case "1":
                pre = "physical_report_";
                break;
            case "2":
                pre = "medical_manage_";
                break;
            case "3":
                pre = "server_ing";
                break;
            case "4":
                pre = "server_history";
                break;
        }
        return pre + childId;
    }
}
