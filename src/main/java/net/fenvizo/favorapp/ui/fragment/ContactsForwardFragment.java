/*
 * Shows the user's contacts who have chat access in a selectable list for forwarding, and tracks
 * which ones are picked. Rows are loaded from the contacts repository on a background thread into
 * data, which the selection adapter displays. Taps return through onContactClicked, which updates
 * selectedIds and selectedList together and reports each change to the listener. The host must be
 * a ForwardToActivity, because onViewReady casts to it to route search queries to the adapter's
 * filter and count updates to the adapter.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.component.DaggerContactsForwardComponent;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.adapter.ContactsSelectionAdapter;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContactsForwardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ContactsForwardFragment extends BaseFragment implements ContactsSelectionAdapter.OnContactClickListener {

    public static ContactsForwardFragment newInstance() {

        ContactsForwardFragment fragment = new ContactsForwardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    SharedPreferences sharedPreferences;

    @BindView(R.id.wrapperView)
    protected ViewGroup wrapperView;

    @BindView(R.id.contactsList)
    protected RecyclerView contactsList;

    private List<MembersDataSelection> data = new ArrayList<>();
    private Activity activity;

    private ContactsSelectionAdapter adapter;

    /**
     * Id of the signed-in member, read from preferences in onViewReady. The loader leaves that
     * member out of the list.
     */
    private String memberId;
    /**
     * Holds the ids of picked rows in step with selectedList. The same list object is also handed
     * to the adapter's constructor.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<MembersDataSelection> selectedList = new ArrayList<>();

    private IContactSelectedListener contactSelectedListener;

    private Subscription subscription;

    public void setOnContactSelectedListener(IContactSelectedListener contactSelectedListener) {
        this.contactSelectedListener = contactSelectedListener;
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.fragment_contacts_forward;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);

        memberId = sharedPreferences.getString("memberId", "");
        // The adapter must exist before loading, because loadContactsFromDb notifies it straight
        // away.
        setContactsList();
        loadContactsFromDb();

        ((ForwardToActivity)activity).startSearch((ForwardToActivity.OnSearchContactsEnabledListener) query -> adapter.getFilter().filter(query));
        ((ForwardToActivity)activity).setOnSelectedContactsCountChange(count -> adapter.getSelectionCount(count));

    }


    private void setContactsList() {

        RecyclerViewConfiguration.configureRecyclerView(contactsList, activity);
        adapter = new ContactsSelectionAdapter(activity, data, selectedIds, this);
        contactsList.setAdapter(adapter);
    }

    public List<MembersDataSelection> getSelectedContacts() {
        return selectedList;
    }

    /**
     * Drops one row from both selection lists and unmarks it. It calls neither the selection
     * listener nor the adapter.
     */
    public void removeSelected(MembersDataSelection membersDataSelection){
        selectedList.remove(membersDataSelection);
        selectedIds.remove(membersDataSelection.getId());
        membersDataSelection.set_isSelected(false);
    }

    /**
     * position indexes the list passed in by the adapter, which need not be data. Checking a row
     * whose id is not held adds it and calls onContactSelected(1, row), and checking the same row
     * again only sets its flag. Unchecking always removes the row and reports -1.
     */
    @Override
    public void onContactClicked(int position, boolean isChecked, List<MembersDataSelection> data) {
        if (data.size() > 0) {
            MembersDataSelection membersDataSelection = data.get(position);
            membersDataSelection.set_isSelected(isChecked);
            if (isChecked && !selectedIds.contains(membersDataSelection.getId())) {
                selectedIds.add(membersDataSelection.getId());
                selectedList.add(membersDataSelection);
                contactSelectedListener.onContactSelected(1, membersDataSelection);
            } else if (!isChecked) {
                selectedIds.remove(membersDataSelection.getId());
                selectedList.remove(membersDataSelection);
                contactSelectedListener.onContactSelected(-1, membersDataSelection);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;

    }

    @Override
    public void onDestroyView() {
        // Stopping the load here keeps a late result from being written into data once the view is
        // gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void loadContactsFromDb() {
        // Empties the list at once, so old rows disappear while the new load runs.
        data.clear();
        adapter.notifyDataSetChanged();
        // Runs on the io scheduler and builds the rows there. They are copied into data and the
        // adapter is notified afterwards, on the main thread.
        subscription = Observable.fromCallable(() -> {
            List<MembersDataSelection> loaded = new ArrayList<>();
            List<ContactsEntity> entities = contactsDataRepository.getIndividualContacts();
            if (entities != null && entities.size() > 0) {
                for (ContactsEntity entity : entities){
                    // A missing unlinked flag is treated as 1 and written back to the entity, so
                    // the check below excludes that entity.
                    if (entity.contactUnlinked == null)
                        entity.contactUnlinked = 1;
                    // Keeps a row only if it is not the signed-in member, is linked (flag 0) and
                    // has chat access equal to 1.
                    if (!entity.memberId.equals(memberId) && entity.contactUnlinked == 0 && entity.haveChatAccess != null && entity.haveChatAccess == 1){
                        MembersDataSelection membersDataSelection = new MembersDataSelection(entity.memberId, entity.phoneNumber, Helper.getUserName(entity),
                                entity.profileId, entity.thumbUrl, entity.imageUrl, entity.isMyContact, false);

                        if (!loaded.contains(membersDataSelection)) {
                            loaded.add(membersDataSelection);
                        }

                        // The kept rows are re-sorted by lower-cased name each time one is added,
                        // so the result ends in name order. A comparison that throws, for example
                        // on a missing name, counts the pair as equal.
                        Collections.sort(loaded, (membersDataSelection1, t1) -> {
                            try {
                                return membersDataSelection1.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });
                    }
                }
            }
            return loaded;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .subscribe(membersDataSelectionList -> {
                    data.clear();
                    data.addAll(membersDataSelectionList);
                    adapter.notifyDataSetChanged();
                }, throwable -> { });
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerContactsForwardComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onLimitSelectedReached() {
        // Shows a dismissable snackbar on wrapperView with the fixed message and the white colour
        // resource.
        MessageUtils.showDissmisableSnackMessage(wrapperView, "You can only share with up to 5", getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
    }

    /**
     * Receives each selection change. As sent by onContactClicked, count is 1 when a row is added
     * and -1 when one is removed.
     */
    public interface IContactSelectedListener {
        void onContactSelected(int count, MembersDataSelection membersDataSelection);
    }
}
