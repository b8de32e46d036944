/*
 * Shows a mutable member list as check-box rows. Each bind sets the box from the member's
 * isMyContact value and then forwards later taps to the listener with the row's current adapter
 * position. The adapter never writes the new checked state back to the member. The listener must
 * therefore update data and notify, or a rebind restores the old box state.
 */
package net.fenvizo.favorapp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.di.module.GlideApp
import net.fenvizo.favorapp.mvp.model.MembersData

/**
 * The contacts of the circles privacy list, one row each (picture, name, check box). The box is
 * checked when the row's status (isMyContact here) is 1; a tap reports the new state.
 */
class CirclesContactsAdapter(private val context: Context, private val data: MutableList<MembersData>,
                             private val listener: OnCirclesContactClickListener)
    : RecyclerView.Adapter<CirclesContactsAdapter.ViewHolder>() {

    interface OnCirclesContactClickListener {
        fun onContactClicked(position: Int, isChecked: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_accounts_child_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(data[position])
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val picture = itemView.findViewById<CircleImageView>(R.id.accountImage)
        private val name = itemView.findViewById<TextView>(R.id.accountName)
        private val check = itemView.findViewById<CheckBox>(R.id.accountCheck)

        fun bindView(member: MembersData) {
            GlideApp.with(context).load(member.profile_img_thumbnail_url)
                    .placeholder(R.drawable.ic_person_gray_24dp).into(picture)
            name.text = member.name
            // Visibility is set on every bind, so a recycled row always shows its box.
            check.visibility = View.VISIBLE
            // The listener is cleared first, so setting the bound state reports nothing.
            check.setOnCheckedChangeListener(null)
            // Only the value 1 checks the box; 0, -1 or any other value leaves it unchecked.
            check.isChecked = member.isMyContact == 1
            // adapterPosition is read at tap time, not captured at bind, so it follows later
            // moves. RecyclerView reports NO_POSITION (-1) for a row without a current position,
            // and that value is passed on unchanged.
            check.setOnCheckedChangeListener { _, isChecked ->
                listener.onContactClicked(adapterPosition, isChecked)
            }
        }
    }
}
