/*
 * Presenter for social media sign-up. It posts the sign-up body through ApiService on the io
 * scheduler and handles the reply on the main thread. On stat 0 it stores the server's
 * enable_next_request_after as otpTimeOut in shared preferences. It then hands the view a
 * verification request built from the same sign-up fields. Progress display is driven from here,
 * and stop() cancels the pending request.
 */
package net.fenvizo.favorapp.mvp.presenter

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import javax.inject.Inject

import net.fenvizo.favorapp.api.ApiService
import net.fenvizo.favorapp.base.BasePresenter
import net.fenvizo.favorapp.mvp.model.CommonMessageResponse
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupReqBody
import net.fenvizo.favorapp.mvp.model.SocialMediaSignupWithVerificationReqBody
import net.fenvizo.favorapp.mvp.view.SocialMediaSignUpContract
import net.fenvizo.favorapp.utils.getSignature

import rx.Single
import rx.SingleSubscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SocialMediaSignUpPresenter @Inject constructor(private val mView:SocialMediaSignUpContract.SocialMediaSignUpView):BasePresenter<SocialMediaSignUpContract.SocialMediaSignUpView>(mView),SocialMediaSignUpContract.Presenter {
    /**
     * Holds the current sign-up request so that stop() can cancel it. A second sign-up call
     * replaces it.
     */
    private var subscription: Subscription?=null
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var apiService: ApiService

    override fun stop() {
        super.stop()
        unSubscribe()
    }
    private fun unSubscribe() {
        if(subscription!=null){
            // Unsubscribing is skipped when the request has already finished or been cancelled.
            if (subscription?.isUnsubscribed==false) {
                subscription?.unsubscribe()

            }
        }
    }

    override fun SocialMediaSignUpUser(body: SocialMediaSignupReqBody) {
        val single: Single<CommonMessageResponse?>?
        single = apiService.doSocialMediaRegistration(body)
        // Progress is shown before subscribing. It is hidden once a non-null response is
        // handled or the request fails.
        mView!!.showProgress()
        subscription= single!!.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : SingleSubscriber<CommonMessageResponse?>() {
                    override fun onSuccess(response: CommonMessageResponse?) {
                        if (response != null) {
                            // Every step from building the follow-up body to the view callbacks
                            // sits inside this try, so an exception in any step is reported
                            // through onSignUpFailure with its message.
                            try {

                                // The follow-up request is built from the sign-up body before stat
                                // is checked. actcode starts empty.
                                val signInReqBody = SocialMediaSignupWithVerificationReqBody(
                                        signature=getSignature(),
                                        social_unique_id = body!!.social_unique_id,
                                        email = body!!.email,
                                        provider = body!!.provider,
                                        app_code =  body!!.app_code,
                                        phone =  body!!.phone,
                                        pushtoken =  body!!.pushtoken,
                                        profile_id = body!!.profile_id,
                                        platform = body!!.platform,
                                        name = body!!.name,
                                        actcode = "",
                                        profile_img_url = body!!.profile_img_url
                                )
                                // Only stat 0 counts as success. Any other value passes the
                                // server's msg to onSignUpFailure.
                                if(response!!.stat==0) {
                                    // A null enable_next_request_after throws here and is caught
                                    // below, where the failure callback and hideProgress run. apply()
                                    // writes the value asynchronously.
                                    sharedPreferences.edit()!!.putInt("otpTimeOut",response!!.enable_next_request_after!!)
                                            .apply()
                                    // The view receives the prebuilt verification body together
                                    // with the same timeout value that was just stored.
                                    mView!!.onSignUpSuccess(signInReqBody,response!!.enable_next_request_after)
                                }
                                else{
                                    mView!!.onSignUpFailure(response!!.msg)

                                }
                                // This runs after either branch, so progress is hidden both on
                                // success and on a server rejection.
                                mView!!.hideProgress()
                            }catch (exp:Exception){
                                // Logs a fixed tag and message, not the exception itself.
                                Log.e("SocialMedia", "error")
                                mView!!.hideProgress()
                                // exp.message.toString() yields the text "null" when the exception
                                // has no message.
                                mView!!.onSignUpFailure(exp.message.toString())
                            }

                        }
                    }

                    override fun onError(error: Throwable) {

                        // A failed request hides progress before reporting the failure, in the
                        // same order as the catch block above.
                        mView!!.hideProgress()
                        mView!!.onSignUpFailure(error.message.toString())
                    }
                })

    }
}
