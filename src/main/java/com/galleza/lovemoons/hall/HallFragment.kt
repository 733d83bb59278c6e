package com.galleza.lovemoons.hall

import com.galleza.lovemoons.base.BaseFragment

/** The hall tab of the home screen. */
class HallFragment : BaseFragment()
