/*
 * Shows the text of a scanned QR code in one of two modes picked by the requestCode extra. With 0,
 * the raw text is shown, and if it is an http or https URL it is also loaded in a WebView. Any
 * other value parses the text as a vCard with ez-vcard and copies name, phone numbers, address,
 * email, company and title into string fields and text views. A button then hands those fields to
 * the system's new-contact screen. saveContact reads the fields filled during onViewReady, so it
 * has data only after the vCard branch has run.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;

public class QRCodeResultActivity extends BaseActivity {

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;
    @BindView(R.id.QrWebText)
    protected TextView QrWebText;
    @BindView(R.id.qrWebView)
    protected WebView qrWebView;
    @BindView(R.id.urlLayout)
    protected ViewGroup urlLayout;

    @BindView(R.id.saveContact)
    protected ExtendedFloatingActionButton saveContact;
    @BindView(R.id.BCView)
    protected ViewGroup BCView;
    @BindView(R.id.name)
    protected TextView BC_name;
    @BindView(R.id.company)
    protected TextView BC_company;
    @BindView(R.id.position)
    protected TextView BC_position;
    @BindView(R.id.address)
    protected TextView BC_address;
    @BindView(R.id.mobile)
    protected TextView BC_mobile;
    @BindView(R.id.email)
    protected TextView BC_email;

    private String qrResult;
    /**
     * Selects the display mode; it is not used as an activity-result code.
     */
    private int requestCode;
    /**
     * Each card field starts as an empty string, so parts missing from the vCard show as blank
     * text and reach the contact screen as empty values.
     */
    private String firstName = "";
    private String lastName = "";
    private String phoneNo = "";
    private String address = "";
    private String email = "";
    private String companyName = "";
    private String jobTitle = "";
    private String userName = "";

    /**
     * requestCode travels as an ordinary extra and decides which mode onViewReady shows.
     */
    public static void start(Activity activity, String qrResult, int requestCode) {
        final Intent intent = new Intent(activity, QRCodeResultActivity.class);
        Bundle b = new Bundle();
        intent.putExtra("qrResult", qrResult);
        intent.putExtra("requestCode", requestCode);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            qrResult = intent.getExtras().getString("qrResult", "");
            requestCode = intent.getExtras().getInt("requestCode", 0);
        }
        back.setOnClickListener(v -> finish());

        // Only 0 shows the URL views and only 1 shows the card views and save button; any other
        // value hides both yet still runs the vCard branch below.
        urlLayout.setVisibility(requestCode == 0 ? View.VISIBLE : View.GONE);
        BCView.setVisibility(requestCode == 1 ? View.VISIBLE : View.GONE);
        saveContact.setVisibility(requestCode == 1 ? View.VISIBLE : View.GONE);

        if (requestCode == 0) {

            qrWebView.getSettings().setJavaScriptEnabled(true);
            qrWebView.getSettings().setAllowFileAccess(false);
            // URLUtil.isNetworkUrl accepts only http and https URLs; other text, such as a plain
            // message, is only shown in QrWebText.
            if (URLUtil.isNetworkUrl(qrResult)) {
                qrWebView.loadUrl(qrResult);
            }
            QrWebText.setText(qrResult);

            // A back key-down steps back in the WebView's history and is consumed; key-up events
            // and other keys return false and reach the activity.
            qrWebView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    if (KeyEvent.KEYCODE_BACK == keyCode) {
                        webView.goBack();
                        return true;
                    }

                }
                return false;
            });

        } else {
            // first() gives the first card in the text, or null if none was parsed, in which case
            // the card views stay empty and the save button gets no listener.
            VCard vCard = Ezvcard.parse(qrResult).first();
            if (vCard == null) {
                return;
            }
            if (vCard.getStructuredNames().size() > 0) {
                if (vCard.getStructuredName().getGiven() != null) {
                    firstName = vCard.getStructuredName().getGiven();
                }
                // The given name is kept even when empty, while the family name must be non-empty;
                // given "Ann" with no family name gives userName "Ann " with a trailing space.
                if (vCard.getStructuredName().getFamily() != null && !vCard.getStructuredName().getFamily().isEmpty()) {
                    lastName = vCard.getStructuredName().getFamily();
                }
            }

            if (vCard.getTelephoneNumbers().size() > 0) {
                phoneNo = getPhoneNumber(vCard.getTelephoneNumbers());
            }

            // Only the first address is used. Its parts are appended with ", " separators and a
            // leading separator is cut when the street is missing: with street null, locality
            // "Springfield" and region "IL", the code builds ", Springfield, IL" and keeps
            // "Springfield, IL".
            if (vCard.getAddresses().size() > 0) {
                address = vCard.getAddresses().get(0).getStreetAddressFull() != null ? vCard.getAddresses().get(0).getStreetAddressFull() : "";
                if (vCard.getAddresses().get(0).getLocality() != null && !vCard.getAddresses().get(0).getLocality().isEmpty()) {
                    address = address + ", " + vCard.getAddresses().get(0).getLocality();
                }
                if (vCard.getAddresses().get(0).getRegion() != null && !vCard.getAddresses().get(0).getRegion().isEmpty()) {
                    address = address + ", " + vCard.getAddresses().get(0).getRegion();
                }
                if (vCard.getAddresses().get(0).getPostalCode() != null && !vCard.getAddresses().get(0).getPostalCode().isEmpty()) {
                    address = address + ", " + vCard.getAddresses().get(0).getPostalCode();
                }
                if (vCard.getAddresses().get(0).getCountry() != null && !vCard.getAddresses().get(0).getCountry().isEmpty()) {
                    address = address + ", " + vCard.getAddresses().get(0).getCountry();
                }
                if (address.startsWith(", ")) {
                    address = address.substring(2);
                }
            }
            if (vCard.getEmails().size() > 0) {
                email = vCard.getEmails().get(0).getValue();
            }
            if (vCard.getOrganizations().size() > 0) {
                // Takes the first value of the first organization; an organization with no values
                // leaves companyName empty.
                if (vCard.getOrganizations().get(0).getValues().size() > 0)
                    companyName = vCard.getOrganizations().get(0).getValues().get(0);
            }

            if (vCard.getTitles().size() > 0) {
                jobTitle = vCard.getTitles().get(0).getValue();
            }
            userName = firstName + " " + lastName;
            BC_company.setText(companyName);
            BC_name.setText(userName);
            BC_position.setText(jobTitle);
            BC_address.setText(address);
            BC_email.setText(email);
            BC_mobile.setText(phoneNo);
            saveContact.setOnClickListener(v -> saveContact());
        }
    }

    /**
     * Builds a labelled list of the numbers typed work or cell, as "number (Office)" or "number
     * (Mobile)" joined by newlines; numbers with neither type are skipped. Within one number the
     * last matching type wins, so types CELL then WORK give "Office". A cell "111" and a work
     * "222" give "111 (Mobile)\n222 (Office)", and an empty list gives an empty string.
     */
    public static String getPhoneNumber(List<Telephone> list) {
        String phoneNo = "";
        String phoneType = "";
        for (Telephone telephone : list) {
            Telephone telephone1 = new Telephone(telephone);
            phoneType = "";

            List<TelephoneType> types = telephone1.getTypes();
            if (types.size() > 0) {

                for (TelephoneType type : types) {
                    if (type.equals(TelephoneType.WORK)) {
                        phoneType = "Office";
                    } else if (type.equals(TelephoneType.CELL)) {
                        phoneType = "Mobile";
                    }
                }
            }

            if (!phoneType.isEmpty() && !telephone1.getText().isEmpty()) {
                if (phoneNo.isEmpty()) {
                    phoneNo = telephone1.getText() + " (" + phoneType + ")";
                } else {
                    phoneNo += "\n" + telephone1.getText() + " (" + phoneType + ")";
                }
            }
        }
        return phoneNo;
    }

    /**
     * Opens the system's new-contact screen filled in with the parsed name, title, phone text,
     * email and company, where the user confirms the save. The phone extra receives the whole
     * labelled, possibly multi-line string built by getPhoneNumber.
     */
    private void saveContact() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, userName)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phoneNo)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, companyName);

        startActivityForResult(intent, 100);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode_result_activity;
    }

}
