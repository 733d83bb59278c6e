/*
 * Shows a bottom dialog where three gender check boxes act as one single-choice group and a
 * confirm button reports the choice. initView inflates the layout, seeds gender and timbre from
 * the constructor values and routes every click to onClick. Each box click goes through
 * setSelection, which rewrites all three boxes, and confirm hands the current pair to the
 * listener.
 */
package com.galleza.lovemoons.view.gender

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog

/**
 * 性别/语音选择
 */
class SelectionDialog(
        context: FragmentActivity,
        private val defaultGender: Int,
        private val defaultTimbre: Int
) : BottomBaseDialog(context), View.OnClickListener {
    /**
     * Receives the dialog itself so the caller can close it; onClick dismisses nothing.
     */
    private var confirmListener: ((selectedGender: Int, selectedTimbre: Int, dialog: SelectionDialog) -> Unit)? = null
    fun setConfirmListener(listener: ((selectedGender: Int, selectedTimbre: Int, dialog: SelectionDialog) -> Unit)?) {
        confirmListener = listener
    }

    /**
     * These getters look the view up on every access instead of caching it, and onClick compares
     * the clicked view against them by reference.
     */
    private val mBtnConfirm: TextView get() = contentView.findViewById(R.id.mBtnConfirm)
    private val mCbGenderUnlimited: CheckBox get() = contentView.findViewById(R.id.mCbGenderUnlimited)
    private val mCbGenderFemale: CheckBox get() = contentView.findViewById(R.id.mCbGenderFemale)
    private val mCbGenderMale: CheckBox get() = contentView.findViewById(R.id.mCbGenderMale)

    /**
     * These hold the pending choice between clicks and are read only when confirm is pressed.
     */
    private var gender: Int = 0
    private var timbre: Int = 0
    override fun initView(parent: FrameLayout) {
        View.inflate(parent.context, R.layout.dialog_selection, parent)
        gender = defaultGender
        timbre = defaultTimbre
        setSelection(gender, timbre)
        parent.findViewById<TextView>(R.id.mBtnConfirm).setOnClickListener(this)
        parent.findViewById<CheckBox>(R.id.mCbGenderUnlimited).setOnClickListener(this)
        parent.findViewById<CheckBox>(R.id.mCbGenderMale).setOnClickListener(this)
        parent.findViewById<CheckBox>(R.id.mCbGenderFemale).setOnClickListener(this)
    }

    // Gender values: 0 = female, 1 = male, 2 = unlimited
    private fun setSelection(selectedGender: Int, selectedTimbre: Int) {
        // All three boxes are rewritten, so after any box click exactly one is checked; for
        // example, gender 2 leaves only the unlimited box checked.
        gender = selectedGender
        timbre = selectedTimbre
        val serialColor = Color.parseColor("")
        contentView.findViewById<CheckBox>(R.id.mCbGenderUnlimited).apply {
            val isUnlimited = gender == 2
            setTextColor(if (isUnlimited) Color.WHITE else serialColor)
            isChecked = isUnlimited
        }
        contentView.findViewById<CheckBox>(R.id.mCbGenderFemale).apply {
            val isFemale = gender == 0
            setTextColor(if (isFemale) Color.WHITE else serialColor)
            isChecked = isFemale
        }
        contentView.findViewById<CheckBox>(R.id.mCbGenderMale).apply {
            val isMale = gender == 1
            setTextColor(if (isMale) Color.WHITE else serialColor)
            isChecked = isMale
        }
    }

    override fun onClick(v: View) {
        when {
            v == mBtnConfirm -> {
                confirmListener?.invoke(gender, timbre, this)
            }
            v == mCbGenderUnlimited -> {
                // A CheckBox toggles itself before its click listener runs, so tapping an
                // already-checked box would uncheck it, and setSelection checks it again. Every
                // gender click resets timbre to 0, dropping defaultTimbre.
                setSelection(2, 0)
            }
            v == mCbGenderFemale -> {
                setSelection(0, 0)
            }
            v == mCbGenderMale -> {
                setSelection(1, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
