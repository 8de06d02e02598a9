package com.elterel.base.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.elterel.base.R;
import com.elterel.base.util.SysSharePres;

public class DemoStyleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_style_demo);
		
		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Stores an empty string under "sp_code_demo" and reads it back. The result is discarded.
		SysSharePres.getInstance().putString("sp_code_demo", "");
		
		SysSharePres.getInstance().getString("sp_code_demo");
	}
	
}
