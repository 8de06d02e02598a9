package com.elterel.base.activity;

import java.util.List;

/**
 * Receives the paths picked in the image selector (BaseActivity / BaseFragment onActivityResult).
 */
public interface OnImageSelectListener {

    void onResults(List<String> result);
}
