/*
 * Shows either committees or their members in shared ListRowViewHolder rows, chosen by a mode
 * fixed at construction. Because data is List<?>, onBindViewHolder casts each entry to the type
 * the mode expects. The mode and the list contents must therefore agree, or a ClassCastException
 * follows.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.AccountsUCData;
import net.fenvizo.favorapp.mvp.model.AccountsUCMembersDataParcelable;

/**
 * Mode 0 lists unit committees (AccountsUCData), mode 1 lists committee members
 * (AccountsUCMembersDataParcelable: name, company and position). A tap reports the committee's
 * position or the member.
 */
public class UnitCommitteesAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final List<?> data;
    private final UCClickListener listener;
    /**
     * 0 selects committees, and any other value is treated as members.
     */
    private final int mode;

    public UnitCommitteesAdapter(List<?> data, UCClickListener listener, int mode) {
        this.data = data;
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        if (mode == 0) {
            AccountsUCData committee = (AccountsUCData) data.get(position);
            // Committee rows get an empty second line.
            holder.bind(committee.getName(), "");
            // Only the position is reported, so the listener has to look the committee up in its
            // own list.
            holder.itemView.setOnClickListener(v -> listener.onUCClicked(holder.getAdapterPosition()));
        } else {
            AccountsUCMembersDataParcelable member = (AccountsUCMembersDataParcelable) data.get(position);
            String company = member.getCompany_name();
            String role = member.getPosition();
            // Joins role and company: role R with company C gives "R, C". An empty company gives
            // just the role, an empty role gives just the company, and both empty give an empty
            // line.
            holder.bind(member.getName(), company.isEmpty() ? role : role.isEmpty() ? company : role + ", " + company);
            holder.itemView.setOnClickListener(v -> listener.onUCMemberClicked(member));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    public interface UCClickListener {
        void onUCClicked(int position);

        void onUCMemberClicked(AccountsUCMembersDataParcelable data);
    }
}
