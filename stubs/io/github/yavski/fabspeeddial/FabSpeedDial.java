/*
 * Stand-in for yavski's fab-speed-dial FabSpeedDial (not served by Maven Central): a floating
 * action button that opens into the items of a menu resource (the app:fabMenu attribute, declared
 * in src/main/res/values/attrs_fab_speed_dial.xml). Each visible item shows as a small button with
 * the item's icon and a label with its title, above the main button; tapping one closes the dial
 * and hands the item to the MenuListener. show() and hide() show and hide the main button, closing
 * the dial.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabSpeedDial extends LinearLayout {

    /**
     * This stub's listener has only onMenuItemSelected, unlike the library's MenuListener, which
     * also has onPrepareMenu (called before the dial opens; returning false keeps it shut) and
     * onMenuClosed.
     */
    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);
    }

    private final LinearLayout items;
    private final FloatingActionButton mainButton;
    private Menu menu;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.END);
        items.setVisibility(GONE);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setContentDescription("menu");
        mainButton.setOnClickListener(v -> {
            if (isMenuOpen()) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.gravity = Gravity.END;
        addView(mainButton, mainParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
            // Only fabMenu is read here; the library's other attributes, such as fabGravity and
            // fabDrawable, have no effect in this stub.
            int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
            a.recycle();
            if (menuRes != 0) {
                menu = new PopupMenu(context, this).getMenu();
                new MenuInflater(context).inflate(menuRes, menu);
            }
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public boolean isMenuOpen() {
        return items.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        items.removeAllViews();
        if (menu == null) {
            return;
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);

            TextView label = new TextView(context);
            label.setText(item.getTitle());
            label.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
            row.addView(label);

            FloatingActionButton button = new FloatingActionButton(context);
            button.setSize(FloatingActionButton.SIZE_MINI);
            if (item.getIcon() != null) {
                button.setImageDrawable(item.getIcon());
            }
            button.setContentDescription(item.getTitle());
            row.addView(button);

            OnClickListener select = v -> {
                closeMenu();
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
            };
            label.setOnClickListener(select);
            button.setOnClickListener(select);
            items.addView(row);
        }
        items.setVisibility(VISIBLE);
        mainButton.setRotation(45f);
    }

    public void closeMenu() {
        items.setVisibility(GONE);
        mainButton.setRotation(0f);
    }

    public void show() {
        mainButton.show();
    }

    public void hide() {
        closeMenu();
        mainButton.hide();
    }
}
