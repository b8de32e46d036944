/*
 * Drives the app's share-in screen and the chat's contact-sharing screen the way another app and
 * the system would. shareFromAnotherApp resolves a share intent through the package manager, so a
 * test fails if no intent filter on ShareToAppActivity accepts that MIME type. It then builds the
 * screen and runs it through its lifecycle. The first test covers the signed-out refusal, then
 * forwarding text to the chat picker and an image to a circle post. The second seeds a phone-book
 * provider and a backend contact, goes from the main screen to a chat, answers the contact picker
 * by hand and reads what the contact card sends back.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ShareContactActivity;
import net.fenvizo.favorapp.ui.activity.ShareToAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/** Job 12: sharing to the app from another app, and sharing a phone-book contact in a chat. */
public class ShareJobsTest extends Screens {

    /** Another app shares: the system picks this app's screen that takes the intent. */
    private static ActivityController<ShareToAppActivity> shareFromAnotherApp(Intent share) {
        // Robolectric's package manager matches the intent's action and MIME type against the
        // manifest's intent filters; flag 0 asks for no extra filtering.
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        Intent resolved = null;
        // Only a target whose class is ShareToAppActivity is kept; the copy of the share intent
        // keeps its type and extras and gains an explicit component.
        for (ResolveInfo target : targets) {
            if (target.activityInfo.name.equals(ShareToAppActivity.class.getName())) {
                resolved = new Intent(share).setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
        }
        // A null result means no filter took the type, and the message names it, for example "the
        // app takes image/jpeg".
        assertTrue("the app takes " + share.getType(), resolved != null);
        // setup() runs create, start and resume, so each caller gets a screen that has already
        // reacted to the intent.
        return Robolectric.buildActivity(ShareToAppActivity.class, resolved).setup();
    }

    @Test
    public void shareTextAndAnImageToTheApp() {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at 8");
        // With no one signed in, the screen finishes at once and leaves the login toast.
        assertTrue(shareFromAnotherApp(text).get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(net.fenvizo.favorapp.R.string.please_login_before_sending_message),
                ShadowToast.getTextOfLatestToast());

        // The same text intent, once Ana is signed in, opens a screen that stays open for the
        // choice of destination.
        signedIn("Ana");
        ShareToAppActivity share = shareFromAnotherApp(text).get();
        click(share, net.fenvizo.favorapp.R.id.sendToChats);
        // Robolectric records a started activity but does not launch it, so the forward screen is
        // read back from the recorded start-for-result.
        Intent forward = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(ForwardToActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("See you at 8", forward.getStringExtra("sharedText"));

        File photo = picture();
        // Uri.fromFile gives a file URI whose path must survive the trip into the circle post
        // screen unchanged.
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        ShareToAppActivity shareImage = shareFromAnotherApp(image).get();
        click(shareImage, net.fenvizo.favorapp.R.id.sendToCircles);
        Intent post = started(shareImage, CirclePostActivity.class);
        // The images travel as a serializable ArrayList under "sharedImages", and the first one's
        // path must equal the picture file's path.
        ArrayList<Image> images = (ArrayList<Image>) post.getSerializableExtra("sharedImages");
        assertEquals(photo.getPath(), images.get(0).getPath());
    }

    @Test
    public void shareAPhoneBookContactInAChat() {
        // Registers the phone-book provider under the contacts authority, so the app's
        // ContactsContract queries and the picker result read from it.
        Robolectric.setupContentProvider(PhoneBookSyncTest.PhoneBook.class, ContactsContract.AUTHORITY);
        State.Account ana = signedIn("Ana");
        // Bob is Ana's only backend contact, so the contacts list is ready when its adapter holds
        // exactly one row.
        state().addContact(ana.memberUuid(), state().createAccount(newPhone(), "Bob", "secret1").memberUuid());
        // The returned URI points at Mei's number and later serves as the picker's result data.
        Uri meiNumber = PhoneBookSyncTest.inPhoneBook("Mei Tan", "+60 12 777 8888");
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        waitFor("Bob", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        // The recorded intent from the contacts screen is turned into a live chat screen, because
        // Robolectric does not launch it by itself.
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class,
                started(contacts, ChatMessagesActivity.class)).setup().get();

        click(chat, R.id.attach);
        click(chat, R.id.contact);
        // The system's contact picker: Mei's number is chosen.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // receiveResult delivers RESULT_OK with Mei's URI to the chat's onActivityResult, under
        // the request code the picker was started with.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(meiNumber));
        // Handling the picked contact makes the chat start ShareContactActivity for a result with
        // CONTACT_REQUEST_CODE.
        ShadowActivity.IntentForResult sharing = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ShareContactActivity.CONTACT_REQUEST_CODE, sharing.requestCode);
        ShareContactActivity card = Robolectric.buildActivity(ShareContactActivity.class, sharing.intent).setup().get();
        // The card shows the name read back from the provider, not from the URI itself.
        assertEquals("Mei Tan", text(card.getWindow().getDecorView(), net.fenvizo.favorapp.R.id.contactName));

        click(card, net.fenvizo.favorapp.R.id.send);
        // Pressing send finishes the card with RESULT_OK and puts name, number and number type as
        // extras, which the chat receives as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        Intent returned = shadowOf(card).getResultIntent();
        assertEquals("Mei Tan", returned.getStringExtra("name"));
        assertEquals("+60 12 777 8888", returned.getStringExtra("phone"));
        assertEquals("Mobile", returned.getStringExtra("type"));
    }
}
