/*
 * Four presenter calls, each answered on the view: an account id yields AccountData, and a user id
 * yields a ProfileDetailsResponse. markAttendance sends coordinates and gets back a code and a
 * message. addGroupMember returns the chat id with its success message. Failures of the fetches
 * and of adding a member deliver a message.
 */
package net.fenvizo.favorapp.mvp.view;

import net.fenvizo.favorapp.mvp.model.AccountData;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;

/**
 * Contract between the QR scanner screen and its presenter.
 */
public interface ScannerContract {

    interface ScannerView extends BaseView {
        void onAccountDetailsFetchedSuccessfully(AccountData data);

        void onAccountDetailsFetchFailure(String message);

        void onUserDetailsQRFetchedSuccessfully(ProfileDetailsResponse response);

        void onUserDetailsQRFetchFailure(String message);

        void onAttendanceMarked(int code, String message);

        void onMemberAddedSuccessfully(String message, String chatId);

        void onMemberAddFailure(String message);
    }

    interface Presenter {
        void fetchAccountDetails(String accountId);

        void fetchProfileDetails(String userId);

        void markAttendance(String mid, String id, float longitude, float latitude);

        void addGroupMember(String loginToken, String groupId, String memberId);
    }
}
