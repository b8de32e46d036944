/*
 * Lists option rows from ManageMoreOptionsData, each with a title, an icon and a switch. Binding
 * sets the switch to the item's stored status. Later user toggles are reported through
 * OnOptionSwitchChanged with the row position and the title.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.model.ManageMoreOptionsData;

public class ManageOptionsAdapter extends RecyclerView.Adapter<ManageOptionsAdapter.ViewHolder> {
    private OnOptionSwitchChanged onOptionClickListener;
    private Context context;
    private List<ManageMoreOptionsData> data;

    public ManageOptionsAdapter(Context context, List<ManageMoreOptionsData> data, OnOptionSwitchChanged onOptionClickListener){
        this.context = context;
        this.data = data;
        this.onOptionClickListener = onOptionClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_control_more_options,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (data.size()>0)
            holder.bindView(data.get(position),position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textView)
        TextView textView;

        @BindView(com.cornetresearch.crkinetic.production.R.id.imageView)
        ImageView imageView;

        @BindView(R.id.switchView)
        SwitchCompat switchView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void bindView(ManageMoreOptionsData data,int position){
            textView.setText(data.getTitle());
            imageView.setImageResource(data.getIcon());
            switchView.setEnabled(true);
            switchView.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring the stored status on a
            // recycled row does not fire the callback that belonged to a previous item.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(data.getStatus());
            // The callback reports only the new checked value. The item's status is not updated
            // here, so a rebind shows getStatus() again.
            switchView.setOnCheckedChangeListener((buttonView,checked) -> {
                onOptionClickListener.onOptionSwitched(position,data.getTitle(), checked);
            });
        }

    }

    public interface OnOptionSwitchChanged {
        /**
         * Called with the row position first, then the option title, then the new switch state.
         */
        void onOptionSwitched(int title, String type, boolean isSwitchCheck);
    }
}
