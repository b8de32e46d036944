/*
 * Displays the user's own QR code under their name and profile photo. start passes member id,
 * favor id, name and picture URL as Intent extras. onViewReady reads them back, defaulting each to
 * an empty string, and loads the photo with Glide. It then asks QRUtils to render a bitmap from
 * the two ids, the name and the app_name_qr string.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.zxing.WriterException;

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.utils.QRUtils;

import org.json.JSONException;

public class QRCodeActivity extends BaseActivity {

    private String memberId;
    private String favorID;
    private String profilePicture;
    private String name;

    @BindView(net.fenvizo.favorapp.R.id.qrProfilePic)
    protected CircleImageView qrProfilePic;

    @BindView(R.id.back)
    protected ImageView back;

    @BindView(net.fenvizo.favorapp.R.id.userName)
    protected TextView userName;

    @BindView(net.fenvizo.favorapp.R.id.qrCodePicture)
    protected ImageView qrCodePicture;


    /**
     * Failures from startActivity are not caught here and reach the caller.
     */
    public static void start(Activity activity, String memberId, String favorId, String name, String picture) {
        final Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("favorID", favorId);
        intent.putExtra("name", name);
        intent.putExtra("profilePicture", picture);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        if (intent.getExtras() != null) {
            memberId = intent.getExtras().getString("memberId", "");
            favorID = intent.getExtras().getString("favorID", "");
            name = intent.getExtras().getString("name", "");
            profilePicture = intent.getExtras().getString("profilePicture", "");
        }
        back.setOnClickListener(v -> finish());
        userName.setText(name);
        // fallback is shown when the picture model is null and error when loading fails; both use
        // the same grey person icon.
        GlideApp.with(this).load(profilePicture)
                .fallback(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp)
                .error(net.fenvizo.favorapp.R.drawable.ic_person_gray_24dp)
                .into(qrProfilePic);

        // If encoding fails, the stack trace is printed and no bitmap is set, so the screen still
        // opens with the name and photo.
        try {
            Bitmap bitmap = QRUtils.generateMyQRBitmap(memberId,favorID, name, getString(net.fenvizo.favorapp.R.string.app_name_qr));
            qrCodePicture.setImageBitmap(bitmap);
        } catch (WriterException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_qrcode;
    }

}
