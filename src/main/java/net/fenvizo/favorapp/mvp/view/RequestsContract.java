/*
 * Pairs each presenter request with a success and a failure callback on the view. The two fetches
 * take a member id and deliver lists of RequestMember. Sending a contact request reports a message
 * and an isBlock int. Each approve or reject call passes its position through to its success
 * callback, and every failure carries only a message. Contact requests and circle requests run
 * through separate, parallel methods and callbacks.
 */
package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AddContactReqBody;
import net.fenvizo.favorapp.mvp.model.ApproveReqBody;
import net.fenvizo.favorapp.mvp.model.RequestMember;

/**
 * Contract between the request screens (sending one, answering the pending ones) and their
 * presenter. The int of each answer callback is the row position it was made for.
 */
public interface RequestsContract {

    interface RequestsView extends BaseView {
        void onContactRequestsFetchedSuccessfully(List<RequestMember> requestData);

        void onContactRequestFailure(String message);

        void onCirclesRequestsFetchedSuccessfully(List<RequestMember> requestData);

        void onCirclesRequestFailure(String message);

        void onAddContactSuccess(String message, int isBlock);

        void onAddContactFailure(String message);

        void onApproveContactSuccess(int position);

        void onApproveContactFailure(String message);

        void onRejectContactSuccess(int position);

        void onRejectContactFailure(String message);

        void onApproveCirclesSuccess(int position);

        void onApproveCirclesFailure(String message);

        void onRejectCirclesSuccess(int position);

        void onRejectCirclesFailure(String message);
    }

    interface Presenter {
        void fetchContactRequest(String memberId);

        void fetchCirclesRequest(String memberId);

        void sendContactRequest(AddContactReqBody body);

        /**
         * All four answer methods take the same ApproveReqBody; only the method chosen decides
         * between approve and reject, and between contact and circle.
         */
        void approveContactRequest(ApproveReqBody body, int position);

        void rejectContactRequest(ApproveReqBody body, int position);

        void approveCirclesRequest(ApproveReqBody body, int position);

        void rejectCirclesRequest(ApproveReqBody body, int position);
    }
}
