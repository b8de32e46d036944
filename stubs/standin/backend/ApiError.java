// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

/** A refused request: the HTTP status and the JSON body to send back. */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    final transient Object body;

    ApiError(int status, String msg) {
        super(msg);
        this.status = status;
        this.body = Json.reply(Json.FAILED, "msg", msg);
    }
}
