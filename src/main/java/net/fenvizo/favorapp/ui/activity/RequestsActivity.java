/*
 * Shows the signed-in member's pending contact and circle requests in one list and lets the member
 * accept or reject each one. Loading runs in two steps. onViewReady fetches contact requests, and
 * the success callback for that fetch refills the shared list and then fetches circle requests.
 * The circle success callback appends to the same list and updates the adapter, the empty view and
 * the progress bar. Row buttons report a position, which is used to build the request body and, in
 * the presenter's success callbacks, to remove that row. Accepting a contact also writes the
 * member into the local contacts repository and may lower the request badge count.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerRequestsComponent;
import net.fenvizo.favorapp.di.module.RequestsModule;
import net.fenvizo.favorapp.mvp.model.ApproveReqBody;
import net.fenvizo.favorapp.mvp.model.RequestMember;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter;
import net.fenvizo.favorapp.mvp.view.RequestsContract;
import net.fenvizo.favorapp.ui.adapter.RequestsAdapter;
import net.fenvizo.favorapp.ui.model.RequestsListData;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

/**
 * Acts as both the presenter's view and the adapter's click listener, so every server result and
 * every row action comes back to this class.
 */
public class RequestsActivity extends BaseActivity implements RequestsContract.RequestsView,
        RequestsAdapter.ItemClickListener {

    @BindView(R.id.back) protected ImageView back;
    @BindView(net.fenvizo.favorapp.R.id.requestsList) protected RecyclerView requestsList;
    @BindView(net.fenvizo.favorapp.R.id.progressBar) protected ProgressBar progressBar;
    @BindView(net.fenvizo.favorapp.R.id.emptyView) protected ViewGroup emptyView;
    @BindView(R.id.wrapperView) protected CoordinatorLayout wrapperView;
    /**
     * Injected in resolveDaggerDependency. All three fields must be set before onViewReady runs,
     * since it reads preferences and starts a fetch through the presenter.
     */
    @Inject RequestsPresenter presenter;
    @Inject SharedPreferences sharedPreferences;
    @Inject ContactsDataRepository contactsDataRepository;
    /**
     * Backing list handed to the adapter by reference. It is changed in place, and each change
     * needs a notify call before the list view shows it.
     */
    private List<RequestsListData> data = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Read once in onViewReady and sent with both fetches and with every approve or reject body.
     */
    private String memberId;

    public static void start(Activity context){
        context.startActivity(new Intent(context, RequestsActivity.class));
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_requests;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        back.setOnClickListener(v -> finish());
        emptyView.setVisibility(View.GONE);
        memberId = sharedPreferences.getString("memberId", "");
        // The adapter is attached before the first fetch starts, so the callbacks always find an
        // adapter to notify.
        setRequestsList();
        loadContactRequests();
    }

    private void loadContactRequests(){
        // Without a connection no fetch is made. Circle requests are only loaded from the contact
        // success callback, so the list stays empty too.
        if(NetworkUtil.isConnected(this)) {
            presenter.fetchContactRequest(memberId);
        } else {
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    private void loadCirclesRequests(){
        if(NetworkUtil.isConnected(this)) {
            presenter.fetchCirclesRequest(memberId);
        } else {
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
        }
    }

    private void setRequestsList() {
        RecyclerViewConfiguration.configureRecyclerView(requestsList, this);
        adapter = new RequestsAdapter(this, data, this);
        requestsList.setAdapter(adapter);
    }

    @Override
    public void onContactRequestsFetchedSuccessfully(List<RequestMember> data) {
        // The list is cleared here and not in the circle callback, so each load starts fresh.
        // Contact rows go in first with a false flag. A null message or thumbnail becomes an empty
        // string.
        this.data.clear();
        if(data.size()>0){
            for(int i = 0; i< data.size(); i++){
                String msg = "";
                String profileThumb = "";
                if(data.get(i).getMsg()!=null)
                    msg=data.get(i).getMsg();
                if(data.get(i).getProfile_img_thumbnail_url()!=null)
                    profileThumb=data.get(i).getProfile_img_thumbnail_url();
                this.data.add(new RequestsListData(data.get(i).getMbrid(),
                        data.get(i).getName(), data.get(i).getProfile_id(),
                        profileThumb, msg, false));
            }
        }
        // The second step starts only after the contact rows are in place, so circle rows always
        // follow them. The adapter is not notified until that step answers.
        loadCirclesRequests();
    }

    @Override
    public void onContactRequestFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onCirclesRequestsFetchedSuccessfully(List<RequestMember> data) {
        // Appends without clearing and relies on the contact callback having just cleared the
        // list. Rows are flagged true, and the thumbnail is passed as received, without the
        // empty-string default used for contacts.
        if(data.size()>0){
            for(int i = 0; i< data.size(); i++){
                String msg = "";
                if(data.get(i).getMsg()!=null)
                    msg=data.get(i).getMsg();
                this.data.add(new RequestsListData(data.get(i).getMbrid(),
                        data.get(i).getName(), data.get(i).getProfile_id(),
                        data.get(i).getProfile_img_thumbnail_url(), msg, true));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when neither step added a row. For example, zero contact
        // requests and zero circle requests give size 0, which makes it VISIBLE.
        if(emptyView!=null)
            emptyView.setVisibility(this.data.size()>0 ? View.GONE : View.VISIBLE);
        hideProgress();
    }

    @Override
    public void onCirclesRequestFailure(String message) {
        MessageUtils.showToastMessage(this, message);
        // Refreshes anyway, so contact rows added by the first step still appear even though the
        // circle step failed. The empty view is not updated here.
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void showProgress() {
        // The null check keeps a late callback from throwing if the view field has been cleared.
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAcceptFriendRequest(int position) {
        if(NetworkUtil.isConnected(this)) {
            ApproveReqBody acceptContactRequestBody = new ApproveReqBody(memberId,
                    data.get(position).getMbrid());
            // The request is sent first, and the local contact row below is written at once rather
            // than in the presenter's success callback. So the local data changes even if approval
            // later fails.
            presenter.approveContactRequest(acceptContactRequestBody, position);
            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(
                    data.get(position).getMbrid());
            // When no local row exists for this member, the badge count is lowered and a new row
            // is inserted. An existing row is updated in place and the badge is left unchanged.
            if(contactsEntity == null) {
                onFriendAction();
                contactsEntity = new ContactsEntity();
                contactsEntity.memberId = data.get(position).getMbrid();
                contactsEntity.phoneNumber = "";
                contactsEntity.name =data.get(position).getName();
                contactsEntity.displayName = data.get(position).getName();
                contactsEntity.profileId = data.get(position).getProfile_id();
                contactsEntity.imageUrl = "";
                contactsEntity.thumbUrl = data.get(position).getProfile_img_thumbnail_url();
                // isMyContact -1 together with contactUnlinked 0 is the pair that
                // SearchByFavorIDActivity checks before reporting that the user already exists.
                contactsEntity.isMyContact = -1;
                contactsEntity.haveCircleAccess = 1;
                contactsEntity.haveChatAccess = 1;
                contactsEntity.hideUserCircles = 0;
                contactsEntity.hideMyCircles = 0;
                contactsEntity.isAccount = 0;
                contactsEntity.contactUnlinked = 0;
                contactsDataRepository.insertContacts(contactsEntity);
            } else {
                // Sets unlinked to 0 and passes -1 as the isMyContact value, so an existing row
                // ends up matching a newly inserted one.
                contactsDataRepository.updateToUnlinkedAccount(
                        data.get(position).getMbrid(), 0);
                contactsDataRepository.updateToMyContactIfIsContact(
                        data.get(position).getMbrid(), -1);
            }
        } else
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
    }

    /**
     * Lowers the stored pending-request count by one, clamped at zero: a stored 0 gives -1, which
     * is saved as 0. Then it sends two local broadcasts so any registered receivers can refresh
     * their badges.
     */
    private void onFriendAction(){
        Integer countInteger = sharedPreferences.getInt("contact_requests_count", 0)-1;
        if(countInteger<0) countInteger = 0;
        sharedPreferences.edit().putInt("contact_requests_count", countInteger).apply();
        Intent intent = new Intent("updateRequestsBadgeFetched");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        Intent intent2 = new Intent("updateRequestsBadge");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    @Override
    public void onRejectFriendRequest(int position) {
        if(NetworkUtil.isConnected(this)) {
            // Rejecting a contact always lowers the badge, while accepting lowers it only when no
            // local row exists. Nothing is written to the repository here.
            ApproveReqBody acceptContactRequestBody = new ApproveReqBody(memberId,
                    data.get(position).getMbrid());
            presenter.rejectContactRequest(acceptContactRequestBody, position);
            onFriendAction();
        } else
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
    }

    @Override
    public void onAcceptCircleRequest(int position) {
        // Circle actions only send the request. They change neither the badge nor the local
        // contacts.
        if(NetworkUtil.isConnected(this)) {
            ApproveReqBody acceptContactRequestBody = new ApproveReqBody(memberId,
                    data.get(position).getMbrid());
            presenter.approveCirclesRequest(acceptContactRequestBody, position);
        } else
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
    }

    @Override
    public void onRejectCircleRequest(int position) {
        if(NetworkUtil.isConnected(this)) {
            ApproveReqBody rejectContactRequestBody = new ApproveReqBody(memberId,
                    data.get(position).getMbrid());
            presenter.rejectCirclesRequest(rejectContactRequestBody, position);
        } else
            MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
    }

    @Override
    public void onApproveContactSuccess(int position) {
        // Removes the row at the position captured when the button was tapped. The bounds check
        // skips an index that is out of range, for example position 3 when the size is 3.
        if(data.size()>0 && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApproveContactFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onRejectContactSuccess(int position) {
        if(data.size()>0 && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No add-contact request is sent from this screen, so nothing is done here.
     */
    @Override
    public void onAddContactSuccess(String message, int position) {

    }

    @Override
    public void onAddContactFailure(String message) {

    }

    @Override
    public void onRejectContactFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onApproveCirclesSuccess(int position) {
        if(data.size()>0 && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApproveCirclesFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onRejectCirclesSuccess(int position) {
        if(data.size()>0 && position < data.size()) {
            data.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRejectCirclesFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the requests component from the application component, a module that gets this
        // activity as its view, and the room module. It then injects the presenter, preferences
        // and repository fields.
        DaggerRequestsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .requestsModule(new RequestsModule(this))
                .roomModule(getRoomModule())
                .build().inject(this);
    }
}
