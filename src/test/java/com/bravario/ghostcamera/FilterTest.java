/*
 * Robolectric tests of the edit screen's filter list, filter taps, undo and redo, and saving.
 * Before each test, a 40 by 30 photo goes from home through the sticker screen and the next menu
 * item into EditActivity. click presses a view and waits until the latest dialog is hidden. tap
 * scrolls the filter list to an asset by its name plus ".png" and clicks that row. The stack
 * checks compare the printed undo and redo lists.
 */
package com.bravario.ghostcamera;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import adapters.FilterAdapter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import util.AppState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    EditActivity e;

    @Before
    public void open() throws Exception {
        StickerActivity s = Nav.sticker(Nav.home(), Nav.photo(40, 30));
        Nav.until(() -> !s.progressDialog.isShowing());
        shadowOf(s).clickMenuItem(R.id.action_next);
        e = (EditActivity) Start.follow(s);
    }

    @Test
    public void getsBitmapListsNames() throws Exception {
        // The captured image must be AppState.bitmap itself, not a copy.
        assertSame(AppState.bitmap, e.imageView.capture());
        String[] f = e.getAssets().list("filters");
        FilterAdapter a = (FilterAdapter) e.RV.getAdapter();
        assertEquals(f.length, a.getItemCount());
        for (int i = 0; i < f.length; i++) {
            FilterAdapter.ViewHolder h = a.createViewHolder(e.RV, 0);
            a.bindViewHolder(h, i);
            // Each row is labelled with its asset file name without ".png".
            assertEquals(f[i].replace(".png", ""), h.name.getText().toString());
        }
    }

    void click(View v) {
        v.performClick();
        Nav.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    void tap(String name) {
        // The asset name must match exactly, because indexOf gives -1 for a missing name.
        int i = Arrays.asList(e.filterAssets).indexOf(name + ".png");
        e.RV.scrollToPosition(i);
        // A holder exists only after the scroll has laid out that position.
        Nav.until(() -> e.RV.findViewHolderForAdapterPosition(i) != null);
        click(e.RV.findViewHolderForAdapterPosition(i).itemView);
    }

    static float field(Object o, String name) {
        // Reads a private float field of a filter by reflection.
        return ReflectionHelpers.getField(o, name);
    }

    @Test
    public void filtersSetAndAdjusted() {
        tap("Sepia");
        // Sepia is applied with intensity 0.8.
        assertEquals(0.8f, field((GPUImageSepiaToneFilter) e.imageView.getFilter(), "intensity"), 1e-6);
        tap("Hue 1");
        GPUImageFilter hue = e.imageView.getFilter();
        tap("Hue 2");
        // Hue 2 reuses the Hue 1 filter object and sets its hue to 180.
        assertSame(hue, e.imageView.getFilter());
        assertEquals(180, field(hue, "hue"), 1e-4);
        tap("Invert");
        assertTrue(e.imageView.getFilter() instanceof GPUImageColorInvertFilter);
        assertNull(e.filterRunner.listener);
        tap("Invert");
        // Five taps leave four entries on the undo stack.
        assertEquals(4, e.undoStack.size());
    }

    String stacks() {
        return e.undoStack + "" + e.redoStack;
    }

    @Test
    public void undoRedoWalk() {
        click(e.undoButton);
        // Undo before any filter leaves no filter set.
        assertNull(e.imageView.getFilter());
        tap("Sepia");
        tap("Invert");
        click(e.undoButton);
        assertTrue(e.imageView.getFilter() instanceof GPUImageSepiaToneFilter);
        // One undo after Sepia then Invert brings back Sepia, empties the undo list and moves both
        // names to the redo list.
        assertEquals("[][Invert.png, Sepia.png]", stacks());
        click(e.undoButton);
        // A second undo changes nothing, because the undo list is already empty.
        assertEquals("[][Invert.png, Sepia.png]", stacks());
        click(e.redoButton);
        assertTrue(e.imageView.getFilter() instanceof GPUImageColorInvertFilter);
        // Redo applies Invert and moves both names back, in their original order.
        assertEquals("[Sepia.png, Invert.png][]", stacks());
        click(e.redoButton);
        assertEquals("[Sepia.png, Invert.png][]", stacks());
    }

    @Test
    public void saveSharesBackCloses() {
        shadowOf(e).clickMenuItem(R.id.action_save);
        Nav.until(() -> shadowOf(e.getApplication()).peekNextStartedActivity() != null);
        Activity share = Start.follow(e);
        assertTrue(share instanceof ShareActivity);
        String path = share.getIntent().getStringExtra("sharePath");
        // The shared file must sit under the Pictures folder and must not be empty.
        assertTrue(path.contains("Pictures/GhostCamera/") && new File(path).length() > 0);
        // Offline: no ad, the screen closes at once.
        shadowOf(e.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        e.onBackPressed();
        assertTrue(e.isFinishing());
    }
}
