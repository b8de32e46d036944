/*
 * Builds its view in code rather than from a layout: a vertical LinearLayout holding two tappable
 * text entries. Each entry passes its type number to EHandbookActivity.start.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.activity.EHandbookActivity;

/**
 * The info page of the members-only screen: opens the e-handbook (type 0) or the member's own
 * membership profile (type 1), both shown by EHandbookActivity.
 */
public class MembersInfoFragment extends Fragment {

    public static MembersInfoFragment newInstance() {
        return new MembersInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(entry(list, R.string.e_handbook, 0));
        list.addView(entry(list, R.string.my_membership_profile, 1));
        return list;
    }

    private TextView entry(ViewGroup parent, int titleId, int type) {
        TextView entry = new TextView(parent.getContext());
        // Converts 16dp to pixels for the screen density: at a density of 2.0 this gives 32 px,
        // and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        entry.setPadding(padding, padding, padding, padding);
        // The size is in sp, so it also follows the user's font scale.
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        entry.setText(titleId);
        // requireActivity runs at tap time and throws IllegalStateException if the fragment is no
        // longer attached.
        entry.setOnClickListener(v -> EHandbookActivity.start(requireActivity(), type));
        return entry;
    }
}
