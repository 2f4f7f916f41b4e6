/*
 * Looks up regions in an SQLite database that ships as an app asset and is copied once into the
 * app's data directory. getInstance hands out one shared helper. Each query method opens the
 * database, copying it first when the file is absent. It then reads eg_region rows into Region
 * objects and closes the database again, so callers never open or close it themselves.
 */
package com.zennevel.android.base.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennevel.android.base.model.Region;
import com.zennevel.android.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RegionHelper {

    public static final String TAG = RegionHelper.class.getSimpleName();

    /**
     * Named type codes 1 to 3; findRegion matches its type argument against the rtype column.
     */
    public interface DataType {
        int PROVINCE = 1;
        int CITY = 2;
        int AREA = 3;
    }

    private static RegionHelper instance = null;
    private final static String mDatabaseName = "eg_region.db";
    private static String mDatabasePath = null;
    private SQLiteDatabase mDatabase;
    private final int mBufferSize = 1024;
    private Context mContext;

    private RegionHelper(Context context) {
        mContext = context;
        mDatabasePath = buildDatabasePath();
        Logger.debug(TAG, "mDatabasePath: " + mDatabasePath);
    }

    /**
     * Creates the shared instance lazily and without locking; later calls ignore their context and
     * reuse the one passed first.
     */
    public static RegionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RegionHelper(context);
        }

        return instance;
    }

    /**
     * It builds the path as the app's data directory and file name, for example
     * /data/data/com.example.app/eg_region.db.
     */
    private String buildDatabasePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getApplicationInfo().dataDir);
        sb.append(File.separator);
        sb.append(mDatabaseName);
        return sb.toString();
    }

    public void openDatabase() {
        Logger.verbose(TAG, "[openDatabase]");

        // The copy has to run first, because openOrCreateDatabase on a missing file would create
        // an empty database with no eg_region table.
        copyDatabaseFromAssets();
        mDatabase = SQLiteDatabase.openOrCreateDatabase(mDatabasePath, null);
    }

    public void closeDatabase() {
        Logger.verbose(TAG, "[closeDatabase]");

        if (mDatabase != null)
            mDatabase.close();
    }

    private void copyDatabaseFromAssets() {
        File databaseFile = new File(mDatabasePath);
        // Copies only when the file is absent, so on every later open the existing file is kept as
        // it is.
        if (!databaseFile.exists()) {
            Logger.debug(TAG, "[create database file]");

            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = mContext.getAssets().open(mDatabaseName);

                os = new FileOutputStream(databaseFile);

                int readCount = -1;
                byte[] buff = new byte[mBufferSize];
                // read returns -1 at the end of the stream, which ends the loop; each chunk holds
                // at most 1024 bytes.
                while ((readCount = is.read(buff)) > 0) {
                    os.write(buff, 0, readCount);
                    os.flush();
                }
            } catch (Exception e) {
                // A failed copy is only logged; openDatabase then goes on to open whatever file is
                // at the path.
                Logger.error(TAG, "Exception", e);
            } finally {
                try {
                    if (os != null)
                        os.close();

                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    Logger.error(TAG, "IOException", e);
                }
            }
        }
    }

    private Cursor queryByParentId(int pid) {
        // pid is an int, so %d yields only digits; for pid 12 the query ends with parent_id =
        // '12'.
        String sql = "SELECT * FROM eg_region WHERE parent_id = '%d'";
        String queryString = String.format(sql, pid);

        return mDatabase.rawQuery(queryString, null);
    }

    public Region findRegion(String name, int type) {
        Region region = null;

        openDatabase();

        try {
            String sql = "SELECT * FROM eg_region WHERE rname = ? AND rtype = ?";

            Cursor cursor = mDatabase.rawQuery(sql, new String[]{name, String.valueOf(type)});

            // Only the first matching row is used. Columns are read by position, so the table must
            // list id, parent id, name and type first, in that order.
            if (cursor.moveToFirst()) {
                region = new Region();
                region.id = cursor.getInt(0);
                region.parentId = cursor.getInt(1);
                region.name = cursor.getString(2);
                region.type = cursor.getInt(3);
            }
            cursor.close();
        } catch (Exception e) {
            // On any error the method logs and returns null, just as it does when no row matches.
            Logger.error("Exception", e);
        }

        closeDatabase();

        return region;
    }

    public List<Region> listRegionsByParentId(int pid) {
        openDatabase();

        List<Region> regions = new ArrayList<Region>();
        try {
            Cursor cursor = queryByParentId(pid);

            // The cursor starts before the first row, so the first call lands on row one; an empty
            // result leaves the list empty.
            while (cursor.moveToNext()) {
                Region region = new Region();
                region.id = cursor.getInt(0);
                region.parentId = cursor.getInt(1);
                region.name = cursor.getString(2);
                region.type = cursor.getInt(3);

                regions.add(region);
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are logged and the rows read so far are returned, so the result is never
            // null.
            Logger.error("Exception", e);
        }

        closeDatabase();

        return regions;
    }

}
