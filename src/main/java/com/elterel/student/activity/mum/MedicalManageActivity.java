/*
 * Runs the inherited report screen with event type "2" for its pages and add requests.
 */
package com.elterel.student.activity.mum;

/**
 * Desc:医疗管理
 */
public class MedicalManageActivity extends PhysicalReportActivity {

    @Override
    protected String getEventType() {
        return "2";
    }
}
