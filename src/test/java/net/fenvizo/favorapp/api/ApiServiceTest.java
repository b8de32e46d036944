package net.fenvizo.favorapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import net.fenvizo.favorapp.di.component.DaggerApplicationComponent;
import net.fenvizo.favorapp.di.module.AppModule;
import net.fenvizo.favorapp.mvp.model.LoginResponse;
import net.fenvizo.favorapp.mvp.model.PhoneLoginReqBody;
import net.fenvizo.favorapp.mvp.model.SignUpReqBodyNew;
import net.fenvizo.favorapp.mvp.model.ValidatePhoneResponse;
import net.fenvizo.favorapp.mvp.model.ValidatePhonesReqBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

/**
 * ApiService through the app's own Retrofit (the ApplicationComponent App builds) against the
 * backend stand-in: an account made by a sign-up is the one that logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {

    private static final String PHONE = "+60123456789";

    private BackendServer server;
    private ApiService api;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        api = DaggerApplicationComponent.builder()
                .appModule(new AppModule(RuntimeEnvironment.getApplication(), server.url(), "", ""))
                .build()
                .exposeRetrofit()
                .create(ApiService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String signUp(String password) {
        assertEquals(0, api.signUpNew(new SignUpReqBodyNew(PHONE, "Ana", password, "", "", "device"))
                .toBlocking().value().getStat());
        ValidatePhoneResponse validated = api.validatePhone(new ValidatePhonesReqBody(
                PHONE, server.state().pendingCode(PHONE), "push", "1", "CR")).toBlocking().value();
        assertEquals(0, validated.getStat());
        return validated.getMbrid();
    }

    @Test
    public void signedUpAccountLogsInWithItsPassword() {
        String member = signUp("secret1");
        assertNotNull(member);

        LoginResponse login = api.phoneLogin(new PhoneLoginReqBody(PHONE, "secret1", "push", "1", "CR"))
                .toBlocking().value();
        assertEquals(0, login.getStat());
        assertEquals(member, login.getMember_uuid());
        assertNotNull(login.getApi_token());
    }

    @Test
    public void wrongPasswordAndSecondSignUpAreRefused() {
        signUp("secret1");

        LoginResponse login = api.phoneLogin(new PhoneLoginReqBody(PHONE, "nope", "push", "1", "CR"))
                .toBlocking().value();
        assertEquals(1, login.getStat());
        assertNotNull(login.getErrmsg());

        // SignUpPresenter treats -2 as "this phone already has an account".
        assertEquals(-2, api.signUpNew(new SignUpReqBodyNew(PHONE, "Ana", "x", "", "", "device"))
                .toBlocking().value().getStat());
    }

    @Test
    public void wrongVerificationCodeDoesNotMakeAnAccount() {
        api.signUpNew(new SignUpReqBodyNew(PHONE, "Ana", "secret1", "", "", "device")).toBlocking().value();
        String wrong = server.state().pendingCode(PHONE).equals("000000") ? "111111" : "000000";

        assertEquals(1, api.validatePhone(new ValidatePhonesReqBody(PHONE, wrong, "push", "1", "CR"))
                .toBlocking().value().getStat());
        assertEquals(1, api.phoneLogin(new PhoneLoginReqBody(PHONE, "secret1", "push", "1", "CR"))
                .toBlocking().value().getStat());
    }
}
