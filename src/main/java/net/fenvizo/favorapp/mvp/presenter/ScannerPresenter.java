/*
 * Handles the actions that follow a QR scan: loading an official account's details, loading a
 * user's profile by scanned id, marking meeting attendance with coordinates, and joining a group.
 * Each call runs on the io scheduler, delivers on the main thread and reports through ScannerView
 * callbacks, with stat 0 meaning success. A successful group join is also written to the local
 * group and group-member repositories before the view is told. All requests share one Subscription
 * field, so stop() cancels only the latest.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;
import net.fenvizo.favorapp.mvp.model.CommonMessageResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.MeetingResponseReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.OfficialAccountDetailsResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsQRReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.RemoveGroupUserRequestBody;
import net.fenvizo.favorapp.mvp.view.ScannerContract;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScannerPresenter extends BasePresenter<ScannerContract.ScannerView> implements ScannerContract.Presenter {

    private final ScannerContract.ScannerView view;
    private Subscription subscription;
    @Inject ApiService apiService;
    @Inject Context context;
    @Inject SharedPreferences sharedPreferences;

    /**
     * Only addNewGroupMember uses these two repositories, to mirror a successful join locally.
     */
    @Inject
    GroupDataRepository groupDataRepository;
    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    public ScannerPresenter(ScannerContract.ScannerView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void fetchAccountDetails(String accountId) {

        OfficialAccountDetailsReqBody officialAccountDetailsReqBody = new OfficialAccountDetailsReqBody(accountId);
        subscription = apiService.getOfficialAccountDetails(officialAccountDetailsReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<OfficialAccountDetailsResponse>() {
                    @Override
                    public void onSuccess(OfficialAccountDetailsResponse officialAccountDetailsResponse) {
                        if(officialAccountDetailsResponse!=null) {
                            // The view receives only the data part of the response; a null reply
                            // or non-zero stat gives no callback.
                            if (officialAccountDetailsResponse.getStat() == 0)
                                view.onAccountDetailsFetchedSuccessfully(officialAccountDetailsResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAccountDetailsFetchFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void fetchProfileDetails(String userId) {
        // The QR body holds only the scanned id; the scanner's own member id and token come from
        // preferences and go as separate call arguments.
        ProfileDetailsQRReqBody profileDetailsReqBody = new ProfileDetailsQRReqBody(userId);
        String memberId = sharedPreferences.getString("memberId","");
        String loginToken = sharedPreferences.getString("loginToken","");
        System.out.println("#ScannerPresenter.scan : scan now for user id = "+userId);
        System.out.println("#ScannerPresenter.scan : scan now for member id = "+memberId);
        subscription = apiService.getProfileDetailsQR(profileDetailsReqBody,loginToken,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ProfileDetailsResponse>() {
                    @Override
                    public void onSuccess(ProfileDetailsResponse profileDetailsResponse) {
                        System.out.println("#ScannerPresenter.onSuccess : it's success");
                        if(profileDetailsResponse!=null) {
                            // A null response gets no view callback; a non-zero stat gets a fixed
                            // message rather than the server's.
                            if (profileDetailsResponse.getStat() == 0)
                                view.onUserDetailsQRFetchedSuccessfully(profileDetailsResponse);
                            else
                                view.onUserDetailsQRFetchFailure("Unable to fetch profile details");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        System.out.println("#ScannerPresenter.onError : it's onError");
                        view.onUserDetailsQRFetchFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void markAttendance(String mid, String id, float longitude, float latitude) {
        // The meeting id and the second id are sent with two fixed values of 1 and the given
        // coordinates; longitude comes before latitude in both the parameters and the constructor.
        MeetingResponseReqBody attendanceReqBody = new MeetingResponseReqBody(mid,1,
                1,id,longitude,latitude);
        subscription = apiService.markAttendanceQR(attendanceReqBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonMessageResponse>() {
                    @Override
                    public void onSuccess(CommonMessageResponse value) {
                        if(value!=null){
                            // Both outcomes use one callback and pass the stat through: success
                            // carries msg, failure carries errmsg, so the view must branch on the
                            // stat.
                            if(value.getStat()==0)
                                view.onAttendanceMarked(value.getStat(),value.getMsg());
                            else view.onAttendanceMarked(value.getStat(),value.getErrmsg());
                        }
                    }

                    // On a transport error the view gets a non-zero stat and the error message.
                    @Override
                    public void onError(Throwable error) {
                        // String.valueOf turns a null message into the text "null", so the view
                        // never receives a null string here.
                        view.onAttendanceMarked(-1, String.valueOf(error.getMessage()));
                    }
                });
    }

    @Override
    public void addGroupMember(String loginToken,String groupId,String memberId) {
        // RemoveGroupUserRequestBody is used for this add call, carrying the token, group id and
        // member id.
        RemoveGroupUserRequestBody addGroupUserRequestBody = new RemoveGroupUserRequestBody(loginToken, groupId, memberId);
        subscription = apiService.addGroupMembers(addGroupUserRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if(commonResponse!=null) {
                            if (commonResponse.getStat() == 0) {
                                // Local records change only on stat 0 and before the view
                                // callback; a failed join leaves them untouched.
                                addNewGroupMember(groupId, memberId);
                                view.onMemberAddedSuccessfully("Joined group successfully", groupId);
                            } else view.onMemberAddFailure(commonResponse.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onMemberAddFailure(error.getMessage());
                    }
                });
    }

    /**
     * Adds a membership row with isAdmin set to 0, then sets the group's show-in-home status to 1
     * and its left status to 0; it is called from onSuccess, so it runs on the main thread.
     */
    private void addNewGroupMember(String groupId, String memberId) {
        GroupMembersEntity groupMembersEntity = new GroupMembersEntity();
        groupMembersEntity.groupId = groupId;
        groupMembersEntity.memberId = memberId;
        groupMembersEntity.isAdmin = 0;
        groupMembersDataRepository.insertGroupMembers(groupMembersEntity);
        groupDataRepository.updateGroupShowInHomeStatus(groupId, 1);
        groupDataRepository.updateGroupLeftStatus(groupId, 0);
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // Guarded so stop() is a no-op when nothing was started or the subscription is already
        // cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
