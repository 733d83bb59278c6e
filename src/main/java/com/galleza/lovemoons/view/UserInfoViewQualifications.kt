package com.galleza.lovemoons.view

import common.UserService

// Request block that loads the user with the given id from the service
internal fun userInfoRequest(uid: Int): suspend UserService.() -> Any? = { fetchUser(uid) }
