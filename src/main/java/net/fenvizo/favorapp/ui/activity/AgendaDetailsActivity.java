/*
 * Displays one agenda item: its title, description, start and end time, and a list of sub-agenda
 * entries. start packs these values into intent extras, and onViewReady reads them back under the
 * same keys. It then fills the text views and hands the sub-agenda list to a RecyclerView adapter.
 * The extra keys used in start and onViewReady must stay in step.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.adapter.EventSubAgendaAdapter;
import net.fenvizo.favorapp.ui.model.EventSubAgendaParcelable;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

public class AgendaDetailsActivity extends BaseActivity {
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.summary)
    protected TextView summary;
    @BindView(net.fenvizo.favorapp.R.id.name)
    protected TextView name;
    @BindView(net.fenvizo.favorapp.R.id.time)
    protected TextView time;
    @BindView(net.fenvizo.favorapp.R.id.speakersList)
    protected RecyclerView speakersList;
    private String title;
    private String description;
    private long startTime;
    private long endTime;
    private ArrayList<EventSubAgendaParcelable> subAgenda = new ArrayList<>();

    public static void start(Activity activity, String title, String description, long startTime, long endTime, ArrayList<EventSubAgendaParcelable> subAgenda) {
        Intent intent = new Intent(activity, AgendaDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putParcelableArrayListExtra("subAgenda", subAgenda);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Without extras the fields keep their initial values: an empty sub-agenda list, null
        // strings and zero times.
        if (intent.getExtras() != null) {
            subAgenda = intent.getExtras().getParcelableArrayList("subAgenda");
            title = intent.getExtras().getString("title", "");
            description = intent.getExtras().getString("description", "");
            startTime = intent.getExtras().getLong("startTime", 0);
            endTime = intent.getExtras().getLong("endTime", 0);
        }

        back.setOnClickListener(v -> finish());
        summary.setText(description);
        name.setText(title);
        // Both times go through the same formatter and are joined with " - ". A missing startTime
        // or endTime is read as 0 and still formatted.
        time.setText(DateUtils.makeEventTimeFormat(this, 0, startTime) + " - " + DateUtils.makeEventTimeFormat(this, 0, endTime));

        // The shared helper sets up the list before the adapter is attached.
        RecyclerViewConfiguration.configureRecyclerView(speakersList, this);
        RecyclerView.Adapter adapter = new EventSubAgendaAdapter(this, subAgenda);
        speakersList.setAdapter(adapter);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_agenda_details;
    }
}
