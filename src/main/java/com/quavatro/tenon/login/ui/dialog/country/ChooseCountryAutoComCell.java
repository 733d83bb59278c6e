/*
 * Provides a search field with a clear button: every edit reaches afterTextChanged, which shows
 * the clear button only while the field has text and forwards the trimmed text to the registered
 * listener. Tapping the clear button empties the field, which runs the same change path with an
 * empty string.
 */
package com.quavatro.tenon.login.ui.dialog.country;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.quavatro.ingkee.common.widget.CustomBaseViewLinear;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.ui.widget.InkeEditText;

import common.StringUtils;

public class ChooseCountryAutoComCell extends CustomBaseViewLinear implements View.OnClickListener, TextWatcher {

    private InkeEditText editText;

    private ImageView clearButton;

    private OnTextChangedListener listener;

    public interface OnTextChangedListener {
        public void onTextChanged(String text);
    }

    public ChooseCountryAutoComCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cell_choose_country_autocom;
    }

    /**
     * The clear button starts hidden to match the empty field; IME_ACTION_SEARCH only sets which
     * action the keyboard offers.
     */
    @Override
    public void initViews() {
        editText = (InkeEditText) findViewById(R.id.edit);
        editText.addTextChangedListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        clearButton = (ImageView) findViewById(R.id.del);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.del) {
            // Setting empty text fires afterTextChanged, which also hides the button and sends an
            // empty string to the listener.
            editText.setText("");
            v.setVisibility(View.GONE);
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptiness is tested on the untrimmed text, so a field holding only spaces keeps the
        // clear button visible while the listener receives an empty string.
        if (StringUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onTextChanged(s.toString().trim());
        }
    }
}
