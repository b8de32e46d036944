/*
 * Shows the account settings screen: with a network connection it fills a tabbed pager from
 * SectionsPagerAdapter, otherwise it hides the tabs and pager and shows a no-connection view. Page
 * changes publish a refresh bundle through SharedViewModel; the back icon finishes the activity
 * and the disclaimer icon opens a web page.
 */
package net.fenvizo.favorapp.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.databinding.ActivityAccountsSettingBinding
import net.fenvizo.favorapp.ui.adapter.SectionsPagerAdapter
import net.fenvizo.favorapp.utils.NetworkUtil
import net.fenvizo.favorapp.utils.extensions.gone
import net.fenvizo.favorapp.utils.extensions.visible
import net.fenvizo.favorapp.vm.AccountSettingViewModel
import net.fenvizo.favorapp.vm.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("IMPLICIT_CAST_TO_ANY")
class AccountsSetting : AppCompatActivity() {
    /**
     * Null until onCreate sets the content view; the later non-null assertions rely on that order.
     */
    private var binding: ActivityAccountsSettingBinding? = null
    private val viewModel: AccountSettingViewModel by viewModel()
    /**
     * Koin-provided; page changes write to it and initSharedViewModel observes it.
     */
    private val sharedViewModel: SharedViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_accounts_setting)
        val context: Context = this
        val sectionsPagerAdapter = SectionsPagerAdapter(context, supportFragmentManager)

        // Connectivity is checked once at creation; the layout does not change if the connection
        // returns later.
        if (NetworkUtil.isConnected(context)) {
            binding!!.noConnectionView.noConnectionView.gone()
            val viewPager: ViewPager = findViewById(R.id.view_pager)
            viewPager.adapter = sectionsPagerAdapter
            val tabs: TabLayout = findViewById(com.cornetresearch.crkinetic.production.R.id.tabs)
            tabs.setupWithViewPager(viewPager)
        } else {
            binding!!.tabs.gone()
            binding!!.viewPager.gone()
            binding!!.noConnectionView.noConnectionView.visible()
        }
        binding!!.ivBack.setOnClickListener {
            finish()
        }
        // Registered even when offline, when the pager is hidden and has no adapter.
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The returned fragment is discarded.
                sectionsPagerAdapter.getItem(position)
                val countDataBundle = Bundle()
                countDataBundle.putBoolean(
                    "refresh",
                    true
                )
                // Each selected page, for example switching to tab 1, publishes a bundle whose
                // refresh flag is true to any observer of the shared data.
                sharedViewModel.setData(countDataBundle)
            }
        })
        binding!!.ivDisclaimer.setOnClickListener {
            goToDisclaimer()
        }
        initSharedViewModel()
    }

    private fun goToDisclaimer() {
        WebActivity.start(this, "https://portal.example/apiv2/im/EKDisclaimer", getString(R.string.termsOfService), false)
    }

    private fun initSharedViewModel() {
        // Empty observer: updates are received but ignored here.
        sharedViewModel.data.observe(this, Observer<Any?> {
        })
    }
}
