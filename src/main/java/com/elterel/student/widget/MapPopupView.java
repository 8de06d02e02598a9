/*
 * Popup shown for a tapped map point. It inflates a layout with name, address, coordinate and
 * check-in views. initPopupInfo fills the first two from a MapPointModel and remembers that model,
 * and tapping the check-in view hands the remembered model to the registered MapPopupListener.
 */
package com.elterel.student.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.bean.MapPointModel;

/**
 * 地图上点击弹出窗
 */
@SuppressLint("NewApi")
public class MapPopupView extends LinearLayout {

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvLonAndLat;
    private TextView tvCheckin;//签到
    /**
     * Null until initPopupInfo runs, so a check-in tap before that passes null to the listener.
     */
    private MapPointModel mMapPoint;
    private MapPopupListener popupListener;

    public void setPopupListener(MapPopupListener listener) {
        popupListener = listener;
    }

    public interface MapPopupListener {
        void setCheckinListener(MapPointModel mapPoint);
    }

    /**
     * The one- and two-argument constructors both chain into the three-argument one, so the layout
     * is inflated once per instance.
     */
    public MapPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapPopupView(Context context) {
        this(context, null);
    }

    public MapPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated children directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.map_popup_item, this, true);

        tvName = (TextView) findViewById(R.id.loca_popup_name);
        tvAddress = (TextView) findViewById(R.id.loca_popup_address);
        tvLonAndLat = (TextView) findViewById(R.id.loca_popup_coordinate);
        tvCheckin = (TextView) findViewById(R.id.loca_popup_checkin);

        tvCheckin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set before or after the
                // popup is filled.
                if (popupListener != null) {
                    popupListener.setCheckinListener(mMapPoint);
                }
            }
        });

    }

    /**
     * mapPoint must be non-null. The name and address are filled in, and the coordinate and
     * check-in views keep their layout contents.
     */
    public void initPopupInfo(MapPointModel mapPoint) {

        mMapPoint = mapPoint;
        tvName.setText(StringUtil.getDisplayText(mapPoint.getName()));
        tvAddress.setText(StringUtil.getDisplayText(mapPoint.getAddress()));
    }
}
