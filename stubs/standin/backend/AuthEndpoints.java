// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

/**
 * Sign-up, phone verification, log-in, forgotten password, token check, log-out, password
 * change and push-token registration. Request and reply names are those of the app's model
 * classes (SignUpReqBodyNew/SignUpResponse, ValidatePhonesReqBody/ValidatePhoneResponse,
 * PhoneLoginReqBody/LoginResponse, SMSVerCodeReqBodyNew/GetVerificationCodeResponseNew, …).
 */
final class AuthEndpoints {

    /** Seconds the app waits before it offers to send a code again ("enable_next_request_after"). */
    static final int RESEND_AFTER_SECONDS = 60;

    private final State state;

    AuthEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.post("/api/im/requestSignupActCode", this::requestSignupActCode);
        routes.post("/api/im/validatePhoneWithEP", this::validatePhoneWithEP);
        routes.post("/api/im/profile/loginWithPhone", this::loginWithPhone);
        routes.post("/api/im/profile/requestVerCode", this::requestVerCode);
        routes.post("/api/im/profile/confirmVerificationCode", this::confirmVerificationCode);
        routes.post("/api/im/validateAPIToken", this::validateAPIToken);
        routes.post("/api/im/profile/logout", this::logout);
        routes.post("/api/im/profile/changePassword", this::changePassword);
        routes.post("/im/updPushToken", this::updPushToken);
    }

    /** SignUpReqBodyNew → SignUpResponse; -2 = phone already registered, 0 = code sent. */
    private Object requestSignupActCode(Request req) {
        String phone = State.normalizePhone(req.requireBody("phone"));
        String name = req.requireBody("name");
        String password = req.requireBody("password");
        String email = req.body("email");
        String profileId = req.body("profile_id");
        if (!phone.startsWith("+") || phone.length() < 8) {
            return Json.reply(Json.FAILED, "msg", "Invalid phone number", "enable_next_request_after", RESEND_AFTER_SECONDS);
        }
        if (name.isBlank() || password.isEmpty()) {
            return Json.reply(Json.FAILED, "msg", "Name and password are required", "enable_next_request_after", RESEND_AFTER_SECONDS);
        }
        if (state.startSignUp(phone, name, password, email, profileId) == null) {
            return Json.reply(Json.PHONE_EXISTS, "msg", "This phone number is already registered",
                    "enable_next_request_after", RESEND_AFTER_SECONDS);
        }
        return Json.reply(Json.OK, "msg", "Verification code sent to " + phone,
                "enable_next_request_after", RESEND_AFTER_SECONDS);
    }

    /** ValidatePhonesReqBody → ValidatePhoneResponse; creates the account on the right code. */
    private Object validatePhoneWithEP(Request req) {
        String phone = req.requireBody("phone");
        String code = req.requireBody("actcode");
        String pushToken = req.body("pushtoken");
        State.Account account = state.completeSignUp(phone, code.trim());
        if (account == null) {
            return Json.reply(Json.FAILED, "msg", "Invalid verification code", "errmsg", "Invalid verification code");
        }
        state.setPushToken(account.memberUuid(), pushToken);
        return Json.reply(Json.OK, "mbrid", account.memberUuid(), "api_token", account.apiToken(),
                "profile_id", account.profileId(), "msg", "Phone verified");
    }

    /** PhoneLoginReqBody → LoginResponse; LoginPresenter shows "errmsg" on failure. */
    private Object loginWithPhone(Request req) {
        String phone = req.requireBody("phone");
        String password = req.requireBody("password");
        String pushToken = req.body("pushtoken");
        if (state.accountByPhone(phone) == null) {
            return loginFailure("This phone number is not registered");
        }
        State.Account account = state.login(phone, password);
        if (account == null) {
            return loginFailure("Incorrect password");
        }
        state.setPushToken(account.memberUuid(), pushToken);
        return Json.reply(Json.OK, "member_uuid", account.memberUuid(), "api_token", account.apiToken(), "msg", "Logged in");
    }

    /**
     * SMSVerCodeReqBodyNew → GetVerificationCodeResponseNew (read with Gson from the raw body);
     * the app treats stat ≤ 0 as "code sent".
     */
    private Object requestVerCode(Request req) {
        String phone = State.normalizePhone(req.requireBody("credential"));
        if (state.startPasswordReset(phone) == null) {
            return Json.reply(Json.FAILED, "phone", phone, "msg", "This phone number is not registered",
                    "enable_next_request_after", RESEND_AFTER_SECONDS);
        }
        return Json.reply(Json.OK, "phone", phone, "svr_host", "", "msg", "Verification code sent to " + phone,
                "enable_next_request_after", RESEND_AFTER_SECONDS);
    }

    /** PhoneConfirmAndLoginReqBody → LoginResponse; sets the new password and logs in. */
    private Object confirmVerificationCode(Request req) {
        String phone = req.requireBody("phone");
        String password = req.requireBody("password");
        String code = req.requireBody("verification_code");
        String pushToken = req.body("pushtoken");
        if (password.isEmpty()) return loginFailure("A new password is required");
        State.Account account = state.completePasswordReset(phone, code.trim(), password);
        if (account == null) return loginFailure("Invalid verification code");
        state.setPushToken(account.memberUuid(), pushToken);
        return Json.reply(Json.OK, "member_uuid", account.memberUuid(), "api_token", account.apiToken(),
                "msg", "Password changed");
    }

    private static Object loginFailure(String message) {
        // LoginPresenter reads errmsg, AccountActivationPresenter reads msg.
        return Json.reply(Json.FAILED, "errmsg", message, "msg", message);
    }

    /** ValidateTokenReqBody → ValidateTokenResponse; stat 0 with valid_token 1 or 0. */
    private Object validateAPIToken(Request req) {
        String mbrid = req.requireBody("mbrid");
        String token = req.requireBody("api_token");
        boolean valid = state.accountForToken(mbrid, token) != null;
        return Json.reply(Json.OK, "msg", valid ? "Token is valid" : "Token is not valid", "valid_token", valid ? 1 : 0);
    }

    /** LogoutReqBody → CommonStatusResponse; the token stops working. */
    private Object logout(Request req) {
        String mbrid = req.requireBody("member_uuid");
        String token = req.requireBody("api_token");
        if (!state.logout(mbrid, token)) return Json.reply(Json.FAILED, "msg", "invalid api token");
        return Json.reply(Json.OK, "msg", "Logged out");
    }

    /** ChangePasswordReqBody → CommonStatusMessageResponse. */
    private Object changePassword(Request req) {
        String mbrid = req.requireBody("member_uuid");
        String oldPassword = req.requireBody("old_password");
        String newPassword = req.requireBody("new_password");
        if (newPassword.isEmpty()) return Json.reply(Json.FAILED, "msg", "A new password is required");
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        if (!state.changePassword(mbrid, oldPassword, newPassword)) {
            return Json.reply(Json.FAILED, "msg", "Old password is incorrect");
        }
        return Json.reply(Json.OK, "msg", "Password changed");
    }

    /** FCMTokenRegBody → FCMData. */
    private Object updPushToken(Request req) {
        String mbrid = req.requireBody("mbrid");
        String pushToken = req.requireBody("pushtoken");
        if (!state.setPushToken(mbrid, pushToken)) return Json.reply(Json.FAILED, "msg", "Unknown member");
        return Json.reply(Json.OK, "msg", "Push token saved");
    }
}
