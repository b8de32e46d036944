package net.fenvizo.favorapp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A spinner with a message, shown while a request runs; the user cannot cancel it unless it is
 * made cancelable. The screens add it with a FragmentTransaction and dismiss it when the answer
 * comes, if isVisible(): its content is the fragment's view, which DialogFragment sets into the
 * dialog, so the fragment reports itself visible while the dialog shows.
 */
public class ProgressDialog extends DialogFragment {

    public static ProgressDialog newInstance(String message) {
        return newInstance(message, false);
    }

    public static ProgressDialog newInstance(String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setPadding(padding, 0, 0, 0);
        text.setText(getArguments() != null ? getArguments().getString("message", "") : "");
        layout.addView(text);
        return layout;
    }
}
