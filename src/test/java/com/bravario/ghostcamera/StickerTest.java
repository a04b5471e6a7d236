/*
 * Exercises the sticker screen, reached from home either with a 40 x 30 gallery photo or with a 20
 * x 10 camera thumbnail. The tests check that saveLayout takes the measured size of the photo
 * view. They check that list taps load stickers through Glide and fill the undo and redo stacks,
 * and that the seek bar sets alpha. They also check that one finger drags and two fingers scale
 * the touch view, and that Next snapshots saveLayout into AppState.bitmap.
 */
package com.bravario.ghostcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import util.AppState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Set by open or by cameraThumbnailShows, and read by the helpers below.
     */
    StickerActivity s;

    void open() throws Exception {
        s = Nav.sticker(Nav.home(), Nav.photo(40, 30));
        // The photo loads while the progress dialog is up, so each test starts only after the
        // dialog closes.
        Nav.until(() -> !s.progressDialog.isShowing());
    }

    void sized() {
        assertNotNull(s.imageView.getDrawable());
        // Taken when iv_img was first measured: a later pass may round it by a pixel.
        assertEquals(s.imageView.getMeasuredWidth(), s.saveLayout.getLayoutParams().width, 1);
        assertEquals(s.imageView.getMeasuredHeight(), s.saveLayout.getLayoutParams().height, 1);
    }

    @Test
    public void galleryPhotoShows() throws Exception {
        open();
        sized();
    }

    @Test
    public void cameraThumbnailShows() {
        ShadowBuild.setManufacturer("samsung");
        MainActivity h = Nav.home();
        shadowOf(h.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        h.findViewById(R.id.iv_cam).performClick();
        // -1 is Activity.RESULT_OK. The thumbnail comes back as the data extra rather than as a
        // URI, and the screen then holds an empty imageUri.
        Nav.answer(h, -1, new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
        s = (StickerActivity) Start.follow(h);
        Nav.until(() -> !s.progressDialog.isShowing());
        assertEquals("", s.imageUri);
        sized();
    }

    // The sticker Glide last put in iv_touch.
    String shown() {
        Nav.until(() -> s.touchView.getDrawable() != null);
        // Glide keeps its request in the view's tag under glide_custom_view_target_tag, and the
        // request's model field holds the asset URI it loaded.
        Object request = s.touchView.getTag(R.id.glide_custom_view_target_tag);
        return ReflectionHelpers.getField(request, "model").toString().replace("file:///android_asset/stickers/", "");
    }

    String stacks() {
        // The undo stack prints first and the redo stack second. For example, [ghost1.png,
        // ghost2.png][] means both stickers are on undo and redo is empty.
        return (s.undoStack + "" + s.redoStack).replace("file:///android_asset/stickers/", "");
    }

    void tap(int i) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // position i must be on screen.
        s.stickerList.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Test
    public void listTapShowsStickerOnce() throws Exception {
        open();
        // The list has one item per file in the thumbs asset folder.
        assertEquals(s.getAssets().list("thumbs").length, s.stickerList.getAdapter().getItemCount());
        tap(1);
        assertEquals("ghost2.png", shown());
        assertEquals("[ghost2.png][]", stacks());
        // Tapping the sticker already shown leaves the stacks unchanged.
        tap(1);
        assertEquals("[ghost2.png][]", stacks());
    }

    @Test
    public void undoRedoWalk() throws Exception {
        open();
        // Undo with nothing placed leaves the touch view empty and must not fail.
        s.undoButton.performClick();
        assertNull(s.touchView.getDrawable());
        tap(0);
        tap(1);
        // After tapping ghost1 and then ghost2, one undo shows ghost1 and leaves undo empty with
        // redo holding [ghost2.png, ghost1.png]. A second undo then changes nothing.
        s.undoButton.performClick();
        assertEquals("ghost1.png", shown());
        assertEquals("[][ghost2.png, ghost1.png]", stacks());
        s.undoButton.performClick();
        assertEquals("[][ghost2.png, ghost1.png]", stacks());
        // One redo shows ghost2 and moves both names back to undo as [ghost1.png, ghost2.png]. A
        // further redo changes nothing.
        s.redoButton.performClick();
        assertEquals("ghost2.png", shown());
        assertEquals("[ghost1.png, ghost2.png][]", stacks());
        s.redoButton.performClick();
        assertEquals("[ghost1.png, ghost2.png][]", stacks());
    }

    @Test
    public void seekBarSetsAlpha() throws Exception {
        open();
        // The bar starts at 255, which is full opacity for an 8-bit alpha, and progress 100 gives
        // an image alpha of 100, so the mapping is one to one.
        assertEquals(255, s.transparencySeekBar.getProgress());
        s.transparencySeekBar.setProgress(100);
        assertEquals(100, s.touchView.getImageAlpha());
    }

    @Test
    public void dragMovesPinchScales() throws Exception {
        open();
        View v = s.touchView;
        Nav.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        Nav.touch(v, MotionEvent.ACTION_MOVE, 30, 15);
        // Translation equals the finger's travel: moving from (10, 10) to (30, 15) gives 20 right
        // and 5 down.
        assertEquals(20, v.getTranslationX(), 0);
        assertEquals(5, v.getTranslationY(), 0);
        // With the first finger at (0, 0) and the second at (10, 0), the fingers are 10 px apart.
        // Moving the second to (20, 0) doubles the gap, so both scales become 2 within 1e-4.
        Nav.touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 10, 0);
        Nav.touch(v, MotionEvent.ACTION_MOVE, 0, 0, 20, 0);
        assertEquals(2, v.getScaleX(), 1e-4);
        assertEquals(2, v.getScaleY(), 1e-4);
    }

    @Test
    public void nextSnapshotsToEditBackCloses() throws Exception {
        open();
        shadowOf(s).clickMenuItem(R.id.action_next);
        assertTrue(Start.follow(s) instanceof EditActivity);
        // AppState.bitmap has saveLayout's width and height, so the snapshot covers the whole
        // layout.
        assertEquals(s.saveLayout.getWidth(), AppState.bitmap.getWidth());
        assertEquals(s.saveLayout.getHeight(), AppState.bitmap.getHeight());
        // Offline: no ad, the screen closes at once.
        shadowOf(s.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the back press must finish the screen at once, which is checked
        // right after it with no waiting.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }
}
