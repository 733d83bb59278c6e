package com.galleza.lovemoons

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.http.ApiRemarkNameParam
import com.galleza.lovemoons.viewmodel.RemarkViewModel
import common.UserManager
import util.ClickGuard

/**
 * The remark name on someone else's profile (RemarkViewModel, api/user/interaction/remark_name): [entry] shows the
 * name the signed-in user gave [peerUid], or offers to set one; a click opens the editor (name and a note), whose
 * save sends both and then shows what the server holds.
 */
class RemarkEntry(private val fragment: Fragment, private val entry: TextView, private val peerUid: Int) {

    private val viewModel = ViewModelProvider(fragment).get(RemarkViewModel::class.java)

    private var description = ""

    init {
        entry.visibility = android.view.View.VISIBLE
        entry.setText(R.string.remark_set)
        viewModel.getRemarkData().observe(fragment.viewLifecycleOwner) { remark ->
            description = remark.description
            if (remark.name.isEmpty()) entry.setText(R.string.remark_set)
            else entry.text = fragment.getString(R.string.remark_shown, remark.name)
        }
        entry.setOnClickListener { if (!ClickGuard.isFastClick(it)) edit() }
        viewModel.getRemarkData(peerUid)
    }

    private fun edit() {
        val context = fragment.requireContext()
        val form = LayoutInflater.from(context).inflate(R.layout.dialog_remark, null)
        val name = form.findViewById<EditText>(R.id.remarkName)
        val note = form.findViewById<EditText>(R.id.remarkDescription)
        name.setText(viewModel.getRemarkData().value?.name ?: "")
        note.setText(description)
        AlertDialog.Builder(context)
            .setTitle(R.string.remark_title)
            .setView(form)
            .setNegativeButton(R.string.remark_cancel, null)
            .setPositiveButton(R.string.remark_save) { _, _ ->
                val param = ApiRemarkNameParam(UserManager.getInstance().uid, peerUid, name.text.toString().trim(), note.text.toString().trim())
                viewModel.postRemarkData(param) { viewModel.getRemarkData(peerUid) }
            }
            .show()
    }
}
