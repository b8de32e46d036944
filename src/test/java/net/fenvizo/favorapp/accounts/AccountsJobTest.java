package net.fenvizo.favorapp.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.AccountsSetting;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import standin.backend.AccountsState;

/** Helpers of the account, committee and directory job tests: what the screen shows, a row's action. */
abstract class AccountsJobTest extends StandInTest {

    protected AccountsState accounts() {
        return AccountsState.of(state());
    }

    /** Lays the screen out as a frame on the 480×800 screen would, so lists build the rows that show. */
    protected static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** The texts of the shown text views under the view with this id, in screen order. */
    protected static List<String> texts(Activity activity, int id) {
        laidOut(activity);
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(id), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The row under the list with this id whose name is this text. */
    protected static View row(Activity activity, int listId, String name) {
        laidOut(activity);
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.name);
            if (nameView != null && name.contentEquals(nameView.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + texts(activity, listId));
    }

    /** The text of a row's action button. */
    protected static String action(Activity activity, int listId, String name) {
        return ((TextView) row(activity, listId, name).findViewById(R.id.tvAction)).getText().toString();
    }

    protected static void clickAction(Activity activity, int listId, String name) {
        tap(row(activity, listId, name).findViewById(R.id.tvAction));
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Opens account settings as a user does: More tab → official accounts. */
    protected AccountsSetting openAccountSettings() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        waitFor("the More tab", () -> main.findViewById(R.id.officialAccounts) != null);
        click(main, R.id.officialAccounts);
        return next(main, AccountsSetting.class);
    }

    /** The view with this id in the shown page of this type. */
    protected static View inPage(AccountsSetting screen, Class<?> page, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.requireView().findViewById(id);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Clicks the shown view under this id whose text is this (or its clickable parent). */
    protected static void clickText(Activity activity, int id, String text) {
        laidOut(activity);
        View view = find(activity.findViewById(id), text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts(activity, id));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
    }

    /** Taps the tab with this title and lets its page slide in. */
    protected static void tapTab(Activity activity, String title) {
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tapTab(tabs, i);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
