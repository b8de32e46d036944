package net.fenvizo.favorapp.mvp.view;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.CirclesComments;

/**
 * Contract between the comments screen of one circle and its presenter. parentPosition is the
 * comment's row, childPosition the reply's row under it.
 */
public interface CircleCommentsContract {

    interface CommentsView extends BaseView {
        void onCommentsSuccessfullyLoaded(List<CirclesComments> comments);

        void onCommentsFailure(String message);

        /**
         * The comment as it will look once sent, shown before the server has it (status 0).
         */
        void displayCommentToUser(CirclesComments comment, int parentPosition, int childPosition);

        void onCommentPostSuccessfully(CirclesComments comment, boolean isNew, int parentPosition, int childPosition);

        /**
         * placeholder is the comment shown by displayCommentToUser, for a later retry.
         */
        void onCommentPostFailure(String message, CirclesComments placeholder, int parentPosition, int childPosition);

        void onCommentDeletedSuccessfully(String message, int parentPosition, int childPosition);

        void onCommentDeleteFailure(String message);
    }

    interface Presenter {
        void fetchComments(String momentId);

        /**
         * replyTo is the member replied to and parentCommentUuid the comment replied under, both
         * "" for a comment on the circle itself.
         */
        void postComment(String cltmsgid, String momentId, String text, String replyTo,
                         String parentCommentUuid, int parentPosition, int childPosition, boolean isNew);

        void deleteComment(String momentId, String commentSvruuid, int parentPosition, int childPosition);
    }
}
