/*
 * Runs contact operations against the ApiService: deleting a contact, which on success chains a
 * request to delete the last message of the one-to-one chat, and searching for a member by favor
 * ID. Requests run on the io scheduler and report to the view on the Android main thread. A single
 * Subscription field holds only the latest request, so each new request replaces the stored handle
 * and stop cancels only the one stored last.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.DeleteContactReqBody;
import net.fenvizo.favorapp.mvp.model.DeleteLastMessageReqBody;
import net.fenvizo.favorapp.mvp.model.MembersData;
import net.fenvizo.favorapp.mvp.model.SearchByFavorIDReqBody;
import net.fenvizo.favorapp.mvp.model.SearchFavorContactData;
import net.fenvizo.favorapp.mvp.view.IndividualContactsContract;

import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the contact list and of the search by favor ID: deletes a contact on the server
 * (and then the last message of the one-to-one chat with it) and looks a member up by favor ID.
 */
public class IndividualContactsPresenter extends BasePresenter<IndividualContactsContract.RequestsView> implements IndividualContactsContract.Presenter {

    private final IndividualContactsContract.RequestsView view;
    /**
     * Every request overwrites this field, including the chained chat deletion started inside the
     * delete callback, so after a contact delete succeeds it refers to the chat request.
     */
    private Subscription subscription;

    @Inject ApiService apiService;
    @Inject SharedPreferences sharedPreferences;
    @Inject Gson gson;

    @Inject
    public IndividualContactsPresenter(IndividualContactsContract.RequestsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void deleteContactRequest(String memberId, String friendId, MembersData membersData) {
        // Both ids come from the caller rather than from SharedPreferences, and they also build
        // the chat id after a successful delete.
        DeleteContactReqBody body = new DeleteContactReqBody(memberId, friendId);
        subscription = apiService.deleteContactRequest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // The view learns of the contact deletion before the chat request
                            // starts; a later chat failure does not undo it and only calls
                            // onChatDeleteFailure.
                            view.onDeletedSuccessfully(membersData);
                            // The one-to-one chat id is built as everywhere else: smaller id first.
                            String groupId = (memberId.compareTo(friendId) < 0) ? memberId + "+" + friendId : friendId + "+" + memberId;
                            // With memberId "a7" and friendId "b2", "a7" compares lower and the id
                            // is "a7+b2", the same as for the swapped pair; the comparison is by
                            // string, so "10" sorts before "9".
                            deleteLastChatMessage(memberId, groupId);
                        } else {
                            // A null response is reported with a null message; otherwise the
                            // server's msg is passed on.
                            view.onDeleteFailure(response != null ? response.getMsg() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onDeleteFailure(error.getMessage());
                    }
                });
    }

    private void deleteLastChatMessage(String memberId, String groupId) {
        subscription = apiService.deleteLastChatMessage(new DeleteLastMessageReqBody(memberId, groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if (response != null && response.getStat() == 0) {
                            view.onChatDeletedSuccessfully();
                        } else {
                            // This failure text is a fixed English string rather than a string
                            // resource.
                            view.onChatDeleteFailure("Chat could not be deleted");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onChatDeleteFailure(error.getMessage());
                    }
                });
    }

    /**
     * The answer is read as raw JSON into SearchFavorContactData; stat 0 is a member found, any
     * other stat carries the server's message.
     */
    @Override
    public void searchByFavorID(String favorId) {
        // Unlike the delete, the search reads the member id and token from preferences and sends
        // them beside the request body.
        String memberId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");
        // Progress is hidden on every path, including when parsing throws, because each branch
        // below calls hideProgress first.
        view.showProgress();
        subscription = apiService.searchProfileByProfileID(new SearchByFavorIDReqBody(favorId), loginToken, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) {
                        view.hideProgress();
                        try {
                            SearchFavorContactData data = gson.fromJson(value.string(), SearchFavorContactData.class);
                            // The stat is boxed and may be null, so it is checked before comparing
                            // with 0; a missing stat counts as a failure.
                            if (data != null && data.getStat() != null && data.getStat() == 0) {
                                view.onProfileSuccessfullyFetched(data);
                            } else {
                                view.onProfileSearchFailure(data != null ? data.getMsg() : null);
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading or parsing the body ends here
                            // with its own message.
                            view.onProfileSearchFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onProfileSearchFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        // The null check covers stop before any request has started, and isUnsubscribed skips a
        // request that has already finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
