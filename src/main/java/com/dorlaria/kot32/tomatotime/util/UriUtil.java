/*
 * Resolves an image-picker Uri into a filesystem path. getPath branches on the kind of Uri:
 * document Uris from external storage are rebuilt from the document id, media document Uris and
 * plain content Uris are looked up through queryData, and anything else gives its raw path. Every
 * path it cannot resolve ends in null.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选图返回的 Uri 换成文件路径（KITKAT 以后的文档 Uri 也能处理），找不到时为 null。
 */
public class UriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest"; the part after the first colon is used as a
            // relative path or as a row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The part before the colon is not checked. An id with no colon yields the storage
                // root followed by a slash.
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The prefix picks the MediaStore table, and any prefix other than video or audio
                // is looked up in images.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Document Uris from any other authority are not resolved.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // No selection: the content Uri is expected to point at a single row already.
            return queryData(context, uri, null, null);
        }
        // File Uris and other schemes give their path part unchanged.
        return uri.getPath();
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Asks only for the DATA column and reads the first row; an empty result is treated
            // like not found.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A failing query is logged and reported as null instead of reaching the caller.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
