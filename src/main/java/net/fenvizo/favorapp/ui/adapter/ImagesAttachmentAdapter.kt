/*
 * Inflates layout_image_attachment_row for each BookletInfoParcelable in the list and leaves all
 * binding to the inner ViewHolder. The holder uses the adapter's context, or its own view's
 * context, to start the Glide load of media.path. It routes both the row click and the download
 * icon click to the one IOnMediaClickListener.
 */
package net.fenvizo.favorapp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.di.module.GlideApp
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable

/**
 * The image attachments of a booklet, one row each (the picture loaded from its path, its name and
 * a download button). Clicks report the position in the list given here.
 */
class ImagesAttachmentAdapter(private val context: Context?, private val data: ArrayList<BookletInfoParcelable>,
                              private val onMediaClickListener: IOnMediaClickListener)
    : RecyclerView.Adapter<ImagesAttachmentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_image_attachment_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(data[position], position)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image = itemView.findViewById<ImageView>(R.id.imageView)
        private val name = itemView.findViewById<TextView>(R.id.mediaName)
        private val download = itemView.findViewById<ImageView>(R.id.downloadMedia)

        /**
         * position is the value passed at bind time and is captured in both click lambdas, so a
         * click reports the index the row had when it was last bound.
         */
        fun bindView(media: BookletInfoParcelable, position: Int) {
            // The constructor's context may be null; in that case the Glide request is tied to the
            // row view's own context instead.
            GlideApp.with(context ?: itemView.context).load(media.path)
                    .placeholder(R.drawable.ic_photo_24dp).into(image)
            name.text = media.name
            download.setOnClickListener { onMediaClickListener.onDownloadClicked(position) }
            itemView.setOnClickListener { onMediaClickListener.onMediaClicked(position) }
        }
    }

    interface IOnMediaClickListener {
        fun onMediaClicked(position: Int)
        fun onDownloadClicked(position: Int)
    }
}
