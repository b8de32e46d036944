/*
 * Shows the files passed under "files" in a RecyclerView. The adapter reports taps by position
 * through IOnFileClickListener. A tap either opens the file's path in a web page through a
 * document viewer URL or starts a download to "Downloads/". Positions index into the same list the
 * adapter was built from.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseActivity
import net.fenvizo.favorapp.ui.MediaDownloader
import net.fenvizo.favorapp.ui.adapter.FilesAttachmentAdapter
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable
import net.fenvizo.favorapp.utils.MessageUtils
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration

class FilesListActivity : BaseActivity(), FilesAttachmentAdapter.IOnFileClickListener {

    private lateinit var adapter: FilesAttachmentAdapter
    /**
     * Replaced in onViewReady with the list from the intent; the adapter and both click callbacks
     * use this list.
     */
    private var files: ArrayList<BookletInfoParcelable> = arrayListOf()

    companion object {
        fun start(activity: Activity, files: ArrayList<BookletInfoParcelable>) {
            val intent = Intent(activity, FilesListActivity::class.java)
            intent.putParcelableArrayListExtra("files", files)
            activity.startActivity(intent)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent?) {
        super.onViewReady(savedInstanceState, intent)
        // Throws if the intent or the "files" extra is missing, before any view is set up.
        files = intent!!.getParcelableArrayListExtra("files")!!

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        setFilesList()
    }

    private fun setFilesList() {
        // The RecyclerView is configured before its adapter is attached.
        RecyclerViewConfiguration.configureRecyclerView(findViewById<RecyclerView>(R.id.filesList), this)
        adapter = FilesAttachmentAdapter(files, this)
        findViewById<RecyclerView>(R.id.filesList).adapter = adapter
    }

    override fun onFileClicked(position: Int) {
        // The stored path is encoded into the viewer's url parameter, so the file is shown in a
        // web page, not downloaded.
        val url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(files[position].path)
        WebActivity.start(this, url, files[position].name, false)
    }

    override fun onDownloadClicked(position: Int) {
        // The toast is shown before the download call, regardless of how the download turns out.
        MessageUtils.showLongToastMessage(this, "Downloading...")
        // Uses the stored path as the source and the stored name as the file name inside
        // "Downloads/".
        MediaDownloader.writeToDiskAndNotify(
            this, files[position].path, "Downloads/", files[position].name
        )
    }

    override fun getContentView() = R.layout.activity_files_list
}
