/*
 * Checks sharing and wallpaper calls on real files in the app's data dir. ShareImageDefault writes
 * a PNG copy under files/Pictures and sends it through the FileProvider. SetImageAsWallpaper opens
 * a chooser for ATTACH_DATA unless an activity handles crop-and-set, which then gets the same
 * content URI. Only an OK result for the crop request raises a toast. ShareAppDefault sends plain
 * text, and ShareHelper empties the external cache before starting a JPEG share for result.
 */
package com.renrimex.puzzlegames;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make compress write real JPEG bytes and let decodeFile read the real format
 * back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends LaunchedActivityTest {

    /**
     * Only this prefix is checked, since the rest of a content URI depends on the file name.
     */
    private static final String PROVIDER = "content://com.awesomejigsawpuzzles.logicpuzzles.fileProvider/";

    /** Each test has its own data dir, but the provider keeps the roots it first found. */
    @Before
    public void forgetFileProviderRoots() {
        // sCache maps each authority to its path roots. Left over from a test with another data
        // dir, getUriForFile would reject the new files with IllegalArgumentException.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** A 4x3 picture the game saved, as JPEG, in the app's files dir. */
    private String savedPicture() throws IOException {
        File file = new File(activity.getFilesDir(), "puzzle.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The pixels do not matter, only that a decodable JPEG exists at the path.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void shareImageSendsAPngCopyThroughTheFileProvider() throws IOException {
        activity.ShareImageDefault(savedPicture());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Passing the URI as the message shows it when the prefix check fails.
        assertTrue(uri.toString(), uri.toString().startsWith(PROVIDER));
        File[] copies = new File(activity.getFilesDir(), "Pictures").listFiles();
        assertEquals(1, copies.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header, which is enough to learn that the saved JPEG
        // was re-encoded as PNG.
        BitmapFactory.decodeFile(copies[0].getAbsolutePath(), options);
        assertEquals("image/png", options.outMimeType);

        // A path with no file starts nothing and does not throw.
        activity.ShareImageDefault(new File(activity.getFilesDir(), "missing.jpg").getAbsolutePath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperGoesToTheCropperOrTheAttachChooser() throws IOException {
        String path = savedPicture();
        activity.SetImageAsWallpaper(path);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // With no crop handler installed, the chooser is started for result and wraps the
        // ATTACH_DATA intent as EXTRA_INTENT.
        assertEquals(928743987, started.requestCode);
        Intent attach = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        assertTrue(attach.getData().toString().startsWith(PROVIDER));

        // This activity's crop-and-set filter for content URIs gives the action a handler, so the
        // second call takes the crop path.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(home, homeFilter);
        IntentFilter cropFilter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        cropFilter.addCategory(Intent.CATEGORY_DEFAULT);
        cropFilter.addDataScheme("content");
        packages.addIntentFilterForActivity(home, cropFilter);

        activity.SetImageAsWallpaper(path);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(18990888, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, started.intent.getAction());
        // Both paths hand over the same FileProvider URI for the saved picture.
        assertEquals(attach.getData(), started.intent.getData());
    }

    @Test
    public void wallpaperResultOkToastsOnlyForTheCropRequest() {
        // A result for another request code, or a cancelled crop, raises no toast.
        shadowOf(activity).callOnActivityResult(1234123, Activity.RESULT_OK, null);
        shadowOf(activity).callOnActivityResult(18990888, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(activity).callOnActivityResult(18990888, Activity.RESULT_OK, null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextSendsPlainText() {
        activity.ShareAppDefault("Play this puzzle");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Play this puzzle", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helperShareClearsTheCacheAndSendsAJpeg() throws IOException {
        // The stale file must be gone after the share, leaving only the new JPEG.
        File stale = new File(activity.getExternalCacheDir(), "old.jpg");
        assertTrue(stale.createNewFile());
        activity.shareHelper.ShareOneImage(savedPicture());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        // ShareHelper labels the type image/jpg and puts the app name in the subject.
        assertEquals("image/jpg", started.intent.getType());
        assertEquals("Puzzle Games", started.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        File[] cached = activity.getExternalCacheDir().listFiles();
        // One file: the stale one was deleted and the shared copy was written here.
        assertEquals(1, cached.length);
        assertTrue(cached[0].getName().endsWith(".jpg"));
    }
}
