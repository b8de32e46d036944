/*
 * Makes one server call per user action and turns its result into a matching view callback: two
 * list loads, one send, and four answers to pending requests. Each call is subscribed on the io
 * scheduler, and its subscription goes into the one shared field that stop cancels. The four
 * approve and reject methods pass their Single and an Answer tag to answer, which picks the
 * success or failure callback with a switch. fetchContactRequest shows progress, but on success it
 * leaves hiding the progress to the view.
 */
package net.fenvizo.favorapp.mvp.presenter;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.AddContactReqBody;
import net.fenvizo.favorapp.mvp.model.ApproveReqBody;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.RequestsResponse;
import net.fenvizo.favorapp.mvp.view.RequestsContract;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the request screens: lists pending contact and circle requests, answers them and
 * sends a contact (social chat) request. Results reach the view on the main thread; stat 0 is
 * success.
 */
public class RequestsPresenter extends BasePresenter<RequestsContract.RequestsView> implements RequestsContract.Presenter {

    private final RequestsContract.RequestsView view;
    /**
     * Each request overwrites this field; stop unsubscribes only the one held at that moment.
     */
    private Subscription subscription;

    @Inject ApiService apiService;

    @Inject
    public RequestsPresenter(RequestsContract.RequestsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchContactRequest(String memberId) {
        // Only this fetch shows progress. Its failure paths call hideProgress, and its success
        // path leaves that to the view.
        view.showProgress();
        subscription = apiService.getContactRequests(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RequestsResponse>() {
                    @Override
                    public void onSuccess(RequestsResponse response) {
                        // Stat 0 passes getMbrs straight to the view. Any other stat, or a null
                        // response, becomes a fixed message.
                        if (response != null && response.getStat() == 0) {
                            view.onContactRequestsFetchedSuccessfully(response.getMbrs());
                        } else {
                            view.hideProgress();
                            view.onContactRequestFailure("Requests could not be loaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onContactRequestFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void fetchCirclesRequest(String memberId) {
        // Unlike fetchContactRequest, this does not call showProgress, but its failure paths still
        // call hideProgress.
        subscription = apiService.getCircleRequests(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<RequestsResponse>() {
                    @Override
                    public void onSuccess(RequestsResponse response) {
                        if (response != null && response.getStat() == 0) {
                            view.onCirclesRequestsFetchedSuccessfully(response.getMbrs());
                        } else {
                            view.hideProgress();
                            view.onCirclesRequestFailure("Circle requests could not be loaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onCirclesRequestFailure(error.getMessage());
                    }
                });
    }

    /**
     * A request the server accepts waits for the other member's answer, so the view is told it is
     * pending (isBlock 1): it shows the time sent and disables the button.
     */
    @Override
    public void sendContactRequest(AddContactReqBody body) {
        subscription = apiService.sendContactRequest(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // Without a server msg the view still gets fixed text on success,
                            // while the failure path below may pass null.
                            view.onAddContactSuccess(response.getMsg() != null ? response.getMsg() : "Request sent", 1);
                        } else {
                            // The failure message can be null, both when the response is null and
                            // when it carries no msg, so the view must accept null.
                            view.onAddContactFailure(response != null ? response.getMsg() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAddContactFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void approveContactRequest(ApproveReqBody body, int position) {
        // position is not checked here. It is handed back unchanged in the matching callback so
        // the view can update that row.
        answer(apiService.approveContactRequest(body), position, Answer.APPROVE_CONTACT);
    }

    @Override
    public void rejectContactRequest(ApproveReqBody body, int position) {
        answer(apiService.rejectContactRequest(body), position, Answer.REJECT_CONTACT);
    }

    @Override
    public void approveCirclesRequest(ApproveReqBody body, int position) {
        answer(apiService.approveCirclesRequest(body), position, Answer.APPROVE_CIRCLES);
    }

    @Override
    public void rejectCirclesRequest(ApproveReqBody body, int position) {
        answer(apiService.rejectCirclesRequest(body), position, Answer.REJECT_CIRCLES);
    }

    /**
     * Tags which of the four answers a call is, so one subscriber and one failure method serve all
     * of them.
     */
    private enum Answer { APPROVE_CONTACT, REJECT_CONTACT, APPROVE_CIRCLES, REJECT_CIRCLES }

    /**
     * The four answers differ only in the call and the view callbacks; position is the row the
     * answer was given for.
     */
    private void answer(Single<CommonStatusResponse> call, int position, Answer answer) {
        subscription = call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // For example, rejectCirclesRequest(body, 3) passes REJECT_CIRCLES.
                            // Stat 0 then reaches the default branch and calls
                            // onRejectCirclesSuccess(3), while any other stat calls
                            // onRejectCirclesFailure("Request failed").
                            switch (answer) {
                                case APPROVE_CONTACT: view.onApproveContactSuccess(position); break;
                                case REJECT_CONTACT: view.onRejectContactSuccess(position); break;
                                case APPROVE_CIRCLES: view.onApproveCirclesSuccess(position); break;
                                // default stands for REJECT_CIRCLES. Any new Answer value would
                                // also land here, so it would need its own case.
                                default: view.onRejectCirclesSuccess(position); break;
                            }
                        } else {
                            failed(answer, "Request failed");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors from the call go to the same failure callback as a non-zero stat,
                        // carrying the throwable's message, which can be null.
                        failed(answer, error.getMessage());
                    }
                });
    }

    /**
     * Routes a failure message to the view method that matches the answer; both the stat path and
     * the error path of answer use it.
     */
    private void failed(Answer answer, String message) {
        switch (answer) {
            case APPROVE_CONTACT: view.onApproveContactFailure(message); break;
            case REJECT_CONTACT: view.onRejectContactFailure(message); break;
            case APPROVE_CIRCLES: view.onApproveCirclesFailure(message); break;
            default: view.onRejectCirclesFailure(message); break;
        }
    }

    @Override
    public void stop() {
        super.stop();
        // After unsubscribing, the held request's callbacks no longer reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
