package com.galleza.lovemoons

import android.os.Bundle
import com.galleza.lovemoons.base.BaseActivity

/** A settings screen: shows the layout that [getLayoutId] names. */
abstract class BaseSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    abstract fun getLayoutId(): Int
}
