package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/** Job 10: the own profile. */
public class ProfileJobsTest extends Screens {

    /** More → profile, its details fetched. */
    private static ProfileActivity profile(String name) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        click(main, R.id.profileLayout);
        ProfileActivity profile = next(main, ProfileActivity.class);
        waitFor("the profile", () -> text(profile.getWindow().getDecorView(), R.id.name).equals(name));
        return profile;
    }

    @Test
    public void editNameAndAboutShownAgainAfterReload() {
        State.Account ana = signedIn("Ana");
        ProfileActivity profile = profile("Ana");
        click(profile, R.id.edit);
        type(profile, R.id.name, "  ");
        click(profile, R.id.done);
        assertEquals(profile.getString(R.string.this_field_is_required), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.name, "Ana Lim");
        type(profile, R.id.about, "Likes hiking");
        click(profile, R.id.done);
        waitFor("the name saved on the stand-in", () -> state().account(ana.memberUuid()).name().equals("Ana Lim"));

        ProfileActivity again = profile("Ana Lim");
        assertEquals("Likes hiking", text(again.getWindow().getDecorView(), R.id.about));
    }
}
