/*
 * Handles the result of a profile-details request for one row of the forward-chats list. On
 * success it writes the profile's name into the row's lastMessage text and passes the profile to
 * the row's adapter through addContact. On failure it only logs.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.util.Log;

import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChatsForwardAdapter$ItemViewHolderProfileCallback implements Callback<ProfileDetailsResponse> {

    final ChatsForwardAdapter.ItemViewHolder holder;

    ChatsForwardAdapter$ItemViewHolderProfileCallback(ChatsForwardAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
        // Nothing changes on an error status or an empty body.
        if (response.body() != null && response.isSuccessful()) {
            holder.lastMessage.setText(response.body().getName());
            holder.adapter.addContact(response.body());
        }
    }

    @Override
    public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
        Log.d(ChatMessagesAdapter.class.getName(), String.valueOf(t.getLocalizedMessage()));
    }
}
