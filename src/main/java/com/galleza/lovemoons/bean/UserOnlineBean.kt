package com.galleza.lovemoons.bean

/** One record of an account's online history (o/UserOnlineStore keeps the latest 30): when it was, in seconds. */
class UserOnlineBean(val time: Long = 0)
