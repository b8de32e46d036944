/*
 * Shows one analysis page for an item. start packs the item id, a numeric type and an
 * attendee-only flag into the intent. onViewReady reads them back, wires the back button, then
 * picks a title and a fragment. It passes that fragment to fragmentNavigator, which places it in
 * fragment_container.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.ui.fragment.AttendingListFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisResponseFragment;
import net.fenvizo.favorapp.ui.fragment.MMSAnalysisSalesFragment;

public class MMSAnalysisActivity extends BaseActivity {

    /**
     * The extra keys used here must match the ones read in onViewReady, or the defaults there take
     * over.
     */
    public static void start(Activity context, String id, int type, boolean onlyAttendees) {
        Intent intent = new Intent(context, MMSAnalysisActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("onlyAttendees", onlyAttendees);

        context.startActivity(intent);
    }

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;

    private Fragment fragment;

    private String id;
    private int type;
    private boolean onlyAttendees;

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // With no extras at all, the fields keep Java defaults: id null, type 0, onlyAttendees
        // false, which leads to the RSVP page with a null id.
        if (intent.getExtras() != null) {
            id = intent.getExtras().getString("id", "");
            type = intent.getExtras().getInt("type", 1);
            onlyAttendees = intent.getExtras().getBoolean("onlyAttendees", false);
        }

        back.setOnClickListener(v -> finish());

        // The attendee flag wins over type: for example, type 2 with onlyAttendees true still
        // shows the attendee list.
        if (onlyAttendees) {
            title.setText(getString(net.fenvizo.favorapp.R.string.attendeesList));
            fragment = AttendingListFragment.newInstance(id, type);
        } else {
            // Only type 2 selects sales; every other value, such as 1, 0 or 3, falls through to
            // the RSVP analysis.
            if (type == 2) {
                title.setText(getString(net.fenvizo.favorapp.R.string.salesAnalysis));
                fragment = MMSAnalysisSalesFragment.newInstance(id);
            } else {
                title.setText(getString(net.fenvizo.favorapp.R.string.rsvpAnalysis));
                fragment = MMSAnalysisResponseFragment.newInstance(id);
            }
        }
        fragmentNavigator(fragment, net.fenvizo.favorapp.R.id.fragment_container);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_mmsanalysis;
    }
}
