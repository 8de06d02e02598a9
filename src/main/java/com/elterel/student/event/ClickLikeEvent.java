/*
 * Wraps one event-list item as the payload of a like action; the setter lets the same object carry
 * a different item later.
 */
package com.elterel.student.event;

import com.elterel.student.meta.resp.ListEventResp;

/**
 * @Description: 点赞事件
 *
 */
public class ClickLikeEvent {
    private ListEventResp.Response_Body.Event event;

    public ClickLikeEvent(ListEventResp.Response_Body.Event event) {
        this.event = event;
    }

    public ListEventResp.Response_Body.Event getEvent() {
        return event;
    }

    public void setEvent(ListEventResp.Response_Body.Event event) {
        this.event = event;
    }
}
