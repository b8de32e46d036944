/*
 * Stand-in for the views that the removed Kotlin Android Extensions plugin (kotlinx.android.synthetic)
 * made for layout activity_phone_number_social_signup: one extension property per id that
 * PhoneNumberSocialSignupActivity.kt uses, looking the view up with findViewById.
 */
package kotlinx.android.synthetic.main.activity_phone_number_social_signup

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.cornetresearch.crkinetic.production.R
import com.google.android.material.textfield.TextInputLayout

val Activity.countryCodeEditText: EditText get() = findViewById<EditText>(R.id.countryCodeEditText)!!

val Activity.phoneEditText: EditText get() = findViewById<EditText>(R.id.phoneEditText)!!

val Activity.phoneInputLayout: TextInputLayout get() = findViewById<TextInputLayout>(R.id.phoneInputLayout)!!

val Activity.continueRegistration: View get() = findViewById<View>(R.id.continueRegistration)!!

val Activity.wrapperView: View get() = findViewById<View>(R.id.wrapperView)!!
