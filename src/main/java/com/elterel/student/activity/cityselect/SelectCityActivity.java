/*
 * Screen that lets the user pick a city and returns it to the caller as the "selectedCity" extra.
 * The area list is read from the local database, or from a network query when the stored download
 * time is more than eight hours old; a downloaded result is saved to the database before it is
 * used. Either path sorts the rows by first phonetic letter, records where each letter group
 * starts, and fills the list adapter, then requests a location fix that is translated into an area
 * for the adapter's location row. Typing in the search box swaps the grouped list for keyword
 * matches from the database, while a letter bar and a floating overlay jump to the current letter
 * group and show it.
 */
package com.elterel.student.activity.cityselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.student.R;
import com.elterel.student.adapter.ContentAdapter;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.XXApp;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.datautil.CityDataUtil;
import com.elterel.student.location.LocationService;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.req.QueryArea;
import com.elterel.student.meta.req.TranArea;
import com.elterel.student.meta.resp.QueryAreaResp;
import com.elterel.student.meta.resp.TranAreaResp;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * 城市列表
 */
public class SelectCityActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ContentAdapter.OnCustomItemClickListener {

    /**
     * Preferences key holding the time in milliseconds when the area data was last downloaded and
     * stored.
     */
    private static final String KEY_GETDATA_TIME = "KEY_GETDATA_TIME";
    private LetterListView letterListView; // A-Z listview
    private ListView cityListview; // 城市列表
    private ArrayList<CityModel> allCitys; // 城市列表
    private ArrayList<CityModel> hotCitys; // 热门城市
    private ContentAdapter cityAdapter; // 城市列表adapter
    private ListView resultListview; // 搜索结果的listview
    private ResultCityAdapter resultCityAdapter; // 搜索结果的adapter
    private EditText edtSearchCity; // 搜索框
    private TextView tvNoCityData; // 无数据提示
    private ArrayList<CityModel> searchCityResults; // 搜索的结果
    private TextView tvOverlay; // overlay
    private OverlayThread overlayThread; // 显示首字母对话框
    /**
     * Maps each group label to the index in allCitys where that group first appears; the letter
     * bar looks up positions here.
     */
    private HashMap<String, Integer> alphaIndexer; // 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections; // 存放存在的汉语拼音首字母
    private Handler handler;
    private TextView tvNoresult;
    /**
     * Set once the overlay view is attached to the window; onScroll updates the overlay only after
     * that.
     */
    private boolean mReady;
    private LocationService locationService;
    private BDLocationListener bdLocationListener;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        searchCityResults = new ArrayList<>();

        tvNoresult = (TextView) findViewById(R.id.no_data_tips);
        tvNoCityData = (TextView) findViewById(R.id.tv_no_data);
        edtSearchCity = (EditText) findViewById(R.id.edt_search);
        edtSearchCity.addTextChangedListener(textWatcher);
        edtSearchCity.setVisibility(View.INVISIBLE);
        letterListView = (LetterListView) findViewById(R.id.letter_listview);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        letterListView.setVisibility(View.INVISIBLE);
        cityAdapter = new ContentAdapter(SelectCityActivity.this);
        cityAdapter.setCustomItemClickListener(this);
        cityListview = (ListView) findViewById(R.id.list_view);
        cityListview.setAdapter(cityAdapter);
        cityListview.setOnScrollListener(this);
        cityListview.setOnItemClickListener(this);

        // The result adapter wraps the same list object that the text watcher clears and refills,
        // so a notifyDataSetChanged is all it needs.
        resultCityAdapter = new ResultCityAdapter(this, searchCityResults);
        resultListview = (ListView) findViewById(R.id.search_result);
        resultListview.setAdapter(resultCityAdapter);
        resultListview.setOnItemClickListener(this);
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        // initLocation must run before initCityData, because loadData ends by calling
        // startLocation, which needs locationService.
        initLocation();
        initCityData();
    }


    @Override
    protected void onDestroy(){
        // The overlay was added straight to the WindowManager, not to the activity's layout, so it
        // has to be removed here. The listener is unregistered so that no fix reaches the
        // destroyed screen.
        locationService.unregisterListener(bdLocationListener);
        locationService.stop();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.removeViewImmediate(tvOverlay);
        super.onDestroy();
    }

    private void initCityData() {
        alphaIndexer = new HashMap<String, Integer>();
        hotCitys = new ArrayList<CityModel>();
        allCitys = new ArrayList<CityModel>();
        // Two header rows go in first. Their phonetic keys "0" and "2" are turned by getAlpha into
        // group labels of their own rather than letters.
        allCitys.add(new CityModel(CityModel.TYPE_LOCATION, "定位", "0"));
        allCitys.add(new CityModel(CityModel.TYPE_HOTCITY_TITLE, "热门", "2"));
        startLoadData();
    }

    /**
     * Orders rows by the first character of their phonetic key only. Rows with the same first
     * letter tie and keep their earlier order, since Collections.sort is stable. A null row, or a
     * key shorter than two characters, compares equal to anything.
     */
    private Comparator comparator = new Comparator<CityModel>() {
        public int compare(CityModel o1, CityModel o2) {
            if (null == o1 || null == o1.getPinyi() || o1.getPinyi().length() < 2)
                return 0;
            if (null == o2 || null == o2.getPinyi() || o2.getPinyi().length() < 2)
                return 0;

            String py1 = o1.getPinyi().substring(0, 1);
            String py2 = o2.getPinyi().substring(0, 1);
            final int compTo = py1.compareTo(py2);
            if (0 == compTo) {
                return py1.compareTo(py2);
            }
            return compTo;
        }
    };

    public void startLoadData() {
        tvNoCityData.setVisibility(View.GONE);
        long saveDataTime = SysSharePres.getInstance().getLong(KEY_GETDATA_TIME); // 当前时间-保存的时间>8小时就重新获取
        // Eight hours is 28800 seconds. Data saved nine hours ago gives 32400 and is fetched
        // again, while data saved one hour ago is read from the database.
        if ((System.currentTimeMillis() - saveDataTime) / 1000 > 8 * 60 * 60) {
            doQueryAreaReq();
        } else {
            loadData();
        }
    }

    private void loadData(){

        List<QueryAreaResp.Response_Body.AreaList> dbAllcitys = CityDataUtil.intance().queryData("TYPE_CITYLIST", QueryAreaResp.Response_Body.AreaList.class);
        // City rows are appended after the two header rows added in initCityData.
        for (QueryAreaResp.Response_Body.AreaList areaList : dbAllcitys) {
            allCitys.add(new CityModel(CityModel.TYPE_CITY, areaList));

        }
        Collections.sort(allCitys, comparator);
        String currentStr;
        String previewStr;
        sections = new String[allCitys.size()];

        // A group starts wherever a row's label differs from the previous row's label; index 0 is
        // compared with a blank. Example: labels A, A, B at indices 2, 3, 4, after a different
        // label at 1, give A→2 and B→4, and sections gets entries only at 2 and 4.
        for (int i = 0; i < allCitys.size(); i++) {
            currentStr = getAlpha(allCitys.get(i).getPinyi()); // 当前分组首字母
            previewStr = (i - 1) >= 0 ? getAlpha(allCitys.get(i - 1).getPinyi()) : " "; // 前一个分组首字母

            if (!previewStr.equals(currentStr)) { // 当分组变换时
                String tv = getAlpha(allCitys.get(i).getPinyi());
                alphaIndexer.put(tv, i);  // 将存在的汉语拼音首字母和与之对应的列表位置加入hashmap中
                sections[i] = tv;
            }
        }

        List<QueryAreaResp.Response_Body.Specailarealist> dbHotCitys = CityDataUtil.intance().queryData("TYPE_HOTCITY", QueryAreaResp.Response_Body.Specailarealist.class);
        for (QueryAreaResp.Response_Body.Specailarealist hotCity : dbHotCitys) {
            hotCitys.add(new CityModel(CityModel.TYPE_HOTCITY_CONTENT, hotCity));
        }
        // The search box and letter bar stay invisible until the adapter has data. Location then
        // starts so the location row can be filled.
        cityAdapter.addCityData(allCitys, hotCitys);
        edtSearchCity.setVisibility(View.VISIBLE);
        letterListView.setVisibility(View.VISIBLE);
        startLocation();
    }

    private void startLocation() {
        locationService.start();// 定位SDK
    }


    private void initLocation() {
        // This guard keeps the listener from being created and registered twice on the shared
        // service.
        if (locationService != null) return;
        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only GPS, network and offline fixes are turned into coordinates for the area
                // translation request. Any other result sets the location row with the same state
                // code the translation failure path uses.
                if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    String latitude = String.valueOf(location.getLatitude()); // 纬度
                    String longitude = String.valueOf(location.getLongitude()); // 经度
                    doTranAreaReq(latitude, longitude);
                } else {
                    cityAdapter.setLocationCity(3, null);
                }
                // The service stops after each callback, so each startLocation, including one from
                // onLocateClick, yields one result.
                locationService.stop();
            }
        };
        // The location service is the application-wide instance, which is why onDestroy must
        // unregister this listener.
        locationService = XXApp.getInstance().locationService;
        locationService.registerListener(bdLocationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    private void doQueryAreaReq() {
        // The progress dialog shown here is dismissed at the end of the UI step in dealQueryArea.
        showProgressDialog();
        QueryArea request = new QueryArea();
        request.setParentcode("");
        request.setFlag("1");
        request.setType("3,5,6");
        doRequest(request, new QueryAreaCallback(this));
    }

    private class QueryAreaCallback extends ApiCallback<QueryAreaResp> {
        public QueryAreaCallback(Activity rootActivity) {
            super(rootActivity);
        }

        public void onResponseSuccess(Response<QueryAreaResp> response) {
            super.onResponseSuccess(response);
            final QueryAreaResp resp = response.body();
            // Database writes, sorting and indexing run on a new thread to keep them off the main
            // thread. dealQueryArea hands the view updates back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    dealQueryArea(resp);
                }
            }).start();
        }

        public void onResponseFailure(String code, String message) {
            super.onResponseFailure(code, message);
            // The no-data tip stays visible until startLoadData hides it.
            tvNoCityData.setVisibility(View.VISIBLE);// 无数据提示
        }
    }

    /**
     * 存db
     *
     */
    private void dealQueryArea(QueryAreaResp resp) {
        long nowTime = System.currentTimeMillis();
        // The download time is stored first, then both tables are cleared and rewritten. Any
        // startLoadData within the next eight hours then reads these rows from the database.
        SysSharePres.getInstance().putLong(KEY_GETDATA_TIME, nowTime);
        CityDataUtil.intance().deleteAll("TYPE_CITYLIST");
        CityDataUtil.intance().deleteAll("TYPE_HOTCITY");

        CityDataUtil.intance().saveAreaList(resp.getArealist());
        CityDataUtil.intance().saveSpecailarealist(resp.getSpecailarealist());

        for (QueryAreaResp.Response_Body.AreaList areaList : resp.getArealist()) {
            allCitys.add(new CityModel(CityModel.TYPE_CITY, areaList));
        }

        for (QueryAreaResp.Response_Body.Specailarealist hotCity : resp.getSpecailarealist()) {
            hotCitys.add(new CityModel(CityModel.TYPE_HOTCITY_CONTENT, hotCity));
        }
        // The sort and group indexing below repeat the steps in loadData, here on the downloaded
        // rows.
        Collections.sort(allCitys, comparator);
        String currentStr;
        String previewStr;
        sections = new String[allCitys.size()];

        for (int i = 0; i < allCitys.size(); i++) {
            currentStr = getAlpha(allCitys.get(i).getPinyi()); // 当前分组首字母
            previewStr = (i - 1) >= 0 ? getAlpha(allCitys.get(i - 1).getPinyi()) : " "; // 前一个分组首字母

            if (!previewStr.equals(currentStr)) { // 当分组变换时
                String tv = getAlpha(allCitys.get(i).getPinyi());
                alphaIndexer.put(tv, i);  // 将存在的汉语拼音首字母和与之对应的列表位置加入hashmap中
                sections[i] = tv;
            }
        }

        // View changes must run on the main thread. The isDestroyed check keeps location from
        // starting if the screen closed while the background work ran.
        SelectCityActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cityAdapter.addCityData(allCitys, hotCitys);
                edtSearchCity.setVisibility(View.VISIBLE);
                letterListView.setVisibility(View.VISIBLE);
                if (!isDestroyed()) {
                    startLocation();
                }
                dismissProgressDialog();
            }
        });
    }


    private void doTranAreaReq(String latitude, String longitude) {
        TranArea request = new TranArea();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        doRequest(request, new ApiCallback<TranAreaResp>(this) {
            public void onResponseSuccess(Response<TranAreaResp> response) {
                super.onResponseSuccess(response);
                TranAreaResp resp = response.body();
                // The located area code and name are stored in AppSession before the adapter's
                // location row is updated.
                AppSession.setAreaCode(resp.getResponsebody().getAreacode());
                AppSession.setAreaName(resp.getResponsebody().getAreaname());
                cityAdapter.setLocationCity(2, resp.getResponsebody());
            }

            public void onResponseFailure(String code, String message) {
                super.onResponseFailure(code, message);
                cityAdapter.setLocationCity(3, null);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box restores the grouped list and the letter bar and hides both search
            // views.
            if (s.toString() == null || "".equals(s.toString())) {
                letterListView.setVisibility(View.VISIBLE);
                cityListview.setVisibility(View.VISIBLE);
                resultListview.setVisibility(View.GONE);
                tvNoresult.setVisibility(View.GONE);

            } else {
                // Results are cleared before each query so they reflect only the current text. An
                // empty result shows the no-result tip instead of the list.
                searchCityResults.clear();
                letterListView.setVisibility(View.GONE);
                cityListview.setVisibility(View.GONE);
                getResultCityList(s.toString());
                if (searchCityResults.size() <= 0) {
                    tvNoresult.setVisibility(View.VISIBLE);
                    resultListview.setVisibility(View.GONE);
                } else {
                    tvNoresult.setVisibility(View.GONE);
                    resultListview.setVisibility(View.VISIBLE);
                    resultCityAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void getResultCityList(String keyword) {
        // Matches come from the city-list table by keyword and are wrapped as hot-city rows. That
        // way getSpecailarealist returns the stored record on click instead of rebuilding it.
        List<QueryAreaResp.Response_Body.Specailarealist> citys = CityDataUtil.intance().queryData("TYPE_CITYLIST", keyword, QueryAreaResp.Response_Body.Specailarealist.class);
        for (QueryAreaResp.Response_Body.Specailarealist city : citys) {
            searchCityResults.add(new CityModel(CityModel.TYPE_HOTCITY_CONTENT, city));
        }
        Collections.sort(searchCityResults, comparator);
    }


    /**
     * ListView的点击事件回调
     *
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityModel model = null;
        switch (parent.getId()) {
            case R.id.list_view:
                // Clicks on the first two positions of the main list are ignored. Other rows, and
                // the recent and search lists, all return their row's record.
                if (position < 2)
                    return;
                else {
                    model = (CityModel) parent.getItemAtPosition(position);
                }
                break;
            case R.id.recent_city:
                model = (CityModel) parent.getItemAtPosition(position);
                break;
            case R.id.search_result:
                model = (CityModel) parent.getItemAtPosition(position);
                break;
            default:
                break;
        }
        // Clicks from any other list leave model null and are ignored.
        if (model == null) return;
        finishActivity(model.getSpecailarealist());
    }

    @Override
    public void onCustomItemClick(QueryAreaResp.Response_Body.Specailarealist specailarealist) {
        finishActivity(specailarealist);
    }

    @Override
    public void onLocateClick() {
        startLocation();
    }

    private void finishActivity(QueryAreaResp.Response_Body.Specailarealist specailarealist) {
        Intent intent = new Intent();
        // The caller reads the chosen record from the "selectedCity" extra with RESULT_OK. Every
        // selection path, including onCustomItemClick, ends here.
        intent.putExtra("selectedCity", specailarealist);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class ResultCityAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<CityModel> results;

        public ResultCityAdapter(Context context, ArrayList<CityModel> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public CityModel getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled through a ViewHolder, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(getItem(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }

    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        tvOverlay = (TextView) inflater.inflate(R.layout.overlay_show_city, null);
        tvOverlay.setVisibility(View.INVISIBLE);

        // The overlay is a separate application window that takes neither touches nor focus, so
        // drags still reach the list and the letter bar beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(tvOverlay, lp);
        mReady = true;
    }

    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Clearing isScroll first keeps the onScroll caused by setSelection from replacing the
            // touched letter with the row's own label.
            isScroll = false;
            // Letters that have no group in the list are ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                cityListview.setSelection(position);
                tvOverlay.setText(s);
                tvOverlay.setVisibility(View.VISIBLE);
                // Removing any pending hide before posting a new one keeps the overlay up for a
                // full second after the latest touch.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1000);
            }
        }
    }

    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            tvOverlay.setVisibility(View.GONE);
        }
    }
    private boolean isScroll = false;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a user drag or fling turns on overlay updates; a letter-bar touch turns them off
        // again.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isScroll) return;
        if (mReady) {
            // firstVisibleItem is used as an index into allCitys. The first two positions show
            // their row name, and later ones show the uppercased first character of the phonetic
            // key's initials, so "beijing" gives "B".
            String text = allCitys.get(firstVisibleItem).getName();
            String pinyi = allCitys.get(firstVisibleItem).getPinyi();
            if (firstVisibleItem >= 2) {
                String pinyiStr = PingYinUtil.converterToFirstSpell(pinyi);
                if (StringUtil.isNotEmpty(pinyiStr)) {
                    text = pinyiStr.substring(0, 1).toUpperCase();
                }
            }
            tvOverlay.setText(text);
            tvOverlay.setVisibility(View.VISIBLE);
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1000);
        }
    }


    private static final void quicklyClose(Closeable closeable) {
        // Null is ignored and a failing close is only logged, so callers never get an IOException.
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the uppercased first character when it is an ASCII letter, and "#" for null or blank
     * input. Otherwise the exact keys "0" to "3", as used by the header rows, get fixed group
     * labels, and any other key gives "#".
     */
    private String getAlpha(String str) {
        if (null == str) return "#";
        if (str.trim().length() == 0) return "#";
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) return (c + "").toUpperCase();

        if (str.equals("0"))
            return "定位";
        else if (str.equals("1"))
            return "最近";
        else if (str.equals("2"))
            return "热门";
        else if (str.equals("3"))
            return "全部";
        else return "#";
    }
}
