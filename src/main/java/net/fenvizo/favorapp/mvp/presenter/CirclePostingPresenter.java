/*
 * Removes one photo or the video from a circle that is being edited, through
 * ApiService.deleteCirclePhoto. The request runs on the io scheduler and its result comes back on
 * the main thread. The view's progress indicator is hidden on every outcome before success or
 * failure is reported. The latest request is kept in a field so stop() can cancel it.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.DeletePhotoReqBody;
import net.fenvizo.favorapp.mvp.view.CirclePostingContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the circle posting screen: removes a photo or the video from a circle being edited.
 * A stat of 0 means success.
 */
public class CirclePostingPresenter extends BasePresenter<CirclePostingContract.CirclePostingView>
        implements CirclePostingContract.Presenter {

    private final CirclePostingContract.CirclePostingView view;
    /**
     * Each call to deleteMediaList replaces it, so stop() cancels only the last delete that was
     * started.
     */
    private Subscription subscription;
    @Inject
    ApiService apiService;
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    public CirclePostingPresenter(CirclePostingContract.CirclePostingView view) {
        super(view);
        this.view = view;
    }

    /**
     * The index is echoed back so the view can empty that slot.
     */
    @Override
    public void deleteMediaList(int index, String sender, String momentSvruuid, String mediaSvruuid) {
        view.showProgress();
        // The caller supplies the sender. The presenter reads no member id of its own here.
        DeletePhotoReqBody deletePhotoReqBody = new DeletePhotoReqBody(sender, momentSvruuid, mediaSvruuid);
        subscription = apiService.deleteCirclePhoto(deletePhotoReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        view.hideProgress();
                        // Only a stat of 0 counts as success. Any other value, or a null response,
                        // is reported as a failure.
                        if (response != null && response.getStat() == 0) {
                            view.onMediaDeletedLoadedSuccessfully(index);
                        } else {
                            // When the response is null the view gets the literal "error null",
                            // not a resource string.
                            view.onDeleteMediaFailure(response != null ? response.getErrmsg() : "error null");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideProgress();
                        view.onDeleteMediaFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
