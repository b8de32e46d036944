package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.CirclesComments;
import net.fenvizo.favorapp.mvp.model.EventCommentsData;

/**
 * Contract between the comments screen of one discovery event and its presenter. position is the
 * list row the request was made for.
 */
public interface DiscoveryCommentsContract {

    interface CommentsView extends BaseView {
        void onCommentsSuccessfullyLoaded(List<EventCommentsData> comments);

        void onCommentsFailure(String message);

        void onCommentPostSuccessfully(CirclesComments comment, boolean isNew, int position);

        void onCommentPostFailure(String message);

        void onCommentDeletedSuccessfully(String cltmsgid, int position);

        void onCommentDeleteFailure(String message);

        /**
         * status of the comment at position: 0 sending (the comment is new to the list), 1 sent,
         * -1 failed.
         */
        void onDisplayStatus(EventCommentsData comment, int status, int position);

        void onEventCommentPostSuccessfully(EventCommentsData comment, boolean isNew, int position);
    }

    interface Presenter {
        void fetchComments(String eventId);

        /**
         * isNew is false when an existing comment (same cltmsgid) is sent again.
         */
        void postComment(String cltmsgid, String eventId, String text, boolean isNew, int position);

        void deleteComment(String eventId, String cltmsgid, int position);
    }
}
