// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Business accounts (official, personal, advertising) with each member's membership, preferred and
 * follow flags; the unit committees of an account and the member directory behind them. One per
 * {@link State}; every method locks this object.
 */
public final class AccountsState {

    public enum Kind { OFFICIAL, PERSONAL, ADVERTISING }

    /** A business account. Fields are fixed once made. */
    public record Account(String id, Kind kind, String name, String otherLangName, String profileId,
                          String intro, String desc, String website, boolean allowedFollow) {
    }

    /**
     * One entry of the member directory: a member of a committee, with company and line of business;
     * "" for what the entry does not hold.
     */
    public record DirectoryMember(String mbrid, String name, String company, String business,
                                  String position, String address, String phone, String email) {
    }

    /** A unit committee of an account, with its members in directory order. */
    public record Committee(String id, String accountId, String name, List<DirectoryMember> members) {
    }

    private static final Map<State, AccountsState> BY_STATE = new WeakHashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Set<String>> membersOf = new HashMap<>();
    private final Map<String, Set<String>> preferredBy = new HashMap<>();
    private final Map<String, Set<String>> followedBy = new HashMap<>();
    private final Map<String, Committee> committees = new LinkedHashMap<>();
    /** server_code + "/" + mbr_pgid → key → value, as directory members save them. */
    private final Map<String, Map<String, String>> userData = new HashMap<>();
    private int nextNumber = 1;

    private AccountsState() {
    }

    /** The accounts state that goes with this stand-in state. */
    public static AccountsState of(State state) {
        synchronized (BY_STATE) {
            return BY_STATE.computeIfAbsent(state, s -> new AccountsState());
        }
    }

    // ---- accounts --------------------------------------------------------------------------

    /** Adds an account; advertising and personal accounts may be followed, official ones not. */
    public synchronized Account addAccount(Kind kind, String name) {
        int number = nextNumber++;
        Account account = new Account(UUID.randomUUID().toString(), kind, name, "", "acc" + number,
                name + " intro", name + " description", "https://acc" + number + ".example",
                kind != Kind.OFFICIAL);
        accounts.put(account.id(), account);
        return account;
    }

    /** Removes every account, as on a backend that has none yet. */
    public synchronized void removeAllAccounts() {
        accounts.clear();
    }

    public synchronized Account account(String id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized List<Account> accounts(Kind kind) {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.kind() == kind) list.add(account);
        }
        return list;
    }

    /** Makes the member a member of the account (entitled to its committees). */
    public synchronized void addMember(String accountId, String mbrid) {
        membersOf.computeIfAbsent(mbrid, k -> new LinkedHashSet<>()).add(accountId);
    }

    public synchronized boolean isMember(String mbrid, String accountId) {
        return membersOf.getOrDefault(mbrid, Set.of()).contains(accountId);
    }

    public synchronized void setPreferred(String mbrid, String accountId, boolean preferred) {
        Set<String> set = preferredBy.computeIfAbsent(mbrid, k -> new LinkedHashSet<>());
        if (preferred) set.add(accountId); else set.remove(accountId);
    }

    public synchronized boolean isPreferred(String mbrid, String accountId) {
        return preferredBy.getOrDefault(mbrid, Set.of()).contains(accountId);
    }

    public synchronized void setFollowing(String mbrid, String accountId, boolean following) {
        Set<String> set = followedBy.computeIfAbsent(mbrid, k -> new LinkedHashSet<>());
        if (following) set.add(accountId); else set.remove(accountId);
    }

    public synchronized boolean isFollowing(String mbrid, String accountId) {
        return followedBy.getOrDefault(mbrid, Set.of()).contains(accountId);
    }

    // ---- committees and the directory -------------------------------------------------------

    public synchronized Committee addCommittee(String accountId, String name) {
        Committee committee = new Committee("uc" + nextNumber++, accountId, name, new ArrayList<>());
        committees.put(committee.id(), committee);
        return committee;
    }

    /** Adds a directory entry to the committee (position and address "" when it has none); its mbrid is made. */
    public synchronized DirectoryMember addCommitteeMember(String committeeId, String name, String company, String business,
                                                           String position, String address) {
        Committee committee = committees.get(committeeId);
        if (committee == null) throw new IllegalArgumentException("no committee " + committeeId);
        int number = nextNumber++;
        DirectoryMember member = new DirectoryMember("dm" + number, name, company, business, position, address,
                "+6031234" + number, "member" + number + "@example.com");
        committee.members().add(member);
        return member;
    }

    public synchronized Committee committee(String id) {
        return id == null ? null : committees.get(id);
    }

    public synchronized List<Committee> committeesOf(String accountId) {
        List<Committee> list = new ArrayList<>();
        for (Committee committee : committees.values()) {
            if (committee.accountId().equals(accountId)) list.add(committee);
        }
        return list;
    }

    /** A copy of the committee's members, in order. */
    public synchronized List<DirectoryMember> members(String committeeId) {
        Committee committee = committees.get(committeeId);
        return committee == null ? List.of() : new ArrayList<>(committee.members());
    }

    // ---- directory members' own data ----------------------------------------------------

    public synchronized void saveUserData(String serverCode, String mbrPgid, String key, String value) {
        userData.computeIfAbsent(serverCode + "/" + mbrPgid, k -> new HashMap<>()).put(key, value);
    }

    /** A saved value of a directory member, or null. */
    public synchronized String userData(String serverCode, String mbrPgid, String key) {
        return userData.getOrDefault(serverCode + "/" + mbrPgid, Map.of()).get(key);
    }
}
