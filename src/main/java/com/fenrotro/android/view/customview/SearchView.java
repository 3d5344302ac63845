/*
 * Single-line search field built in code: an EditText that takes the spare width, followed by a
 * clear icon. A TextWatcher keeps the icon visible only while there is text and forwards each
 * change. The editor action and the icon's click also report to the one optional
 * SearchViewListener. Each callback checks for a null listener, so the view works without one.
 */
package com.fenrotro.android.view.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A one-line input with a clear button that shows while there is text. The listener hears every
 * text change (onRefreshAutoComplete, also for setQueryText), the keyboard's action key (onSearch)
 * and the clear button (onClear).
 */
public class SearchView extends LinearLayout {

    private EditText etInput;
    private ImageView ivClear;
    private SearchViewListener mListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        etInput = new EditText(context);
        etInput.setSingleLine(true);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the input take all width the icon leaves.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivClear = new ImageView(context);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClear.setContentDescription("清除");
        // Hidden at first because the input starts empty; afterTextChanged shows it from then on.
        ivClear.setVisibility(GONE);
        addView(ivClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (mListener != null) {
                    // Clearing also passes through here: a click on the icon calls
                    // onRefreshAutoComplete("") first, then onClear.
                    mListener.onRefreshAutoComplete(s.toString());
                }
            }
        });
        // Fires for any editor action id, not just a search key, and reads the whole current text.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (mListener != null) {
                mListener.onSearch(etInput.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // it still runs.
            return false;
        });
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
                if (mListener != null) {
                    mListener.onClear();
                }
            }
        });
    }

    /**
     * @param type an android.text.InputType value, e.g. 1 (TYPE_CLASS_TEXT)
     */
    public void setEtInputType(int type, String hint) {
        etInput.setInputType(type);
        etInput.setHint(hint);
    }

    /**
     * Shows text with the cursor at its end; the listener hears it as a text change.
     */
    public void setQueryText(String text) {
        etInput.setText(text);
        // Selection is set after setText, using the new length, so the cursor lands after the last
        // character.
        etInput.setSelection(etInput.getText().length());
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);

        void onClear();
    }
}
