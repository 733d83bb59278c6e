/*
 * Forwards the first selected photo's path to the fragment's onWallPhotoPicked, but only when that
 * path is non-blank and passes the path validator.
 */
package com.galleza.lovemoons

import o.PostMedia as PhotoInfo
import util.PhotoPathValidator
import util.PhotoSelectHelper

class ObtainedPhotoListenerTwo(
        private val picker: UserInfoEditFragment.PhotoPicker
) : PhotoSelectHelper.OnSelectListener
{

  override fun onSelected(photoInfoList: List<PhotoInfo>?) {
    // A null or empty list, or a blank or invalid first path, ends with no callback.
    if (photoInfoList.isNullOrEmpty()) {
      return
    }
    if (photoInfoList[0].path.isNullOrBlank()) {
      return
    }
    if (!PhotoPathValidator.INSTANCE.isValid(photoInfoList[0].path)) {
      return
    }
    picker.fragment.onWallPhotoPicked(photoInfoList[0].path)
  }
}
