/*
 * Single activity that puts the profile screen over the whole window.
 */
package com.galmevio.shifu.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, UserProfileFragment()).commit()
        }
    }
}
