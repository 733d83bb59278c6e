package com.galleza.lovemoons

import com.quavatro.ingkee.photoselector.album.PhotoInfo
import util.PhotoPathValidator
import util.PhotoSelectHelper

class ObtainedPhotoListenerTwo(
        private val picker: UserInfoEditFragment.PhotoPicker
) : PhotoSelectHelper.OnSelectListener
{

  override fun onSelected(photoInfoList: List<PhotoInfo>?) {
    if (photoInfoList.isNullOrEmpty()) {
      return
    }
    if (photoInfoList[0].path.isNullOrBlank()) {
      return
    }
    if (!PhotoPathValidator.INSTANCE.isValid(photoInfoList[0].path)) {
      return
    }
    picker.fragment.onPhotoPicked(photoInfoList[0].path)
  }
}
