/*
 * A FragmentPagerAdapter whose page count and titles both come from TAB_TITLES, with titles
 * resolved from string resources through the given context. Only the current page is resumed.
 * Position 0 builds the account settings fragment, and every other position builds the follow
 * fragment.
 */
package net.fenvizo.favorapp.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.ui.fragment.FollowAccountsFragment
import net.fenvizo.favorapp.ui.fragment.MyAccountSettingFragment

/**
 * The tabs of the account settings screen: my accounts, then the accounts to follow.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            // position + 1 passes 1 to newInstance for the first page.
            MyAccountSettingFragment.newInstance(position + 1)
        } else {
            FollowAccountsFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int = TAB_TITLES.size

    companion object {
        private val TAB_TITLES = arrayOf(R.string.tab_my_accounts, R.string.follow)
    }
}
