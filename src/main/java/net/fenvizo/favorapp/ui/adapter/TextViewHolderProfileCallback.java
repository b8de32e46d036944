/*
 * Receives a profile-details response for a text-message row. It puts the returned name into the
 * row's textMessage view and hands the profile to the row's adapter via addContact; failures are
 * only logged.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.util.Log;

import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TextViewHolderProfileCallback implements Callback<ProfileDetailsResponse> {

    final ChatMessagesAdapter.TextViewHolder holder;

    TextViewHolderProfileCallback(ChatMessagesAdapter.TextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
        if (response.body() != null && response.isSuccessful()) {
            holder.textMessage.setText(response.body().getName());
            holder.adapter.addContact(response.body());
        }
    }

    @Override
    public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
        // String.valueOf turns a null localized message into the text "null" before logging.
        Log.d(ChatMessagesAdapter.class.getName(), String.valueOf(t.getLocalizedMessage()));
    }
}
