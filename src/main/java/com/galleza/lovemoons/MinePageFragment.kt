package com.galleza.lovemoons

import com.galleza.lovemoons.base.BaseFragment

/** The own page tab of the home screen. */
class MinePageFragment : BaseFragment()
