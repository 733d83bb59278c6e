package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ReportApi
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.http.ReasonDataBean
import com.gyf.immersionbar.ImmersionBar
import o.request

/**
 * Report a user: pick one of the server's reasons (api/common/report_reason), describe it and send it
 * (api/common/report, ReportSubmitClick). Without reasons to choose, the quick report dialog (PBlockReport) asks
 * for the reason in words.
 */
class ReportActivity : BaseActivity() {

    /** The reported user. */
    internal var userIds: Int = 0

    /** True until the server's reasons have arrived. */
    internal var isDefault = true
    internal var reportList: List<ReasonDataBean>? = null
    internal var currentPos = -1
    internal var currentStr = ""
    internal var currentType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        userIds = intent.getIntExtra(EXTRA_UID, 0)
        findViewById<Space>(R.id.statusBarSpace).layoutParams =
            LinearLayout.LayoutParams(0, ImmersionBar.getStatusBarHeight(this))
        findViewById<ImageView>(R.id.reportBack).setOnClickListener(ReportBackClickListener(this))
        findViewById<EditText>(R.id.etReport).addTextChangedListener(ReportTextWatcher())
        findViewById<TextView>(R.id.reportSubmit).setOnClickListener(ReportSubmitClick(this))

        val textColor = ContextCompat.getColor(this, R.color.soul_match_fort_color_333)
        request(ReportApi::class.java, { it.reasons() }, success = ReportListLambda(this, textColor),
            fail = { ReportEmptyLambda(it); askReasonInWords() })
    }

    /** No reasons to choose from (the server refused or sent none): the reason is written in the quick report dialog. */
    internal fun askReasonInWords() {
        if (!isFinishing) PBlockReport.ReportUserReasonDialog(this, userIds).showDialog()
    }

    /** One row a reason; the chosen row is shown selected and remembered in currentPos. */
    internal fun initReportListView(list: List<ReasonDataBean>) {
        if (list.isEmpty()) askReasonInWords()
        val container = findViewById<LinearLayout>(R.id.reportReasonList)
        container.removeAllViews()
        list.forEachIndexed { index, bean ->
            val row = TextView(this).apply {
                text = bean.reason
                setTextColor(bean.textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    currentPos = index
                    for (i in 0 until container.childCount) {
                        container.getChildAt(i).isSelected = i == index
                        container.getChildAt(i).setBackgroundColor(
                            ContextCompat.getColor(context, if (i == index) R.color.color_ffd1d1 else R.color.white))
                    }
                }
            }
            container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val EXTRA_UID = "uid"

        fun start(context: Context, uid: Int) {
            context.startActivity(Intent(context, ReportActivity::class.java).putExtra(EXTRA_UID, uid))
        }
    }
}
