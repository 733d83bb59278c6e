/*
 * A bottom-sheet dialog holding a DatePicker. The constructor inflates its layout and finds the
 * picker, and setDateWheelCallback hands the caller's change listener to that picker.
 */
package com.quavatro.tenon.login.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.quavatro.tenon.login.R;
import android.widget.DatePicker;

public class BirthSelectDialog extends CustomBottomSheetDialog {
    private DatePicker datePicker = null;

    public BirthSelectDialog(Context context) {
        super(context, R.style.BottomShowDialog);
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.dialog_birth_select_login;
    }

    private void bindViews() {
        datePicker = findViewById(R.id.date_wheel);
    }

    /**
     * Does nothing if the layout has no date_wheel view. A later call replaces the earlier
     * listener.
     */
    public void setDateWheelCallback(DatePicker.OnDateChangedListener onDateSelectedListener) {
        if (this.datePicker != null) {
            datePicker.setOnDateChangedListener(onDateSelectedListener);
        }
    }
}
