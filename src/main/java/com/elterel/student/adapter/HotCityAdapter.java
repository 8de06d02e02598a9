/*
 * Supplies hot city names to an AdapterView, inflating item_hot_city for each row and setting its
 * text from the matching CityModel. The constructor copies the given list, so later changes to the
 * caller's list do not appear here.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elterel.student.R;
import com.elterel.student.activity.cityselect.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 　　热门城市的adapter
 */
public class HotCityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CityModel> hotCityModels;

	public HotCityAdapter(Context context, List<CityModel> cityModels) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The ArrayList copy constructor throws NullPointerException for a null argument.
		hotCityModels = new ArrayList<CityModel>(cityModels);
	}

	public int getCount() {
		if(hotCityModels==null){
			return 0;
		}
		return hotCityModels.size();
	}

	public Object getItem(int position) {
		// Returns the position as an Integer, not the CityModel at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new view on every call and ignores convertView, so no row views are reused.
		View cityView = inflater.inflate(R.layout.item_hot_city, null);
		TextView tText = (TextView) cityView.findViewById(R.id.city);
		tText.setText(hotCityModels.get(position).getName());

		
		return cityView;
	}


}
