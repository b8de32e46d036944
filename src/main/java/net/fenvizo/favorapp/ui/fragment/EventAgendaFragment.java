/*
 * Shows an event agenda either as one block of HTML text or as a list sorted by start time.
 * newInstance passes in the agenda entries and their type, and onViewCreated reads them back from
 * the arguments. It then hides one of the two views and fills the other.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.ui.adapter.EventAgendaAdapter;
import net.fenvizo.favorapp.ui.model.EventAgendaParcelable;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EventAgendaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class EventAgendaFragment extends BaseFragment {

    @BindView(R.id.agendaList)
    protected RecyclerView agendaList;

    @BindView(R.id.tvAgendaText)
    protected TextView tvAgendaText;

    private Activity activity;

    private EventAgendaAdapter adapter;
    private ArrayList<EventAgendaParcelable> agenda = new ArrayList<>();
    private int agendaType;

    @Override
    protected int getContentView() {
        return R.layout.fragment_event_agenda;
    }

    public static net.fenvizo.favorapp.ui.fragment.EventAgendaFragment newInstance(ArrayList<EventAgendaParcelable> agenda, int agendaType) {

        net.fenvizo.favorapp.ui.fragment.EventAgendaFragment fragment = new net.fenvizo.favorapp.ui.fragment.EventAgendaFragment();
        Bundle args = new Bundle(1);
        args.putParcelableArrayList("agenda", agenda);
        args.putInt("agendaType", agendaType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            agenda = getArguments().getParcelableArrayList("agenda");
            agendaType = getArguments().getInt("agendaType");
        }

        // Type 1 means text mode: the list is hidden and only the first entry's description is
        // shown, so the agenda must hold at least one entry.
        if (agendaType == 1){
            agendaList.setVisibility(View.GONE);
            // Html.fromHtml with a mode flag exists from Android N on. Older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvAgendaText.setText(Html.fromHtml(agenda.get(0).getAgenda_description(), Html.FROM_HTML_MODE_COMPACT));
            }else {
                tvAgendaText.setText(Html.fromHtml(agenda.get(0).getAgenda_description()));
            }
        } else {
            tvAgendaText.setVisibility(View.GONE);
            // Sorts ascending by start time, so 1700, 900, 1200 become 900, 1200, 1700.
            // Long.compare avoids the overflow that subtracting two longs could cause, and any
            // exception makes the pair equal.
            Collections.sort(agenda, (eventAgendaParcelable, t1) -> {
                try {
                    return Long.compare(eventAgendaParcelable.getAgenda_start_time(), t1.getAgenda_start_time());
                }catch (Exception e){
                    e.printStackTrace();
                }
                return 0;
            });

            // The activity stored in onAttach configures the list and builds the adapter.
            RecyclerViewConfiguration.configureRecyclerView(agendaList, activity);
            adapter = new EventAgendaAdapter(activity, agenda);
            agendaList.setAdapter(adapter);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

}
