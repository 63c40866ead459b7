/*
 * Starts MainActivity under Robolectric and checks both the container and the profile screen. It
 * covers the stored number in the phone field, date picking, row toggles, sign-out, and unbinding
 * once the activity is destroyed.
 */
package com.galmevio.shifu

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.ApiSettings
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.data.repository.impl.FlavorFirebaseDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.activity.MainActivity
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment
import com.galmevio.shifu.view.utils.constants.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startBuildsContainerAndShowsProfile() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is UserProfileFragment)
        // The same object twice shows Constants is bound as a singleton.
        assertSame(KodeinX.kodein.instance<Constants>(), KodeinX.kodein.instance<Constants>())
        // Given an ApiSettings argument, the container returns the flavor subclass.
        assertTrue(KodeinX.kodein.with(ApiSettings()).instance<FirebaseDataRepository>() is FlavorFirebaseDataRepository)
    }

    @Test
    fun profileShowsNumberPicksDateTogglesLinesAndSignsOut() {
        val pref = KodeinX.kodein.instance<IPreferencesManager>()
        // Set before the activity starts, because the fragment reads it in onViewCreated.
        pref.userNumber = "+100200300"
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.findViewById<View>(android.R.id.content)
        fun click(id: Int) {
            root.findViewById<View>(id).performClick()
            // Lets posted click work and layouts finish before asserting.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("+100200300", root.findViewById<EditText>(R.id.phone).text.toString())

        click(R.id.item_birthday)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 2 is zero-based, so the field shows 03 as the month.
        dialog.updateDate(1990, 2, 7)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("07.03.1990", root.findViewById<EditText>(R.id.dbo).text.toString())

        // lineLevel starts visible, so the first tap hides it and the second shows it again.
        click(R.id.item_level)
        assertEquals(View.GONE, root.findViewById<View>(R.id.lineLevel).visibility)
        click(R.id.item_level)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.lineLevel).visibility)
        click(R.id.item_city)
        assertEquals(View.GONE, root.findViewById<View>(R.id.lineCity).visibility)

        // Exit clears the stored number and finishes the activity.
        click(R.id.btnExit)
        assertNull(pref.userNumber)
        assertTrue(activity.isFinishing)

        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as UserProfileFragment
        // Destroying runs onDestroyView, and the unbinder resets the lateinit fields, so the next
        // read throws.
        controller.pause().stop().destroy()
        assertThrows(UninitializedPropertyAccessException::class.java) { fragment.mDbo }
    }
}
