// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

/** One parsed request: JSON body, query parameters and headers (names in lower case). */
final class Request {

    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> headers;
    final JsonNode body;

    Request(String method, String path, Map<String, String> query, Map<String, String> headers, JsonNode body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    /** A body field as text (numbers too), or null when absent or JSON null. */
    String body(String field) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }

    /** A body field that must be present; a missing one is answered with HTTP 400. */
    String requireBody(String field) {
        String value = body(field);
        if (value == null) throw new ApiError(400, "missing body field '" + field + "'");
        return value;
    }

    String query(String name) {
        return query.get(name);
    }

    String requireQuery(String name) {
        String value = query(name);
        if (value == null) throw new ApiError(400, "missing query parameter '" + name + "'");
        return value;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Checks the x-api-token / x-api-userId headers: the token must be the current one of that
     * member, and, when {@code mbrid} is given, the member must be the one the request is about.
     * Refusals are HTTP 401 (bad token) and 403 (someone else's data).
     */
    State.Account authenticate(State state, String mbrid) {
        String userId = header("x-api-userId");
        String token = header("x-api-token");
        State.Account account = state.accountForToken(userId, token);
        if (account == null) throw new ApiError(401, "invalid api token");
        if (mbrid != null && !mbrid.equals(account.memberUuid())) {
            throw new ApiError(403, "x-api-userId does not match mbrid");
        }
        return account;
    }
}
