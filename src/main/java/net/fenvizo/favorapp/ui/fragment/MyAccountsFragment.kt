/*
 * Shows the user's accounts in an expandable list with up to three groups: official, personal and
 * followed. Each start, and each emission from the activity-scoped SharedViewModel, fetches the
 * accounts from MyAccountsViewModel. Each fetch then rebuilds the shared header list and
 * header-to-children map in place. The adapter holds those same collections, so a data-set-changed
 * notification is enough to redraw. Tapping a child with a non-empty server UUID opens
 * AccountDetailsActivity with that account serialized as JSON.
 */
package net.fenvizo.favorapp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.databinding.MyAccountsFragmentBinding
import net.fenvizo.favorapp.mvp.model.FullAccountsData
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse
import net.fenvizo.favorapp.repository.network.Resource
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity
import net.fenvizo.favorapp.ui.adapter.AccountsExpandableAdapter
import net.fenvizo.favorapp.utils.extensions.startActivity
import net.fenvizo.favorapp.utils.extensions.toast
import net.fenvizo.favorapp.vm.MyAccountsViewModel
import net.fenvizo.favorapp.vm.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyAccountsFragment : Fragment(), AccountsExpandableAdapter.ItemsClickedListener {

    companion object {
        fun newInstance() = MyAccountsFragment()
    }

    /**
     * Resolved through Koin on first access, so the view model is only created when a fetch first
     * needs it.
     */
    private val viewModel by lazy { getViewModel(MyAccountsViewModel::class) }
    private var binding: MyAccountsFragmentBinding? = null
    private var adapter: AccountsExpandableAdapter? = null
    private var sharedViewModel: SharedViewModel? = null
    /**
     * Keeps the LiveData from the latest fetch so its observers can be detached before the next
     * fetch is observed.
     */
    private var accountsLiveData: LiveData<*>? = null

    private var personalAccounts: MutableList<MembersAccountsResponse> = mutableListOf()
    private var officialAccounts: MutableList<MembersAccountsResponse> = mutableListOf()
    private var followed: MutableList<MembersAccountsResponse> = mutableListOf()
    /**
     * The adapter receives these exact instances, so they are cleared and refilled rather than
     * replaced; reassigning them would leave the adapter showing stale data.
     */
    private val headers: MutableList<String> = mutableListOf()
    private val items = HashMap<String, List<MembersAccountsResponse>>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.my_accounts_fragment, container,
            false
        )

        binding!!.dataLoaded = false

        // Passing this fragment as the listener routes child taps to onItemClicked.
        adapter = AccountsExpandableAdapter(headers, items, activity as Context, false, true, this)

        binding!!.accountsList.setAdapter(adapter)

        initRefreshListener()
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Fetching here refreshes the list every time the fragment becomes visible again, not only
        // on first creation.
        getMyAccountList()
    }

    private fun initRefreshListener() {
        // Scoped to the activity, so any other screen posting to the shared data triggers a
        // refetch here; the emitted value itself is ignored.
        activity?.let { sharedViewModel = ViewModelProviders.of(it).get(SharedViewModel::class.java) }
        sharedViewModel!!.data.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(sharedData: Any?) {
                getMyAccountList()
            }
        })
    }

    private fun getMyAccountList() {
        // Without this, repeated refreshes would stack observers, and each success would rebuild
        // the list once per old observer.
        accountsLiveData?.removeObservers(this)
        val liveData = viewModel.getMyAccounts()
        accountsLiveData = liveData
        liveData.observe(this, object : Observer<Resource<Any>?> {
            override fun onChanged(resource: Resource<Any>?) {
                if (resource != null) {
                    when {
                        resource.status.isLoading -> {
                            // Nothing to show while loading
                        }
                        resource.status.isError -> {
                            toast(resource.errorMessage!!)
                        }
                        resource.status.isSuccessful -> {
                            // The payload is typed as Any, so it is turned into a JSON tree to
                            // read the three account arrays by key.
                            val jsonObject = Gson().toJsonTree(resource.data).asJsonObject
                            // Clearing everything first means a refetch fully replaces the
                            // previous groups instead of appending to them.
                            personalAccounts.clear()
                            followed.clear()
                            officialAccounts.clear()
                            items.clear()
                            headers.clear()
                            // Each array is re-serialized to a string and parsed with a TypeToken,
                            // because a plain List class loses its element type at runtime.
                            val pesonal =
                                Gson().fromJson<List<MembersAccountsResponse>>(
                                    jsonObject.get("preferred_accounts").toString(),
                                    object :
                                        TypeToken<List<MembersAccountsResponse>>() {

                                    }.type
                                )

                            val official =
                                Gson().fromJson<List<MembersAccountsResponse>>(
                                    jsonObject.get("official_accounts").toString(),
                                    object :
                                        TypeToken<List<MembersAccountsResponse>>() {

                                    }.type
                                )

                            val followedObjects =
                                Gson().fromJson<List<MembersAccountsResponse>>(
                                    jsonObject.get("followed_account").toString(),
                                    object :
                                        TypeToken<List<MembersAccountsResponse>>() {

                                    }.type
                                )

                            if (pesonal.size > 0)
                                pesonal.forEach {
                                    personalAccounts.add(it)
                                }

                            if (official.size > 0)
                                official.forEach {
                                    officialAccounts.add(it)
                                }

                            if (followedObjects.size > 0)
                                followedObjects.forEach {
                                    followed.add(it)
                                }

                            // Groups are added in a fixed order: official, personal, then
                            // followed, and empty groups get no header. For example, 2 personal, 0
                            // official and 1 followed give headers [personal, "Followed
                            // accounts"], at group positions 0 and 1.
                            if (officialAccounts.size > 0) {
                                headers.add(getString(R.string.officialAccounts))
                                items.put(getString(R.string.officialAccounts), officialAccounts)
                            }

                            if (personalAccounts.size > 0) {
                                headers.add(getString(R.string.personalAccounts))
                                items.put(getString(R.string.personalAccounts), personalAccounts)
                            }

                            if (followed.size > 0) {
                                headers.add("Followed accounts")
                                items.put("Followed accounts", followed)
                            }

                            // Expands every group so all children are visible without tapping a
                            // header.
                            for (index in 0 until items.size) {
                                binding!!.accountsList.expandGroup(index)
                            }

                            // Called after headers and items are both complete, so the adapter
                            // never sees a header without its child list.
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * The group position indexes headers, and that header string is the key into items, so the two
     * collections must stay aligned.
     */
    override fun onItemClicked(gPosition: Int, cPosition: Int) {
        val childObj = items.get(headers.get(gPosition))!!.get(cPosition)
        // Only children with a non-empty server UUID open the details screen; taps on other
        // children do nothing.
        if (!childObj.offacc_svr_uuid!!.isEmpty()) {
            val profileData = FullAccountsData(
                childObj.offacc_svr_uuid, "-1", "", childObj.name!!,
                childObj.acc_name!!, childObj.acc_other_lang_name!!,
                childObj.website_link!!, childObj.profile_img_url!!, 0, childObj.intro!!,
                childObj.desc!!, childObj.website_link, childObj.profile_id!!, 0
            )
            val bundle = Bundle()
            // The details screen receives the profile as JSON under "data", plus a flag marking
            // that it was opened from this account list.
            bundle.putString("data", Gson().toJson(profileData))
            bundle.putBoolean("fromAccountSetting", true)
            activity!!.startActivity(AccountDetailsActivity::class.java, bundle)
        }
    }
}
