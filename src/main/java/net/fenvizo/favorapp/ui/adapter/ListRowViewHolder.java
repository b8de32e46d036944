package net.fenvizo.favorapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvizo.favorapp.R;

/**
 * A row of layout_event_list_row: an optional picture, a title and a subtitle. Shared by the
 * event, booking, committee and analysis lists.
 */
public class ListRowViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    ListRowViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.rowImage);
        title = itemView.findViewById(R.id.rowTitle);
        subtitle = itemView.findViewById(R.id.rowSubtitle);
    }

    public static ListRowViewHolder create(ViewGroup parent) {
        return new ListRowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_event_list_row, parent, false));
    }

    /**
     * An empty subtitle hides its line.
     */
    public void bind(String titleText, String subtitleText) {
        title.setText(titleText);
        subtitle.setText(subtitleText);
        subtitle.setVisibility(subtitleText == null || subtitleText.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
