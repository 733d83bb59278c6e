package com.galleza.lovemoons.user.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galleza.lovemoons.base.BaseActivity

/**
 * A screen that shows one fragment, named by its class in the intent, with its arguments; the verification screen
 * starts its photo screens (UserVerifyPortraitFragment, UserVerifyVerifyFragment) in it and takes their answer.
 */
class TintActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.getBundleExtra(EXTRA_ARGS)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val EXTRA_FRAGMENT = "tint_fragment"
        private const val EXTRA_ARGS = "tint_args"

        fun intent(context: Context, fragment: Class<out Fragment>, args: Bundle?, config: TintConfig): Intent =
            Intent(context, TintActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragment.name)
                .putExtra(EXTRA_ARGS, args)
    }
}

/** How TintActivity's window is tinted; the verification screens pass the default. */
class TintConfig
