/*
 * Shows a list of document attachments from the fragment arguments, and opens or downloads one
 * when its row is tapped. newInstance stores the list in the arguments bundle. onViewReady reads
 * it back before setFilesList builds the adapter, so the list is set before any row exists. The
 * adapter reports taps through the two listener methods with a row position that indexes the same
 * list.
 */
package net.fenvizo.favorapp.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseFragment
import net.fenvizo.favorapp.ui.MediaDownloader
import net.fenvizo.favorapp.ui.activity.WebActivity
import net.fenvizo.favorapp.ui.adapter.FilesAttachmentAdapter
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration

class FilesAttachmentFragment : BaseFragment(), FilesAttachmentAdapter.IOnFileClickListener {

    override val contentView: Int
        get() = R.layout.fragment_files_attachment
    private lateinit var adapter: FilesAttachmentAdapter
    /**
     * Filled in onViewReady; the adapter and both click handlers index into this same list by
     * position.
     */
    private lateinit var files: java.util.ArrayList<BookletInfoParcelable>

    companion object {
        fun newInstance(files: java.util.ArrayList<BookletInfoParcelable>): FilesAttachmentFragment {
            val fragment = FilesAttachmentFragment()

            val args = Bundle()
            // The key "files" must match the one read back in onViewReady.
            args.putParcelableArrayList("files", files)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?, rootView: View) {
        super.onViewReady(savedInstanceState, rootView)
        if (arguments != null) {
            val args = requireArguments()
            // The !! throws if the bundle holds no list under "files".
            files = args.getParcelableArrayList("files")!!
        }
        setFilesList()

    }

    private fun setFilesList() {
        RecyclerViewConfiguration.configureRecyclerView(
            requireView().findViewById(R.id.filesList),
            activity
        )

        // Passing this fragment as listener routes row taps back to onFileClicked and
        // onDownloadClicked.
        adapter = FilesAttachmentAdapter(files, this)
        (requireView().findViewById(R.id.filesList) as RecyclerView).adapter = adapter
    }

    override fun onFileClicked(position: Int) {
        // Documents are shown through the Google Docs viewer
        val url = "http://docs.google.com/gview?embedded=true&url=${Uri.encode(files[position].path)}&embedded=true"
        WebActivity.start(activity, url, files[position].name, false)
    }

    override fun onDownloadClicked(position: Int) {
        // Saves the tapped file under its own name into the "Downloads/" folder.
        MediaDownloader.writeToDiskAndNotify(
            context,
            files[position].path,
            "Downloads/",
            files[position].name
        )
    }
}
