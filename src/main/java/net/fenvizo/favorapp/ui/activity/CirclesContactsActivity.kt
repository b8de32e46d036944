/*
 * Shows the user's contacts as a checkable list for one of two circle-privacy settings, picked by
 * the "type" extra: type 0 hides that contact's circles posts, and any other value hides the
 * user's own circles content from them. On start it reads the extras and the stored member id,
 * attaches the adapter to the shared data list, and asks the presenter for contacts. Results
 * arrive through onContactsResult, which refills that list. Toggling a row sends the matching
 * update for that contact, and a successful type-0 update broadcasts "refreshCircles".
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_circles_contacts.*

import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseActivity
import net.fenvizo.favorapp.db.entity.ContactsEntity
import net.fenvizo.favorapp.di.component.DaggerCirclesContactComponent
import net.fenvizo.favorapp.di.module.CirclesContactsModule
import net.fenvizo.favorapp.mvp.model.MembersData
import net.fenvizo.favorapp.mvp.presenter.CirclesContactsPresenter
import net.fenvizo.favorapp.mvp.view.ICirclesContactsContract
import net.fenvizo.favorapp.ui.adapter.CirclesContactsAdapter
import net.fenvizo.favorapp.utils.Helper
import net.fenvizo.favorapp.utils.MessageUtils
import net.fenvizo.favorapp.utils.NetworkUtil
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration

class CirclesContactsActivity : BaseActivity(), ICirclesContactsContract.ICirclesContactsView, CirclesContactsAdapter.OnCirclesContactClickListener {

    @Inject
    lateinit var presenter: CirclesContactsPresenter

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private lateinit var adapter: CirclesContactsAdapter

    /**
     * The adapter holds this same list instance, so it is changed in place with clear and add and
     * never reassigned.
     */
    private val data = mutableListOf<MembersData>()

    /**
     * 0 selects hide-user-circles mode and any other value selects hide-my-circles mode; it stays
     * 0 when the extra is absent.
     */
    private var type: Int = 0

    private var memberId: String? = ""

    private lateinit var localBroadcastManager: LocalBroadcastManager

    private var titleValue: String = ""

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        super.onViewReady(savedInstanceState, intent)
        intent.extras?.let {
            titleValue = it.getString("title", "")
            type = it.getInt("type", 0)
        }
        pageTitle.text = titleValue
        header.text = if(type == 0){
            getString(R.string.enable_to_hide_this_user_s_circles_post)
        } else {
            getString(R.string.hide_my_circles_content)
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        // Sent as the first argument of every status update; it is an empty string if nothing was
        // stored.
        memberId = sharedPreferences.getString("memberId", "")

        back.setOnClickListener {
            finish()
        }

        setContactList()

        presenter.fetchCirclesContacts()
    }

    private fun setContactList() {
        RecyclerViewConfiguration.configureRecyclerView(contactsList, this)
        this.adapter = CirclesContactsAdapter(this, data, this)
        contactsList.adapter = adapter
    }

    /**
     * The position indexes data, and isChecked is sent as 1 or 0. When offline nothing is sent and
     * only a toast appears; the row's checked state is not reverted here.
     */
    override fun onContactClicked(position: Int, isChecked: Boolean) {
        if(NetworkUtil.isConnected(this)) {
            if(this.type == 0) {
                presenter.updateHideUserCircleStatus(memberId, data[position].id, if(isChecked) 1 else 0)
            } else {
                presenter.updateDontShareCircleStatus(memberId, data[position].id, if(isChecked) 1 else 0)
            }
        }
        else {
            MessageUtils.showToastMessage(this, getString(R.string.no_internet_connection))
        }
    }

    override fun onContactsResult(contacts: List<ContactsEntity>) {
        this.data.clear()
        if (contacts.isNotEmpty()) {
            contacts.forEach {
                // Each mode reads its own flag, and a null flag becomes 0, shown unchecked.
                if(type == 0) {
                    this.data.add(MembersData(it.memberId, it.phoneNumber, Helper.getUserName(it), it.profileId, it.thumbUrl, it.imageUrl, it.hideUserCircles ?: 0, it.contactUnlinked ?: 0))
                } else {
                    this.data.add(MembersData(it.memberId, it.phoneNumber, Helper.getUserName(it), it.profileId, it.thumbUrl, it.imageUrl, it.hideMyCircles ?: 0, it.contactUnlinked ?: 0))
                }

                // Sorting on the lowercased name makes the order case-insensitive, so "alice"
                // comes before "Bob". It runs after each add once two or more entries exist.
                if (this.data.size > 1) {
                    this.data.sortBy { data ->
                        data.name.lowercase()
                    }
                }

            }

        }
        // Runs for an empty result too, so rows left from an earlier load are cleared.
        adapter.notifyDataSetChanged()
    }

    /**
     * Only type-0 changes notify "refreshCircles" listeners; a type-1 success does nothing
     * further.
     */
    override fun onCircleHideSuccess() {
        if(type == 0) {
            val intent = Intent("refreshCircles")
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * Shows the error text, but the toggled row is not rolled back.
     */
    override fun onCircleHideFailure(errorMessage: String?) {
        MessageUtils.showToastMessage(this, errorMessage)
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Fills the injected presenter and sharedPreferences; both lateinit fields throw if read
     * before this runs.
     */
    override fun resolveDaggerDependency() {
        super.resolveDaggerDependency()

        DaggerCirclesContactComponent.builder()
            .applicationComponent(applicationComponent)
            .circlesContactsModule(CirclesContactsModule(this))
            .roomModule(roomModule)
            .build()
            .inject(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_circles_contacts
    }

    companion object {
        /**
         * The extra keys must match the ones onViewReady reads.
         */
        fun start(activity: Activity, title: String, type: Int) {
            val intent = Intent(activity, CirclesContactsActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
