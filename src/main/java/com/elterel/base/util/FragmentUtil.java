package com.elterel.base.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment helpers
 */
public class FragmentUtil {

	/**
	 * Replaces whatever the container holds with fragment.
	 */
	public static void setFragment(FragmentActivity activity, int containerId, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}
}
