/*
 * Provides a single-line search EditText with a left icon and a clear icon on the right that shows
 * while the field is focused and holds text. The view registers itself as its own touch, focus and
 * text listener through super, and overrides the public setters so that outside listeners are kept
 * in fields and called from its own handlers instead of replacing it. Touching the clear icon
 * empties the text, which runs onTextChanged, hides the icon and notifies the OnTextCleanListener.
 */
package com.quanetia.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quanetia.android.R;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class ClearAbleEditText extends EditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {

    private View.OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;
    private OnTextCleanListener textCleanListener;

    private Context context;
    private Drawable clearIcon;

    /**
     * An interface for callbacks when the text in an EditText is cleared
     */
    public interface OnTextCleanListener {

        void onTextClean();
    }

    public ClearAbleEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearAbleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init background, icons, listeners and input params
     *
     * @param context
     */
    private void init(Context context) {
        // Stored first because setClearIconVisible, called below, reads it for padding.
        this.context = context;
        setBackgroundResource(R.drawable.shape_without_bg);//background
        //set left icon
        setLeftIcon(context, R.drawable.icon_search_magnifier);

        // Init clearIcon
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material));
        DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());

        // Bounds use the intrinsic height for both sides, giving a square icon; clearIcon has to
        // exist before setClearIconVisible below, which dereferences it.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // Going through super keeps this view as the real listener; the overridden setters only
        // save outside listeners for forwarding.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setParam(context);
    }

    private void setIconPadding(Context context, boolean iconVisible) {
        int leftPadding = CommonUtil.dpToPx(context, 5);
        int topPadding = CommonUtil.dpToPx(context, 5);
        // The right padding shrinks from 35 dp to 3 dp while the clear icon is shown, since the
        // icon then takes that space; at density 2, 35 dp is 70 px.
        int rightPadding = CommonUtil.dpToPx(context, iconVisible ? 3 : 35);
        int bottomPadding = CommonUtil.dpToPx(context, 5);
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * set param of EditText
     *
     * @param context
     */
    private void setParam(Context context) {
        setCompoundDrawablePadding(CommonUtil.dpToPx(context, 10));
        setIconPadding(context, false);
        setSingleLine();
        setImeOptions( EditorInfo.IME_ACTION_SEARCH);
        setInputType( InputType.TYPE_CLASS_TEXT);
        setHintTextColor(getResources().getColor(R.color.light_gray));
    }
    
    private void setClearIconVisible(boolean visible)
    {
        // This visible flag is what onTouch checks to decide whether the icon area reacts.
        clearIcon.setVisible(visible, false);
        
        // Keeps the left, top and bottom drawables and swaps only the right slot between clearIcon
        // and null.
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable leftIcon = compoundDrawables[0];
        Drawable topIcon = compoundDrawables[1];
        Drawable rightIcon = visible ? clearIcon : null;
        Drawable bottomIcon = compoundDrawables[3];
        
        setCompoundDrawables(leftIcon, topIcon, rightIcon, bottomIcon);
        setIconPadding(context, visible);
    }

    public void setLeftIcon(Context context, int iconId) {

        Drawable leftIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconId));
        leftIcon.setBounds(0, 0, leftIcon.getIntrinsicHeight(), leftIcon.getIntrinsicHeight());
        // Replaces every compound drawable, so calling this later also removes a shown clear icon
        // until the next visibility update.
        setCompoundDrawables(leftIcon, null, null, null);
    }

    /**
     * clears the text when the clear icon is touched, otherwise forwards to the touch listener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();

        // The hit zone is an icon-wide strip left of the right padding: width 600, padding 6 and
        // icon width 48 make any x above 546 count.
        if (clearIcon.isVisible()
                && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setError(null);
                    setText("");
                }

                // Every event in the zone is consumed, but the text is cleared only on ACTION_UP,
                // after any error message is removed.
                return true;
        }

        if (touchListener != null)
            return touchListener.onTouch(v, event);
        else
            return false;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    /**
     * Set the callback invoked when the text is cleared
     * @param listener
     */
    public void setOnTextCleanListener(OnTextCleanListener listener)
    {
        textCleanListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ZKLog.debug("ClearAbleEditText", "onFocusChange: hasFocus:" + hasFocus);
        // Gaining focus with existing text shows the icon; losing focus always hides it.
        setClearIconVisible(hasFocus && getText().length() > 0);

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ZKLog.debug("ClearAbleEditText", "onTextChanged: change");
        // Only a focused field updates the icon, so text set in code while unfocused leaves it
        // hidden; emptying a focused field, by the icon or by typing, fires onTextClean.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);

            if(s.length() == 0 && textCleanListener != null)
            {
                ZKLog.debug("ClearAbleEditText", "onTextChanged: clean");
                textCleanListener.onTextClean();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
