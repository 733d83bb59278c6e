package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/** Data of api/user/default_adult_birth (o.UserApi.getDefaultAdultBirth): the birthday offered to an adult. */
class ApiUserDefaultAdultBirthBean(@SerializedName("birth") val birth: String?)
