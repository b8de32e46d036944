/*
 * Collects a phone number to finish a social-media signup whose request body arrives in the
 * launching Intent. The user picks a country code from a dialog, which sets the prefix shown in a
 * non-focusable field. Tapping continue joins that prefix with the typed digits, stores the result
 * on the body and hands the body to the injected presenter. The presenter answers through the view
 * contract: success opens phone verification with the returned body and resend delay, and failure
 * shows a snackbar. The presenter is lateinit, so resolveDaggerDependency has to inject it before
 * continue is tapped.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import com.rilixtech.CountryCodePicker

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_phone_number_social_signup.*

import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseActivity
import net.fenvizo.favorapp.di.component.DaggerSocialMediaSignUpComponent
import net.fenvizo.favorapp.di.module.SocialMediaSignUpModule
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody
import net.fenvizo.favorapp.mvp.presenter.SocialMediaSignUpPresenter
import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract
import net.fenvizo.favorapp.utils.DisplayUtils
import net.fenvizo.favorapp.utils.MessageUtils
import net.fenvizo.favorapp.utils.NetworkUtil

class PhoneNumberSocialSignupActivity : BaseActivity(), SocialMediaSignUpContract.SocialMediaSignUpView {


    /**
     * Filled by the Dagger component built in resolveDaggerDependency; reading it before injection
     * throws because it is lateinit.
     */
    @Inject
    protected lateinit var presenter: SocialMediaSignUpPresenter
    /**
     * Prefix put in front of the typed number; only the picker dialog's OK button replaces it,
     * always with "+" followed by the picker's code.
     */
    private var selectedCountryCode = "+60"
    private var isEmailMissing: Boolean = false

    /**
     * Parcelable request read from the "body" extra in onViewReady; its phone field is set just
     * before it is sent to the presenter.
     */
    private lateinit var body: SocialMediaSignupReqBody


    companion object {
        /**
         * Passes the body under the "body" key that onViewReady reads back; the flags start the
         * screen in a new task that is kept out of the recents list.
         */
        fun start(activity: Activity, body: SocialMediaSignupReqBody) {
            val starter = Intent(activity, PhoneNumberSocialSignupActivity::class.java)
            starter.putExtra("body", body)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            activity.startActivity(starter)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        super.onViewReady(savedInstanceState, intent)

        if (intent.extras != null) {
            // The extra must be present and be a SocialMediaSignupReqBody, otherwise the !! or the
            // cast throws.
            body = intent.extras!!.getParcelable<Parcelable>("body")!! as SocialMediaSignupReqBody

        }

        // Not focusable, so the keyboard never opens for this field; a tap opens the picker dialog
        // instead.
        countryCodeEditText.isClickable = true
        countryCodeEditText.isFocusable = false

        countryCodeEditText.setOnClickListener { countryCodePickerDialog() }
        handleInputs()
        continueRegistration.setOnClickListener {

            // Example: with the default prefix and "123456789" typed, the phone becomes
            // "+60123456789".
            val phoneNumber = selectedCountryCode + phoneEditText.text
            // The error stays until the watcher from handleInputs clears it on non-empty text.
            if (phoneNumber.isEmpty() || phoneEditText.text.isNullOrEmpty()) {
                phoneInputLayout.error = getString(R.string.enterPhoneNumber)
            } else {
                body.phone = phoneNumber
                // When offline nothing is sent; otherwise the result comes back through
                // onSignUpSuccess or onSignUpFailure.
                if (NetworkUtil.isConnected(this)) {
                    presenter.SocialMediaSignUpUser(body)
                }
            }



        }
    }

    /*****************************
     * handle user inputs
     * ****************************/
    private fun handleInputs() {
        // Only afterTextChanged acts: any non-empty text clears the error that the continue button
        // set.
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString()))
                    phoneInputLayout.error = ""
            }

        })
    }

    /**
     * Forwards the presenter's body and resend delay to the verification screen unchanged.
     */
    override fun onSignUpSuccess(body: SocialMediaSignupWithVerificationReqBody, enable_next_request_after: Int) {
        PhoneVerificationActivity.start(this, body, enable_next_request_after)
    }

    override fun onSignUpFailure(message: String) {
        // Every occurrence of "hours" is removed, so "Try again in 2 hours" is shown as "Try again
        // in 2 ".
        var displayedMsg = message
        if (displayedMsg.contains("hours"))
            displayedMsg = displayedMsg.replace("hours", "")
        MessageUtils.showDissmisableSnackMessage(wrapperView, displayedMsg, resources.getColor(R.color.colorWhite))
    }

    /**
     * Builds a new untitled dialog on each tap; cancel or back leaves selectedCountryCode as it
     * was.
     */
    private fun countryCodePickerDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_country_code_picker)
        dialog.setCancelable(true)
        dialog.setTitle("")
        DisplayUtils.setCustomDialogSize(dialog)
        val ccp = dialog.findViewById<CountryCodePicker>(R.id.ccp)
        val ok = dialog.findViewById<TextView>(R.id.ok)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        ok.setOnClickListener {
            // A plus sign is added to the picker's code, and that same string is both shown in the
            // field and used as the prefix.
            selectedCountryCode = "+" + ccp.selectedCountryCode
            countryCodeEditText.setText(selectedCountryCode)
            dialog.dismiss()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun getContentView(): Int {
        return R.layout.activity_phone_number_social_signup
    }

    override fun resolveDaggerDependency() {
        super.resolveDaggerDependency()
        // Builds the component from the app-wide component plus a module holding this view, then
        // injects the presenter.
        DaggerSocialMediaSignUpComponent.builder()
                .applicationComponent(applicationComponent)
                .socialMediaSignUpModule(SocialMediaSignUpModule(this))
                .build()
                .inject(this)
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }
}
