package com.galleza.lovemoons

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.UploadResult
import com.galleza.lovemoons.networkretrofit.UploadType
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.viewmodel.UserInfoViewModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import o.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.request
import util.PhotoSelectHelper

/**
 * The own profile's editor (R.id.userInfoEditFragment of the user page's nav host): the page's UserInfoViewModel
 * (the activity's, ActivityViewModelStoreSupplier / UserInfoViewModelFactorySupplier) shows the stored nick and self-description;
 * Save sends the changed fields (api/user/update_profile) and keeps the answer as the user's profile
 * (UserInfoUpdateSaver / FailHandler / DismissCallback / ResultCheck). Back leaves the editor, or the whole page when it was started for it.
 */
class UserInfoEditFragment : Fragment(R.layout.fragment_user_info_edit) {

    class Args(val actionId: Int)

    /** The avatar's photo pick (ObtainedPhotoListener hands the picked path back to [fragment]). */
    class PhotoPicker(val fragment: UserInfoEditFragment)

    /** A photo of the wall (UserInfoEditPhotoWall); [playUrl] is set for a video. */
    class Item(val url: String, val playUrl: String = "") {
        fun hasPlayUrl(): Boolean = playUrl.isNotEmpty()
    }

    /** A tile of the photo wall; a tap offers to delete its photo (SetUrlClickListener). */
    class ItemHolder(val fragment: UserInfoEditFragment, val image: SafetySimpleDraweeView) : RecyclerView.ViewHolder(image)

    /** A profile field's row: its label and the value shown. */
    class FieldRow(val view: View, val valueView: TextView) {
        fun setVisible(visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setValue(value: String) {
            valueView.text = value
        }
    }

    /**
     * A profile field picked from a list (height, job, income): its row, and the choices and default the server
     * gives for it (api/user/info/setting, UserInfoEditFragmentViewCreatedLambda); a tap on the row picks
     * (ClickActionPicker).
     */
    class KV(val name: String, val row: FieldRow) {
        var options: List<String> = emptyList()
            private set
        var defaultIndex = 0
            private set
        val value: TextView get() = row.valueView

        fun key(): String = name

        fun setOptions(list: List<String>) {
            options = list
        }

        fun setSelected(index: Int) {
            defaultIndex = index
        }
    }

    var photoWall: UserInfoEditPhotoWall? = null

    private val pickFields = ArrayList<KV>()

    val args: Args get() = Args(arguments?.getInt(UserInfoActivity.EXTRA_ACTION) ?: 0)

    val viewModel: UserInfoViewModel by lazy {
        ViewModelProvider(ActivityViewModelStoreSupplier(this).activityViewModelStore(),
            UserInfoViewModelFactorySupplier()).get(UserInfoViewModel::class.java)
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userInfoEditBack).setOnClickListener(UserInfoEditFragmentClickListener(this))
        view.findViewById<View>(R.id.userInfoEditSave).setOnClickListener {
            val nick = view.findViewById<EditText>(R.id.userInfoEditNick).text.toString().trim()
            val description = view.findViewById<EditText>(R.id.userInfoEditDescription).text.toString().trim()
            val user = viewModel.userInfo.value
            val fields = linkedMapOf<String, String?>()
            if (nick.isNotEmpty() && nick != user?.nick) fields["nick"] = nick
            if (description != (user?.description ?: "")) fields["description"] = description
            if (fields.isNotEmpty()) updateInfoClicked(fields)
        }
        view.findViewById<View>(R.id.userInfoAvatar).setOnClickListener {
            PhotoSelectHelper.selectOne(requireActivity(), ObtainedPhotoListener(PhotoPicker(this)))
        }
        photoWall = UserInfoEditPhotoWall(this, view)
        pickFields.clear()
        for ((name, row, value) in listOf<Triple<String, Int, Int>>(Triple("height", R.id.userInfoFieldHeight, R.id.userInfoFieldHeightValue),
                Triple("job", R.id.userInfoFieldJob, R.id.userInfoFieldJobValue),
                Triple("incoming", R.id.userInfoFieldIncome, R.id.userInfoFieldIncomeValue))) {
            val kv = KV(name, FieldRow(view.findViewById(row), view.findViewById(value)))
            kv.row.view.setOnClickListener { ClickActionPicker(this, kv)() }
            pickFields.add(kv)
        }
        // the fields' choices, then the stored values (observeUserInfo, which shows the avatar too)
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO,
            block = UserInfoEditFragmentViewCreatedLambda(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        viewModel.userInfo.observe(viewLifecycleOwner) {
            view.findViewById<EditText>(R.id.userInfoEditNick).setText(it.nick)
            view.findViewById<EditText>(R.id.userInfoEditDescription).setText(it.description)
        }
    }

    /** A new avatar was picked: it is uploaded, then saved as the portrait (AvatarUploadHandler). */
    fun onPhotoPicked(path: String) {
        val loading = IkLoadingDialog.Builder(requireContext()).create()
        loading.show()
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) { UploadType.IMAGE.uploadSync(path, null) ?: UploadResult(null) }
            AvatarUploadHandler(this@UserInfoEditFragment, loading, path)(response)
        }
    }

    /** A photo picked for the wall (ObtainedPhotoListenerTwo): it is uploaded and added (UserInfoEditPhotoWall). */
    fun onWallPhotoPicked(path: String) {
        photoWall?.add(path)
    }

    fun updateInfoClicked(fields: Map<String, String?>) {
        val loading = IkLoadingDialog.Builder(requireContext()).create()
        viewModel.request(UserApi::class.java, { updateProfile(HashMap<String?, String?>(fields))!! }, success = {
            UserInfoUpdateSaver(this)(it)
            activity?.setResult(Activity.RESULT_OK)
        }, fail = UserInfoUpdateFailHandler, reqBack = {
            if (it != null) UserInfoUpdateDismissCallback(loading)(it) else loading.dismiss()
        }, successStrategy = UserInfoUpdateResultCheck)
    }

    companion object {
        /** The fields picked from a list, as the page shows them. */
        fun fieldItems(fragment: UserInfoEditFragment): List<KV> = fragment.pickFields

        /** A stored value as its row shows it: a whole number without its ".0". */
        fun formatValue(fragment: UserInfoEditFragment, name: String, value: Any): String? = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
            else -> value.toString()
        }

        /** Once the user has a value stored, every field's row shows. */
        fun applyDefaults(fragment: UserInfoEditFragment) {
            fragment.pickFields.forEach { it.row.setVisible(true) }
        }

        /** The fields' settings when they can't be had: none, each field keeps its row without choices. */
        fun userInfoText(fragment: UserInfoEditFragment): String = ""

        /** PackageBeanBlockLambda's answer for the editor: no file of the first commit changes the page on it. */
        fun onPackageResult(fragment: UserInfoEditFragment) = Unit
    }
}
