/*
 * Wraps a platform Dialog whose content is one vertical LinearLayout built entirely in code:
 * title, message, a holder for one custom view, and the button row, top to bottom. Each setter
 * changes those views directly and returns this, so calls can be chained. show() sizes the window
 * after the dialog is shown. Every size in pixels comes from dp(), which depends on mContext, so
 * mContext is the first field the constructor sets.
 */
package com.elterel.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A material-style dialog: optional title, message, custom view and two text buttons.
 * <p>
 * The window and its views are built once in the constructor, so every setter also works on a
 * dialog that is already showing (e.g. setView with a new view on a reused progress dialog), and
 * getPositiveButton/getNegativeButton return the buttons that are on screen. Title, message and
 * buttons stay hidden until they are set. The buttons only run the listener given to them; they
 * do not dismiss the dialog, the listeners call dismiss() themselves.
 */
public class MaterialDialog {

    /**
     * ARGB colors: the two text colors are black with partial alpha, and the button color is fully
     * opaque.
     */
    private static final int TEXT_PRIMARY = 0xDE000000;
    private static final int TEXT_SECONDARY = 0x8A000000;
    private static final int BUTTON_TEXT = 0xFF2196F3;

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mRootLayout;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final LinearLayout mContentLayout;
    private final LinearLayout mButtonLayout;
    private final Button mPositiveButton;
    private final Button mNegativeButton;
    /**
     * The view last added by setView, kept so that the next setView can remove it; null when there
     * is none.
     */
    private View mCustomView;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Android requires this before setContentView, which comes at the end of the constructor;
        // calling it after setContentView throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // dp() reads mContext, which is assigned above, so no size may be computed before that
        // assignment.
        background.setCornerRadius(dp(2));
        mRootLayout.setBackgroundDrawable(background);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleView.setTextColor(TEXT_PRIMARY);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setPadding(dp(24), dp(24), dp(24), 0);
        // GONE takes no space, so an unset title leaves no empty padded gap.
        mTitleView.setVisibility(View.GONE);
        mRootLayout.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(context);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMessageView.setTextColor(TEXT_SECONDARY);
        // Adds 2dp of extra spacing between lines and keeps the line-height multiplier at 1.
        mMessageView.setLineSpacing(dp(2), 1f);
        mMessageView.setPadding(dp(24), dp(20), dp(24), dp(4));
        mMessageView.setVisibility(View.GONE);
        mRootLayout.addView(mMessageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A LinearLayout, so a custom view may be given LinearLayout.LayoutParams after show().
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mButtonLayout.setPadding(dp(8), dp(8), dp(8), dp(8));
        // The row and both buttons (see createButton) start GONE; setButton shows a button and the
        // row together.
        mButtonLayout.setVisibility(View.GONE);
        mNegativeButton = createButton(context);
        mPositiveButton = createButton(context);
        // The negative button is added before the positive one, so with END gravity the positive
        // button is the rightmost.
        mButtonLayout.addView(mNegativeButton);
        mButtonLayout.addView(mPositiveButton);
        mRootLayout.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(mRootLayout);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Clears the platform dialog's window background, so only mRootLayout's rounded white
            // drawable is seen around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private Button createButton(Context context) {
        // Passing borderlessButtonStyle as the default style attribute gives a flat text button
        // with no raised background.
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setTextColor(BUTTON_TEXT);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setMinWidth(dp(64));
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(float value) {
        // Adds 0.5 before the int cast to round to the nearest pixel; for example, 24dp at density
        // 1.5 gives 36.5, then 37.0, then 37, and 2dp at density 2.75 gives 5.5, then 6.0, then 6.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public MaterialDialog setTitle(String title) {
        mTitleView.setText(title);
        // Only null hides the title; an empty string keeps it visible, showing its padding.
        mTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Replaces the custom view shown below the message; the previous one is removed.
     */
    public MaterialDialog setView(View view) {
        // Only the view this dialog added is removed, so other children of mContentLayout are left
        // alone.
        if (mCustomView != null) {
            mContentLayout.removeView(mCustomView);
        }
        mCustomView = view;
        if (view != null) {
            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mContentLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
        return this;
    }

    /**
     * Once shown, a button is not hidden by any method here; calling this again only replaces its
     * text and listener.
     */
    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        // A null listener leaves the button with no action; it also does not dismiss the dialog.
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);
    }

    public Button getPositiveButton() {
        return mPositiveButton;
    }

    public Button getNegativeButton() {
        return mNegativeButton;
    }

    /**
     * Replaces the dialog's white rounded background.
     */
    public MaterialDialog setBackground(Drawable drawable) {
        // This replaces the root layout's background only; the window background stays
        // transparent.
        mRootLayout.setBackgroundDrawable(drawable);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // 85% of the screen width, height as the content needs.
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a screen 1080 pixels wide this gives 918; the cast drops any fraction.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
