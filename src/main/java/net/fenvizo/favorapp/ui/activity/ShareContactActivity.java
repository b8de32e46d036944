/*
 * Shows one contact passed in through startForResult, with its name, number, number type and
 * photo, and sends it back to the caller when send is tapped. onViewReady reads the four extras
 * and fills the text views. It then looks up a photo by phone on an IO thread and loads it with
 * Glide on the main thread, with a gray person icon as fallback. Send returns the four fields with
 * RESULT_OK. Back finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.component.DaggerShareContactComponent;
import net.fenvizo.favorapp.di.module.GlideApp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareContactActivity extends BaseActivity {

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;

    @BindView(net.fenvizo.favorapp.R.id.send)
    protected ImageView send;

    @BindView(net.fenvizo.favorapp.R.id.contactImage)
    protected CircleImageView contactImage;

    @BindView(net.fenvizo.favorapp.R.id.contactName)
    protected TextView contactName;

    @BindView(net.fenvizo.favorapp.R.id.contactNumber)
    protected TextView contactNumber;

    @BindView(net.fenvizo.favorapp.R.id.contactNumberType)
    protected TextView contactNumberType;

    /**
     * Callers match the result in onActivityResult against this code.
     */
    public static final int CONTACT_REQUEST_CODE = 19;

    /**
     * Null when the intent has no extras; with extras, a missing key gives an empty string.
     */
    private String imageUrl, name, phone, type;

    @Inject
    protected ContactsDataRepository contactsDataRepository;

    public static void startForResult(Activity activity, String imageUrl, String name, String phone, String type) {
        Intent intent = new Intent(activity, ShareContactActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, CONTACT_REQUEST_CODE);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Without extras all four fields stay null, and setText then shows empty text.
        if (intent.getExtras() != null) {
            imageUrl = intent.getExtras().getString("imageUrl", "");
            name = intent.getExtras().getString("name", "");
            phone = intent.getExtras().getString("phone", "");
            type = intent.getExtras().getString("type", "");
        }
        back.setOnClickListener(view -> finish());
        contactName.setText(name);
        contactNumber.setText(phone);
        contactNumberType.setText(type);
        // The lookup runs on an IO thread and the result is handled on the main thread, where the
        // image view may be touched.
        Observable.fromCallable(() -> contactsDataRepository.getImageByPhone(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUrl -> {
                    // A null lookup keeps the imageUrl from the intent. The lambda parameter
                    // shadows that field, so Glide loads the field, which holds the value to
                    // show.
                    if (imageUrl != null) {
                        ShareContactActivity.this.imageUrl = imageUrl;
                    }
                    GlideApp.with(this).load(ShareContactActivity.this.imageUrl)
                            .fallback(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp)
                            .error(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp).into(contactImage);
                });
        // The returned imageUrl is the field at tap time: the looked-up photo if the lookup has
        // already replaced it, else the value from the intent.
        send.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("imageUrl", imageUrl);
            resultIntent.putExtra("name", name);
            resultIntent.putExtra("phone", phone);
            resultIntent.putExtra("type", type);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });
    }

    /**
     * No screen module is added here; the component only needs the room module to inject
     * contactsDataRepository.
     */
    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerShareContactComponent
                .builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_share_contact;
    }
}
