/*
 * Supplies the tabbed pages of a view pager: one page per entry in tabTitles, with files listed on
 * the first page and images on the second. The default behavior resumes only the visible fragment.
 */
package net.fenvizo.favorapp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.fenvizo.favorapp.ui.fragment.FilesAttachmentFragment
import net.fenvizo.favorapp.ui.fragment.ImagesAttachmentFragment
import net.fenvizo.favorapp.ui.model.BookletInfoParcelable

class DiscoveryAttachmentsPagerAdapter(val tabTitles: Array<String>,
                                       private val files: ArrayList<BookletInfoParcelable>,
                                       private val images: ArrayList<BookletInfoParcelable>,
                                       fm: FragmentManager,
                                       behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    : FragmentStatePagerAdapter(fm, behavior)
{
    override fun getCount(): Int {
        // The page count follows the titles rather than the two lists.
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        // Positions past 1 also get the files page, so three titles would show files at position 2
        // as well.
        return when (position) {
            0 -> FilesAttachmentFragment.newInstance(this.files)
            1 -> ImagesAttachmentFragment.newInstance(this.images)
            else -> FilesAttachmentFragment.newInstance(this.files)
        }
    }
}
