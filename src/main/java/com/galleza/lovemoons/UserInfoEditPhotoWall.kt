/*
 * A ListAdapter with PhotoWallDiffCallback draws the album as square tiles in a four-column grid,
 * and the grid is refilled whenever the view model's album LiveData changes. Adding and deleting
 * go to the server through the view model's request, and on success they ask UserPhotoAlbum to
 * reload the album for the view model's user. The tiles therefore change only through that
 * observer and are never edited in this class. The constructor observes with the fragment's
 * viewLifecycleOwner, so the wall can only be built once the fragment's view exists.
 */
package com.galleza.lovemoons

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.UploadResult
import app.UserPhotoAlbum
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.http.ApiUserAddPhotoList
import com.galleza.lovemoons.http.ApiUserDeletePhotoBean
import com.galleza.lovemoons.networkretrofit.UploadType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.PhotoApi
import o.request
import util.PhotoSelectHelper

/**
 * The photo wall of the profile editor (R.id.userInfoPhotoWall): the page's album (UserInfoViewModel.album, loaded by
 * app/UserPhotoAlbum) as tiles. "Add photo" picks a photo (ObtainedPhotoListenerTwo), uploads it and adds it
 * (api/user/add_photo); a tap on a tile offers to delete that photo (SetUrlClickListener, api/user/del_photo).
 */
class UserInfoEditPhotoWall(private val fragment: UserInfoEditFragment, view: View) {

    private val adapter = object : ListAdapter<UserInfoEditFragment.Item, UserInfoEditFragment.ItemHolder>(PhotoWallDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserInfoEditFragment.ItemHolder {
            // This is 80 dp in pixels: with a density of 3, a tile is 240 px on each side.
            val size = (80 * parent.resources.displayMetrics.density).toInt()
            val image = SafetySimpleDraweeView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(size, size)
            val holder = UserInfoEditFragment.ItemHolder(fragment, image)
            // The listener is attached once per holder, not on every bind, and it is given the
            // holder rather than a position.
            image.setOnClickListener(SetUrlClickListener(holder))
            return holder
        }

        override fun onBindViewHolder(holder: UserInfoEditFragment.ItemHolder, position: Int) {
            holder.image.setImageURI(getItem(position).url)
        }
    }

    init {
        val list = view.findViewById<RecyclerView>(R.id.userInfoPhotoWall)
        list.layoutManager = GridLayoutManager(view.context, 4)
        list.adapter = adapter
        view.findViewById<View>(R.id.userInfoPhotoAdd).setOnClickListener {
            PhotoSelectHelper.selectOne(fragment.requireActivity(), ObtainedPhotoListenerTwo(UserInfoEditFragment.PhotoPicker(fragment)))
        }
        // Tiles follow the photos' pos order, and only the url is kept, so every Item made here
        // has no play url.
        fragment.viewModel.album.observe(fragment.viewLifecycleOwner) { photos ->
            adapter.submitList(photos.sortedBy { it.pos }.map { UserInfoEditFragment.Item(it.url) })
        }
    }

    /** A picked photo: uploaded, then added to the wall; the wall is loaded again. */
    fun add(path: String) {
        val loading = IkLoadingDialog.Builder(fragment.requireContext()).create()
        loading.show()
        fragment.lifecycleScope.launch {
            // A null upload result is swapped for an empty UploadResult, so a failed upload ends
            // at the blank-url check below.
            val result = withContext(Dispatchers.IO) { UploadType.IMAGE.uploadSync(path, null) ?: UploadResult(null) }
            val url = result.getData()
            // With no url there is nothing to add, and the dialog is closed here because the
            // request's reqBack never runs on this path.
            if (url.isNullOrBlank()) {
                loading.dismiss()
                return@launch
            }
            fragment.viewModel.request(PhotoApi::class.java, { addPhoto(ApiUserAddPhotoList(listOf(url))) },
                success = { UserPhotoAlbum.refresh(fragment.viewModel.userId) },
                reqBack = { loading.dismiss() }, successStrategy = { it.errorCode == 0 })
        }
    }

    /** Deletes the photo at [pos] of the wall; the wall is loaded again. */
    fun delete(pos: Int) {
        // Unlike add, nothing is shown while this runs; only an errorCode of 0 counts as success
        // and reloads the album.
        fragment.viewModel.request(PhotoApi::class.java, { deletePhoto(ApiUserDeletePhotoBean(pos)) },
            success = { UserPhotoAlbum.refresh(fragment.viewModel.userId) }, successStrategy = { it.errorCode == 0 })
    }
}
