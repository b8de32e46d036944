/*
 * Declares both sides of creating a chat group: the presenter gets the picture, description,
 * title, terms and chosen members, and the view hears back either a failure message or the new
 * group's ids.
 */
package net.fenvizo.favorapp.mvp.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Contract between the group creation screen and its presenter.
 */
public interface NewChatGroupContract {

    interface NewChatGroupView extends BaseView {
        void onGroupCreateFailure(String message);

        void onGroupCreatedSuccessfully(String groupId, String cltmsgid);
    }

    interface Presenter {
        void createChatGroup(Context context, Bitmap groupBitmap, String desc, String title, String tnc, String selectedMemberListString);
    }
}
