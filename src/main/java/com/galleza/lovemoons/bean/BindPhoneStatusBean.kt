package com.galleza.lovemoons.bean

/** Whether the signed-in account has a phone number bound, and which (UserAccountSafeActivity shows it). */
data class BindPhoneStatusBean(val bind: Boolean, val phone: String)
