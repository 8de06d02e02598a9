/*
 * Holds query fields for a paged list and overrides setCurrentPage so that paging is expressed
 * here as a page size plus a lastid cursor, read from the static CirclesOfMomFragment.lastId,
 * rather than as a page number field of its own.
 */
package com.elterel.student.meta.req;

import com.elterel.base.net.params.sample.BaseRequestSimplify;
import com.elterel.student.fragment.CirclesOfMomFragment;

/**
 * 根据用户ID号，查询用户的成长记录清单
 *
 */
public class ListEvent extends BaseRequestSimplify {
    private String consulterid;
    private String qryconsulterid;
    private String qrytype;
    private String lastid;
    private String pagesize;
    private String eventid;

    public String getConsulterid() {
        return consulterid;
    }

    public void setConsulterid(String consulterid) {
        this.consulterid = consulterid;
    }

    public String getQryconsulterid() {
        return qryconsulterid;
    }

    public void setQryconsulterid(String qryconsulterid) {
        this.qryconsulterid = qryconsulterid;
    }

    public String getQrytype() {
        return qrytype;
    }

    public void setQrytype(String qrytype) {
        this.qrytype = qrytype;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    /**
     * Sets pagesize from the size argument and lastid from shared static state, resetting the
     * cursor on the first page.
     */
    @Override
    public void setCurrentPage(int pageNum, int pageSize) {
        // Passes both values to the base class first, then sets this class's own pagesize and
        // lastid; pageNum is not stored in any field declared here.
        super.setCurrentPage(pageNum, pageSize);
        this.pagesize = pageSize + "";
        // Reads the static field at call time, so a later page uses whatever value it holds then,
        // null included if it was never set.
        this.lastid = CirclesOfMomFragment.lastId;
        // Page 1 always starts from "0" regardless of the static value: setCurrentPage(1, 20)
        // gives pagesize "20" and lastid "0", while setCurrentPage(2, 20) leaves lastid equal to
        // CirclesOfMomFragment.lastId.
        if (pageNum == 1) {
            lastid = "0";
        }

    }
}
