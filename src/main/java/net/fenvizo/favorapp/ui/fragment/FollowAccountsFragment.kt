/*
 * Shows two lists of accounts, advertising ones and popular ones, and lets the user follow them or
 * open their details. Loading always goes through getFollowAccountList, which reads both arrays
 * from one view-model response and fills the adapter of each list it is asked to refresh. A reload
 * runs on onStart, on any emission of the activity-scoped SharedViewModel, after a follow action
 * and after returning from search. The two parsed lists are kept as fields, so click positions
 * from the adapters index straight into them.
 */
package net.fenvizo.favorapp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.databinding.FragmentFollowAccountsBinding
import net.fenvizo.favorapp.mvp.model.AdvertisingAccount
import net.fenvizo.favorapp.mvp.model.FullAccountsData
import net.fenvizo.favorapp.mvp.model.PopularAccountModel
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity
import net.fenvizo.favorapp.ui.activity.SearchPersonalAccounts
import net.fenvizo.favorapp.ui.adapter.GenericAdapter
import net.fenvizo.favorapp.utils.ItemDecorator
import net.fenvizo.favorapp.utils.extensions.startActivity
import net.fenvizo.favorapp.utils.extensions.toast
import net.fenvizo.favorapp.vm.AccountSettingViewModel
import net.fenvizo.favorapp.vm.SharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FollowAccountsFragment : Fragment(), View.OnClickListener {

    /**
     * Each instance gets an empty arguments bundle, and nothing is read from it here.
     */
    companion object {
        @JvmStatic
        fun newInstance(): FollowAccountsFragment {
            return FollowAccountsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Taken from the host activity in initRefreshListener, so it is the same instance that the
     * activity's other fragments get.
     */
    private var sharedViewModel: SharedViewModel? = null
    /**
     * Resolved through Koin on first access, so it is only created when the first load or follow
     * call needs it.
     */
    private val viewModel by lazy { getViewModel(AccountSettingViewModel::class) }
    private var progressDialog: ProgressDialog? = null

    private lateinit var binding : FragmentFollowAccountsBinding

    /**
     * Both adapters are created with the fragment rather than the view, so they outlive view
     * recreation and are attached again in setupUi.
     */
    private val advertisingAccountAdapter = GenericAdapter<AdvertisingAccount>(R.layout.item_advert_follow_account_list)
    private val popularAccountAdapter = GenericAdapter<PopularAccountModel>(R.layout.item_popular_account_list)
    /**
     * Both lists start empty rather than null, so the emptiness check after a load works even when
     * only one of the arrays has been parsed so far.
     */
    private var popularAccounts: List<PopularAccountModel>? = ArrayList()
    private var advertisingAccounts: List<AdvertisingAccount>? = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dataLoaded stays false until a successful load finds at least one account in either
        // list.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_follow_accounts, container, false)
        binding.apply {
            dataLoaded = false
        }
        setupUi()
        initRefreshListener()
        return binding.root
    }

    /**
     * The !! on sharedViewModel requires the fragment to be attached to an activity by the time
     * onCreateView runs.
     */
    private fun initRefreshListener(){
        activity?.let {
            sharedViewModel = ViewModelProviders.of(it).get(SharedViewModel::class.java)
        }
        // The emitted value is ignored, and any change to the shared data reloads both lists. The
        // observer is tied to the view lifecycle, so it goes away with the view.
        sharedViewModel!!.data.observe(viewLifecycleOwner, Observer {
            getFollowAccountList(1,1)
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment becomes visible, so coming back from AccountDetailsActivity
        // refreshes both lists.
        getFollowAccountList(1,1)
    }

    private fun getFollowAccountList(official:Int,advertising:Int){
        // The request is always the same call; official and advertising only choose which of the
        // two returned arrays is parsed and pushed into its adapter. Each call adds an observer
        // owned by the fragment, which is removed once a result arrives.
        val accountList = viewModel.getAccountList("", "2", 1, 1, 0)
        accountList.observe(this, Observer {
            if (it != null && !it.status.isLoading()) {
                accountList.removeObservers(this@FollowAccountsFragment)
                if (it.status.isError()) {
                    toast(it.errorMessage!!)
                } else if (it.status.isSuccessful()) {
                    // The response data is turned into a JsonObject so each array can be read by
                    // its key and parsed with a TypeToken into the element type its adapter takes.
                    val jsonObject = Gson().toJsonTree(it.data).asJsonObject
                    if (advertising == 1){
                        advertisingAccounts = Gson().fromJson(
                                jsonObject.get("advertising_accounts").toString(), object :
                                TypeToken<List<AdvertisingAccount>>() {}.type
                        )
                        advertisingAccountAdapter.addItems(advertisingAccounts!!)
                    }
                    if (official == 1) {
                        popularAccounts = Gson()
                            .fromJson(jsonObject.get("follower_accounts").toString(), object : TypeToken<List<PopularAccountModel>>() {}.type)
                        popularAccountAdapter.addItems(popularAccounts!!)
                    }
                    // The list that was not asked for keeps its earlier value. For example, after
                    // getFollowAccountList(0,1) only the advertising list is re-parsed, and the
                    // popular list from the previous load still counts toward the empty check.
                    if (popularAccounts!!.isEmpty() && advertisingAccounts!!.isEmpty()) {
                        binding.dataLoaded = false
                        binding.tvNoRecord.visibility = View.VISIBLE
                    }else {
                        binding.dataLoaded = true
                    }
                }
            }
        })
    }

    /**
     * Must run after binding is inflated. It also registers the click listeners through
     * setUpListeners.
     */
    private fun setupUi() {
        progressDialog = ProgressDialog.newInstance(getString(R.string.string_please_wait))
        binding.rvPopularAccounts.layoutManager = LinearLayoutManager(activity)
        binding.rvAdvertAccounts.layoutManager = LinearLayoutManager(activity)
        binding.rvPopularAccounts.itemAnimator = DefaultItemAnimator()
        binding.rvAdvertAccounts.itemAnimator = DefaultItemAnimator()
        binding.rvPopularAccounts.addItemDecoration(ItemDecorator(activity, 1, 2))
        binding.rvAdvertAccounts.addItemDecoration(ItemDecorator(activity, 1, 2))

        binding.rvPopularAccounts.setHasFixedSize(true)
        binding.rvPopularAccounts.setHasFixedSize(true)
        binding.rvAdvertAccounts.setHasFixedSize(true)
        binding.rvPopularAccounts.setEmptyMessage(R.string.no)
        binding.rvAdvertAccounts.setEmptyMessage(R.string.no)

        binding.rvPopularAccounts.adapter = popularAccountAdapter
        binding.rvAdvertAccounts.adapter = advertisingAccountAdapter

        setUpListeners()
    }

    private fun setUpListeners() {

        // Sub-item clicks pass type 1 for the advertising list and type 2 for the popular list.
        // followAccount uses this to choose which stored list to index and which list to reload.
        advertisingAccountAdapter.setOnListSubItemViewClickListener(object :
                GenericAdapter.OnListSubItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                followAccount(position, 1)
            }
        })

        popularAccountAdapter.setOnListSubItemViewClickListener(object :
                GenericAdapter.OnListSubItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                followAccount(position, 2)
            }
        })

        advertisingAccountAdapter.setOnListItemViewClickListener(object :
                GenericAdapter.OnListItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                // The adapter position is used as an index into the list parsed last, so the
                // adapter's items must be in the same order as that list.
                val data = advertisingAccounts!![position]
                // Advertising entries open details only when they carry a non-empty
                // offacc_svr_uuid. Popular entries open them unconditionally.
                if (data.offacc_svr_uuid.isNotEmpty()) {
                    // The fields are passed by position, so this order must match the
                    // FullAccountsData constructor.
                    val dataModel = FullAccountsData(
                            data.offacc_svr_uuid,
                            data.cst_code,
                            "",
                            data.name,
                            data.acc_name,
                            data.acc_other_lang_name,
                            data.website_link,
                            data.profile_img_url,
                            0,
                            data.intro,
                            data.desc,
                            data.website_link,
                            data.profile_id,
                            data.following
                    )
                    val bundle = Bundle()
                    // The details screen receives the account as JSON under "data", along with the
                    // fromAccountSetting flag.
                    bundle.putString("data", Gson().toJson(dataModel))
                    bundle.putBoolean("fromAccountSetting", true)
                    activity!!.startActivity(AccountDetailsActivity::class.java, bundle)
                }
            }
        })

        popularAccountAdapter.setOnListItemViewClickListener(object :
                GenericAdapter.OnListItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                val data = popularAccounts!![position]
                val dataModel = FullAccountsData(
                        data.offacc_svr_uuid,
                        data.cst_code,
                        "",
                        data.name,
                        data.acc_name,
                        data.acc_other_lang_name,
                        data.website_link,
                        data.profile_img_url,
                        0,
                        data.intro,
                        data.desc,
                        data.website_link,
                        data.profile_id,
                        data.following
                )
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(dataModel))
                bundle.putBoolean("fromAccountSetting", true)
                activity!!.startActivity(AccountDetailsActivity::class.java, bundle)
            }
        })

        binding.ivSearchIcon.setOnClickListener(this)
    }

    /**
     * The dialog is added through the activity's fragment manager. commitAllowingStateLoss lets
     * the add go through even after the activity has saved its state.
     */
    private fun showProgressDialog() {
        if (progressDialog != null) {
            val ft = activity!!.supportFragmentManager.beginTransaction()
            ft.add(progressDialog!!, "progressDialog")
            ft.commitAllowingStateLoss()
        }
    }

    private fun hideProgressDialog() {
        // Any IllegalStateException thrown by dismiss is swallowed, so hiding the dialog never
        // crashes the fragment.
        try {
            progressDialog?.dismiss()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Any type other than 2 is handled as the advertising list.
     */
    private fun followAccount(position: Int, type: Int) {
        var following = 1

        if (type == 2) {
            val item = popularAccounts!![position]
            when {
                item.following != 0 -> {
                    following = 0
                }
            }

            // Every emission updates the UI. Loading shows the dialog, an error hides it and shows
            // the message, and success hides it and reloads only the popular list.
            viewModel.addFollowAccount(popularAccounts!![position].offacc_svr_uuid, item.following)
                    .observe(this, Observer {
                        if (it != null) {
                            if (it.status.isLoading()) {
                                showProgressDialog()
                            } else if (it.status.isError()) {
                                hideProgressDialog()
                                toast(it.errorMessage!!, 1)
                            } else if (it.status.isSuccessful()) {
                                hideProgressDialog()
                                getFollowAccountList(1, 0)
                            }
                        }
                    })
        } else {
            val item = advertisingAccounts!![position]
            when {
                item.following != 0 -> {
                    following = 0
                }
            }

            // Same flow as the popular branch, except that success reloads only the advertising
            // list.
            viewModel.addFollowAccount(advertisingAccounts!![position].offacc_svr_uuid, item.following)
                    .observe(this, Observer {
                        if (it != null) {
                            if (it.status.isLoading()) {
                                showProgressDialog()
                            } else if (it.status.isError()) {
                                hideProgressDialog()
                                toast(it.errorMessage!!, 1)
                            } else if (it.status.isSuccessful()) {
                                hideProgressDialog()
                                getFollowAccountList(0, 1)
                            }
                        }
                    })
        }
    }

    /**
     * The search icon is the only view that registers this listener. Request code 2 ties the
     * search screen's return to onActivityResult.
     */
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("accountType", "2")
        startActivityForResult(Intent(activity!!, SearchPersonalAccounts::class.java).putExtras(bundle), 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload runs for request code 2 whatever the result code. Only the popular list is
        // re-parsed.
        if (requestCode == 2) {
            getFollowAccountList(1,0)
        }
    }

}
