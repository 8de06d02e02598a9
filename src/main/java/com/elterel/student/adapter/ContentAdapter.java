/*
 * Feeds a ListView of cities in which each CityModel's model type picks the row kind: 0 is the
 * current-location row, 1 a grid of hot cities, 3 a header, and other types a city name under a
 * first-letter index. The host adds data with addCityData, reports location progress with
 * setLocationCity, and receives choices through OnCustomItemClickListener, which must be set
 * before rows are tapped. Picks from the location row and from the hot grid both arrive as a
 * Specailarealist, and the location result is copied into one by convertSpecialAreaList.
 */
package com.elterel.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.activity.cityselect.CityModel;
import com.elterel.student.meta.resp.QueryAreaResp;
import com.elterel.student.meta.resp.TranAreaResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @desc 城市列表适配器
 */
public class ContentAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    //1代表正在定位;2代表定位成功;3代表定位失败
    private int locateStatus;
    /**
     * ListView needs every getItemViewType result to lie between 0 and VIEW_TYPE - 1, so model
     * types must stay within 0..4.
     */
    private static final int VIEW_TYPE = 5;

    /**
     * 城市点击回调
     */
    private OnCustomItemClickListener customItemClickListener;

    /**
     * Rows in display order, including the location, hot and header entries; each position maps
     * straight to one entry.
     */
    private List<CityModel> allCitysList;
    /**
     * Source for the hot-city grid, kept apart from the main rows.
     */
    private List<CityModel> hotList;
    private HashMap<String, Integer> alphaIndexer;
    /**
     * locate the city data
     */
    private TranAreaResp.Response_Body locationData;

    public ContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        allCitysList = new ArrayList<CityModel>();
        hotList = new ArrayList<CityModel>();
        alphaIndexer = new HashMap<String, Integer>();
    }

    /**
     * add data to list
     *
     * @param cityList
     * @param hotData
     */
    public void addCityData(List<CityModel> cityList, List<CityModel> hotData) {

        // Appends rather than replaces, so calling this twice repeats entries; both lists must be
        // non-null, since addAll throws on null.
        hotList.addAll(hotData);
        allCitysList.addAll(cityList);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the model, so the row kind is driven by the data.
        return getItem(position).getModelType();
    }

    @Override
    public int getCount() {
        return allCitysList == null ? 0 : allCitysList.size();
    }

    @Override
    public CityModel getItem(int position) {
        return allCitysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        switch (type) {
            case 0:
                v = getConvertView(convertView, position);
                ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pbLocate);
                // set text listener
                TextView currentLocate = (TextView) v.findViewById(R.id.lng_city);
                currentLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In state 2 the resolved location is handed over as the chosen city. In
                        // state 3 a tap restarts locating: the state becomes 1, the host is asked
                        // to locate again, and the refresh swaps the text for the progress bar. In
                        // state 1 taps do nothing.
                        if (locateStatus == 2) { //success
                            customItemClickListener.onCustomItemClick(convertSpecialAreaList(locationData));
                        } else if (locateStatus == 3) {
                            locateStatus = 1;
                            customItemClickListener.onLocateClick();
                            notifyDataSetChanged();
                        }
                    }
                });
                // Only states 1 to 3 change visibility; any other value, such as the initial 0,
                // leaves the inflated layout as it is.
                if (locateStatus == 1) {
                    currentLocate.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else if (locateStatus == 2) {
                    currentLocate.setVisibility(View.VISIBLE);
                    // locationData must be non-null whenever the state is 2, because its area name
                    // is read here.
                    currentLocate.setText(locationData.getAreaname());
                    progressBar.setVisibility(View.GONE);
                } else if (locateStatus == 3) {
                    currentLocate.setVisibility(View.VISIBLE);
                    currentLocate.setText("未知");
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case 1:
                // 热门城市
                v = getConvertView(convertView, position);
                GridView gView = (GridView) v.findViewById(R.id.recent_city);

                gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid's own position indexes hotList, not the outer city list.
                        customItemClickListener.onCustomItemClick(hotList.get(position).getSpecailarealist());
                    }
                });
                // A new HotCityAdapter is built on each bind, so the grid always reflects the
                // current hotList.
                gView.setAdapter(new HotCityAdapter(context, hotList));
                TextView hint = (TextView) v.findViewById(R.id.recentHint);
                // The hint shows the name of this row's own model.
                hint.setText(allCitysList.get(position).getName());
                break;
            case 3:
                // head city
                v = getConvertView(convertView, position);
                break;
            default:
                if (convertView == null) {
                    v = getConvertView(convertView, position);
                    // Holders are created only for freshly inflated views; a recycled view reuses
                    // its tag.
                    holder = new ViewHolder();
                    holder.alpha = (TextView) v.findViewById(R.id.alpha);
                    holder.name = (TextView) v.findViewById(R.id.name);
                    holder.viewLine = v.findViewById(R.id.line);
                    v.setTag(holder);
                } else {
                    v = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }
                // The line is shown by default and hidden below when a letter header appears, so
                // reused views do not keep a stale state.
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.name.setText(allCitysList.get(position).getName());
                String currentAlpha = getAlpha(allCitysList.get(position).getPinyi());
                // A space never equals a getAlpha result, so the first row always shows its
                // header.
                String previewAlpha = " ";
                int index = position - 1;
                if (index >= 0) {
                    previewAlpha = getAlpha(allCitysList.get(index).getPinyi());
                }
                // For example, "anshan" followed by "beijing" gives A and then B, so the second
                // row shows header "B"; a following "baotou" also gives B and hides its header.
                if (previewAlpha.equals(currentAlpha)) {
                    holder.alpha.setVisibility(View.GONE);
                } else {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentAlpha);
                    holder.viewLine.setVisibility(View.GONE);
                }
                break;
        }
        return v;
    }

    private View getConvertView(View convertView, int position) {

        // Reuses the recycled view unchanged; ListView passes only views of the same type.
        if (convertView != null) {
            return convertView;
        }
        int type = getItemViewType(position);
        View v = null;
        switch (type) {
            case 0:
                v = inflater.inflate(R.layout.item_selected_city, null);
                break;
            case 1:
                v = inflater.inflate(R.layout.recent_city, null);
                break;
            // Only types 0, 1 and 4 get a layout inflated here.
            case 4:
                v = inflater.inflate(R.layout.item_city, null);
                break;
            default:
                break;

        }
        return v;
    }

    /**
     * @param status
     * @desc 定位状态 1:正在定位；2:定位完成;3:定位失败
     */
    public void setLocationCity(int status, TranAreaResp.Response_Body data) {
        // The refresh redraws the location row in the new state.
        locateStatus = status;
        locationData = data;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView alpha;
        public TextView name;
        public View viewLine;
    }

    /**
     * Maps a pinyin string to the index label shown above its group.
     */
    private String getAlpha(String pinyi) {
        if (pinyi == null) {
            return "#";
        }
        if (pinyi.trim().length() == 0) {
            return "#";
        }
        // For example, "  beijing" trims to a first character 'b', which matches the letter
        // pattern and yields "B".
        char c = pinyi.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (pinyi.equals("0")) {
            return "定位";
        } else if (pinyi.equals("1")) {
            return "最近";
        } else if (pinyi.equals("2")) {
            return "热门";
        } else if (pinyi.equals("3")) {
            return "全部";
        }
        return "#";
    }

    // 接口
    public interface OnCustomItemClickListener {
        /**
         * Receives the chosen area, from either the location row or the hot grid.
         */
        void onCustomItemClick(QueryAreaResp.Response_Body.Specailarealist data);

        /**
         * Called when the user asks to retry a failed location.
         */
        void onLocateClick();
    }

    public void setCustomItemClickListener(OnCustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    // 转型
    private QueryAreaResp.Response_Body.Specailarealist convertSpecialAreaList(TranAreaResp.Response_Body response_body) {
        // Needs a non-null source; each of the five fields goes through newString, so null or
        // empty values become "".
        QueryAreaResp.Response_Body.Specailarealist list = new QueryAreaResp.Response_Body.Specailarealist();
        list.setAreaname(newString(response_body.getAreaname()));
        list.setAreacode(newString(response_body.getAreacode()));
        list.setAreatype(newString(response_body.getAreatype()));
        list.setOfficialcode(newString(response_body.getOfficialcode()));
        list.setParentcode(newString(response_body.getParentcode()));
        return list;
    }

    /**
     * null或空字符串转为空串，否则复制一份
     */
    private String newString(String in) {
        String out = "";
        if (!StringUtil.isEmpty(in)) {
            out = new String(in);
        }
        return out;
    }
}
