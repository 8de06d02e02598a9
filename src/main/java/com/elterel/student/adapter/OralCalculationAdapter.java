/*
 * Supplies oral_calculation_item rows for a list of calculation items without binding any item
 * data to them.
 */
package com.elterel.student.adapter;

import android.content.Context;

import com.elterel.student.R;
import com.elterel.student.base.adapter.BaseAdapter;
import com.elterel.student.meta.resp.QryCalculationResp;

import java.util.List;

public class OralCalculationAdapter extends BaseAdapter<QryCalculationResp.Calcus> {

	public OralCalculationAdapter(Context context, List<QryCalculationResp.Calcus> list) {
		super(context, list);
	}
	
	@Override
	public int getItemViewId() {
		return R.layout.oral_calculation_item;
	}

	/**
	 * Nothing is bound, so each row shows the layout exactly as it was inflated.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
	}

}
