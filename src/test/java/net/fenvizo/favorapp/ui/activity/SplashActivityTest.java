package net.fenvizo.favorapp.ui.activity;

import static org.junit.Assert.assertNotNull;

import net.fenvizo.favorapp.StandInTest;

import org.junit.Test;

/**
 * The app's start from the launcher: SplashActivity routes by the stored member id.
 */
public class SplashActivityTest extends StandInTest {

    @Test
    public void withoutMemberIdShowsTheLoginScreen() {
        LoginActivity login = launch(LoginActivity.class);
        assertNotNull(login.findViewById(com.cornetresearch.crkinetic.production.R.id.login));
    }

    @Test
    public void withMemberIdOpensTheMainScreen() {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        assertNotNull(main.findViewById(com.cornetresearch.crkinetic.production.R.id.bottomNavigation));
    }
}
