/*
 * Launching from the launcher must end on MainActivity, with AppState.mainLaunched reading 1.
 */
package com.bravario.ghostcamera;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensHome() {
        Activity shown = Start.launch();
        assertTrue(shown instanceof MainActivity);
        assertEquals(1, AppState.mainLaunched);
    }
}
