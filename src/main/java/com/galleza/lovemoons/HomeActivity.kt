package com.galleza.lovemoons

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The home screen.
 */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
