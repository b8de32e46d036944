package net.fenvizo.favorapp;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Kinetic", c.getString(com.cornetresearch.crkinetic.production.R.string.app_name));
        assertEquals(R.string.app_name, com.cornetresearch.crkinetic.production.R.string.app_name);
    }
}
