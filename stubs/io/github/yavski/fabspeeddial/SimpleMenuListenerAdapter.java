/* Stand-in for fab-speed-dial's SimpleMenuListenerAdapter (not served by Maven Central); see FabSpeedDial. */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
