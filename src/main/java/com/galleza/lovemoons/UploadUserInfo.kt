package com.galleza.lovemoons

import shared.UserApi

suspend fun UserApi.uploadUserInfo(paramMap: Map<*, *>): Any? = updateUserInfo(paramMap)
