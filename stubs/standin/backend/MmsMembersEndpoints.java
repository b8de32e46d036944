// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * A directory member's own data (MMSUserDataReqBody: server_code, mbr_pgid, user_data as a JSON
 * array of {key, value}) and the pictures for it (multipart userfile → CommonImageUploadResponse).
 */
public final class MmsMembersEndpoints {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final AccountsState accounts;
    private final MediaServer media;

    MmsMembersEndpoints(State state, MediaServer media) {
        accounts = AccountsState.of(state);
        this.media = media;
    }

    void register(Routes routes) {
        routes.post("/api/im/mms_members/setMmsUserData", this::setUserData);
        routes.post("/api/im/mms_members/addMmsPhoto", this::addPhoto);
    }

    private synchronized Object setUserData(Request req) {
        String serverCode = req.requireBody("server_code");
        String mbrPgid = req.requireBody("mbr_pgid");
        JsonNode pairs;
        try {
            pairs = MAPPER.readTree(req.requireBody("user_data"));
        } catch (IOException e) {
            return Json.reply(Json.FAILED, "msg", "user_data is not JSON", "errmsg", "user_data is not JSON");
        }
        if (!pairs.isArray() || pairs.isEmpty()) return Json.reply(Json.FAILED, "msg", "Nothing to save", "errmsg", "Nothing to save");
        for (JsonNode pair : pairs) {
            String value = pair.path("value").asText("").trim();
            if (value.isEmpty()) return Json.reply(Json.FAILED, "msg", "Empty value", "errmsg", "Empty value");
            accounts.saveUserData(serverCode, mbrPgid, pair.path("key").asText(), value);
        }
        return Json.reply(Json.OK);
    }

    /** The picture is kept and served by the media host. */
    private synchronized Object addPhoto(Request req) {
        String url = media.keep(req.body.get("userfile"));
        if (url == null) return Json.reply(Json.FAILED, "img_url", "");
        return Json.reply(Json.OK, "img_url", url);
    }
}
