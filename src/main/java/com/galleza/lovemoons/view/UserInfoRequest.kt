package com.galleza.lovemoons.view

import o.UserApi

// Request block that loads the user with the given id from the service
internal fun userInfoRequest(uid: Int): suspend UserApi.() -> Any? = { getUserInfo(uid) }
