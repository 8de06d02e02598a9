package com.elterel.base.demo;

import android.app.Activity;
import android.os.Bundle;

import com.elterel.base.R;

/**
 * Extends plain Activity, not BaseActivity, and only inflates activity_widget_demo.
 */
public class DemoWidgetActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_demo);

	}
}
