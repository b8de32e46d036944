// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reply bodies as ordered maps, so each endpoint spells out its JSON names. */
final class Json {

    static final int OK = 0;
    static final int FAILED = 1;
    /** requestSignupActCode: the phone already has an account (SignUpPresenter shows msg). */
    static final int PHONE_EXISTS = -2;

    /** Sent as "svrid"; several reply classes of the app need it non-null. */
    static final String SVRID = "standin";

    private Json() {
    }

    /** {"svrid":…, "stat":stat, key1:value1, …}. */
    static Map<String, Object> reply(int stat, Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("svrid", SVRID);
        map.put("stat", stat);
        return with(map, keysAndValues);
    }

    /** A plain object {key1:value1, …}. */
    static Map<String, Object> object(Object... keysAndValues) {
        return with(new LinkedHashMap<>(), keysAndValues);
    }

    private static Map<String, Object> with(Map<String, Object> map, Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) throw new IllegalArgumentException("keys and values must pair up");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
