/*
 * Wraps a DiskLruCache that holds one value file per key. Only the three synchronized methods
 * getBytes, put(String, byte[]) and remove touch the cache. Every typed getter and put converts to
 * or from bytes and goes through them, so a value must be read back as the type it was written as.
 * IO failures in reads and writes are logged and become null, false or a skipped write; opening
 * the cache can still throw.
 */
package com.core.app.lucky.calendar.library.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.core.app.lucky.calendar.common.StorageUtils;
import com.core.app.lucky.calendar.library.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A persistent key-value store on disk, in its own folder under the cache directory (OkHttp's
 * HTTP cache owns the directory itself). Every value is kept as bytes: strings as UTF-8, JSON as
 * its text, Serializable objects by Java serialization and images as PNG. An absent or
 * unreadable value reads as null. All calls are serialized on this object.
 */
public class DiskCacheWrapper {
    private static final String TAG = "DiskCacheWrapper";
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes; beyond that size, DiskLruCache evicts the least
     * recently used entries.
     */
    private static final long MAX_SIZE = 20 * 1024 * 1024;

    private final Context context;
    private final DiskLruCache cache;

    /**
     * A failure to open throws IOException, so the caller must cope with having no cache at all.
     */
    public DiskCacheWrapper(Context context) throws IOException {
        this.context = context;
        File dir = new File(StorageUtils.getCacheDirectory(), "disk_cache");
        // App version 1 with one value per entry: a different version would make DiskLruCache
        // discard existing entries, and index 0 is the only file read or written below.
        cache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }

    public synchronized byte[] getBytes(String key) {
        try {
            // A null Value means the key has no committed entry.
            DiskLruCache.Value value = cache.get(key);
            if (value == null) {
                return null;
            }
            File file = value.getFile(0);
            // The buffer is sized from the file length, so a value must fit in an int. The loop
            // repeats because one read may return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            }
            return bytes;
        } catch (IOException e) {
            LogHelper.error(TAG, e);
            return null;
        }
    }

    public synchronized void put(String key, byte[] bytes) {
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is still open; the write is
            // then dropped without a log.
            editor = cache.edit(key);
            if (editor == null) {
                return;
            }
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write(bytes);
            }
            // Clearing editor after commit tells the finally block that there is nothing left to
            // abort.
            editor.commit();
            editor = null;
        } catch (IOException e) {
            LogHelper.error(TAG, e);
        } finally {
            if (editor != null) {
                // An edit left open by an exception is aborted, which frees the key for later
                // edits and keeps the old value.
                editor.abortUnlessCommitted();
            }
        }
    }

    public synchronized boolean remove(String key) {
        try {
            // True only when an entry existed and was removed.
            return cache.remove(key);
        } catch (IOException e) {
            LogHelper.error(TAG, e);
            return false;
        }
    }

    public String getString(String key) {
        byte[] bytes = getBytes(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public void put(String key, String value) {
        // value must not be null; it is stored as its UTF-8 bytes.
        put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public JSONObject getJSONObject(String key) {
        String json = getString(key);
        try {
            // Text that is not valid JSON reads as null, like a missing key, and is not logged.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public JSONArray getJSONArray(String key) {
        String json = getString(key);
        try {
            return json == null ? null : new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            return null;
        }
        // The stored classes must still be loadable and compatible with what was written;
        // otherwise readObject fails, and null is returned after logging.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            LogHelper.error(TAG, e);
            return null;
        }
    }

    /**
     * A String argument picks the UTF-8 overload instead of this one, because it is more specific
     * than Serializable, so such a value cannot be read back through getObject.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            LogHelper.error(TAG, e);
            return;
        }
        put(key, bytes.toByteArray());
    }

    public Bitmap getBitmap(String key) {
        byte[] bytes = getBytes(key);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void put(String key, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        put(key, bytes.toByteArray());
    }

    public Drawable getDrawable(String key) {
        Bitmap bitmap = getBitmap(key);
        // The context's resources give the new drawable the display's density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public void put(String key, Drawable drawable) {
        // Only a BitmapDrawable is stored; any other drawable is ignored without a log.
        if (drawable instanceof BitmapDrawable) {
            put(key, ((BitmapDrawable) drawable).getBitmap());
        }
    }
}
