/*
 * Lets the user search accounts by name and act on the results: personal accounts can be marked
 * preferred, and popular accounts can be followed or opened in a detail screen. The "accountType"
 * intent extra is read once in onCreate and picks one of two adapters and click setups. It also
 * picks which list fetchPersonalAccounts asks for and parses. Typing into the search field
 * triggers afterTextChanged, which gates on length and connectivity before fetching. Each follow
 * or preferred change re-runs the search with the current text, so the shown list is refreshed
 * from the server rather than patched locally.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.databinding.ActivitySearchPersonalAccountsBinding
import net.fenvizo.favorapp.mvp.model.FullAccountsData
import net.fenvizo.favorapp.mvp.model.PersonalAccount
import net.fenvizo.favorapp.mvp.model.PopularAccountModel
import net.fenvizo.favorapp.ui.adapter.GenericAdapter
import net.fenvizo.favorapp.utils.ItemDecorator
import net.fenvizo.favorapp.utils.NetworkUtil
import net.fenvizo.favorapp.utils.extensions.gone
import net.fenvizo.favorapp.utils.extensions.startActivity
import net.fenvizo.favorapp.utils.extensions.toast
import net.fenvizo.favorapp.utils.extensions.visible
import net.fenvizo.favorapp.vm.AccountSettingViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchPersonalAccounts : AppCompatActivity(), TextWatcher {
    private lateinit var binding: ActivitySearchPersonalAccountsBinding
    /**
     * Used only when accountType is "1"; its rows map by position into personalAccounts.
     */
    private val genericAdapter = GenericAdapter<PersonalAccount>(R.layout.item_personal_account_list)
    /**
     * Used for every accountType other than "1"; its rows map by position into popularAccounts.
     */
    private val genericAdapter2 = GenericAdapter<PopularAccountModel>(R.layout.item_popular_account_list)
    private val viewModel: AccountSettingViewModel by lazy { getViewModel<AccountSettingViewModel>() }
    /**
     * Replaced wholesale on each successful search; click handlers index into it by adapter
     * position, so it must stay in step with what genericAdapter shows.
     */
    private var personalAccounts: MutableList<PersonalAccount> = mutableListOf()
    private var popularAccounts: MutableList<PopularAccountModel> = mutableListOf()
    /**
     * Kept as the raw string from the intent; only the exact value "1" selects personal-account
     * mode, and any other value selects popular-account mode.
     */
    var accountType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_personal_accounts)

        setUpHint()
        // The double-bang means the activity requires some extras bundle; without the key,
        // accountType stays null.
        if (intent.extras!!.containsKey("accountType")) {
            accountType = intent.extras!!.getString("accountType")
        }
        with(binding.rvPersonalAccounts) {
            setLayoutManager (LinearLayoutManager(this@SearchPersonalAccounts))
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(ItemDecorator(this@SearchPersonalAccounts, 1, 2))
        }

        // The adapter choice here must match the branch taken in fetchPersonalAccounts, since both
        // test the same accountType value.
        if (accountType == "1") {
            binding.rvPersonalAccounts.adapter = genericAdapter

            genericAdapter.setOnListSubItemViewClickListener(object :
                GenericAdapter.OnListSubItemViewClickListener {
                override fun onClick(view: View, position: Int) {
                    // A sub-view tap toggles preferred status, passing 1 as the account type sent
                    // to the server.
                    addPrefferredAccount(position, 1)
                }
            })

        } else {
            binding.rvPersonalAccounts.adapter = genericAdapter2

            genericAdapter2.setOnListSubItemViewClickListener(object :
                GenericAdapter.OnListSubItemViewClickListener {
                override fun onClick(view: View, position: Int) {
                    followAccount(position, 2)
                }
            })

            genericAdapter2.setOnListItemViewClickListener(object: GenericAdapter.OnListItemViewClickListener {
                override fun onClick(view: View, position: Int) {
                    // Positions come from genericAdapter2, so popularAccounts must be the same
                    // list most recently handed to that adapter.
                    val account = popularAccounts[position]
                    val data = FullAccountsData(
                        account.offacc_svr_uuid, account.cst_code, "",
                        account.name,
                        account.acc_name,
                        account.acc_other_lang_name,
                        account.website_link, account.profile_img_url,
                        0, account.intro,
                        account.desc,
                        account.website_link, account.profile_id, account.following)

                    val bundle = Bundle()
                    // The detail screen receives the account as a JSON string under "data", plus a
                    // flag telling it the launch came from this flow.
                    bundle.putString("data", Gson().toJson(data))
                    bundle.putBoolean("fromAccountSetting", true)
                    this@SearchPersonalAccounts.startActivity(AccountDetailsActivity::class.java, bundle)
                }
            })
        }

        binding.rvPersonalAccounts.setHasFixedSize(true)

        binding.rvPersonalAccounts.setEmptyMessage(R.string.no)

        // The activity itself is the TextWatcher, so afterTextChanged below drives every search.
        binding.etSearchField.addTextChangedListener(this)
        binding.ivClear.setOnClickListener {
            // Clearing the text fires afterTextChanged with length 0, which falls under the
            // minimum and starts no search.
            binding.etSearchField.text.clear()
        }

        binding.searchBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds a two-line hint: a larger italic title and a smaller italic line stating the search
     * length rule.
     */
    private fun setUpHint() {

        val span1 = SpannableString("Search account name ")
        span1.setSpan(AbsoluteSizeSpan(45), 0, span1.length, 18)
        span1.setSpan(StyleSpan(Typeface.ITALIC), 0, span1.length, 0)

        val span2 = SpannableString("Min 5 characters for English and 3 for others ...")
        span2.setSpan(StyleSpan(Typeface.ITALIC), 0, span2.length, 0)
        span2.setSpan(AbsoluteSizeSpan(35), 0, span2.length, 18)

        // TextUtils.concat keeps each part's spans, so the two lines keep their separate sizes.
        binding.etSearchField.hint = TextUtils.concat(span1, "\n", span2)
    }

    override fun onBackPressed() {
        // Sets RESULT_OK before leaving, so a caller started for result is told to refresh.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    private fun followAccount(position: Int, accountType: Int) {
        val account = popularAccounts[position]

        when (account.following) {
            0 -> false
            else -> true
        }
        // The current following value is sent unchanged, and the server is left to work out the
        // toggle from it.
        viewModel.addFollowAccount(popularAccounts[position].offacc_svr_uuid,
            account.following).observe(
            this,
            Observer {
                // Loading emissions are ignored; only a finished error or success acts.
                it?.let { result ->
                    if (!result.status.isLoading) {
                        when {
                            result.status.isError -> {
                                toast(result.errorMessage!!, Toast.LENGTH_LONG)
                            }
                            result.status.isSuccessful -> {
                                // On success the search is re-run with the field's current text,
                                // so the following state shown comes from fresh server data.
                                fetchPersonalAccounts(binding.etSearchField.text.toString())
                            }
                        }
                    }
                }
            }
        )
    }

    private fun addPrefferredAccount(position: Int, accountType: Int) {
        val account = personalAccounts[position]

        // Trace: is_preferred 0 sends 1; is_preferred 1 sends 0 and sets the local copy to 0
        // first; any other value sends 0.
        var preferredStatus = 0

        if (account.is_preferred == 0) {
            preferredStatus = 1
        } else if (account.is_preferred == 1) {
            account.is_preferred = preferredStatus
        }

        viewModel.addPreferredAccount(personalAccounts[position].offacc_svr_uuid,
            accountType, preferredStatus).observe(
            this,
            Observer { it ->
                it?.let { result ->
                    if (!result.status.isLoading) {
                        when {
                            result.status.isError -> {
                                toast(result.errorMessage!!, Toast.LENGTH_LONG)
                            }
                            result.status.isSuccessful -> {
                                // Refreshes the list the same way followAccount does, so the new
                                // preferred flag is shown from server data.
                                fetchPersonalAccounts(binding.etSearchField.text.toString())
                            }
                        }
                    }
                }
            }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Searches run only once the rule below passes and the device is online; otherwise the list is
     * hidden and the no-connection view is shown.
     */
    override fun afterTextChanged(s: Editable?) {
        // Require 5 characters for plain English/digit input and 3 for anything else.
        if (s!!.length >= 3 && (!isAlphanumeric(s.toString()) || (s.length >= 5 && isAlphanumeric(s.toString())))) {
            if (NetworkUtil.isConnected(this)) {
                binding.noConnectionView.noConnectionView.gone()
                fetchPersonalAccounts(s.toString())
            } else {
                binding.rvPersonalAccounts.gone()
                binding.noConnectionView.noConnectionView.visible()
                binding.tvNoRecord.gone()
            }
        }
    }

    /**
     * Matches only ASCII letters and digits, so a space or accented letter counts as "other" and
     * lowers the minimum to 3.
     */
    private fun isAlphanumeric(chars: String): Boolean {
        val regex = "^[a-zA-Z0-9]*\$"
        return chars.matches(regex.toRegex())
    }

    /**
     * Both branches share one flow: request the list, convert the untyped result to JSON, read one
     * named array, then show it or the no-record text.
     */
    private fun fetchPersonalAccounts(searchKey: String) {
        if ((accountType == "1")) {
            // The third argument is 0 here and 1 in the other branch; the personal branch then
            // reads "personal_accounts" from the response.
            viewModel.getAccountList(searchKey, accountType!!,0, 0, 0).observe(
                this,
                Observer {
                    it?.let { result ->
                        if (!result.status.isLoading) {
                            when {
                                result.status.isError -> {
                                    toast(result.errorMessage!!)
                                }
                                result.status.isSuccessful -> {
                                    // Converting through a JSON tree turns the untyped result into
                                    // an object, so one key can be parsed into a typed list.
                                    val jsonObject = Gson().toJsonTree(result.data).asJsonObject
                                    personalAccounts = Gson().fromJson(
                                        jsonObject["personal_accounts"].toString(),
                                        object : TypeToken<List<PersonalAccount>>() {}.type
                                    )
                                    // The field is reassigned before the adapter gets it, which
                                    // keeps click positions in step with the shown rows.
                                    genericAdapter.addItems(personalAccounts)
                                    // An empty array hides the list and shows tvNoRecord instead.
                                    if (personalAccounts.isEmpty()) {
                                        binding.rvPersonalAccounts.gone()
                                        binding.tvNoRecord.visible()
                                    } else {
                                        binding.rvPersonalAccounts.visible()
                                        binding.tvNoRecord.gone()
                                    }
                                }
                            }
                        }
                    }
                }
            )
        } else {
            viewModel.getAccountList(searchKey, accountType!!,1, 0, 0).observe(
                this,
                Observer {
                    it?.let { result ->
                        if (!result.status.isLoading) {
                            when {
                                result.status.isError -> {
                                    toast(result.errorMessage!!)
                                }
                                result.status.isSuccessful -> {
                                    val jsonObject = Gson().toJsonTree(result.data).asJsonObject

                                    // The popular-account mode reads "follower_accounts" and
                                    // parses it into PopularAccountModel items.
                                    popularAccounts = Gson().fromJson(
                                        jsonObject["follower_accounts"].toString(),
                                        object : TypeToken<List<PopularAccountModel>>() {}.type
                                    )

                                    genericAdapter2.addItems(popularAccounts)
                                    // The empty and non-empty cases mirror the personal branch,
                                    // switching between the list and tvNoRecord.
                                    if (popularAccounts.isEmpty()) {
                                        binding.rvPersonalAccounts.gone()
                                        binding.tvNoRecord.visible()
                                    } else {
                                        binding.rvPersonalAccounts.visible()
                                        binding.tvNoRecord.gone()
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
