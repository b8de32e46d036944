/*
 * One fragment serves either sponsors or speakers, picked by which factory filled its arguments.
 * onViewReady reads both lists, hides the heading of the reused fragment_event_agenda layout and
 * attaches the inner PeopleAdapter. That adapter reads the fragment's sponsors and speakers fields
 * directly. Sponsors take priority: when that list is present, the speakers list is ignored.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.activity.SponsorDetailsActivity;
import net.fenvizo.favorapp.ui.adapter.ListRowViewHolder;
import net.fenvizo.favorapp.ui.model.EventOrganizationParcelable;
import net.fenvizo.favorapp.ui.model.EventSpeakerParcelable;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * The sponsors page or the speakers page of an event's "more" screen: logo or photo, name and
 * role. A tap opens the sponsor details screen with that sponsor's or speaker's profile and link.
 */
public class EventPeopleFragment extends BaseFragment {

    private Activity activity;
    /**
     * Each factory writes just one key, so the other list comes back null from
     * getParcelableArrayList.
     */
    private ArrayList<EventOrganizationParcelable> sponsors;
    private ArrayList<EventSpeakerParcelable> speakers;

    public static EventPeopleFragment newSponsors(ArrayList<EventOrganizationParcelable> sponsors) {
        EventPeopleFragment fragment = new EventPeopleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("sponsors", sponsors);
        fragment.setArguments(args);
        return fragment;
    }

    public static EventPeopleFragment newSpeakers(ArrayList<EventSpeakerParcelable> speakers) {
        EventPeopleFragment fragment = new EventPeopleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("speakers", speakers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        // Borrows the agenda layout; its tvAgendaText and agendaList views are reused in
        // onViewReady.
        return R.layout.fragment_event_agenda;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept for Glide, the RecyclerView setup and starting
        // SponsorDetailsActivity. A context that is not an Activity throws ClassCastException
        // here.
        this.activity = (Activity) context;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);
        if (getArguments() != null) {
            sponsors = getArguments().getParcelableArrayList("sponsors");
            speakers = getArguments().getParcelableArrayList("speakers");
        }
        // Hides the agenda heading text, leaving only the list.
        view.findViewById(R.id.tvAgendaText).setVisibility(View.GONE);
        RecyclerView list = view.findViewById(R.id.agendaList);
        RecyclerViewConfiguration.configureRecyclerView(list, activity);
        list.setAdapter(new PeopleAdapter());
    }

    private class PeopleAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

        @NonNull
        @Override
        public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return ListRowViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
            // The image is made visible on every bind because each row here shows a logo or a
            // photo.
            holder.image.setVisibility(View.VISIBLE);
            if (sponsors != null) {
                EventOrganizationParcelable sponsor = sponsors.get(position);
                holder.bind(sponsor.getOrg_name(), sponsor.getOrg_type_name());
                GlideApp.with(activity).load(sponsor.getImg_url()).into(holder.image);
                holder.itemView.setOnClickListener(v -> SponsorDetailsActivity.start(activity, sponsor.getOrg_name(),
                        sponsor.getImg_url(), sponsor.getOrg_type_name(), sponsor.getSp_profile(),
                        sponsor.getSp_website(), sponsor.getProfileFileType()));
            } else {
                EventSpeakerParcelable speaker = speakers.get(position);
                // Builds the second line from position P and organisation O as "P, O". When one
                // part is empty, the other is shown alone.
                String role = speaker.getSpeaker_position().isEmpty() ? speaker.getSpeaker_organisation()
                        : speaker.getSpeaker_organisation().isEmpty() ? speaker.getSpeaker_position()
                        : speaker.getSpeaker_position() + ", " + speaker.getSpeaker_organisation();
                holder.bind(speaker.getSpeaker_name(), role);
                GlideApp.with(activity).load(speaker.getImg_path()).into(holder.image);
                // A speaker reuses the sponsor details screen, with the combined role passed where
                // a sponsor passes its type name.
                holder.itemView.setOnClickListener(v -> SponsorDetailsActivity.start(activity, speaker.getSpeaker_name(),
                        speaker.getImg_path(), role, speaker.getSpeaker_profile(),
                        speaker.getSpeaker_web_link(), speaker.getProfileFileType()));
            }
        }

        @Override
        public int getItemCount() {
            // Follows the same rule as the bind: a non-null sponsors list decides the count even
            // when it is empty. With neither list, the page shows no rows.
            if (sponsors != null) {
                return sponsors.size();
            }
            return speakers == null ? 0 : speakers.size();
        }
    }
}
