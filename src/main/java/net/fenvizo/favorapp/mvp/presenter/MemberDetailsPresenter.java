/*
 * Saves member data on the server and uploads a picture, reporting each outcome to the view on the
 * main thread. setMMsUserData wraps three strings in an MMSUserDataReqBody. uploadPicture turns
 * the Uri's path into a multipart file part. Both requests run on the io scheduler and write their
 * subscription to the same field, which stop cancels.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.CommonImageUploadResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.MMSUserDataReqBody;
import net.fenvizo.favorapp.mvp.view.MemberDetailsContract;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the member details screen: uploads a picture and saves member data fields.
 */
public class MemberDetailsPresenter extends BasePresenter<MemberDetailsContract.MemberDetailsView>
        implements MemberDetailsContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    private Subscription subscription;

    private final MemberDetailsContract.MemberDetailsView view;

    @Inject
    public MemberDetailsPresenter(MemberDetailsContract.MemberDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void setMMsUserData(String serverCode, String mbrPgid, String userData) {
        subscription = apiService.setMMsMember(new MMSUserDataReqBody(serverCode, mbrPgid, userData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // Only stat 0 counts as saved. Otherwise the server's errmsg is passed on,
                        // with a fixed message when the response or its errmsg is null.
                        if (response != null && response.getStat() == 0) {
                            view.onDataSetSuccessfully();
                        } else {
                            view.onDataSetFailure(response != null && response.getErrmsg() != null
                                    ? response.getErrmsg() : "Details could not be saved");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onDataSetFailure(error.getMessage());
                    }
                });
    }

    /**
     * The Uri's path is the picked file; it goes up in the multipart field "userfile". The url
     * that comes back is handed to the view with the field key it belongs to.
     */
    @Override
    public void uploadPicture(Uri uri, String studioCallingVariable) {
        // The path must name a readable file on disk. OkHttp reads the file when the body is
        // written, not at this line.
        File file = new File(uri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The server receives userfile as the form field name and the file's own name as the
        // filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);
        subscription = apiService.MMsUploadPicture(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonImageUploadResponse>() {
                    @Override
                    public void onSuccess(CommonImageUploadResponse response) {
                        if (response != null && response.getStat() == 0) {
                            // studioCallingVariable is captured by this callback, so each upload
                            // returns its own key even when several run.
                            view.onUploadedSuccessfully(response.getImg_url(), studioCallingVariable);
                        } else {
                            // A non-zero stat or a null response gets a fixed message; the
                            // response's own fields are not read here.
                            view.onUploadFailure("Picture could not be uploaded");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onUploadFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        // The base class is stopped first. Then the held request is unsubscribed, so its callbacks
        // no longer reach the view.
        super.stop();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
