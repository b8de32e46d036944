/*
 * Lists file attachments in a RecyclerView with one row per item, showing the name, the extension
 * without dots, an icon and a download button. The icon is chosen from the MIME type first and
 * from the extension if the type is not recognised. Row taps and download taps are reported by
 * adapter position to the IOnFileClickListener given by the owner, which maps the position back to
 * its own list. The adapter reads the list it was given at each bind, so the owner must notify it
 * of changes.
 */
package net.fenvizo.favorapp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable
import net.fenvizo.favorapp.utils.FileUtils

class FilesAttachmentAdapter(private val data: ArrayList<BookletInfoParcelable>, internal val onFileClickListener: IOnFileClickListener)
    : RecyclerView.Adapter<FilesAttachmentAdapter.ViewHolder>(){
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(data.isNotEmpty()) {
            val data = this.data[position]
            holder.bindView(data, position)
        }
    }


    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_file_attachment_row, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindView(data: BookletInfoParcelable, position: Int){
            val tvName = itemView.findViewById<TextView>(R.id.fileName)
            tvName.text = data.name

            val tvType = itemView.findViewById<TextView>(R.id.fileType)
            var type = FileUtils.getExtension(data.name)
            // Every "." is removed, so a returned ".pdf" shows as "pdf".
            type = type.replace(".", "")
            tvType.text = type

            val imgFileImage = itemView.findViewById<ImageView>(R.id.fileImage)

            // Pick the icon from the MIME type, falling back to the file extension
            when (data.type) {
                "application/msword", "application/doc", "application/docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> imgFileImage.setImageResource(R.drawable.ic_doc)
                "application/pdf" -> imgFileImage.setImageResource(R.drawable.ic_pdf)
                "application/xls", "application/xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> imgFileImage.setImageResource(R.drawable.ic_xls)
                "application/ppt", "application/pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> imgFileImage.setImageResource(R.drawable.ic_ppt)
                else -> {
                    // The extension is lowercased only for matching, so "Report.PDF" with an
                    // unrecognised MIME type still gets the pdf icon while the label keeps "PDF".
                    when(type.lowercase()){
                        "doc", "docx", "msword", "vnd.openxmlformats-officedocument.wordprocessingml.document" -> imgFileImage.setImageResource(R.drawable.ic_doc)
                        "pdf" -> imgFileImage.setImageResource(R.drawable.ic_pdf)
                        "xls", "xlsx", "vnd.openxmlformats-officedocument.spreadsheetml.sheet"  -> imgFileImage.setImageResource(R.drawable.ic_xls)
                        "ppt", "pptx", "vnd.openxmlformats-officedocument.presentationml.presentation" -> imgFileImage.setImageResource(R.drawable.ic_ppt)
                        else -> imgFileImage.setImageResource(R.drawable.icon_file_unknown)
                    }
                }
            }

            val btnDownload = itemView.findViewById<ImageView>(R.id.downloadFile)
            btnDownload.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // The position is the one captured at this bind, so the owner gets the index
                    // from the last time this row was bound.
                    onFileClickListener.onDownloadClicked(position)
                }
            })

            // The download button handles its own taps, so tapping it reports only
            // onDownloadClicked and not onFileClicked.
            this.itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View) {
                    onFileClickListener.onFileClicked(position)
                }
            })

        }
    }

    /**
     * Both callbacks receive the row's position in the list the adapter was given.
     */
    interface IOnFileClickListener{
        fun onFileClicked(position: Int)
        fun onDownloadClicked(position: Int)
    }
}
