package com.galleza.lovemoons.view

/** What launches UserInfoViewLaunchLambda for the profile [view]: the lambda draws its sections again. */
internal class UserInfoViewLaunchBlock(val view: UserInfoView)
