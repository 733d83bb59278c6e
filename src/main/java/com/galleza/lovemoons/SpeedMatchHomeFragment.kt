package com.galleza.lovemoons

import com.galleza.lovemoons.base.BaseFragment

/** The speed match tab of the home screen. */
class SpeedMatchHomeFragment : BaseFragment()
