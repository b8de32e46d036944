/*
 * Shows one member's notifications for one module as a list grouped per sender, fetched once when
 * the view is created. newInstance stores the member id and the module in the arguments.
 * onViewCreated wires the list, the back button and the row click, then loadNotifications reads
 * those arguments, asks the view model for the first page and observes the result. Successful
 * results are parsed from a "data" array, passed through getListWithAlias, kept in notifications
 * and handed to the adapter. A row click updates that list and opens the circle details screen.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.mvp.model.NotificationDataGrouped;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.adapter.GenericAdapter;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.vm.NotificationListViewModel;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

/**
 * The member's notifications of one module (1 = circles), one row per sender with the number of
 * unread ones. A tap marks the row read and opens the circle it is about.
 */
public class NotificationListFragment extends Fragment {

    private static final String ARG_NOTIFICATION_ID = "notificationID";
    private static final String ARG_CHAT_REQUEST_ID = "chatRequestID";
    /**
     * loadNotifications requests offset 0 with this limit, and this fragment asks for no other
     * page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The row layout is fixed here. The adapter receives the whole list again through addItems on
     * every change.
     */
    private final GenericAdapter<NotificationDataGrouped> adapter = new GenericAdapter<>(R.layout.item_notification_layout);
    /**
     * Click positions index this list, which holds what was last handed to the adapter.
     */
    private final List<NotificationDataGrouped> notifications = new ArrayList<>();
    private NotificationListViewModel viewModel;
    private TextView noRecord;

    /**
     * notificationID is the member whose notifications are listed; chatRequestID the module.
     */
    public static NotificationListFragment newInstance(String notificationID, int chatRequestID) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NOTIFICATION_ID, notificationID);
        args.putInt(ARG_CHAT_REQUEST_ID, chatRequestID);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is fetched from Koin on each view creation, and it must be set before
        // loadNotifications runs below.
        viewModel = ViewModelCompat.getViewModel(this, NotificationListViewModel.class);
        noRecord = view.findViewById(R.id.tvNoRecord);
        view.findViewById(R.id.back).setOnClickListener(v -> requireActivity().onBackPressed());
        RecyclerView list = view.findViewById(R.id.notificationsList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // position indexes notifications directly, so that list must hold exactly what was last
        // given to addItems, or a tap opens the wrong circle.
        adapter.setOnListItemViewClickListener((row, position) -> {
            NotificationDataGrouped notification = notifications.get(position);
            // Setting selected to 1 and handing the list to the adapter again redraws the row as
            // read before the circle opens.
            notification.setSelected(1);
            adapter.addItems(notifications);
            Intent intent = new Intent(getContext(), CircleDetailsActivity.class);
            intent.putExtra("fetchDetails", true);
            intent.putExtra("circleId", notification.getCircle_uuid());
            intent.putExtra("fromNotification", true);
            startActivity(intent);
        });
        loadNotifications();
    }

    /**
     * The first page of notifications, grouped by sender; sender names are taken from the local
     * contacts where saved.
     */
    private void loadNotifications() {
        // Missing keys fall back to an empty member id and module 1. requireArguments throws if no
        // bundle was set, which newInstance always does.
        String memberId = requireArguments().getString(ARG_NOTIFICATION_ID, "");
        int module = requireArguments().getInt(ARG_CHAT_REQUEST_ID, 1);
        viewModel.getNotificationList(memberId, module, 0, PAGE_SIZE, 1, "")
                .observe(getViewLifecycleOwner(), resource -> {
                    // Null results and loading states are ignored, and the previous list stays on
                    // screen.
                    if (resource == null || resource.getStatus().isLoading()) {
                        return;
                    }
                    if (resource.getStatus().isError()) {
                        // On error only a toast is shown. The current rows and the empty label
                        // stay as they were.
                        MessageUtils.showToastMessage(getContext(), resource.getErrorMessage());
                    } else if (resource.getStatus().isSuccessful()) {
                        Gson gson = new Gson();
                        // The payload is converted to a JSON tree and only its "data" field is
                        // parsed as the grouped list. A payload without "data" gives an empty
                        // list, which shows the no-record label.
                        JsonObject json = gson.toJsonTree(resource.getData()).getAsJsonObject();
                        List<NotificationDataGrouped> grouped = new ArrayList<>();
                        if (json.has("data")) {
                            grouped = gson.fromJson(json.get("data"), new TypeToken<List<NotificationDataGrouped>>() {
                            }.getType());
                        }
                        // The list is refilled in place, so the click handler indexes exactly what
                        // the adapter now shows.
                        notifications.clear();
                        notifications.addAll(viewModel.getListWithAlias(grouped));
                        adapter.addItems(notifications);
                        noRecord.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
