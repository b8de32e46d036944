// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in knows, in memory. Every method locks this object, so the HTTP threads
 * and a test can use it at once. Phones are kept in E.164 ("+60123456789").
 */
public final class State {

    /** A member. Fields change only under the State lock; reading them needs no lock. */
    public static final class Account {
        private final String memberUuid;
        private final String phone;
        private volatile String name;
        private volatile String password;
        private volatile String email;
        private volatile String profileId;
        private volatile String apiToken;
        private volatile String pushToken = "";
        private volatile String profileImage = "";
        private volatile boolean profileIdEditable = true;

        private Account(String memberUuid, String phone, String name, String password, String email, String profileId) {
            this.memberUuid = memberUuid;
            this.phone = phone;
            this.name = name;
            this.password = password;
            this.email = email;
            this.profileId = profileId;
        }

        public String memberUuid() { return memberUuid; }
        public String phone() { return phone; }
        public String name() { return name; }
        public String password() { return password; }
        public String email() { return email; }
        public String profileId() { return profileId; }
        /** The current api token, or null after logout. */
        public String apiToken() { return apiToken; }
        public String pushToken() { return pushToken; }
        /** URL of the profile image, "" when none. */
        public String profileImage() { return profileImage; }
        /** True until the member has chosen a profile id with setProfileID. */
        public boolean profileIdEditable() { return profileIdEditable; }

        @Override
        public String toString() {
            return "Account{" + memberUuid + ", " + phone + ", " + name + "}";
        }
    }

    /** A contact request from one member to another, still waiting for an answer. */
    public record ContactRequest(String fromMbrid, String toMbrid, String msg) {
    }

    /** The unread counts that GetUnreadBadgeCount reports for a member. */
    public record BadgeCounts(int memberPage, int discovery, int circlePosts, int circleNotifications) {
        public static final BadgeCounts NONE = new BadgeCounts(0, 0, 0, 0);
    }

    private record PendingSignUp(String name, String password, String email, String profileId, String code) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByUuid = new LinkedHashMap<>();
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, PendingSignUp> pendingSignUps = new HashMap<>();
    private final Map<String, String> pendingResetCodes = new HashMap<>();
    private final Map<String, Map<String, String>> keyValues = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    /** member → members who removed them as a contact (each still in the member's contact list). */
    private final Map<String, Set<String>> unlinkedBy = new HashMap<>();
    /** owner → members whose circle request the owner accepted. */
    private final Map<String, Set<String>> circleAccess = new HashMap<>();
    /** viewer → members whose circles the viewer hides (blockHisMoment). */
    private final Map<String, Set<String>> hidden = new HashMap<>();
    /** sender → members the sender does not share circles with (blockMyMoment). */
    private final Map<String, Set<String>> notSharedWith = new HashMap<>();
    private final List<ContactRequest> contactRequests = new ArrayList<>();
    private final List<ContactRequest> momentRequests = new ArrayList<>();
    private final Map<String, BadgeCounts> badges = new HashMap<>();
    private int nextProfileNumber = 1001;

    /**
     * "+60 12-345 6789" → "+60123456789": keeps a leading '+' and the digits. A number without
     * '+' keeps only its digits (a local number). Null stays null.
     */
    public static String normalizePhone(String raw) {
        if (raw == null) return null;
        String trimmed = raw.trim();
        String digits = trimmed.replaceAll("[^0-9]", "");
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }

    // ---- accounts -------------------------------------------------------------------------

    /** Adds a registered member directly (for tests), with an api token already issued. */
    public synchronized Account createAccount(String phone, String name, String password) {
        String e164 = normalizePhone(phone);
        if (accountsByPhone.containsKey(e164)) throw new IllegalStateException("phone already registered: " + e164);
        return register(e164, name, password, "", "");
    }

    public synchronized Account account(String memberUuid) {
        return memberUuid == null ? null : accountsByUuid.get(memberUuid);
    }

    public synchronized Account accountByPhone(String phone) {
        return accountsByPhone.get(normalizePhone(phone));
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accountsByUuid.values());
    }

    /** The member whose current token this is, or null. */
    public synchronized Account accountForToken(String memberUuid, String apiToken) {
        Account account = account(memberUuid);
        if (account == null || apiToken == null || !apiToken.equals(account.apiToken)) return null;
        return account;
    }

    private Account register(String e164, String name, String password, String email, String profileId) {
        String id = profileId == null || profileId.isEmpty() ? "user" + nextProfileNumber++ : profileId;
        Account account = new Account(UUID.randomUUID().toString(), e164, name, password, email == null ? "" : email, id);
        account.apiToken = newToken();
        accountsByUuid.put(account.memberUuid, account);
        accountsByPhone.put(e164, account);
        return account;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    // ---- verification codes ---------------------------------------------------------------

    /** The code waiting for this phone (sign-up or password reset), or null. */
    public synchronized String pendingCode(String phone) {
        String e164 = normalizePhone(phone);
        PendingSignUp signUp = pendingSignUps.get(e164);
        return signUp != null ? signUp.code : pendingResetCodes.get(e164);
    }

    /**
     * Remembers a sign-up and makes a new code for it (replacing an earlier one), which goes to
     * the log. Null when the phone already has an account.
     */
    synchronized String startSignUp(String phone, String name, String password, String email, String profileId) {
        String e164 = normalizePhone(phone);
        if (accountsByPhone.containsKey(e164)) return null;
        String code = newCode();
        pendingSignUps.put(e164, new PendingSignUp(name, password, email, profileId, code));
        StandinLog.verificationCode(e164, code);
        return code;
    }

    /** Creates the account when the code matches the pending sign-up; null otherwise. */
    synchronized Account completeSignUp(String phone, String code) {
        String e164 = normalizePhone(phone);
        PendingSignUp signUp = pendingSignUps.get(e164);
        if (signUp == null || !signUp.code.equals(code) || accountsByPhone.containsKey(e164)) return null;
        pendingSignUps.remove(e164);
        return register(e164, signUp.name, signUp.password, signUp.email, signUp.profileId);
    }

    /** Makes a password-reset code for a registered phone (logged); null for an unknown phone. */
    synchronized String startPasswordReset(String phone) {
        String e164 = normalizePhone(phone);
        if (!accountsByPhone.containsKey(e164)) return null;
        String code = newCode();
        pendingResetCodes.put(e164, code);
        StandinLog.verificationCode(e164, code);
        return code;
    }

    /** Sets the new password and issues a new token when the code matches; null otherwise. */
    synchronized Account completePasswordReset(String phone, String code, String newPassword) {
        String e164 = normalizePhone(phone);
        String expected = pendingResetCodes.get(e164);
        Account account = accountsByPhone.get(e164);
        if (expected == null || !expected.equals(code) || account == null) return null;
        pendingResetCodes.remove(e164);
        account.password = newPassword;
        account.apiToken = newToken();
        return account;
    }

    // ---- sessions -------------------------------------------------------------------------

    /** Issues a new api token (the old one stops working) when the password matches; else null. */
    synchronized Account login(String phone, String password) {
        Account account = accountsByPhone.get(normalizePhone(phone));
        if (account == null || !account.password.equals(password)) return null;
        account.apiToken = newToken();
        return account;
    }

    /** Ends the session when the token is the member's current one. */
    synchronized boolean logout(String memberUuid, String apiToken) {
        Account account = accountForToken(memberUuid, apiToken);
        if (account == null) return false;
        account.apiToken = null;
        account.pushToken = "";
        return true;
    }

    synchronized boolean changePassword(String memberUuid, String oldPassword, String newPassword) {
        Account account = account(memberUuid);
        if (account == null || !account.password.equals(oldPassword)) return false;
        account.password = newPassword;
        return true;
    }

    /** Sets the e-mail when the password is the member's; false otherwise. */
    synchronized boolean changeEmail(String memberUuid, String password, String newEmail) {
        Account account = account(memberUuid);
        if (account == null || !account.password.equals(password)) return false;
        account.email = newEmail;
        return true;
    }

    /** The member's display name, as setProfileDetails saves it. */
    synchronized void setName(String memberUuid, String name) {
        Account account = account(memberUuid);
        if (account != null) account.name = name;
    }

    /** Sets the profile id once; false when already set or another member has it. */
    public synchronized boolean setProfileId(String memberUuid, String profileId) {
        Account account = account(memberUuid);
        Account holder = accountByProfileId(profileId);
        if (account == null || !account.profileIdEditable || (holder != null && holder != account)) return false;
        account.profileId = profileId;
        account.profileIdEditable = false;
        return true;
    }

    /** The member's profile picture URL, "" after a delete. */
    synchronized void setProfileImage(String memberUuid, String url) {
        Account account = account(memberUuid);
        if (account != null) account.profileImage = url == null ? "" : url;
    }

    synchronized boolean setPushToken(String memberUuid, String pushToken) {
        Account account = account(memberUuid);
        if (account == null) return false;
        account.pushToken = pushToken == null ? "" : pushToken;
        return true;
    }

    // ---- lookups by phone -----------------------------------------------------------------

    /**
     * Members with these numbers. "+…" numbers must match exactly; a local number (no '+', as
     * the phone book gives it) matches a member whose E.164 number ends with it, leading zeros
     * dropped, when at least 6 digits remain.
     */
    public synchronized List<Account> findByNumbers(Collection<String> numbers) {
        Set<Account> found = new LinkedHashSet<>();
        for (String raw : numbers) {
            String number = normalizePhone(raw);
            if (number == null || number.isEmpty()) continue;
            if (number.startsWith("+")) {
                Account account = accountsByPhone.get(number);
                if (account != null) found.add(account);
            } else {
                String national = number.replaceFirst("^0+", "");
                if (national.length() < 6) continue;
                for (Account account : accountsByUuid.values()) {
                    if (account.phone.endsWith(national)) found.add(account);
                }
            }
        }
        return new ArrayList<>(found);
    }

    // ---- key-value store ------------------------------------------------------------------

    /** The stored value, or null when the member never set this key. */
    public synchronized String keyValue(String memberUuid, String key) {
        Map<String, String> values = keyValues.get(memberUuid);
        return values == null ? null : values.get(key);
    }

    public synchronized void putKeyValue(String memberUuid, String key, String value) {
        keyValues.computeIfAbsent(memberUuid, k -> new HashMap<>()).put(key, value);
    }

    // ---- contacts and contact requests ----------------------------------------------------

    /** Links two members as contacts of each other. */
    public synchronized void addContact(String memberA, String memberB) {
        contacts.computeIfAbsent(memberA, k -> new LinkedHashSet<>()).add(memberB);
        contacts.computeIfAbsent(memberB, k -> new LinkedHashSet<>()).add(memberA);
        unlinkedBy.getOrDefault(memberA, new LinkedHashSet<>()).remove(memberB);
        unlinkedBy.getOrDefault(memberB, new LinkedHashSet<>()).remove(memberA);
    }

    public synchronized boolean areContacts(String memberA, String memberB) {
        return contacts.getOrDefault(memberA, Set.of()).contains(memberB);
    }

    public synchronized List<Account> contactsOf(String memberUuid) {
        List<Account> list = new ArrayList<>();
        for (String id : contacts.getOrDefault(memberUuid, Set.of())) {
            Account account = accountsByUuid.get(id);
            if (account != null) list.add(account);
        }
        return list;
    }

    public synchronized void addContactRequest(String fromMbrid, String toMbrid, String msg) {
        contactRequests.add(new ContactRequest(fromMbrid, toMbrid, msg == null ? "" : msg));
    }

    /** A request to see another member's circle (moment) posts. */
    public synchronized void addMomentRequest(String fromMbrid, String toMbrid, String msg) {
        momentRequests.add(new ContactRequest(fromMbrid, toMbrid, msg == null ? "" : msg));
    }

    /** Circle requests waiting for this member's answer, oldest first. */
    public synchronized List<ContactRequest> momentRequestsTo(String memberUuid) {
        List<ContactRequest> list = new ArrayList<>();
        for (ContactRequest request : momentRequests) {
            if (request.toMbrid().equals(memberUuid)) list.add(request);
        }
        return list;
    }

    public synchronized boolean removeMomentRequest(String fromMbrid, String toMbrid) {
        return momentRequests.removeIf(r -> r.fromMbrid().equals(fromMbrid) && r.toMbrid().equals(toMbrid));
    }

    /**
     * memberA removes memberB as a contact; true when they were contacts. memberB keeps memberA in
     * their contact list, as unlinked.
     */
    public synchronized boolean removeContact(String memberA, String memberB) {
        boolean removed = contacts.getOrDefault(memberA, new LinkedHashSet<>()).remove(memberB);
        contacts.getOrDefault(memberB, new LinkedHashSet<>()).remove(memberA);
        if (removed) unlinkedBy.computeIfAbsent(memberB, k -> new LinkedHashSet<>()).add(memberA);
        return removed;
    }

    /** True when other removed this member as a contact (and they are not linked again). */
    public synchronized boolean unlinked(String memberUuid, String other) {
        return unlinkedBy.getOrDefault(memberUuid, Set.of()).contains(other);
    }

    /** The member's contacts, then the members who removed them, as their contact list holds them. */
    public synchronized List<Account> contactListOf(String memberUuid) {
        List<Account> list = contactsOf(memberUuid);
        for (String id : unlinkedBy.getOrDefault(memberUuid, Set.of())) {
            Account account = accountsByUuid.get(id);
            if (account != null) list.add(account);
        }
        return list;
    }

    // ---- circles access -------------------------------------------------------------------

    /** The owner accepted the viewer's circle request. */
    public synchronized void grantCircleAccess(String ownerUuid, String viewerUuid) {
        circleAccess.computeIfAbsent(ownerUuid, k -> new LinkedHashSet<>()).add(viewerUuid);
    }

    /** A viewer sees the owner's friends-only circles as a contact or after an accepted request. */
    public synchronized boolean maySeeCircles(String viewerUuid, String ownerUuid) {
        return areContacts(viewerUuid, ownerUuid) || circleAccess.getOrDefault(ownerUuid, Set.of()).contains(viewerUuid);
    }

    /** Whether the viewer hides the member's circles. */
    public synchronized boolean hidesCircles(String viewerUuid, String memberUuid) {
        return hidden.getOrDefault(viewerUuid, Set.of()).contains(memberUuid);
    }

    /** Whether the sender keeps their circles from the member. */
    public synchronized boolean keepsCirclesFrom(String senderUuid, String memberUuid) {
        return notSharedWith.getOrDefault(senderUuid, Set.of()).contains(memberUuid);
    }

    synchronized void hideCircles(String viewerUuid, String memberUuid, boolean on) {
        Set<String> set = hidden.computeIfAbsent(viewerUuid, k -> new HashSet<>());
        if (on) set.add(memberUuid); else set.remove(memberUuid);
    }

    synchronized void keepCirclesFrom(String senderUuid, String memberUuid, boolean on) {
        Set<String> set = notSharedWith.computeIfAbsent(senderUuid, k -> new HashSet<>());
        if (on) set.add(memberUuid); else set.remove(memberUuid);
    }

    /** Drops the request(s) from one member to another; true when there was one. */
    public synchronized boolean removeContactRequest(String fromMbrid, String toMbrid) {
        return contactRequests.removeIf(r -> r.fromMbrid().equals(fromMbrid) && r.toMbrid().equals(toMbrid));
    }

    /** The member with this favor (profile) id, ignoring case, or null. */
    public synchronized Account accountByProfileId(String profileId) {
        for (Account account : accountsByUuid.values()) {
            if (account.profileId != null && account.profileId.equalsIgnoreCase(profileId)) return account;
        }
        return null;
    }

    /** Requests waiting for this member's answer, oldest first. */
    public synchronized List<ContactRequest> contactRequestsTo(String memberUuid) {
        List<ContactRequest> list = new ArrayList<>();
        for (ContactRequest request : contactRequests) {
            if (request.toMbrid().equals(memberUuid)) list.add(request);
        }
        return list;
    }

    // ---- unread badge counts --------------------------------------------------------------

    public synchronized BadgeCounts badges(String memberUuid) {
        return badges.getOrDefault(memberUuid, BadgeCounts.NONE);
    }

    public synchronized void setBadges(String memberUuid, BadgeCounts counts) {
        badges.put(memberUuid, counts);
    }
}
