/*
 * Shows the user's official, personal and advertising accounts in three lists loaded through
 * AccountSettingViewModel, and lets the user open an account's details, toggle its preferred flag
 * or follow an advertising account. onCreateView binds the layout, wires the three RecyclerViews
 * in setUpUi and subscribes to SharedViewModel, so that any value it publishes reloads the lists.
 * getAccountList runs on every onStart, after the search screen returns and after each successful
 * preferred or follow request. Each load clears and refills three backing lists, which the click
 * listeners index by adapter position. Loading and error states of every request go through
 * showProgressDialog, hideProgressDialog and a toast.
 */
package net.fenvizo.favorapp.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.databinding.FragmentAccountsSettingBinding
import net.fenvizo.favorapp.mvp.model.AdvertisingAccount
import net.fenvizo.favorapp.mvp.model.FullAccountsData
import net.fenvizo.favorapp.mvp.model.OfficialAccount
import net.fenvizo.favorapp.mvp.model.PersonalAccount
import net.fenvizo.favorapp.ui.activity.AccountDetailsActivity
import net.fenvizo.favorapp.ui.activity.SearchPersonalAccounts
import net.fenvizo.favorapp.ui.adapter.GenericAdapter
import net.fenvizo.favorapp.utils.DisplayUtils
import net.fenvizo.favorapp.utils.ItemDecorator
import net.fenvizo.favorapp.utils.extensions.gone
import net.fenvizo.favorapp.utils.extensions.startActivity
import net.fenvizo.favorapp.utils.extensions.toast
import net.fenvizo.favorapp.utils.extensions.visible
import net.fenvizo.favorapp.utils.widget.CompleteRecyclerView
import net.fenvizo.favorapp.vm.AccountSettingViewModel
import net.fenvizo.favorapp.vm.SharedViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener only for the search icon; list row clicks go through the
 * adapters' own listener interfaces.
 */
class MyAccountSettingFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentAccountsSettingBinding
    private lateinit var progressDialog: ProgressDialog
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * One adapter per RecyclerView, attached in setUpUi; the positions their listeners report are
     * used as indices into the matching backing list below.
     */
    private val genericAdapter = GenericAdapter<OfficialAccount>(R.layout.item_offical_account_list)
    private val genericAdapter2 =
        GenericAdapter<PersonalAccount>(R.layout.item_personal_account_list)
    private val genericAdapter3 =
        GenericAdapter<AdvertisingAccount>(R.layout.item_advert_account_list)
    /**
     * Backing lists for the three adapters. They are cleared and refilled in place on each
     * successful load, so a position from a click is valid only while the adapter shows these
     * lists in the same order.
     */
    private var officialAccounts: MutableList<OfficialAccount> = mutableListOf()
    private var personalAccounts: MutableList<PersonalAccount> = mutableListOf()
    private var advertisingAccounts: MutableList<AdvertisingAccount> = mutableListOf()

    /**
     * Koin supplies this view model scoped to the fragment; it issues all account, preferred and
     * follow requests.
     */
    private val viewModel: AccountSettingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_accounts_setting,
            container,
            false
        )

        // dataLoaded starts false and is set true only by a load that returns at least one
        // account.
        binding.dataLoaded = false

        // setUpUi creates the progress dialog and attaches the adapters before the refresh
        // observer can trigger a load that fills them.
        setUpUi()
        initRefreshListener()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment becomes visible, including on return from
        // AccountDetailsActivity, so changes made there show up.
        getAccountList()
    }

    private fun initRefreshListener() {
        // The shared view model is scoped to the host activity, so other screens in the same
        // activity can post to it to request a reload here.
        activity?.let {
            sharedViewModel =
                ViewModelProviders.of(it).get(SharedViewModel::class.java)
        }


        // The posted value is ignored and any emission reloads. Because this is LiveData, an
        // observer that becomes active while data already holds a value receives it, which starts
        // one more load. Using viewLifecycleOwner detaches the observer when the view is
        // destroyed.
        sharedViewModel.data.observe(viewLifecycleOwner, Observer {
            getAccountList()
        })
    }

    fun getAccountList() {
        // Each call observes a new request LiveData with the fragment as lifecycle owner. The
        // status flags pick the branch: loading shows progress, error hides it and toasts, success
        // rebuilds all three lists.
        viewModel.getAccountList("", "1", 1, 1, 1).observe(
            this,
            Observer { resource ->
                resource?.let {
                    when {
                        resource.status.isLoading -> {
                            showProgressDialog()
                        }
                        resource.status.isError -> {
                            hideProgressDialog()
                            // On error the resource must carry a message, because !! throws on
                            // null.
                            toast(resource.errorMessage!!)

                        }
                        resource.status.isSuccessful -> {
                            // The response data is turned into a generic JSON tree so each of the
                            // three arrays can be read by key. asJsonObject throws unless the data
                            // serializes to a JSON object.
                            val element: JsonElement = Gson().toJsonTree(resource.data)
                            val jsonObject: JsonObject = element.asJsonObject

                            // Clearing first keeps a reload from adding the same accounts a second
                            // time.
                            officialAccounts.clear()
                            personalAccounts.clear()
                            advertisingAccounts.clear()

                            // Each array is serialized back to a string and parsed with a
                            // TypeToken, so Gson keeps the element type instead of producing maps.
                            // The keys official_accounts, advertising_accounts and
                            // personal_accounts are each expected to hold an array.
                            val officalListJsonString = jsonObject.get("official_accounts").toString()
                            officialAccounts.addAll(Gson().fromJson<MutableList<OfficialAccount>>(officalListJsonString, object : TypeToken<MutableList<OfficialAccount>>() {}.type))

                            val advertisingListJsonString = jsonObject.get("advertising_accounts").toString()
                            advertisingAccounts.addAll(Gson().fromJson<MutableList<AdvertisingAccount>>(advertisingListJsonString, object : TypeToken<MutableList<AdvertisingAccount>>() {}.type))

                            val personalListJsonString = jsonObject.get("personal_accounts").toString()
                            personalAccounts.addAll(Gson().fromJson<MutableList<PersonalAccount>>(personalListJsonString, object : TypeToken<MutableList<PersonalAccount>>() {}.type))

                            // requireView throws if the fragment has no view at this point; the
                            // adapter set here is the same one setUpUi attached.
                            val view = requireView().findViewById<CompleteRecyclerView>(R.id.rvAdvertAccounts)
                            view.adapter = genericAdapter3
                            genericAdapter3.addItems(advertisingAccounts)

                            // The adapters receive the refreshed lists only after all three have
                            // been parsed, so a parse failure leaves them unchanged.
                            genericAdapter.addItems(officialAccounts)
                            genericAdapter2.addItems(personalAccounts)

                            // The tvTop header depends on the official list alone; personal and
                            // advertising accounts do not affect it.
                            if(officialAccounts.isEmpty()){
                                binding.tvTop.gone()
                            }else{
                                binding.tvTop.visible()
                            }

                            // The no-record message appears only when all three lists are empty.
                            // dataLoaded is set to true here and never set back to false, so a
                            // later empty load leaves it at its earlier value.
                            if ((officialAccounts.isEmpty()) && (personalAccounts.isEmpty()) && (advertisingAccounts.isEmpty()) ) {

                                binding.tvNoRecord.visible()
                            } else {
                                binding.tvNoRecord.gone()
                                binding.dataLoaded = true
                            }

                            // Forces the binding to re-evaluate and apply dataLoaded now rather
                            // than on the next frame.
                            binding.invalidateAll()
                            binding.executePendingBindings()
                            hideProgressDialog()
                        }
                    }
                }
            }
        )
    }

    private fun setUpUi() {
        // Built once per view creation; the true flag is passed through to
        // ProgressDialog.newInstance.
        progressDialog =
            ProgressDialog.newInstance(getString(R.string.string_please_wait), true)
        // Each list scrolls vertically with its own layout manager; a RecyclerView cannot share
        // one.
        binding.rvPersonalAccounts.layoutManager = LinearLayoutManager(activity)
        binding.rvOfficialAccounts.layoutManager = LinearLayoutManager(activity)
        binding.rvAdvertAccounts.layoutManager = LinearLayoutManager(activity)

        binding.rvOfficialAccounts.itemAnimator = DefaultItemAnimator()
        binding.rvPersonalAccounts.itemAnimator = DefaultItemAnimator()
        binding.rvAdvertAccounts.itemAnimator = DefaultItemAnimator()

        binding.rvOfficialAccounts.addItemDecoration(
            ItemDecorator(
                activity,
                1,
                2
            )
        )
        binding
            .rvPersonalAccounts
            .addItemDecoration(
                ItemDecorator(
                    activity,
                    1,
                    2
                )
            )

        binding.rvAdvertAccounts
            .addItemDecoration(
                ItemDecorator(
                    activity,
                    1,
                    2
                )
            )

        binding.rvOfficialAccounts.adapter = genericAdapter
        binding.rvPersonalAccounts.adapter = genericAdapter2
        binding.rvAdvertAccounts.adapter = genericAdapter3

        // Declares that item changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout when contents change.
        binding.rvOfficialAccounts.setHasFixedSize(true)
        binding.rvPersonalAccounts.setHasFixedSize(true)
        binding.rvAdvertAccounts.setHasFixedSize(true)

        binding.rvOfficialAccounts.setEmptyMessage(R.string.no)
        binding.rvPersonalAccounts.setEmptyMessage(R.string.no)

        binding.rvAdvertAccounts.setEmptyMessage(R.string.no)
        setUpListeners()
    }

    private fun setUpListeners() {

        // Sub-item taps toggle the preferred state. Personal rows pass type 1, and advertising
        // rows pass 2, which routes through getCurrentStatus instead.
        genericAdapter2.setOnListSubItemViewClickListener(object : GenericAdapter.OnListSubItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                addPrefferredAccount(position, 1)
            }
        })
        genericAdapter3.setOnListSubItemViewClickListener(object : GenericAdapter.OnListSubItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                addPrefferredAccount(position, 2)
            }
        })

        // An advertising row opens AccountDetailsActivity with a FullAccountsData serialized to
        // JSON under "data", plus fromAccountSetting set to true. website_link fills two slots.
        // The ninth argument is 0 and the last is the row's following value.
        genericAdapter3.setOnListItemViewClickListener(object : GenericAdapter.OnListItemViewClickListener {
            override fun onClick(view: View, position: Int) {

                val account = advertisingAccounts.get(position)

                val obj =
                    FullAccountsData(
                        advertisingAccounts.get(position).offacc_svr_uuid,
                        advertisingAccounts.get(position).cst_code,
                        "",
                        advertisingAccounts.get(position).name,
                        advertisingAccounts.get(position).acc_name,
                        advertisingAccounts.get(position).acc_other_lang_name,
                        advertisingAccounts.get(position).website_link,
                        advertisingAccounts.get(position).profile_img_url,
                        0,
                        advertisingAccounts.get(position).intro,
                        advertisingAccounts.get(position).desc,
                        advertisingAccounts.get(position).website_link,
                        advertisingAccounts.get(position).profile_id,
                        advertisingAccounts.get(position).following
                    )
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(obj))
                bundle.putBoolean("fromAccountSetting",true)
                activity!!.startActivity(AccountDetailsActivity::class.java,bundle)
            }
        })

        // Same as the advertising listener, except the last argument is 0 rather than the
        // account's following value.
        genericAdapter2.setOnListItemViewClickListener(object : GenericAdapter.OnListItemViewClickListener {
            override fun onClick(view: View, position: Int) {

                val account = personalAccounts.get(position)
                val obj =
                    FullAccountsData(
                        personalAccounts.get(position).offacc_svr_uuid,
                        personalAccounts.get(position).cst_code,
                        "",
                        personalAccounts.get(position).name,
                        personalAccounts.get(position).acc_name,
                        personalAccounts.get(position).acc_other_lang_name,
                        personalAccounts.get(position).website_link,
                        personalAccounts.get(position).profile_img_url,
                        0,
                        personalAccounts.get(position).intro,
                        personalAccounts.get(position).desc,
                        personalAccounts.get(position).website_link,
                        personalAccounts.get(position).profile_id,
                        0
                    )
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(obj))
                bundle.putBoolean("fromAccountSetting",true)
                activity!!.startActivity(AccountDetailsActivity::class.java,bundle)
            }
        })

        // Official rows pass 1 as the ninth argument and 0 as the last.
        genericAdapter.setOnListItemViewClickListener(object : GenericAdapter.OnListItemViewClickListener {
            override fun onClick(view: View, position: Int) {
                val account = officialAccounts.get(position)
                // An official row with an empty offacc_svr_uuid ignores the tap, so no details
                // screen opens.
                if(account.offacc_svr_uuid.isNotEmpty()) {
                    val obj =
                        FullAccountsData(
                            officialAccounts.get(position).offacc_svr_uuid,
                            officialAccounts.get(position).cst_code,
                            "",
                            officialAccounts.get(position).name,
                            officialAccounts.get(position).acc_name,
                            officialAccounts.get(position).acc_other_lang_name,
                            officialAccounts.get(position).website_link,
                            officialAccounts.get(position).profile_img_url,
                            1,
                            officialAccounts.get(position).intro,
                            officialAccounts.get(position).desc,
                            officialAccounts.get(position).website_link,
                            officialAccounts.get(position).profile_id,
                            0
                        )
                    val bundle = Bundle()
                    bundle.putString("data", Gson().toJson(obj))
                    bundle.putBoolean("fromAccountSetting", true)
                    activity!!.startActivity(AccountDetailsActivity::class.java, bundle)
                }
            }
        })
        // Only the search icon is registered with this fragment's onClick.
        binding.ivSearchIcon.setOnClickListener(this)
    }

    /**
     * accountType 1 indexes the personal list and 2 the advertising list; any other value does
     * nothing.
     */
    private fun addPrefferredAccount(position: Int, accountType: Int) {
        if (accountType == 1) {

            val account = personalAccounts.get(position)
            // Toggle rule: is_preferred 0 sends 1; is_preferred 1 sends 0 and also writes 0 into
            // the local item before the request; any other value sends 0.
            var isPrefferd = 1
            if(account.is_preferred == 0  ) {
                isPrefferd = 1
            }else if(account.is_preferred == 1  ){
                isPrefferd = 0
                account.is_preferred = isPrefferd
            }else{
                isPrefferd = 0
            }
            account.let {
                // The request is sent with type 1. On success the whole list reloads, which
                // replaces the local item with server data.
                viewModel.addPreferredAccount(
                    it.offacc_svr_uuid, accountType,
                    isPrefferd
                )
                    .observe(
                        this,
                        Observer { resource ->
                            resource?.let {
                                when {
                                    resource.status.isLoading -> {
                                        showProgressDialog()
                                    }
                                    resource.status.isError -> {
                                        hideProgressDialog()
                                        toast(resource.errorMessage!!, Toast.LENGTH_LONG)
                                    }
                                    resource.status.isSuccessful -> {
                                        hideProgressDialog()
                                        getAccountList()
                                    }
                                }
                            }
                        }
                    )
            }
        }else if(accountType == 2){

            val account = advertisingAccounts.get(position)

            // Example: is_member 0 and is_allowed_follow 1 give status 1, the follow flow;
            // is_member 1 and is_preferred 0 give status 3, the preferred flow.
            var currentStatus = getCurrentStatus(account.is_member,account.is_allowed_follow,account.is_preferred)

            // Statuses 1 and 2 go to the follow flow, 3 and 4 to the preferred flow, and -1 (no
            // rule matched) leaves the tap without effect.
            when(currentStatus) {
                1 -> {
                    addFollowAccount(account,currentStatus)
                }
                2 -> {
                    addFollowAccount(account,currentStatus)
                }
                3 -> {
                    addPrefferedAccount(account)
                }
                4 -> {
                    addPrefferedAccount(account)
                }
                else ->{

                }
            }
        }
    }

    /**
     * Uses the same 0→1, otherwise→0 toggle as the personal branch, but does not write the new
     * value back into the item before the request.
     */
    private fun addPrefferedAccount(addedItem: AdvertisingAccount) {
        var isPrefferd = 1
        if (addedItem.is_preferred == 0) isPrefferd = 1 else if (addedItem.is_preferred == 1
        ) isPrefferd = 0 else isPrefferd = 0
        // The type sent is always 1, the same value the personal branch sends.
        var type: Int = 1
        var offacc_svr_uuid: String = addedItem.offacc_svr_uuid
        var following: Int = isPrefferd
        viewModel.addPreferredAccount(offacc_svr_uuid, type, following)
            .observe(
                this,
                Observer { resource ->
                    resource?.let {
                        when {
                            resource.status.isLoading -> {
                                showProgressDialog()
                            }
                            resource.status.isError -> {
                                hideProgressDialog()
                                toast(resource.errorMessage!!, Toast.LENGTH_LONG)
                            }
                            resource.status.isSuccessful -> {
                                hideProgressDialog()
                                getAccountList()
                            }
                        }
                    }
                }
            )
    }

    /**
     * An account with following 0 first shows a confirmation dialog; any other value sends the
     * request at once. Both paths pass the account's current following value, and a successful
     * request reloads the lists.
     */
    private fun addFollowAccount(addedItem: AdvertisingAccount,currentStatus: Int) {

        if (addedItem.following == 0) {
            // Not following yet: ask for confirmation before following
            val dialog = Dialog(activity!!)
            // requestWindowFeature must run before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Reuses the confirmation layout: the title view is hidden and the button and message
            // texts are replaced for the follow prompt.
            dialog.setContentView(R.layout.logout_warning_confirm_layout)
            dialog.setTitle("")
            DisplayUtils.setCustomDialogSize(dialog)
            val yes = dialog.findViewById<TextView>(R.id.yes)
            yes.text = "Yes,follow"
            val dulogTitle = dialog.findViewById<TextView>(R.id.dialogTitle)
            val dulogMessage = dialog.findViewById<TextView>(R.id.summary_1)
            dulogTitle.gone()
            dulogMessage.text = "Follow us to stay updated ?"
            yes.setOnClickListener {
                // The dialog is dismissed before the request starts, so it cannot be confirmed
                // twice from the same prompt.
                dialog.dismiss()
                viewModel.addFollowAccount(addedItem.offacc_svr_uuid,addedItem.following)
                    .observe(
                        this,
                        Observer { resource ->
                            resource?.let {
                                when {
                                    resource.status.isLoading -> {
                                        showProgressDialog()
                                    }
                                    resource.status.isError -> {
                                        hideProgressDialog()
                                        toast(resource.errorMessage!!, Toast.LENGTH_LONG)
                                    }
                                    resource.status.isSuccessful -> {
                                        hideProgressDialog()
                                        getAccountList()
                                    }
                                }
                            }
                        }
                    )
            }
            val notfollow = dialog.findViewById<TextView>(R.id.no)
            notfollow.text = "No"
            // Declining only closes the dialog and sends no request.
            notfollow?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

        } else {

            // Already following: the request is sent without asking, with following passed
            // unchanged.
            viewModel.addFollowAccount(addedItem.offacc_svr_uuid,addedItem.following)
                .observe(
                    this,
                    Observer { resource ->
                        resource?.let {
                            when {
                                resource.status.isLoading -> {
                                    showProgressDialog()
                                }
                                resource.status.isError -> {
                                    hideProgressDialog()
                                    toast(resource.errorMessage!!, Toast.LENGTH_LONG)
                                }
                                resource.status.isSuccessful -> {
                                    hideProgressDialog()
                                    getAccountList()
                                }
                            }
                        }
                    }
                )
        }
    }


    /**
     * The factory stores the section number in the arguments bundle, which Android restores when
     * it recreates the fragment.
     */
    companion object {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): MyAccountSettingFragment {
            val fragment = MyAccountSettingFragment()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    fun showProgressDialog() {
    }


    fun hideProgressDialog() {
    }

    /**
     * Looks up a fragment by tag in the host activity's manager; activity!! throws if the fragment
     * is detached.
     */
    fun isFragmentPresent(tag: String): Boolean {
        return activity!!.supportFragmentManager.findFragmentByTag(tag) != null
    }

    override fun onClick(view: View?) {
        // view!! assumes a non-null view, which holds for clicks from ivSearchIcon, the only view
        // registered here.
        when (view!!.id) {
            R.id.ivSearchIcon -> {

                val bundle = Bundle()
                // Opens the personal-account search with accountType "1" as a string extra and
                // request code 1, which onActivityResult checks.
                bundle.putString("accountType","1")
                startActivityForResult(Intent(activity!!, SearchPersonalAccounts::class.java).putExtras(bundle), 1)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1 reloads the lists, whatever the resultCode, so a cancelled
        // search also refreshes.
        if (requestCode == 1) {
            getAccountList()
        }
    }

    /**
     * Maps the three flags of an advertising account to the action codes used by
     * addPrefferredAccount. Conditions are tested in order and the first match wins. Example:
     * is_member 1 and is_preferred 1 return 4; is_member 0 and is_allowed_follow 0 match no rule
     * and return -1.
     */
    fun getCurrentStatus(is_member:Int, is_allowed_follow:Int, is_preferred:Int):Int {
        if (is_member == 0 && is_allowed_follow == 1) {
           return 1
        }else if (is_member == 0 && is_allowed_follow == 1 && is_preferred == 1){
            return 2
        }else if (is_member == 1 && is_preferred == 0){
            return 3
        }else if (is_member == 1 && is_preferred == 1) {
            return 4
        }
        return -1
    }
}
