/*
 * Drives the own profile screen through its UI and checks each change against the backend account
 * returned by state(). Each test signs in an account and opens the profile through profile(). It
 * then edits a field, the ID, the business card or the pictures, and waits until the change
 * reaches the backend. Last, it calls profile() again to check that a fresh screen shows what was
 * saved. Native graphics mode lets showsPicture read real pixel colours from the loaded images.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cornetresearch.crkinetic.production.R;

import java.util.List;

import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.PicturesViewerActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/** Job 10: the own profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends Screens {

    /** More → profile, its details fetched. */
    private static ProfileActivity profile(String name) {
        // Each call launches a new MainActivity, so a second profile() call gives a freshly loaded
        // screen rather than the one that was edited.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.profileLayout);
        ProfileActivity profile = next(main, ProfileActivity.class);
        // The name view is filled in after the screen opens, so this waits for the expected name.
        // Passing an edited name here proves the edit was fetched back.
        waitFor("the profile", () -> text(profile.getWindow().getDecorView(), R.id.name).equals(name));
        return profile;
    }

    @Test
    public void editNameAndAboutShownAgainAfterReload() {
        State.Account ana = signedIn("Ana");
        ProfileActivity profile = profile("Ana");
        click(profile, R.id.edit);
        // A name of only spaces must be refused like an empty one, with the required-field toast
        // and nothing saved.
        type(profile, R.id.name, "  ");
        click(profile, R.id.done);
        assertEquals(profile.getString(R.string.this_field_is_required), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.name, "Ana Lim");
        type(profile, R.id.about, "Likes hiking");
        click(profile, R.id.done);
        // The account is looked up by memberUuid, so the wait passes only once the new name is
        // stored for this account.
        waitFor("the name saved on the stand-in", () -> state().account(ana.memberUuid()).name().equals("Ana Lim"));

        ProfileActivity again = profile("Ana Lim");
        assertEquals("Likes hiking", text(again.getWindow().getDecorView(), R.id.about));
    }

    @Test
    public void changeTheIdOnce() {
        State.Account ana = signedIn("Ana");
        ProfileActivity profile = profile("Ana");
        click(profile, R.id.edit);
        // Before any ID change, the ID field is editable.
        assertTrue(profile.findViewById(R.id.favorAppID).isEnabled());
        type(profile, R.id.favorAppID, "ana1");
        click(profile, R.id.done);
        // "ana1" is refused with the ID validation toast, so the field keeps its editable state
        // and the test can type again.
        assertEquals(profile.getString(R.string.FavorIDValidation), ShadowToast.getTextOfLatestToast());
        // Builds an ID from "ana" and the phone number from its seventh character on, tying it to
        // this account's number.
        String id = "ana" + ana.phone().substring(6);
        type(profile, R.id.favorAppID, id);
        click(profile, R.id.done);
        waitFor("the ID on the stand-in", () -> state().account(ana.memberUuid()).profileId().equals(id));

        ProfileActivity again = profile("Ana");
        assertEquals(id, text(again.getWindow().getDecorView(), R.id.favorAppID));
        click(again, R.id.edit);
        // Once an ID has been set, the field stays disabled in edit mode, so the ID can be changed
        // only once.
        assertFalse(again.findViewById(R.id.favorAppID).isEnabled());
    }

    @Test
    public void aBusinessCardNumberWithAOneDigitCountryCodeShowsAsSaved() {
        signedIn("Ana");
        ProfileActivity profile = profile("Ana");
        click(profile, R.id.editBusinessCard);
        type(profile, R.id.company, "Lim Trading");
        type(profile, R.id.position, "Owner");
        type(profile, R.id.email, "ana@example.org");
        type(profile, R.id.mobile, "2025550143");
        // Opens the country code picker dialog. The loop selects the row labelled "United States
        // (+1)"; if no row matches, nothing is selected and the "+1" check below fails.
        click(profile, R.id.code);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Spinner ccp = picker.findViewById(R.id.ccp);
        for (int i = 0; i < ccp.getCount(); i++) {
            if (ccp.getItemAtPosition(i).toString().equals("United States (+1)")) ccp.setSelection(i);
        }
        tap(picker.findViewById(R.id.ok));
        // These are the app's default preferences. Removing "name" first means the wait below can
        // pass only after the save writes it back.
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(profile);
        prefs.edit().remove("name").apply();
        click(profile, R.id.doneBusinessCard);
        // A saved card stores the name again.
        waitFor("the card saved", () -> prefs.contains("name"));

        ProfileActivity again = profile("Ana");
        View card = again.getWindow().getDecorView();
        // The card is filled in after the screen opens, so the check waits until the number is
        // non-empty.
        waitFor("the card's number", () -> !text(card, R.id.mobile).isEmpty());
        // The one-digit code and the ten-digit number must come back as they were entered, "+1"
        // and "2025550143", not split at some other point.
        assertEquals("+1", text(card, R.id.code));
        assertEquals("2025550143", text(card, R.id.mobile));
    }

    /** Taps the picture and returns what the picture viewer it opens shows. */
    private static List<String> viewed(ProfileActivity profile, int picture) {
        // Tapping the picture starts the viewer, and started() yields its Intent, whose "pictures"
        // extra lists what would be shown.
        click(profile, picture);
        return started(profile, PicturesViewerActivity.class).getStringArrayListExtra("pictures");
    }

    @Test
    public void uploadAndDeleteThePhotoAndTheCardIcon() {
        State.Account ana = signedIn("Ana");
        // Granting storage and camera access up front lets the picture flows reach the chooser
        // instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileActivity profile = profile("Ana");
        click(profile, R.id.editPicture);
        click(profile, R.id.photo);
        // pick answers the GET_CONTENT chooser that the tap opened with the generated JPEG file.
        pick(profile, picture());
        waitFor("the photo on the stand-in", () -> !state().account(ana.memberUuid()).profileImage().isEmpty());

        click(profile, R.id.editBuinessPicture);
        click(profile, R.id.photo);
        pick(profile, picture());
        // For the card icon, no backend field is checked; the hidden progress bar marks the upload
        // as finished.
        waitFor("the card icon uploaded", () -> profile.findViewById(R.id.progressBar2).getVisibility() == View.GONE);

        // Opened again, both pictures are fetched from the stand-in, which serves what was uploaded.
        ProfileActivity again = profile("Ana");
        waitFor("the photo shown", () -> showsPicture(again.findViewById(R.id.picture)));
        waitFor("the card icon shown", () -> showsPicture(again.findViewById(R.id.businessCardPicture)));
        // The viewer gets exactly one entry, the image name stored on the account.
        assertEquals(List.of(state().account(ana.memberUuid()).profileImage()), viewed(again, R.id.picture));
        // The card icon's first viewer entry must name a file that SERVER's media store holds.
        assertNotNull(SERVER.media().file(viewed(again, R.id.businessCardPicture).get(0)));

        click(again, R.id.editPicture);
        click(again, R.id.delete);
        waitFor("the photo deleted on the stand-in", () -> state().account(ana.memberUuid()).profileImage().isEmpty());
        ProfileActivity reloaded = profile("Ana");
        click(reloaded, R.id.picture);
        // Drains every activity started after the tap; none may be the picture viewer, since a
        // deleted photo leaves nothing to view.
        for (Intent next; (next = shadowOf(reloaded).getNextStartedActivity()) != null; ) {
            assertFalse("no picture to view", String.valueOf(next.getComponent()).contains("PicturesViewerActivity"));
        }
    }
}
