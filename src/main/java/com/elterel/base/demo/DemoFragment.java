/*
 * Menu fragment whose six buttons open demo activities or show a sample confirm dialog or a date
 * picker. onCreateView inflates the layout into v, then initView finds the buttons and makes this
 * fragment their shared click listener. onClick picks the action by view id, and a picked date is
 * shown in a toast.
 */
package com.elterel.base.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elterel.base.R;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.fragment.BaseFragment;
import com.elterel.base.util.CustomToast;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class DemoFragment extends BaseFragment implements View.OnClickListener {


    //color button
    private Button mBtnColor;
    //list button
    private Button mBtnList;
    //dialog button
    private Button mBtnDialog;
    //choose time button
    private Button mBtnChooseTime;
    //widget button
    private Button mBtnWidget;
    //image select button
    private Button mBtnImageSelect;
    private MaterialDialog mMaterialDialog;


    /**
     * Root view kept so that initView can find the buttons; it is set in onCreateView just before
     * initView runs.
     */
    private View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_demo, container, false);
        // Must follow the inflate, since initView reads buttons from v.
        initView();

        return v;
    }

    private void initView() {
        mBtnColor = (Button) v.findViewById(R.id.btn_color);
        mBtnList = (Button) v.findViewById(R.id.btn_list);
        mBtnDialog = (Button) v.findViewById(R.id.btn_dialog);
        mBtnChooseTime = (Button) v.findViewById(R.id.btn_choose_time);
        mBtnWidget = (Button) v.findViewById(R.id.btn_widget);
        mBtnImageSelect = (Button) v.findViewById(R.id.btn_image_select);
        mBtnColor.setOnClickListener(this);
        mBtnList.setOnClickListener(this);
        mBtnDialog.setOnClickListener(this);
        mBtnChooseTime.setOnClickListener(this);
        mBtnWidget.setOnClickListener(this);
        mBtnImageSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the branches is ignored.
        int id = v.getId();
        if (id == R.id.btn_color) {
            startActivity(new Intent(getContext(), DemoStyleActivity.class));
        } else if (id == R.id.btn_list) {
            startActivity(new Intent(getContext(), DemoListActivity.class));
        } else if (id == R.id.btn_dialog) {
            showDialog();
        } else if (id == R.id.btn_choose_time) {
            chooseTime();
        } else if (id == R.id.btn_widget) {
            startActivity(new Intent(getContext(), DemoWidgetActivity.class));
        } else if (id == R.id.btn_image_select) {
            startActivity(new Intent(getContext(), DemoImageSelectActivity.class));
        }
    }

    private void showDialog() {
        // The dialog is kept in a field so that the button callbacks can dismiss it; each call
        // replaces the previous one.
        mMaterialDialog = new MaterialDialog(getContext())
                .setTitle("我是一个dialog")
                .setMessage("确认 咋滴 咋滴 ？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons only close the dialog; no other action is taken.
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    private void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date, taken from the current Calendar.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int y, int m, int d) {
                // The month arrives zero-based, like the Calendar.MONTH passed in, so 1 is added
                // and then padded: m = 0 and d = 5 give "01  05".
                CustomToast.shortShow("你选择的时间是 " + y +
                        "  " + String.format("%02d",(m + 1))+"  " + String.format("%02d",d));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Shown through the activity's platform FragmentManager under a fixed tag.
        datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

}
