/*
 * Stand-in for tech.gusavila92's java-android-websocket-client (not served by Maven Central):
 * the same abstract WebSocketClient with the calls the app makes, handing the protocol work to
 * Java-WebSocket (org.java-websocket), which sends and reports ping and pong frames as the app's
 * liveness check needs.
 *
 * - connect() opens a connection in the background; calling it while one is open or opening
 *   throws IllegalStateException. After a close or a failure it opens a new one.
 * - Text sent while the connection is still opening is kept and sent once it is open; text sent
 *   with no connection open or opening is dropped.
 * - With automatic reconnection on, a connection that fails or is closed by the server is opened
 *   again after the given wait, until close() is called.
 * - Callbacks run on the connection's own thread.
 * - The system property "websocket.url", when set, is the address connected to in place of the
 *   URI given, so the app can be pointed at a server on this machine.
 */
package tech.gusavila92.websocketclient;

import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class WebSocketClient {

    private static final ScheduledExecutorService RECONNECTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "websocket-reconnect");
        t.setDaemon(true);
        return t;
    });

    private final URI uri;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String> pending = new ArrayList<>();
    private int connectTimeout;
    private int readTimeout;
    private long reconnectWait = -1;
    private boolean closedByUser;
    private Connection connection;

    public WebSocketClient(URI uri) {
        String override = System.getProperty("websocket.url");
        this.uri = override != null && !override.isEmpty() ? URI.create(override) : uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setConnectTimeout(int milliseconds) {
        connectTimeout = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        readTimeout = milliseconds;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void enableAutomaticReconnection(long waitMilliseconds) {
        reconnectWait = waitMilliseconds;
    }

    public synchronized void connect() {
        if (connection != null && !connection.isClosed()) {
            throw new IllegalStateException("The websocket is already connected or connecting");
        }
        closedByUser = false;
        connection = new Connection();
        connection.connect();
    }

    public synchronized void send(String message) {
        if (connection == null || connection.isClosed() || connection.isClosing()) {
            return;
        }
        if (connection.isOpen()) {
            connection.send(message);
        } else {
            pending.add(message);
        }
    }

    public synchronized void sendPing(byte[] data) {
        if (connection != null && connection.isOpen()) {
            PingFrame ping = new PingFrame();
            ping.setPayload(ByteBuffer.wrap(data == null ? new byte[0] : data));
            connection.sendFrame(ping);
        }
    }

    public synchronized void close() {
        closedByUser = true;
        pending.clear();
        if (connection != null) {
            connection.close();
        }
    }

    private synchronized void opened(Connection from) {
        if (from != connection) {
            return;
        }
        Socket socket = from.getSocket();
        if (socket != null && readTimeout > 0) {
            try {
                socket.setSoTimeout(readTimeout);
            } catch (SocketException ignored) {
                // the connection stays without a read timeout
            }
        }
        for (String message : pending) {
            from.send(message);
        }
        pending.clear();
    }

    private synchronized void scheduleReconnect(Connection from) {
        if (from != connection || closedByUser || reconnectWait < 0) {
            return;
        }
        RECONNECTS.schedule(() -> {
            synchronized (WebSocketClient.this) {
                if (from != connection || closedByUser) {
                    return;
                }
                connection = new Connection();
                connection.connect();
            }
        }, reconnectWait, TimeUnit.MILLISECONDS);
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        buffer.duplicate().get(b);
        return b;
    }

    /** One connection; the library's clients are not reusable, so each connect makes a new one. */
    private final class Connection extends org.java_websocket.client.WebSocketClient {

        Connection() {
            super(WebSocketClient.this.uri, new org.java_websocket.drafts.Draft_6455(),
                    WebSocketClient.this.headers, WebSocketClient.this.connectTimeout);
            // the app pings on its own timer
            setConnectionLostTimeout(0);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened(this);
            WebSocketClient.this.onOpen();
        }

        @Override
        public void onMessage(String message) {
            onTextReceived(message);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            onBinaryReceived(bytes(bytes));
        }

        @Override
        public void onWebsocketPing(org.java_websocket.WebSocket conn, Framedata frame) {
            super.onWebsocketPing(conn, frame);
            onPingReceived(bytes(frame.getPayloadData()));
        }

        @Override
        public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata frame) {
            onPongReceived(bytes(frame.getPayloadData()));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (remote) {
                onCloseReceived();
            }
            scheduleReconnect(this);
        }

        @Override
        public void onError(Exception e) {
            onException(e);
        }
    }
}
