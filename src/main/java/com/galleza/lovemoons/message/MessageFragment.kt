package com.galleza.lovemoons.message

import com.galleza.lovemoons.base.BaseFragment

/** The message tab of the home screen. */
class MessageFragment : BaseFragment()
