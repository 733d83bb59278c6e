package com.galleza.lovemoons

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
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
 * (the activity's, UserInfoEditFragmentActivityViewModels1 / ViewModel2) shows the stored nick and self-description;
 * Save sends the changed fields (api/user/update_profile) and keeps the answer as the user's profile
 * (UserInfoEditFragmentUploadInfo2..5). Back leaves the editor, or the whole page when it was started for it.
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

    var photoWall: UserInfoEditPhotoWall? = null

    val args: Args get() = Args(arguments?.getInt(UserInfoActivity.EXTRA_ACTION) ?: 0)

    val viewModel: UserInfoViewModel by lazy {
        ViewModelProvider(UserInfoEditFragmentActivityViewModels1(this).activityViewModelStore(),
            UserInfoEditFragmentViewModel2()).get(UserInfoViewModel::class.java)
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userInfoEditBack).setOnClickListener(UserInfoEditFragmentClickListener(this))
        view.findViewById<View>(R.id.userInfoEditSave).setOnClickListener {
            val nick = view.findViewById<EditText>(R.id.userInfoEditNick).text.toString().trim()
            val description = view.findViewById<EditText>(R.id.userInfoEditDescription).text.toString().trim()
            val user = viewModel.userInfo.value
            val fields = linkedMapOf<String?, String?>()
            if (nick.isNotEmpty() && nick != user?.nick) fields["nick"] = nick
            if (description != (user?.description ?: "")) fields["description"] = description
            if (fields.isNotEmpty()) updateInfoClicked(fields)
        }
        view.findViewById<View>(R.id.userInfoAvatar).setOnClickListener {
            PhotoSelectHelper.selectOne(requireActivity(), ObtainedPhotoListener(PhotoPicker(this)))
        }
        photoWall = UserInfoEditPhotoWall(this, view)
        viewModel.userInfo.observe(viewLifecycleOwner) {
            (findCachedViewById(R.id.userInfoAvatar) as SafetySimpleDraweeView).setImageURI(it.portrait)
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

    fun updateInfoClicked(fields: Map<String?, String?>) {
        val loading = IkLoadingDialog.Builder(requireContext()).create()
        viewModel.request(UserApi::class.java, { updateProfile(fields)!! }, success = {
            UserInfoEditFragmentUploadInfo2(this)(it)
            activity?.setResult(Activity.RESULT_OK)
        }, fail = UserInfoEditFragmentUploadInfo3, reqBack = {
            if (it != null) UserInfoEditFragmentUploadInfo4(loading)(it) else loading.dismiss()
        }, successStrategy = UserInfoEditFragmentUploadInfo5)
    }
}
