/*
 * Presenter that loads circle contacts from the local repository and sends hide and don't-share
 * circle requests to the server, reporting each result to the view. Repository reads and network
 * calls run on the io scheduler, and results arrive on the Android main thread. The hide update
 * writes locally before the request and reverts on failure. The don't-share update writes locally
 * only once the server accepts it. The latest network subscription is held so that stop() can
 * cancel it.
 */
package net.fenvizo.favorapp.mvp.presenter

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

import net.fenvizo.favorapp.api.ApiService
import net.fenvizo.favorapp.base.BasePresenter
import net.fenvizo.favorapp.db.ContactsDataRepository
import net.fenvizo.favorapp.db.entity.ContactsEntity
import net.fenvizo.favorapp.mvp.model.CircleBlockReqBody
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse
import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract

import rx.Observable
import rx.SingleSubscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CirclesContactsPresenter @Inject constructor(private  val mView: ICirclesContactsContract.ICirclesContactsView):BasePresenter<ICirclesContactsContract.ICirclesContactsView>(mView),ICirclesContactsContract.IPresenter {
    /**
     * The repository query runs inside fromCallable on the io thread, so the database is not read
     * on the main thread. The list is then handed to onContactsResult on the main thread.
     */
    override fun fetchCirclesContacts() {

        Observable.fromCallable<List<ContactsEntity>> {
            contactsDataRepository.getCirclesContacts()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { contactsToDesplay ->
                    mView.onContactsResult(contactsToDesplay)
                }
    }

    /**
     * Both update methods write to this field, and each call replaces it, so stop() cancels only
     * the most recent request.
     */
    private var subscription: Subscription? = null
    @Inject
    lateinit var contactsDataRepository: ContactsDataRepository
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var apiService: ApiService

    override fun updateHideUserCircleStatus(memberId: String?, friendId: String, hideStatus: Int) {

        // Applied locally first and rolled back if the server rejects it
        contactsDataRepository.updateHideUserCirclesStatus(friendId, hideStatus)

        var token = sharedPreferences.getString("loginToken", "")
        // mbrid falls back to an empty string for a null memberId. The raw memberId is still
        // passed to hideOthersCircles as its own argument.
        var body = CircleBlockReqBody(mbrid = memberId?:"",friend = friendId,block = hideStatus)
        subscription= apiService.hideOthersCircles(body,token,memberId)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : SingleSubscriber<CommonStatusMessageResponse?>() {
                    override fun onSuccess(response: CommonStatusMessageResponse?) {
                        if (response != null) {
                            // stat 0 is success. Any other value shows the server's message and
                            // reverts the local change.
                            if (response.stat==0) {
                                view.onCircleHideSuccess()
                            } else {
                               view.onCircleHideFailure(response.msg)
                               // The rollback only turns 0 into 1. Every other hideStatus, for
                               // example 1 or 2, is restored as 0.
                               var rollBackValue= if(hideStatus==0) 1 else 0
                                contactsDataRepository.updateHideUserCirclesStatus(friendId,rollBackValue)
                            }
                        }
                    }

                    // An error from the request reverts the local change the same way a rejected
                    // stat does.
                    override fun onError(error: Throwable) {
                        view.onCircleHideFailure(error.message)
                        var rollBackValue= if(hideStatus==0) 1 else 0
                        contactsDataRepository.updateHideUserCirclesStatus(friendId,rollBackValue)
                    }
                })
    }

    override fun updateDontShareCircleStatus(memberId: String?, friendId: String, hideStatus: Int) {
        var body = CircleBlockReqBody(mbrid = memberId?:"",friend = friendId,block = hideStatus)
        var token = sharedPreferences.getString("loginToken", "")
        subscription= apiService.dontShareCircles(body,token,memberId)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : SingleSubscriber<CommonStatusMessageResponse?>() {
                    override fun onSuccess(response: CommonStatusMessageResponse?) {
                        if (response != null) {
                            if (response.stat==0) {
                                // The local don't-share value is written only after the server
                                // returns stat 0, so a failure leaves nothing to revert.
                                contactsDataRepository.updateDontShareCirclesStatus(friendId, hideStatus)
                                // This reports through the same success callback that the hide
                                // update uses.
                                view.onCircleHideSuccess()
                            } else {
                                view.onCircleHideFailure(response.msg)
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        view.onCircleHideFailure(error.message)
                    }
                })

    }

    override fun stop() {
        super.stop()
        unSubscribe()
    }
    /**
     * Cancels the held subscription only when it exists and is still active.
     */
    private fun unSubscribe() {
        if(subscription!=null){
            if (subscription?.isUnsubscribed==false) {
                subscription?.unsubscribe()

            }
        }
    }

}
