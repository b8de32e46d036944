// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Business accounts (my accounts, preferred, follow, details), unit committees and the member
 * directory (members, companies, lines of business), from {@link AccountsState}.
 */
final class AccountsEndpoints {

    private final State state;
    private final AccountsState accounts;

    AccountsEndpoints(State state) {
        this.state = state;
        this.accounts = AccountsState.of(state);
    }

    void register(Routes routes) {
        routes.post("/apiv2/im/accounts/getMemberAccounts", this::getMemberAccounts);
        routes.post("/apiv2/im/accounts/setMemberPreferredAccounts", this::setMemberPreferredAccounts);
        routes.post("/api/im/accounts/followOfficialAccount", this::followOfficialAccount);
        routes.get("/apiv2/im/accounts/getMemberPreferredAccounts", this::getMemberPreferredAccounts);
        routes.post("/api/im/accounts/getOfficialAccounts", this::getOfficialAccounts);
        routes.post("/api/im/accounts/getOfficialAccountDetail", this::getOfficialAccountDetail);
        routes.post("/api/im/accounts/getEntitledUnitCommittees", this::getEntitledUnitCommittees);
        routes.get("/api/im/mms_members/getMmsMembers", this::getMmsMembers);
        routes.get("/api/im/mms_members/GetMmsCompanyList", this::getMmsCompanyList);
        routes.get("/apiv2/im/mms_members/GetMmsLOBList", this::getMmsLOBList);
    }

    // ---- accounts ---------------------------------------------------------------------------

    /**
     * GetAccountReqBody + x-api headers. account_type "1" (my accounts): official, advertising and
     * personal lists; the personal list is the member's own and preferred accounts, or, with a
     * search_param, every personal account whose name holds it. account_type "2" (follow):
     * advertising accounts the member follows and follower_accounts, the accounts open to follow
     * (matching search_param). A list whose include flag is 0 is sent empty; every key is sent.
     */
    private Object getMemberAccounts(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        String type = req.requireBody("account_type");
        String search = req.body("search_param") == null ? "" : req.body("search_param").trim().toLowerCase(Locale.ROOT);
        boolean official = "1".equals(req.body("include_official_accounts"));
        boolean advertising = "1".equals(req.body("include_advertising_accounts"));

        List<Map<String, Object>> officialList = new ArrayList<>();
        List<Map<String, Object>> advertisingList = new ArrayList<>();
        List<Map<String, Object>> personalList = new ArrayList<>();
        List<Map<String, Object>> followerList = new ArrayList<>();
        if ("1".equals(type)) {
            if (official) {
                for (AccountsState.Account a : accounts.accounts(AccountsState.Kind.OFFICIAL)) officialList.add(row(a, mbrid));
            }
            if (advertising) {
                for (AccountsState.Account a : accounts.accounts(AccountsState.Kind.ADVERTISING)) advertisingList.add(row(a, mbrid));
            }
            for (AccountsState.Account a : accounts.accounts(AccountsState.Kind.PERSONAL)) {
                boolean mine = accounts.isMember(mbrid, a.id()) || accounts.isPreferred(mbrid, a.id());
                if (search.isEmpty() ? mine : matches(a, search)) personalList.add(row(a, mbrid));
            }
        } else if ("2".equals(type)) {
            for (AccountsState.Kind kind : AccountsState.Kind.values()) {
                for (AccountsState.Account a : accounts.accounts(kind)) {
                    if (advertising && kind == AccountsState.Kind.ADVERTISING && accounts.isFollowing(mbrid, a.id())) {
                        advertisingList.add(row(a, mbrid));
                    }
                    if (a.allowedFollow() && (search.isEmpty() || matches(a, search))) followerList.add(row(a, mbrid));
                }
            }
        } else {
            return Json.reply(Json.FAILED, "msg", "Unknown account type");
        }
        return Json.reply(Json.OK, "msg", "",
                "official_accounts", officialList,
                "advertising_accounts", advertisingList,
                "personal_accounts", personalList,
                "follower_accounts", followerList);
    }

    private static boolean matches(AccountsState.Account a, String search) {
        return a.name().toLowerCase(Locale.ROOT).contains(search);
    }

    /** One account row as the app's OfficialAccount / PersonalAccount / AdvertisingAccount / PopularAccountModel read it. */
    private Map<String, Object> row(AccountsState.Account a, String mbrid) {
        boolean following = accounts.isFollowing(mbrid, a.id());
        return Json.object(
                "offacc_svr_uuid", a.id(),
                "cst_code", a.profileId().toUpperCase(Locale.ROOT),
                "server_code", "S1",
                "name", a.name(),
                "acc_name", a.name(),
                "acc_other_lang_name", a.otherLangName(),
                "profile_id", a.profileId(),
                "profile_img_thumbnail_url", "",
                "profile_img_url", "",
                "intro", a.intro(),
                "desc", a.desc(),
                "website_link", a.website(),
                "is_allowed_follow", a.allowedFollow() ? 1 : 0,
                "is_member", accounts.isMember(mbrid, a.id()) ? 1 : 0,
                "is_preferred", accounts.isPreferred(mbrid, a.id()) ? 1 : 0,
                "following", following ? 1 : 0,
                "followed_on", following ? "2024-01-01 00:00:00" : "",
                "no_of_members", 0,
                "sort_order", 0);
    }

    /** AddPreferedReqBody (option 1 adds, 0 removes) + x-api headers. */
    private Object setMemberPreferredAccounts(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        AccountsState.Account account = accounts.account(req.requireBody("offacc_svr_uuid"));
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown account");
        accounts.setPreferred(mbrid, account.id(), "1".equals(req.requireBody("option")));
        return Json.reply(Json.OK, "msg", "");
    }

    /**
     * FollowOfficialAccountReqBody / AddFollowReqBody: flag is the member's current follow state,
     * so 0 follows and 1 stops following. Accounts closed to following refuse.
     */
    private Object followOfficialAccount(Request req) {
        String mbrid = req.requireBody("mbrid");
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        AccountsState.Account account = accounts.account(req.requireBody("svruuid"));
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown account");
        if (!account.allowedFollow()) return Json.reply(Json.FAILED, "msg", "This account cannot be followed");
        accounts.setFollowing(mbrid, account.id(), "0".equals(req.requireBody("flag")));
        return Json.reply(Json.OK, "msg", "");
    }

    /**
     * mbrid and include_* (query) + x-api headers → the member's preferred personal accounts (as
     * both personal_accounts and preferred_accounts), official accounts and followed accounts.
     */
    private Object getMemberPreferredAccounts(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        List<Map<String, Object>> preferred = new ArrayList<>();
        List<Map<String, Object>> official = new ArrayList<>();
        List<Map<String, Object>> followed = new ArrayList<>();
        for (AccountsState.Kind kind : AccountsState.Kind.values()) {
            for (AccountsState.Account a : accounts.accounts(kind)) {
                if (kind == AccountsState.Kind.PERSONAL && accounts.isPreferred(mbrid, a.id())) preferred.add(member(a, mbrid));
                if (kind == AccountsState.Kind.OFFICIAL && "1".equals(req.query("include_official_accounts"))) official.add(member(a, mbrid));
                if ("1".equals(req.query("include_following_accounts")) && accounts.isFollowing(mbrid, a.id())) followed.add(member(a, mbrid));
            }
        }
        return Json.reply(Json.OK, "msg", "", "data", List.of(),
                "personal_accounts", preferred,
                "preferred_accounts", preferred,
                "official_accounts", official,
                "followed_account", followed);
    }

    /** One account as MembersAccountsResponse. */
    private Map<String, Object> member(AccountsState.Account a, String mbrid) {
        return Json.object(
                "offacc_svr_uuid", a.id(),
                "phone", "",
                "name", a.name(),
                "acc_name", a.name(),
                "acc_other_lang_name", a.otherLangName(),
                "profile_id", a.profileId(),
                "profile_img_thumbnail_url", "",
                "profile_img_url", "",
                "is_account", 1,
                "is_official", 1,
                "is_member_of", accounts.isMember(mbrid, a.id()) ? 1 : 0,
                "is_premium", 0,
                "member_profile_url", a.website() + "/members/" + mbrid,
                "intro", a.intro(),
                "desc", a.desc(),
                "website_link", a.website());
    }

    /** One account as AccountData. */
    private Map<String, Object> details(AccountsState.Account a, String mbrid) {
        return Json.object(
                "offacc_svr_uuid", a.id(),
                "cst_code", a.profileId().toUpperCase(Locale.ROOT),
                "cst_ctrl_code", "",
                "name", a.name(),
                "acc_name", a.name(),
                "acc_other_lang_name", a.otherLangName(),
                "media_url", "",
                "media_thumb_url", "",
                "is_official", a.kind() == AccountsState.Kind.OFFICIAL ? 1 : 0,
                "intro", a.intro(),
                "description", a.desc(),
                "website_link", a.website(),
                "is_favorbiz", 0,
                "profile_id", a.profileId(),
                "following", mbrid != null && accounts.isFollowing(mbrid, a.id()) ? 1 : 0);
    }

    /** OfficialAccountsReqBody → every account (allowed_to_follow 1: those open to follow), as AccountData. */
    private Object getOfficialAccounts(Request req) {
        String mbrid = req.requireBody("member_uuid");
        boolean followable = "1".equals(req.body("allowed_to_follow"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (AccountsState.Kind kind : AccountsState.Kind.values()) {
            for (AccountsState.Account a : accounts.accounts(kind)) {
                if (!followable || a.allowedFollow()) data.add(details(a, mbrid));
            }
        }
        return Json.reply(Json.OK, "data", data);
    }

    /** OfficialAccountDetailsReqBody → OfficialAccountDetailsResponse. */
    private Object getOfficialAccountDetail(Request req) {
        AccountsState.Account account = accounts.account(req.requireBody("offacc_svr_uuid"));
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown account");
        return Json.reply(Json.OK, "msg", "", "data", details(account, null));
    }

    // ---- committees and the directory --------------------------------------------------------

    /** AccountsUCReqBody → the account's committees, for members of the account only. */
    private Object getEntitledUnitCommittees(Request req) {
        String mbrid = req.requireBody("mbrid");
        String accountId = req.requireBody("offacc_svr_uuid");
        if (accounts.account(accountId) == null) return Json.reply(Json.FAILED, "errmsg", "Unknown account", "uc", List.of());
        if (!accounts.isMember(mbrid, accountId)) {
            return Json.reply(Json.FAILED, "errmsg", "You are not a member of this account", "uc", List.of());
        }
        List<Map<String, Object>> uc = new ArrayList<>();
        for (AccountsState.Committee committee : accounts.committeesOf(accountId)) {
            uc.add(Json.object("id", committee.id(), "name", committee.name()));
        }
        return Json.reply(Json.OK, "errmsg", "", "uc", uc);
    }

    private AccountsState.Committee committee(Request req) {
        AccountsState.Committee committee = accounts.committee(req.requireQuery("uc_id"));
        if (committee == null || !committee.accountId().equals(req.requireQuery("offacc_svr_uuid"))) {
            throw new ApiError(404, "unknown committee");
        }
        return committee;
    }

    private static int pageSize(Request req) {
        try {
            int size = Integer.parseInt(req.requireQuery("page_size"));
            if (size > 0) return size;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(400, "page_size must be a positive number");
    }

    /**
     * The committee's members, page_size at a time: state_token (when sent) is where the page
     * starts and the reply's state_token where the next one does ("" after the last);
     * search_letters keeps names or companies that hold them.
     */
    private Object getMmsMembers(Request req) {
        AccountsState.Committee committee = committee(req);
        int size = pageSize(req);
        String letters = req.query("search_letters");
        List<AccountsState.DirectoryMember> found = new ArrayList<>();
        for (AccountsState.DirectoryMember m : accounts.members(committee.id())) {
            if (letters == null || contains(m.name(), letters) || contains(m.company(), letters)) found.add(m);
        }
        int start = 0;
        String token = req.query("state_token");
        if (token != null && !token.isEmpty()) {
            try {
                start = Math.min(Integer.parseInt(token), found.size());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad state_token");
            }
        }
        int end = Math.min(start + size, found.size());
        List<Map<String, Object>> data = new ArrayList<>();
        for (AccountsState.DirectoryMember m : found.subList(start, end)) data.add(directoryRow(m));
        return Json.reply(Json.OK, "total_count", found.size(), "data", data,
                "state_token", end < found.size() ? String.valueOf(end) : "");
    }

    private static boolean contains(String text, String letters) {
        return text.toLowerCase(Locale.ROOT).contains(letters.toLowerCase(Locale.ROOT));
    }

    /** The committee's members grouped by company, in order of first appearance. */
    private Object getMmsCompanyList(Request req) {
        AccountsState.Committee committee = committee(req);
        pageSize(req);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : grouped(committee, true).entrySet()) {
            data.add(Json.object("company_name", group.getKey(), "members_count", group.getValue().size(),
                    "members", group.getValue()));
        }
        return Json.reply(Json.OK, "total_count", data.size(), "data", data, "state_token", "");
    }

    /** + x-api headers: the committee's members grouped by line of business. */
    private Object getMmsLOBList(Request req) {
        String userId = req.header("x-api-userId");
        req.authenticate(state, userId);
        AccountsState.Committee committee = committee(req);
        pageSize(req);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : grouped(committee, false).entrySet()) {
            data.add(Json.object("lob_name", group.getKey(), "members_count", group.getValue().size(),
                    "members", group.getValue()));
        }
        return Json.reply(Json.OK, "data", data, "total_count", data.size(), "state_token", "",
                "lob_data_count", data.size());
    }

    private Map<String, List<Map<String, Object>>> grouped(AccountsState.Committee committee, boolean byCompany) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (AccountsState.DirectoryMember m : accounts.members(committee.id())) {
            groups.computeIfAbsent(byCompany ? m.company() : m.business(), k -> new ArrayList<>()).add(directoryRow(m));
        }
        return groups;
    }

    /** One directory entry as AccountsUCMembersData / CompanyMemberData (all fields sent). */
    private Map<String, Object> directoryRow(AccountsState.DirectoryMember m) {
        return Json.object(
                "name", m.name(),
                "mbrid", m.mbrid(),
                "photo_user", saved(m, "photo_user"),
                "product_photo_user", saved(m, "product_photo_user"),
                "contact_profile_id", saved(m, "profile_id"),
                "server_code", "S1",
                "mbr_pgid", m.mbrid(),
                "contact_mbrid", "",
                "photo", "",
                "company_name", m.company(),
                "company_address", m.address(),
                "phoneno", m.phone(),
                "faxno", "",
                "email", m.email(),
                "website", "",
                "business", m.business(),
                "position", m.position(),
                "job_title", m.position());
    }

    /** What the member saved for this key through setMmsUserData (server code S1), or "". */
    private String saved(AccountsState.DirectoryMember m, String key) {
        String value = accounts.userData("S1", m.mbrid(), key);
        return value == null ? "" : value;
    }
}
