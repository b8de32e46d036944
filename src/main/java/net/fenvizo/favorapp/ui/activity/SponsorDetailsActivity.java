/*
 * Shows one sponsor from values passed as intent extras: logo, name, role, a profile link and a
 * contact link. start() packs the six strings, and onViewReady reads them back and wires the
 * views. ButterKnife.bind in onCreate fills the @BindView fields through
 * SponsorDetailsActivity_ViewBinding. A tap on the summary opens the profile URL through
 * ACTION_VIEW. A tap on the contact link opens an email composer when isEmailValid accepts it, and
 * otherwise tries to view it as a URI. getFileNameFromUrl is a standalone helper that cuts the
 * last path segment out of a URL.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.utils.MessageUtils;

public class SponsorDetailsActivity extends BaseActivity {

    /**
     * These are filled from the extras in onViewReady and stay null when the intent carries no
     * extras.
     */
    private String orgName;
    private String imageUrl;
    private String orgTypeName;
    private String summaryValue;
    private String link;
    private String profileFileType;

    @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    protected ImageView back;

    @BindView(R.id.sponsorLogo)
    protected ImageView sponsorLogo;

    @BindView(R.id.sponsorName)
    protected TextView sponsorName;

    @BindView(R.id.sponsorRole)
    protected TextView sponsorRole;

    @BindView(R.id.details)
    protected TextView details;

    @BindView(R.id.summary)
    protected TextView summary;

    @BindView(R.id.hyperlink)
    protected TextView hyperlink;

    @BindView(com.cornetresearch.crkinetic.production.R.id.fileImage)
    ImageView fileImage;

    @BindView(com.cornetresearch.crkinetic.production.R.id.fileName)
    TextView fileName;

    @BindView(com.cornetresearch.crkinetic.production.R.id.fileType)
    TextView fileType;

    @BindView(R.id.downloadSize)
    TextView downloadSize;

    @BindView(com.cornetresearch.crkinetic.production.R.id.downloadFile)
    FrameLayout downloadFile;

    @BindView(R.id.uploadMyFile)
    FrameLayout uploadMyFile;

    @BindView(R.id.filesProgressbar)
    CircularProgressBar filesProgressbar;

    @BindView(R.id.actions)
    FrameLayout actions;

    @BindView(R.id.filesLayout)
    RelativeLayout filesLayout;

    @BindView(R.id.link)
    TextView actuallink;


    /**
     * The extra keys must match those read in onViewReady; note that summaryValue travels under
     * the key "summary".
     */
    public static void start(Activity activity, String orgName, String imageUrl, String orgTypeName,
                             String summaryValue, String link,
                             String profileFileType) {
        Intent intent = new Intent(activity, SponsorDetailsActivity.class);
        intent.putExtra("orgName", orgName);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("orgTypeName", orgTypeName);
        intent.putExtra("summary", summaryValue);
        intent.putExtra("link", link);
        intent.putExtra("profileFileType", profileFileType);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        // Each getString falls back to "" when its key is missing.
        if (intent.getExtras() != null) {
            orgName = intent.getExtras().getString("orgName", "");
            imageUrl = intent.getExtras().getString("imageUrl", "");
            orgTypeName = intent.getExtras().getString("orgTypeName", "");
            summaryValue = intent.getExtras().getString("summary", "");
            link = intent.getExtras().getString("link", "");
            profileFileType = intent.getExtras().getString("profileFileType", "");
        }

        back.setOnClickListener(v -> finish());

        // Glide loads the logo from imageUrl asynchronously into sponsorLogo.
        GlideApp
                .with(this)
                .load(imageUrl)
                .into(sponsorLogo);

        sponsorName.setText(orgName);

        sponsorRole.setText(orgTypeName);

        // Wraps summaryValue as the href of a bold "profile" anchor; the visible text is rendered
        // from this HTML further down.
        String text
                = "<b> Tap here to view "
                + String.format("<a href=\"%s\">profile</a></b> ", summaryValue);

        summary.setLinksClickable(true);

        // The click handler opens summaryValue itself, so the whole text view acts as the link; an
        // empty or null value shows a toast instead.
        summary.setOnClickListener(v1 -> {
            if (summaryValue == null || summaryValue.isEmpty()) {
                MessageUtils.showToastMessage(SponsorDetailsActivity.this, "No profile available");
            } else {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(summaryValue));
                // With no app able to handle the URI, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        // ORing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags while adding the
        // underline.
        actuallink.setPaintFlags(actuallink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        actuallink.setOnClickListener(view -> {

            // An address is sent as an EXTRA_EMAIL array on a mailto: SENDTO intent, which is
            // started only when resolveActivity finds an app, so no exception can arise here.
            if (isEmailValid(link)) {
                Intent intent1 = new Intent(Intent.ACTION_SENDTO);
                intent1.setData(Uri.parse("mailto:"));
                intent1.putExtra(Intent.EXTRA_EMAIL, new String[]{link});
                if (intent1.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent1);
                }
            } else {
                Intent intent1 =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(link));
                // A link that no app can open does nothing.
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });


        // API 24 and up need the two-argument fromHtml; older versions only have the
        // single-argument form. The contact link is also parsed as HTML, so markup inside it is
        // rendered rather than shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            summary.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
            actuallink.setText(Html.fromHtml(link, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            summary.setText(Html.fromHtml(text)); // or for older api
            actuallink.setText(Html.fromHtml(link));

        }
    }

    public static boolean isEmailValid(String email) {
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * getFile() gives the path plus any query; the text after the last '/' is kept and then cut at
     * '?' and '#'. For example, "/docs/report.pdf?v=2" becomes "report.pdf?v=2" and then
     * "report.pdf". With no '/', lastIndexOf returns -1, so the whole string is kept.
     */
    public static String getFileNameFromUrl(URL url) {
        String fileName = url.getFile();
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        fileName = fileName.split("\\?")[0];
        fileName = fileName.split("#")[0];
        return fileName;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, because the generated binder searches the window's
        // decor view for the layout's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sponsor_details;
    }
}
