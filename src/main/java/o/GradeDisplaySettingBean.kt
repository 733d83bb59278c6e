package o

import com.google.gson.annotations.SerializedName

/** Data of api/user/interaction_host/grade_display_setting/get (UserApi.getGradeDisplaySetting). */
class GradeDisplaySettingBean(
    @SerializedName("uid") val uid: Int,
    @SerializedName("grade_display_switch") val gradeDisplaySwitch: Boolean
)
