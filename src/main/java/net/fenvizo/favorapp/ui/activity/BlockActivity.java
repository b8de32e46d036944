/*
 * Shows a blocking screen whose close button finishes the activity and removes its task.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import net.fenvizo.favorapp.R;

public class BlockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_layout);

        findViewById(R.id.close).setOnClickListener(v -> finishAndRemoveTask());
    }

    /**
     * Back presses are ignored, so the close button is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
