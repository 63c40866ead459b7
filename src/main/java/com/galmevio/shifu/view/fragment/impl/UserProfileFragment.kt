/*
 * Profile screen. It fills the phone field from the stored number, writes a picked birthday into
 * the date field and shows or hides the level and city rows on tap. Exit or delete clears the
 * stored number and closes the activity. ButterKnife binds the view fields in onViewCreated and
 * the unbinder resets them in onDestroyView, so they are usable only between those two calls.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.github.salomonbrys.kodein.instance
import com.google.android.material.textfield.TextInputLayout
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import java.util.Calendar

class UserProfileFragment : Fragment() {
    /**
     * Resolved when the fragment is constructed, so the container must already exist.
     */
    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private var unbinder: Unbinder? = null

    @BindView(R.id.firstName) lateinit var mFirstName: EditText
    @BindView(R.id.dbo) lateinit var mDbo: EditText
    @BindView(R.id.email) lateinit var mEmail: EditText
    @BindView(R.id.phone) lateinit var mPhone: EditText
    @BindView(R.id.tvLevel) lateinit var mTvLevel: TextView
    @BindView(R.id.linearDate) lateinit var mLinearDate: TextInputLayout
    @BindView(R.id.lineLevel) lateinit var lineLevel: View
    @BindView(R.id.lineCity) lateinit var lineCity: LinearLayout
    @BindView(R.id.llEmail) lateinit var llEmail: TextInputLayout
    @BindView(R.id.surname) lateinit var surname: TextView
    @BindView(R.id.surname_container) lateinit var surnameContainer: TextInputLayout
    @BindView(R.id.confirmContainer) lateinit var createAccountContainer: ConstraintLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before any bound field is read, including the phone field just below.
        unbinder = ButterKnife.bind(this, view)
        // A null number leaves the phone field empty.
        mPhone.setText(pref.userNumber)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding resets the bound lateinit fields, so reading one afterwards throws instead of
        // holding on to the old views.
        unbinder?.unbind()
        unbinder = null
    }

    /**
     * One handler for four ids. The date field and the level row reuse the same actions that
     * item_birthday and item_level have.
     */
    @OnClick(R.id.dbo, R.id.lineLevel, R.id.btnExit, R.id.btnDelete)
    internal fun onClick(view: View) {
        when (view.id) {
            R.id.dbo -> onItemBirthdayClick()
            R.id.lineLevel -> onTvLevelClick()
            // Both sign the user out
            else -> {
                pref.userNumber = null
                activity?.finish()
            }
        }
    }

    @OnClick(R.id.item_birthday)
    fun onItemBirthdayClick() {
        // The picker opens on today's date.
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            mDbo.setText("%02d.%02d.%04d".format(day, month + 1, year))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    @OnClick(R.id.item_level)
    fun onTvLevelClick() = toggle(lineLevel)

    @OnClick(R.id.item_city)
    fun onItemCityClick() = toggle(lineCity)

    private fun toggle(line: View) {
        // Only VISIBLE switches to GONE. Any other state, INVISIBLE included, switches to VISIBLE.
        line.visibility = if (line.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
