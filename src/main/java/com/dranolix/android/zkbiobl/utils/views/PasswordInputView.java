/*
 * Shows a row of itemCount TextViews as code cells, each holding one digit or the placeholder
 * defaultString. initView reads the PasswordInputView attributes and builds the cells with a
 * shared size, margins, padding and text style. It then adds a 1 by 1 px numeric EditText, limited
 * to one character per cell and watched by a PasswordTextWatcher. setShowText fills the cells from
 * a string, and getShowText reads back the filled cells that lead the row. setOnClickListener
 * always wraps the given listener in PasswordInputClickListener, and the constructor installs that
 * wrapper with a null listener.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputView extends LinearLayout {
    /**
     * One TextView per cell, in display order; setShowText writes into the list by index and
     * getShowText reads it back the same way.
     */
    private List<TextView> textViews = null;
    /**
     * Text of an empty cell; getShowText treats the first cell equal to it as the end of the
     * input.
     */
    private String defaultString = "- -";
    private Drawable itemBackground = null;


    private int itemTextSize = 15;
    private int itemCount = 6;
    private int itemTextColor = Color.BLACK;

    /**
     * Cell size in pixels from piv_width and piv_height, or WRAP_CONTENT when an attribute is
     * absent.
     */
    private int itemWidth = LayoutParams.WRAP_CONTENT;
    private int itemHeight = LayoutParams.WRAP_CONTENT;

    /**
     * defaultPadding fills every side whose own padding is zero or unset; a negative side value is
     * also replaced.
     */
    private int defaultPadding = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    /**
     * defaultMargin fills every side whose own margin is zero or unset, in the same way as the
     * padding.
     */
    private int defaultMargin = 0;
    private int marginTop = 0;
    private int marginBottom = 0;
    private int marginLeft = 0;
    private int marginRight = 0;

    /**
     * These replace the outer margins of the first cell on the left and the last cell on the
     * right, even when they are 0.
     */
    private int firstItemMarginLeft = 0;
    private int lastItemMarginRight = 0;

    InputMethodManager inputMethodManager;

    boolean needImm = true;

    /**
     * A hidden EditText that holds the typed digits; it is the view that receives keyboard input.
     */
    EditText inputEditText;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.textViews = new ArrayList();
        // Without an AttributeSet nothing is read, which gives 6 cells of WRAP_CONTENT size with
        // no margins or padding.
        final TypedArray a = attrs == null ? null : context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, defStyleAttr, 0);
        if (null != a) {
            final int attrCount = a.getIndexCount();

            for(int i = 0; i < attrCount; ++i) {
                int attr = a.getIndex(i);
                switch(attr) {
                    case R.styleable.PasswordInputView_piv_height:
                        this.itemHeight = a.getDimensionPixelOffset(attr, LayoutParams.WRAP_CONTENT);
                        break;
                    case R.styleable.PasswordInputView_piv_width:
                        this.itemWidth = a.getDimensionPixelOffset(attr, LayoutParams.WRAP_CONTENT);
                        break;
                    case R.styleable.PasswordInputView_piv_count:
                        this.itemCount = a.getInt(attr, 6);
                        break;
                    case R.styleable.PasswordInputView_piv_background:
                        this.itemBackground = a.getDrawable(attr);
                        break;
                    case R.styleable.PasswordInputView_piv_color:
                        this.itemTextColor = a.getColor(attr, Color.BLACK);
                        break;
                    case R.styleable.PasswordInputView_piv_textSize:
                        // The dimension comes back in pixels and is divided by the density to get
                        // dp, because the cells apply it with COMPLEX_UNIT_DIP. For example, 45 px
                        // at density 3 gives 15.
                        this.itemTextSize = Math.round(a.getDimension(attr, 15) / getResources().getDisplayMetrics().density);
                        break;

                    case R.styleable.PasswordInputView_piv_margin:
                        this.defaultMargin = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_marginLeft:
                        this.marginLeft = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_marginTop:
                        this.marginTop = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_marginRight:
                        this.marginRight = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_marginBottom:
                        this.marginBottom = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_firstItemMarginLeft:
                        this.firstItemMarginLeft = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_lastItemMarginRight:
                        this.lastItemMarginRight = a.getDimensionPixelOffset(attr, 0);
                        break;


                    case R.styleable.PasswordInputView_piv_padding:
                        this.defaultPadding = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_paddingLeft:
                        this.paddingLeft = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_paddingTop:
                        this.paddingTop = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_paddingRight:
                        this.paddingRight = a.getDimensionPixelOffset(attr, 0);
                        break;
                    case R.styleable.PasswordInputView_piv_paddingBottom:
                        this.paddingBottom = a.getDimensionPixelOffset(attr, 0);
                        break;

                }
            }
        }

        int i = 0;

        // A count below 1 is raised to 1, so at least one cell exists and the EditText's length
        // limit is at least 1.
        if (this.itemCount < 1) {
            this.itemCount = 1;
        }

        while(i < itemCount) {
            //创建文本框
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);

            // The fallbacks write back into the fields, so they resolve on the first pass and
            // later cells reuse the result. For example, piv_margin 8 with no piv_marginLeft gives
            // marginLeft 8 for every cell.
            this.marginLeft = this.marginLeft > 0 ? this.marginLeft : this.defaultMargin;
            this.marginTop = this.marginTop > 0 ? this.marginTop : this.defaultMargin;
            this.marginRight = this.marginRight > 0 ? this.marginRight : this.defaultMargin;
            this.marginBottom = this.marginBottom > 0 ? this.marginBottom : this.defaultMargin;

            params.setMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);

            this.paddingLeft = this.paddingLeft > 0 ? this.paddingLeft : this.defaultPadding;
            this.paddingTop = this.paddingTop > 0 ? this.paddingTop : this.defaultPadding;
            this.paddingRight = this.paddingRight > 0 ? this.paddingRight : this.defaultPadding;
            this.paddingBottom = this.paddingBottom > 0 ? this.paddingBottom : this.defaultPadding;

            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);

            // 第0个和最后一个的左右边距
            params.leftMargin = i == 0 ? this.firstItemMarginLeft : this.marginLeft;
            params.rightMargin = i == itemCount - 1 ? this.lastItemMarginRight : this.marginRight;

            // 添加内边距
            textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);

            // The same Drawable object is set as the background of every cell.
            if (this.itemBackground != null) {
                textView.setBackground(this.itemBackground);
            }
            // itemTextSize is in dp at this point, either the default 15 or the converted
            // attribute.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemTextSize);
            textView.setTextColor(this.itemTextColor);
            textView.setText(defaultString);

            addView(textView, params);

            if (this.textViews == null) {
                this.textViews = new ArrayList();
            }

            this.textViews.add(textView);
            ++i;
        }


        inputEditText = new EditText(context);

        inputEditText.setBackground(null);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The maximum length equals the cell count, so with 6 cells a seventh digit is refused.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.textViews.size())});
        inputEditText.addTextChangedListener(new PasswordTextWatcher(this));
        // Sized 1 by 1 px, so it can hold focus and input while the cells show the text.
        addView(inputEditText, new LinearLayout.LayoutParams(1, 1));
        // Installs the wrapping PasswordInputClickListener even before any caller sets a listener.
        setOnClickListener(null);

    }

    public String getShowText() {
        // With no cells, the result is an empty string.
        if (this.textViews != null && this.textViews.size() != 0) {
            StringBuilder stringBuffer = new StringBuilder();
            int i = 0;
            while(i < this.textViews.size()) {
                String value= textViews.get(i).getText().toString();
                // Reading stops at the first placeholder cell, so cells showing "1", "2",
                // placeholder, "4" return "12".
                if (value != null && !value.equals(defaultString)) {
                    stringBuffer.append(value);
                    i++;
                } else {
                    break;
                }
            }

            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    public void setDefaultString(String defaultString) {
        // null becomes an empty string. Cells already showing the old placeholder keep it until
        // setShowText runs again.
        this.defaultString = defaultString == null ? "" : defaultString;
    }

    public void setIsNeedImm(boolean needImm) {
        this.needImm = needImm;
    }

    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(new PasswordInputClickListener(this, l));
    }

    public void setShowText(String showText) {
        // The text is trimmed, then written one character per cell. With 6 cells, "123" shows 1,
        // 2, 3 followed by three placeholders.
        String text = showText == null ? "" : showText;
        text = text.trim();
        if (this.textViews == null) {
            this.textViews = new ArrayList();
        }

        int index = text.length();
        int i;
        // Text longer than the cells fills all of them and drops the rest, so "12345678" in 6
        // cells shows 1 to 6 and no placeholder remains.
        if (this.textViews.size() < index) {
            index = this.textViews.size();
            for(i = 0; i < index; ++i) {
                this.textViews.get(i).setText(String.valueOf(text.charAt(i)));
            }
        } else {
            for(i = 0; i < index; ++i) {
                this.textViews.get(i).setText(String.valueOf(text.charAt(i)));
            }

            for(i = index; i < this.textViews.size(); ++i) {
                this.textViews.get(i).setText(defaultString);
            }
        }

    }


}
