package o

import com.galleza.lovemoons.bean.PhotoBean
import com.google.gson.annotations.SerializedName

/** api/user/get_photo's data: a user's photo wall in order. */
class UserPhotoData(
    @SerializedName("photos") val photos: List<PhotoBean>?
)
