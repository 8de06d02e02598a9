/*
 * Lets the user pick one of three record types, mood, baby story or medical review, from three
 * tabs. A map from each tab to its code "0", "1" or "2" keeps exactly one tab selected and stores
 * the chosen code in recordType. Mood is highlighted at start, but recordType stays null until a
 * tab is tapped.
 */
package com.elterel.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.activity.BaseActivity;
import com.elterel.student.R;

import java.util.HashMap;
import java.util.Map;

public class RecordActivity extends BaseActivity implements View.OnClickListener {
    // 发表记录文章 0心情 1宝宝 2就医
    private String recordType;
    private TextView mTvMood;
    private TextView mTvBaby;
    private TextView mTvMedical;
    /**
     * changeType uses the keys to clear every tab and the values to set recordType.
     */
    private Map<TextView, String> type = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
    }

    private void initView() {
        //心情记录Tv
        mTvMood = (TextView) findViewById(R.id.tv_mood);
        //宝宝故事Tv
        mTvBaby = (TextView) findViewById(R.id.tv_baby);
        //就医回顾Tv
        mTvMedical = (TextView) findViewById(R.id.tv_medical);
        // Mood starts highlighted without going through changeType, so recordType is not set yet.
        mTvMood.setSelected(true);
        mTvMood.setOnClickListener(this);
        mTvBaby.setOnClickListener(this);
        mTvMedical.setOnClickListener(this);

        type.put(mTvMood, "0");
        type.put(mTvBaby, "1");
        type.put(mTvMedical, "2");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mood: {
                changeType(mTvMood);
                //发布心情记录文章
                break;
            }
            case R.id.tv_baby: {
                //发布宝宝成长故事
                changeType(mTvBaby);
                break;
            }
            case R.id.tv_medical: {
                //发布就医记录文章
                changeType(mTvMedical);
                break;
            }
        }
    }

    /**
     * Clears all three tabs and then selects the tapped one; for example, tapping the baby tab
     * leaves it alone selected and sets recordType to "1".
     */
    private void changeType(TextView textView) {
        for (Map.Entry entry : type.entrySet()) {
            ((TextView) entry.getKey()).setSelected(false);
        }
        textView.setSelected(true);
        recordType = type.get(textView);
    }
}
