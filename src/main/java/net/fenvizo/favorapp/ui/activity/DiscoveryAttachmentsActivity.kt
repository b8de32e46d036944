/*
 * Takes the parcelable list passed under "bookletInfo" and splits it by type into images and other
 * files. It then shows the two groups in a ViewPager with tabs. The lists are filled before
 * setupViewPager hands them to the adapter.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseActivity
import net.fenvizo.favorapp.ui.adapter.DiscoveryAttachmentsPagerAdapter
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable

/**
 * A [BaseActivity] that shows attachments split into document and media tabs.
 */
class DiscoveryAttachmentsActivity : BaseActivity() {

    private val files = ArrayList<BookletInfoParcelable>()
    private val images = ArrayList<BookletInfoParcelable>()

    private lateinit var tabTitles: Array<String>

    companion object {
        fun start(activity: Activity, bookletInfo: ArrayList<BookletInfoParcelable>) {
            val intent = Intent(activity, DiscoveryAttachmentsActivity::class.java)
            intent.putParcelableArrayListExtra("bookletInfo", bookletInfo)
            activity.startActivity(intent)
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        super.onViewReady(savedInstanceState, intent)

        // With no extras both lists stay empty, but the pager and tabs are still built.
        if (intent.extras != null) {
            val bundle = intent.extras!!
            // The !! throws if extras exist but the "bookletInfo" key is absent.
            val bookletInfo =
                bundle.getParcelableArrayList<BookletInfoParcelable>("bookletInfo")!!

            // Clearing keeps entries from doubling if this runs again on the same instance.
            files.clear()
            images.clear()

            for (info in bookletInfo) {
                // The prefix check ignores case. "image/png" and "IMAGE/jpeg" go to images, while
                // "application/pdf" goes to files.
                if (info.type.startsWith("image", true)) {
                    images.add(info)
                } else {
                    files.add(info)
                }
            }
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.screenTitle).text = getString(R.string.attachments)

        // The titles are listed in the same order as the files and images arguments given to the
        // adapter.
        tabTitles = arrayOf(getString(R.string.document), getString(R.string.media))
        setupViewPager()
    }

    private fun setupViewPager() {
        val groupMediaPagerAdapter =
            DiscoveryAttachmentsPagerAdapter(tabTitles, files, images, supportFragmentManager)

        findViewById<ViewPager>(R.id.mediaViewPager).adapter = groupMediaPagerAdapter
        // setupWithViewPager takes its tab labels from the adapter's page titles.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.mediaViewPager))
    }

    override fun getContentView() = R.layout.activity_group_media
}
