package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

import audio.ProgressDialogHelper;

/**
 * Stand-in for the device's media store (authority "media"), which the host registers: it indexes
 * the picture, audio and video files under external storage into SQLite before every query, the
 * way the device's scanner would, and answers queries, inserts and openFile. Rows stay after their
 * file is deleted, as they do on a device until the next scan.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT, "
            + "title TEXT, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, "
            + "date_modified INTEGER, duration INTEGER, is_music INTEGER, mime_type TEXT, _size INTEGER, artist TEXT";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The index lives in an in-memory database, so every row and its _id are lost when the
        // process ends and are rebuilt by the next scan. The device's media store keeps its
        // database on disk.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "audio", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (" + COLUMNS + ")");
        }
        return true;
    }

    /** images, audio or video, from a Uri such as content://media/external/images/media/7. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String type = segments.size() > 1 ? segments.get(1) : "";
        if (!type.equals("images") && !type.equals("audio") && !type.equals("video")) {
            throw new IllegalArgumentException("Unknown media Uri " + uri);
        }
        return type;
    }

    private static String idOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 3 ? segments.get(3) : null;
    }

    private static String tableFor(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp":
                return "images";
            case "mp3": case "m4a": case "m4r": case "wav": case "ogg":
                return "audio";
            case "mp4": case "3gp": case "mkv": case "webm":
                return "video";
            default:
                return null;
        }
    }

    /** Indexes the files under external storage that have no row yet. */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String table = tableFor(file.getName());
            if (table == null) {
                continue;
            }
            String path = file.getAbsolutePath();
            try (Cursor known = db.rawQuery("SELECT _id FROM " + table + " WHERE _data = ?", new String[]{path})) {
                if (known.moveToFirst()) {
                    continue;
                }
            }
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", file.getName());
            String name = file.getName();
            values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            File parent = file.getParentFile();
            values.put("bucket_id", String.valueOf(parent.getAbsolutePath().hashCode()));
            values.put("bucket_display_name", parent.getName());
            // Here datetaken is always the file's last-modified time, whereas the device's media
            // store takes it from the picture's or video's own metadata when the file has it.
            values.put("datetaken", file.lastModified());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("_size", file.length());
            values.put("duration", duration(table, file));
            values.put("is_music", table.equals("audio") ? 1 : 0);
            db.insert(table, null, values);
        }
    }

    /** Milliseconds of an MP3 (its frames) or of a movie written by the encoder stand-in (its header). */
    private static long duration(String table, File file) {
        try {
            if (table.equals("audio")) {
                ProgressDialogHelper sound = ProgressDialogHelper.create(file.getAbsolutePath(), null);
                return sound == null ? 0 : (long) sound.numFrames * sound.samplesPerFrame * 1000 / sound.sampleRate;
            }
            if (table.equals("video")) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    byte[] magic = new byte[9];
                    in.readFully(magic);
                    if (new String(magic, "US-ASCII").equals("SLIDESHOW")) {
                        in.readInt();
                        in.readInt();
                        int frameRate = in.readInt();
                        return in.readInt() * 1000L / frameRate;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        scan(Environment.getExternalStorageDirectory());
        String id = idOf(uri);
        if (id != null) {
            return db.query(table, projection, "_id = ?", new String[]{id}, null, null, sortOrder);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = idOf(uri);
        return id != null ? db.delete(table(uri), "_id = ?", new String[]{id}) : db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = idOf(uri);
        return id != null ? db.update(table(uri), values, "_id = ?", new String[]{id}) : db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return table(uri) + "/*";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query(table(uri), new String[]{"_data"}, "_id = ?", new String[]{idOf(uri)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No row for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
