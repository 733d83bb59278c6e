/*
 * Bottom-anchored date picker dialog. onCreateDialog builds an untitled, dimmed, full-width window
 * with an optional animation. onCreateView inflates the picker layout, wires the cancel and
 * confirm buttons, and then calls the onViewInflated hook. Confirm passes the picker's year, month
 * and day to the listener if one is set and then dismisses, while cancel only dismisses. An
 * initial date is pushed into the picker only when selectedYear is positive.
 */
package com.quavatro.ingkee.common.widget.datepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galleza.lovemoons.R;

public class DatePickerDialogFragment extends DialogFragment {
    protected DatePicker datePicker;
    protected Button cancelButton;
    protected Button confirmButton;

    /**
     * A value of -1 means no initial date; applyInitialDate is skipped while selectedYear stays at
     * or below zero.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    private boolean animated = true;

    /**
     * The month comes from DatePicker.getMonth, so it is zero-based: January is 0 and December is
     * 11.
     */
    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    private OnDateChooseListener listener;

    public void setOnDateChooseListener(OnDateChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_date, container);
        datePicker = (DatePicker) dialog.findViewById(R.id.dayPicker_dialog);
        cancelButton = (Button) dialog.findViewById(R.id.btn_dialog_date_cancel);
        confirmButton = (Button) dialog.findViewById(R.id.btn_dialog_date_decide);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The values are read at click time, so they reflect whatever the user last
                    // selected.
                    listener.onDateChoose(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                dismiss();
            }
        });
        // With the default selectedYear of -1, this is skipped and the picker keeps its own
        // starting date.
        if (selectedYear > 0) {
            applyInitialDate();
        }

        // Subclasses override onViewInflated to adjust the views; by this point the buttons are
        // wired and any initial date has been applied.
        onViewInflated();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The animation style is written into the same attributes object that setAttributes
            // applies below.
            if (animated) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dim amount takes effect only together with FLAG_DIM_BEHIND, which is added
            // below; 0.35 darkens the screen behind partially.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    private void applyInitialDate() {
        // Guards against a call made before onCreateView has found the picker.
        if (datePicker != null) {
            datePicker.updateDate(selectedYear, selectedMonth, selectedDay);
        }
    }

    protected void onViewInflated() {

    }
}
