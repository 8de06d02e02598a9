/*
 * Lets the user pick one of two privacy options from the PRIVACY_RIGHTS dictionary and returns the
 * chosen item code as the "isPublic" result. onCreate reads the items locally. When none are
 * stored, it reloads the dictionary from the server behind a progress dialog and builds the view
 * only after that reply. The radio buttons keep isPublic in step with the choice, and tapping a
 * toolbar menu item hands it back with RESULT_OK.
 */
package com.elterel.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.student.R;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;

import java.util.List;

import retrofit2.Response;

public class LookPermissionsActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton mRbOpen;
    private RadioButton mRbPrivate;
    private TextView mTvTipsOpen;
    private TextView mTvTipsPrivate;
    private String isPublic;
    /**
     * Item 0 backs the open option and item 1 the private option, so the dictionary must hold at
     * least two items before initView runs.
     */
    private List<Dictitem> rights;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_permissions);
        rights = DictitemDataUtil.getDictitem().getDictiemsByDictcode("PRIVACY_RIGHTS");
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item ends the screen this way, returning isPublic as it stands at that
                // moment.
                Intent intent = new Intent();
                intent.putExtra("isPublic", isPublic);
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });

        // initView is held back until items exist, because it indexes straight into rights.
        if (rights.isEmpty()) {
            showProgressDialog();
            DictitemDataUtil.getDictitem().reloadDictiems(this, new QueryDictionaryDataCallback(this) {
                @Override
                public void onResponseSuccess(Response response) {
                    super.onResponseSuccess(response);
                    // Reads the items again, now that the reload has refreshed the local
                    // dictionary.
                    rights = DictitemDataUtil.getDictitem().getDictiemsByDictcode("PRIVACY_RIGHTS");
                    initView();
                }
            });
        } else {
            initView();

        }
    }

    private void initView() {
        mRbOpen = (RadioButton) findViewById(R.id.rb_open);
        mRbPrivate = (RadioButton) findViewById(R.id.rb_private);
        mTvTipsOpen = (TextView) findViewById(R.id.tv_tips_open);
        mTvTipsPrivate = (TextView) findViewById(R.id.tv_tips_private);
        mRbOpen.setOnClickListener(this);
        mRbPrivate.setOnClickListener(this);

        isPublic = getIntent().getStringExtra("isPublic");

        mTvTipsOpen.setText(rights.get(0).getItemname());
        mTvTipsPrivate.setText(rights.get(1).getItemname());
        // Only an exact match with the private item's code checks private; a missing extra or any
        // other code checks open. isPublic still keeps the passed value until a button is clicked.
        if (rights.get(1).getItemcode().equals(isPublic)) {
            mRbPrivate.setChecked(true);
        } else {
            mRbOpen.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons are cleared first so that only the clicked one ends up checked.
        mRbOpen.setChecked(false);
        mRbPrivate.setChecked(false);
        switch (view.getId()) {
            case R.id.rb_open:
                mRbOpen.setChecked(true);
                isPublic = rights.get(0).getItemcode();
                break;
            case R.id.rb_private:
                mRbPrivate.setChecked(true);
                isPublic = rights.get(1).getItemcode();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_look_permissions, menu);
        return true;
    }
}
