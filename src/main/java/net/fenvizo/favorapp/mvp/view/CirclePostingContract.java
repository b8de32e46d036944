package net.fenvizo.favorapp.mvp.view;

/**
 * Contract between the circle posting screen and its presenter, which removes media from a circle
 * being edited.
 */
public interface CirclePostingContract {

    interface CirclePostingView extends BaseView {
        /**
         * index is the media slot that was removed, -10 for the video.
         */
        void onMediaDeletedLoadedSuccessfully(int index);

        void onDeleteMediaFailure(String message);
    }

    interface Presenter {
        void deleteMediaList(int index, String sender, String momentSvruuid, String mediaSvruuid);
    }
}
