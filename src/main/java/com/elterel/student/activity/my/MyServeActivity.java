/*
 * Plain Activity whose onCreate only calls the superclass, so it sets no content view of its own.
 */
package com.elterel.student.activity.my;

import android.app.Activity;
import android.os.Bundle;

/**
 * 名称: /我/我的服务记录
 * 描述: MyServeActivity
 */
public class MyServeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
