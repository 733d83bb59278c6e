/*
 * Forwards the parameter map to the profile update call and returns its result.
 */
package com.galleza.lovemoons

import o.UserApi

suspend fun UserApi.uploadUserInfo(paramMap: Map<String?, String?>): Any? = updateProfile(paramMap)
