/*
 * A horizontal form row built in code: an optional leading icon, a weighted label, a right-aligned
 * input and a trailing arrow image, added by init in that order from the row's styled attributes.
 * The editable flag is shared by init's focus listeners, onTouchEvent, onInterceptTouchEvent and
 * the inner EditView, so setEditable changes all of them at once. The row is also the input's
 * TextWatcher: each edit makes the label visible and is passed on to an optional
 * OnTextChangedListener. setIsMust must be called before setHint for the required-field asterisk
 * to appear.
 */
package com.elterel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.base.R;

public class FormEditView extends LinearLayout implements FormEditAction, TextWatcher {
    private ImageView ivIcon, ivArrow;
    private TextView tvHint;
    private EditText etInput;
    private boolean editable = true, clickable = true, singleLine;
    /**
     * A 50-pixel strip along the right edge, full height; a touch down inside it while editable is
     * consumed by onTouchEvent.
     */
    private RectF rightF;
    private Drawable icon;
    /**
     * Read only by setHint, so it has no effect on a hint that was set before it.
     */
    private boolean isMust = false;
    /**
     * When false, the input stays INVISIBLE (keeping its layout space) even when setVisibility
     * shows the row.
     */
    private boolean isValueVisibility;
    private OnTextChangedListener onTextChangedListener;

    public FormEditView(Context context) {
        super(context);

        init(context, null);
    }

    public FormEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public FormEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public EditText getEditText() {
        return etInput;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        etInput.addTextChangedListener(textWatcher);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs (one-argument constructor) every read below returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormPageEdit);

        editable = typedArray.getBoolean(R.styleable.FormPageEdit_android_editable, true);
        clickable = typedArray.getBoolean(R.styleable.FormPageEdit_android_clickable, true);
        // Defaults to true, unlike a plain EditText.
        singleLine = typedArray.getBoolean(R.styleable.FormPageEdit_android_singleLine, true);
        icon = typedArray.getDrawable(R.styleable.FormPageEdit_android_icon);
        isValueVisibility = typedArray.getBoolean(R.styleable.FormPageEdit_isValueVisibility, true);
        typedArray.recycle();

        setOrientation(HORIZONTAL);

        // 自定义icon布局
        LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.form_icon_height),
                getResources().getDimensionPixelSize(R.dimen.form_icon_height));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = 16;
        params.leftMargin = 16;

        // icon
        if (icon != null) {
            // Each child gets the row's own attrs, so attributes set on the row are read by the
            // children as well.
            ivIcon = new ImageView(context, attrs);
            ivIcon.setImageDrawable(icon);
            ivIcon.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.mini_margin), 0);
            addView(ivIcon, params);
        }

        // tvHint
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = 20;
        params.rightMargin = 20;
        tvHint = new TextView(context, attrs);
        tvHint.setHintTextColor(getResources().getColor(R.color.primary_text));
        tvHint.setTextColor(getResources().getColor(R.color.primary_text));
        // Re-applies the label's size in pixel units so the input below can be exactly 2 px
        // smaller, e.g. a 42 px label gives a 40 px input.
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvHint.getTextSize());
        tvHint.setText("");
        addView(tvHint, params);

        // etInput
        LayoutParams p = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                8.0f);
        p.gravity = Gravity.CENTER_VERTICAL;
        // EditView reads the outer editable flag, which has already been set from attributes at
        // this point.
        etInput = new EditView(context, attrs);
        etInput.setBackgroundColor(Color.TRANSPARENT);
        etInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etInput.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.mini_margin), 0);
        // INVISIBLE rather than GONE, so the label does not expand into the input's space.
        etInput.setVisibility(isValueVisibility ? VISIBLE : INVISIBLE);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvHint.getTextSize() - 2);
        // Makes this row's onTextChanged and afterTextChanged run on every edit of the input.
        etInput.addTextChangedListener(this);
        if (singleLine) {
            etInput.setSingleLine(singleLine);
        }
        addView(etInput, p);

        // 是否可编辑
        if (editable) {
            setFocusable(true);
            setFocusableInTouchMode(true);

            etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Hides the arrow while the user is typing in the input.
                    ivArrow.setVisibility(hasFocus ? GONE : VISIBLE);
                }
            });
        } else {
            setClickable(true);
        }

        // focus listener
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && editable) {
                    etInput.requestFocus();
                    ivArrow.setVisibility(GONE);
                } else {
                    ivArrow.setVisibility(VISIBLE);
                }
            }
        });

        // ivArrow
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        ivArrow = new ImageView(context, attrs);
        ivArrow.setImageResource(R.drawable.ic_navigate_next);
        addView(ivArrow, params);
        // With clickable false the arrow starts out GONE.
        ivArrow.setVisibility(clickable ? VISIBLE : View.GONE);

        setPadding(getResources().getDimensionPixelSize(R.dimen.mini_margin), getResources().getDimensionPixelSize(R.dimen.little_margin),
                getResources().getDimensionPixelSize(R.dimen.mini_margin), getResources().getDimensionPixelSize(R.dimen.little_margin));

        // ivIcon is null when no icon attribute was given.
        if (ivIcon != null)
            ivIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (ivArrow != null)
            ivArrow.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (etInput != null)
            etInput.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (tvHint != null)
            tvHint.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Only sets the input type; isPassword also sets the raw input type.
     */
    public void setPasswordOnly() {
        etInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            // Uses the width at the moment the window gains focus, e.g. width 1080 gives a strip
            // from 1030 to 1080; a later resize without a window focus change keeps the old
            // bounds.
            rightF = new RectF(getWidth() - 50, 0, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When editable, the row only sees touches that no child consumed. A down in the right
        // strip focuses the row, which moves focus on to the input, then hides the soft keyboard
        // and fires the click listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && editable) {
            if (rightF != null && rightF.contains(event.getX(), event.getY())) {
                this.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getApplicationWindowToken(), 0);
                performClick();
                return true;
            }
        }


        return super.onTouchEvent(event);
    }

    @Override
    public void setHint(String hint) {
        etInput.setHint(hint);
        if (isMust) {
            SpannableStringBuilder builder = new SpannableStringBuilder(hint + "*"); //快速创建带颜色的字符串
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(255, 0, 0));
            // For "Name" the span covers index 4 to 5, only the asterisk; 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays uncolored.
            builder.setSpan(redSpan, hint.length(), hint.length() + 1, 33);

            tvHint.setHint(builder);
        } else {
            tvHint.setHint(hint);
        }
    }

    @Override
    public void setEtText(String text) {
        etInput.setText(text);
    }

    @Override
    public void setEtHint(String etHint) {
        // Clearing the text first makes the hint show, because an EditText only shows its hint
        // while empty.
        etInput.setText("");
        etInput.setHint(etHint);
    }

    @Override
    public void setTvHint(String tvHint) {
        // Cleared for the same reason, so the new label hint shows.
        this.tvHint.setText("");
        this.tvHint.setHint(tvHint);
    }

    public void setIsMust() {
        setIsMust(true);
    }

    @Override
    public void setIsMust(boolean isMust) {
        this.isMust = isMust;
    }

    @Override
    public void setText(String text) {
        etInput.setText(text);
    }

    @Override
    public void setEditable(boolean editable) {
        // Also changes what onTouchEvent, onInterceptTouchEvent, the focus listener and EditView
        // see from now on.
        this.editable = editable;

        setFocusable(editable);
        setFocusableInTouchMode(editable);
        etInput.setFocusable(editable);
        etInput.setFocusableInTouchMode(editable);

        // When disabling, the row takes focus away from the input and the soft keyboard is hidden.
        if (!editable) {
            this.requestFocus();
            InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public String getText() {
        return etInput.getEditableText().toString();
    }

    @Override
    public void setDigitalOnly(boolean digitalOnly) {
        if (digitalOnly) {
            // Allows decimal input; false leaves the current type unchanged.
            etInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void setMaxLength(int maxLength) {
        // Replaces every existing filter on the input, e.g. maxLength 11 rejects a 12th character.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While not editable, every touch goes to the row's own onTouchEvent and no child receives
        // it, so the row acts as one clickable item.
        return !editable;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Keeps the input hidden when isValueVisibility is false, whatever visibility is asked
        // for.
        etInput.setVisibility(isValueVisibility ? visibility : INVISIBLE);
        tvHint.setVisibility(visibility);
        // ivIcon exists only when an icon was given.
        if (icon != null) {
            ivIcon.setVisibility(visibility);
        }
    }

    @Override
    public void isPassword(boolean isPassword) {
        if (isPassword) {
            etInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void isNumber(boolean isNumber) {
        if (isNumber) {
            // Replaces any earlier input type and has no decimal flag, unlike setDigitalOnly.
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChangedListener != null) {
            onTextChangedListener.afterTextChanged(s);
        }
        // Redraws the row after each edit.
        postInvalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Shows the label once there is text; emptying the input does not hide it again.
        if (charSequence.length() > 0) {
            tvHint.setVisibility(VISIBLE);
        }
    }

    public OnTextChangedListener getOnTextChangedListener() {
        return onTextChangedListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void afterTextChanged(Editable s);
    }

    /**
     * Its getDefaultEditable returns the outer row's editable flag.
     */
    private class EditView extends EditText {

        public EditView(Context context) {
            super(context);
        }

        public EditView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean getDefaultEditable() {
            return editable;
        }
    }

}
