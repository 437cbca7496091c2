/*
 * Copies an existing image file into the shared DCIM/Camera folder and reports the result with a
 * toast. Below Android 10 it writes a plain file under external storage and asks the media scanner
 * to index it. From Android 10 it inserts a MediaStore row with a relative path and streams the
 * bytes into it. All outcomes go through TjLog.toast, which moves to the main thread, so callers
 * may run on a background thread.
 */
package com.ixvilix.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    public static void saveToImageGallery(Context context, String filePath, String title) {
        try {
            File file = new File(filePath);
            String mimeType = getMimeType(file);
            // The saved name is title, an underscore and a 14-digit local timestamp with no
            // extension; e.g. title "shot" gives "shot_" followed by 14 digits.
            String dateStr = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.getDefault())
                    .format(new Date());
            String fileName =  title + "_" + dateStr;
            // Below Q the target is a plain path, so DCIM/Camera must already exist and be
            // writable; otherwise FileOutputStream throws and the outer catch reports the error.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String path = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera"
                        + File.separator + fileName;
                File destFile = new File(path);
                try (FileOutputStream fos = new FileOutputStream(destFile);
                     FileInputStream fis = new FileInputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    // Copy runs until read returns 0 or less; an exception closes both streams
                    // and falls into the outer catch.
                    while ((read = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                }
                // The success toast waits for the scan callback, so it appears only once the scan
                // of the copied file completes.
                MediaScannerConnection.scanFile(context,
                        new String[]{destFile.getPath()},
                        new String[]{mimeType},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                TjLog.toast(context, "图片保存成功!", false);
                            }
                        }
                );
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.Images.Media.TITLE, title);
                // RELATIVE_PATH puts the new row under DCIM/Camera, the same folder the file path
                // uses below Q.
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                ContentResolver resolver = context.getContentResolver();
                Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (insertUri == null) {
                    TjLog.toast(context, "图片保存失败", false);
                } else {
                    try (OutputStream os = resolver.openOutputStream(insertUri)) {
                        if (os != null) {
                            try (FileInputStream fis = new FileInputStream(file)) {
                                FileUtils.copy(fis, os);
                            }
                            os.close();
                            TjLog.toast(context, "图片保存成功", false);
                        } else {
                            TjLog.toast(context, "图片保存失败", false);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the inserted row when the copy fails keeps an empty or partly
                        // written entry out of the gallery.
                        resolver.delete(insertUri, null, null);
                        TjLog.toast(context, "图片保存失败:" + e.getMessage(), false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TjLog.toast(context, "保存图片失败:" + e.getMessage(), false);
        }
    }

    private static ContentValues getImageContentValues(
            String path, String desc, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.TITLE, desc);
        values.put(MediaStore.Images.Media.SIZE, System.currentTimeMillis());
        return values;
    }

    /**
     * Guesses the type from the file name's extension using the JDK's built-in table, so an
     * unknown or missing extension gives null.
     */
    private static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }
}
