/*
 * Presents the profile screen's server calls: loading profile details, changing details, profile
 * id, email and password, uploading a profile or BC image, and deleting the profile picture. Each
 * public method builds a request, runs the ApiService call on the io scheduler, delivers the
 * result on the Android main thread, and turns it into a view callback, with stat 0 meaning
 * success. Every request stores its Subscription in one shared field, so stop() cancels only the
 * most recently started request. The two image uploads first hand the picked file to
 * ImageCompressionUtils and send the request from its callback.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.mvp.model.BCImageResponse;
import net.fenvizo.favorapp.mvp.model.ChangeEmailReqBody;
import net.fenvizo.favorapp.mvp.model.ChangePasswordReqBody;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonStatusResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.ProfileImageResponse;
import net.fenvizo.favorapp.mvp.model.SetProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.SetProfileIdReqBody;
import net.fenvizo.favorapp.mvp.view.ProfileContract;
import net.fenvizo.favorapp.utils.ImageCompressionUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfilePresenter extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.Presenter {

    final ProfileContract.ProfileView view;
    /**
     * Each method overwrites this with its newest request, so an earlier request that is still
     * running can no longer be cancelled through it.
     */
    private Subscription subscription;
    /**
     * These are field-injected after the constructor runs, so they are still null inside the
     * constructor and can only be used by the request methods.
     */
    @Inject ApiService apiService;
    @Inject Context context;
    @Inject SharedPreferences sharedPreferences;

    /**
     * The view goes to BasePresenter and is also kept here so the anonymous subscribers can call
     * it directly.
     */
    @Inject
    public ProfilePresenter(ProfileContract.ProfileView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchProfileDetails(String memberIds) {
        // The member id goes in the body and again as the third call argument; the body's second
        // value is an empty string here, while RecipientDetailsPresenter sends "0".
        ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(memberIds,"");
        // A missing token falls back to an empty string, so the request is still sent with no
        // stored token.
        String loginToken = sharedPreferences.getString("loginToken","");
        subscription = apiService.getProfileDetails(profileDetailsReqBody,loginToken,memberIds).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
            @Override
            public void onSuccess(ProfileDetailsResponse response) {
                // A null response produces no view callback at all.
                if(response!=null) {
                    // Only stat 0 reaches the view as success. A non-zero stat is reported as a
                    // failure.
                    if (response.getStat() == 0)
                        view.onProfileDetailsFetchedSuccessfully(response);
                    else
                        view.onProfileDetailsFailure("Unable to fetch profile details");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Transport and parsing failures pass the throwable's message, which can be null.
                view.onProfileDetailsFailure(error.getMessage());
            }
        });
    }

    @Override
    public void updateProfileDetails(SetProfileDetailsReqBody setProfileDetailsReqBody) {
        // The caller-built body is sent as it is; no token or member id is read from preferences
        // here, unlike fetchProfileDetails.
        subscription = apiService.setProfileDetails(setProfileDetailsReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if(response!=null) {
                            if (response.getStat() == 0)
                                view.onProfileDetailsUpdatedSuccessfully();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProfileDetailsUpdateFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void updateProfileId(SetProfileIdReqBody setProfileIdReqBody) {
        subscription = apiService.setProfileId(setProfileIdReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if(response!=null) {
                            // On a non-zero stat the server's own message is forwarded, not a
                            // fixed text.
                            if (response.getStat() == 0)
                                view.onProfileIdUpdatedSuccessfully();
                            else view.onProfileIdUpdateFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProfileIdUpdateFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void updateEmail(ChangeEmailReqBody setEmailReqBody) {
        subscription = apiService.changeEmail(setEmailReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if(response!=null) {
                            // Same pattern as the profile id update: stat 0 means success,
                            // otherwise the server message goes to onEmailUpdateFailure.
                            if (response.getStat() == 0)
                                view.onEmailUpdatedSuccessfully();
                            else view.onEmailUpdateFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onEmailUpdateFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void uploadMedia(String memberId,Uri fileUri) {
        try {
            System.out.println("#Profile: ProfilePresenter.uploadMedia");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("#Profile: ProfilePresenter.uploadMedia");
        }
        // The upload starts only when the compression callback hands over a file, so the
        // subscription field is set inside that callback and a stop() before it runs has nothing
        // of this upload to cancel.
        ImageCompressionUtils.INSTANCE.compressImageFile(500, 500, context, new File(fileUri.getPath()),
                file -> {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);
                    // The member id travels as a separate text/plain part beside the file part.
                    RequestBody memberIdreq = RequestBody.create(MediaType.parse("text/plain"), memberId);
                    subscription = apiService.uploadProfilePicture(body,memberIdreq).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleSubscriber<ProfileImageResponse>() {
                                @Override
                                public void onSuccess(ProfileImageResponse response) {
                                    // A null response is reported as "error null", a non-zero stat
                                    // as "Upload failed".
                                    if(response!=null) {
                                        if (response.getStat() == 0) view.onMediaUploadedSuccessfully(response.getProfile_img_url());
                                        else view.onMediaUploadFailure("Upload failed");
                                    }else {
                                        view.onMediaUploadFailure("error null");
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    view.onMediaUploadFailure(error.getMessage());
                                }
                            });
                });
    }

    @Override
    public void uploadBCMedia(String userId, Uri data) {
        // Same flow as uploadMedia, with a 150, 150 compression call instead of 500, 500 and the
        // BC upload endpoint; the form field is again "userfile".
        ImageCompressionUtils.INSTANCE.compressImageFile(150, 150, context, new File(data.getPath()),
                file -> {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part userfile = MultipartBody.Part.createFormData("userfile", file.getName(), requestFile);
                    RequestBody memberId = RequestBody.create(MediaType.parse("text/plain"), userId);
                    subscription = apiService.uploadBCPicture(userfile,memberId).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleSubscriber<BCImageResponse>() {
                                @Override
                                public void onSuccess(BCImageResponse response) {
                                    if(response!=null) {
                                        if (response.getStat() == 0) {
                                            // Stat 0 alone is not enough: a reply without an icon
                                            // URL is reported as a failure.
                                            if (response.getBc_icon_url() != null)
                                                view.onBCImageUploadedSuccessfully(response.getBc_icon_url());
                                            else view.onBCImageUploadFailure("Error occurred");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    view.onMediaUploadFailure(error.getMessage());
                                }
                            });
                });
    }

    @Override
    public void deleteProfilePicture(String memberId) {
        // The body carries the member id with "0" as its second value; no token is read here.
        ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(memberId,"0");
        subscription = apiService.deleteProfilePicture(profileDetailsReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        if(response!=null) {
                            if (response.getStat() == 0)
                                view.onProfilePicDeletedSuccessfully();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onProfilePicDeleteFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void updatePassword(ChangePasswordReqBody changePasswordReqBody) {
        subscription = apiService.changePassword(changePasswordReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonStatusMessageResponse>() {
                    @Override
                    public void onSuccess(CommonStatusMessageResponse response) {
                        if(response!=null) {
                            // A non-zero stat forwards the server message to
                            // onPasswordUpdateFailure.
                            if (response.getStat() == 0)
                                view.onPasswordUpdatedSuccessfully();
                            else view.onPasswordUpdateFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onPasswordUpdateFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        // The base class stops first, then the pending request is cancelled so its callbacks no
        // longer reach the view.
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // The guard makes stop() a no-op when no request was started or the subscription is
        // already cancelled, so calling it twice is harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
