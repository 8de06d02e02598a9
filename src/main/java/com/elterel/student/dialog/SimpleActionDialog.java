/*
 * Shows a one-message dialog that displays itself as soon as it is constructed: init builds a
 * TextView, adds it as the content and calls show. Tapping the text runs the optional listener and
 * then dismisses the dialog.
 */
package com.elterel.student.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elterel.student.R;

public class SimpleActionDialog extends Dialog {

    public SimpleActionDialog(Context context, String msg, final OnActionListener actionListener) {
        super(context, R.style.SimpleDialogStyle);
        init(context, msg, actionListener);
    }

    public void init(Context context, String msg, final OnActionListener actionListener) {

        // Width in pixels of the default display; 1080 gives a text view 1080 * 2 / 3 = 720 wide,
        // multiplying before dividing so integer division only drops the final remainder.
        int screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

        TextView textView = new TextView(context);
        int padding = 20;
        textView.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
        textView.setText(msg);
        textView.setGravity(Gravity.LEFT);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX so the size is not scaled
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.Title));
        textView.setTextColor(Color.BLACK);
        // Raw pixels, not dp: 40 on the left and 20 on the other sides.
        textView.setPadding(2 * padding, padding, padding, padding);
        addContentView(textView, new ViewGroup.LayoutParams(screenWidth * 2 / 3,
                ViewGroup.LayoutParams.FILL_PARENT));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
                dismiss();
            }
        });
        show();
    }

    public interface OnActionListener {
        void onAction();
    }

}
