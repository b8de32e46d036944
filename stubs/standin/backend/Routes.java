// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table: method + absolute path to a handler. A new endpoint is one line in the register
 * method of its area's Endpoints class.
 */
final class Routes {

    /** Returns the object to serialise as the JSON reply, or throws {@link ApiError}. */
    interface Handler {
        Object handle(Request request);
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    private synchronized void add(String method, String path, Handler handler) {
        if (handlers.putIfAbsent(method + " " + path, handler) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    synchronized Handler find(String method, String path) {
        return handlers.get(method + " " + path);
    }
}
