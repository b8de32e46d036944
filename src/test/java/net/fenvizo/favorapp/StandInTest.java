package net.fenvizo.favorapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.State;

/**
 * Base of the job tests: one backend stand-in for the test run, which the app reaches through its
 * backend.url setting, and what a user does on a screen (type, click, wait for the answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static final BackendServer SERVER = BackendServer.start(0);
    private static final AtomicInteger PHONES = new AtomicInteger(100000);

    static {
        pointTheAppAtTheStandIn();
    }

    /** Robolectric makes the App before the first test class's static block runs. */
    @BeforeClass
    public static void pointTheAppAtTheStandIn() {
        System.setProperty("backend.url", SERVER.url());
        System.setProperty("websocket.url", SERVER.websocketUrl());
        System.setProperty("media.url", SERVER.mediaUrl());
    }

    /**
     * Each test's app stands for a new process, but static fields outlive it: the broadcast
     * manager (earlier screens would still receive this test's broadcasts), WorkManager, the
     * network listener, the websocket connection, its ping timer and the worker's download
     * listeners (registered with an earlier app), and FileProvider's roots (an
     * earlier test's storage folders).
     */
    @Before
    @After
    public void forgetTheEarlierProcess() throws ReflectiveOperationException {
        clearStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        clearStatic(net.fenvizo.favorapp.services.NetworkSchedulerService.class, "connectivityReceiver");
        if (net.fenvizo.favorapp.websocket.WebSocketService.webSocketClient != null) {
            net.fenvizo.favorapp.websocket.WebSocketService.webSocketClient.close();
            net.fenvizo.favorapp.websocket.WebSocketService.webSocketClient = null;
        }
        clearStatic(net.fenvizo.favorapp.websocket.WebSocketService.class, "registeredMediaReceiver");
        clearStatic(net.fenvizo.favorapp.websocket.WebSocketService.class, "registeredDownloadObserver");
        stopTheEarlierPingTimers();
        java.lang.reflect.Field timerState =
                net.fenvizo.favorapp.websocket.WebSocketService.class.getDeclaredField("timerState");
        timerState.setAccessible(true);
        timerState.setBoolean(null, false);
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * An earlier test's WebSocketService keeps its ping Timer, which would reconnect the shared
     * socket as that test's member: cancel every Timer thread, as the end of its process would.
     */
    private static void stopTheEarlierPingTimers() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.getClass().getName().equals("java.util.TimerThread")) {
                continue;
            }
            java.lang.reflect.Field queueField = thread.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(thread);
            java.lang.reflect.Field running = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
            running.setAccessible(true);
            java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            synchronized (queue) {
                running.setBoolean(thread, false);
                clear.invoke(queue);
                queue.notify();
            }
        }
    }

    private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected State state() {
        return SERVER.state();
    }

    /** A phone number no other test uses, in the E.164 form the app sends. */
    protected static String newPhone() {
        return "+60123" + PHONES.incrementAndGet();
    }

    /** An account that exists on the backend, signed in on this device as the app stores it. */
    protected State.Account signedIn(String name) {
        State.Account account = SERVER.state().createAccount(newPhone(), name, "secret1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("memberId", account.memberUuid())
                .putString("loginToken", account.apiToken())
                .putString("name", name)
                .apply();
        return account;
    }

    /** Runs the main looper until the condition holds, while the app's threads talk to the stand-in. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The app's start from the launcher: SplashActivity, then the screen it opens. */
    protected static <T extends Activity> T launch(Class<T> expected) {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(net.fenvizo.favorapp.ui.activity.SplashActivity.class, main)
                .setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("the launcher opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next screen the activity started, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got "
                    + (next == null ? "nothing" : next.getComponent().getClassName()));
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        assertShown(field);
        field.setText(text);
    }

    /** Types into a field of the dialog, as a user can: only into one that shows. */
    protected static void type(android.app.Dialog dialog, int id, String text) {
        TextView field = dialog.findViewById(id);
        assertShown(field);
        field.setText(text);
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A finger's tap, as a user can: only on a view that shows on the screen, with a size and a picture or a word. */
    protected static void tap(View view) {
        assertShown(view);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this text or has it as its description. */
    protected static void tapText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) fail("nothing shows " + text);
        tap(found.get(0));
    }

    /** A finger held on a view, as a user can: only on one that shows. */
    protected static void longPress(View view) {
        assertShown(view);
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the tab at this index and waits while its page slides in; the slide moves as the
     * screen's frames are drawn, which the host does not do by itself.
     */
    protected static void tapTab(com.google.android.material.tabs.TabLayout tabs, int index) {
        tap(tabs.getTabAt(index).view);
        View root = tabs.getRootView();
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(frame);
        }
    }

    /** On the main screen: Chats tab → speed dial → the item with this title. */
    protected static void speedDial(Activity main, String title) {
        tap(main.findViewById(com.cornetresearch.crkinetic.production.R.id.chats));
        View dial = main.findViewById(com.cornetresearch.crkinetic.production.R.id.chatFab);
        tapText(dial, "menu");
        tapText(dial, title);
    }

    /**
     * Fails unless a user sees the view: shown, with a size, on the screen (a scroll view scrolled to
     * it, as the user would) and showing a picture or a word (an input: its text or hint).
     */
    protected static void assertShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view == null ? "the view" : describe(view);
        if (view == null || !view.isShown()) fail(name + " is not shown");
        if (view.getWidth() <= 0 || view.getHeight() <= 0) fail(name + " has no size");
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.getGlobalVisibleRect(new Rect())) fail(name + " is off the screen");
        if (!showsSomething(view)) fail(name + " shows no picture or word");
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || (view instanceof EditText && text.getHint() != null && text.getHint().length() > 0)) return true;
            for (Drawable drawable : text.getCompoundDrawables()) if (drawable != null) return true;
            if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) return true;
            return false;
        }
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
            return false;
        }
        return view.getBackground() != null;
    }

    private static String describe(View view) {
        try {
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName();
        }
    }

    /**
     * The next screen the activity starts, waited for while time passes (the app opens some
     * screens after a delay); other intents it sends meanwhile (permission requests) are skipped.
     */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row view at this position, scrolled to on the screen as a user would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("row " + position + " does not show");
        return holder.itemView;
    }

    /** A member contact stored on the device, as accepting a contact request stores one. */
    protected static void storeContact(String memberId, String name) {
        net.fenvizo.favorapp.db.entity.ContactsEntity contact = new net.fenvizo.favorapp.db.entity.ContactsEntity();
        contact.memberId = memberId;
        contact.name = name;
        contact.phoneNumber = contact.profileId = contact.imageUrl = contact.thumbUrl = "";
        contact.isMyContact = -1;
        contact.isAccount = 0;
        contact.contactUnlinked = 0;
        ((net.fenvizo.favorapp.App) RuntimeEnvironment.getApplication()).getRoomModule().provideContactsDao().insertContacts(contact);
    }

    /** A web page on this machine. */
    protected static com.sun.net.httpserver.HttpServer page(String html) throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
