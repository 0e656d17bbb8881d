/*
 * Deletes everything under the app's external cache dir, depth first, and leaves the dir itself in
 * place.
 */
package com.renrimex.puzzlegames.helper;

import android.content.Context;

import java.io.File;

public class UtilsHelper {

    /**
     * Empties the external cache dir, where ShareHelper writes the images it shares.
     */
    public static void ClearCache(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null)
            deleteContents(cacheDir);
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // A folder is emptied before its own delete, since File.delete fails on a non-empty
            // directory.
            if (file.isDirectory())
                deleteContents(file);
            file.delete();
        }
    }
}
