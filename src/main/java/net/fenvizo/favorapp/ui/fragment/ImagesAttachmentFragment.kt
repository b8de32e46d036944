/*
 * Shows image attachments from the fragment arguments in a list, opens a picture viewer on tap and
 * downloads an image on request. newInstance stores the media list in the arguments. onViewReady
 * restores it and derives a parallel list of paths, then setMediaList attaches the adapter.
 * Positions from the adapter index both lists, because the paths keep the media order.
 */
package net.fenvizo.favorapp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseFragment
import net.fenvizo.favorapp.ui.MediaDownloader
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity
import net.fenvizo.favorapp.ui.adapter.ImagesAttachmentAdapter
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration

class ImagesAttachmentFragment : BaseFragment(), ImagesAttachmentAdapter.IOnMediaClickListener {

    /**
     * Holds only the paths of media in the same order, so position 2 names the same image in both
     * lists.
     */
    private val picturesList = java.util.ArrayList<String>()
    override val contentView: Int
        get() = R.layout.fragment_images_attachment
    private lateinit var adapter: ImagesAttachmentAdapter
    private lateinit var media: java.util.ArrayList<BookletInfoParcelable>

    companion object {
        fun newInstance(media: java.util.ArrayList<BookletInfoParcelable>): ImagesAttachmentFragment {
            val fragment = ImagesAttachmentFragment()
            val args = Bundle()
            // The key "media" must match the one read back in onViewReady.
            args.putParcelableArrayList("media", media)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?, rootView: View) {
        super.onViewReady(savedInstanceState, rootView)
        if (arguments != null) {
            val args = requireArguments()
            // The !! throws if the bundle holds no list under "media".
            media = args.getParcelableArrayList("media")!!

            // Cleared first so a repeated onViewReady does not append each path a second time.
            picturesList.clear()
            media.forEach { picturesList.add(it.path) }
        }
        setMediaList()
    }

    private fun setMediaList() {
        RecyclerViewConfiguration.configureRecyclerView(
            requireView().findViewById(R.id.mediaList),
            activity
        )

        adapter = ImagesAttachmentAdapter(context, media, this)
        (requireView().findViewById(R.id.mediaList) as RecyclerView).adapter = adapter
    }

    override fun onMediaClicked(position: Int) {
        // Passes every path, not just the tapped one, together with the starting position.
        PicturesViewerActivity.start(activity, picturesList, position)
    }

    override fun onDownloadClicked(position: Int) {
        // Saves the tapped image under its own name into the "Downloads/" folder.
        MediaDownloader.writeToDiskAndNotify(
            context,
            media[position].path,
            "Downloads/",
            media[position].name
        )
    }
}
