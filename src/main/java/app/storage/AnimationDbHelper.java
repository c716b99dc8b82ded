/*
 * Stores animation packages in a SQLite database with two tables, recently used and favorites.
 * Each row holds the item's id, a type tag, the thumbnail, the whole object serialized to JSON by
 * Gson, and a creation time in milliseconds. Writers open the writable database, change one table
 * and close it again. Readers select every row, deserialize the JSON of rows whose type matches,
 * and return the list in reverse of the order the rows came back. Every add, get, remove and check
 * method holds the shared static lock while it works, so these calls are serialized across all
 * instances of the helper.
 */
package app.storage;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ironsource.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.util.AppUtils;

public class AnimationDbHelper extends SQLiteOpenHelper {

    /**
     * IF NOT EXISTS lets this same statement run from both onCreate and onUpgrade without failing
     * when the table is already there; recently_used_id is an INTEGER PRIMARY KEY, so SQLite
     * assigns it on each insert.
     */
    public String createRecentTableSql = "CREATE TABLE IF NOT EXISTS tbl_recently_used(" +
            "recently_used_id INTEGER PRIMARY KEY," +
            "img_id TEXT," +
            "img_type TEXT," +
            "img_thumb TEXT," +
            "object_json TEXT," +
            "create_time_in_milli TEXT" +
            ")";
    /**
     * Same columns as the recently used table, so both tables share one row layout and one read
     * path.
     */
    public String createFavoriteTableSql = "CREATE TABLE IF NOT EXISTS tbl_favorite(" +
            "favorite_id INTEGER PRIMARY KEY," +
            "img_id TEXT," +
            "img_type TEXT," +
            "img_thumb TEXT," +
            "object_json TEXT," +
            "create_time_in_milli TEXT" +
            ")";

    public AnimationDbHelper(Context context) {
        // The database name and version 2 are fixed here; SQLiteOpenHelper calls onCreate on first
        // open and onUpgrade when a file stored with a lower version is opened.
        super(context, "db_recent_used", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createRecentTableSql);
        db.execSQL(createFavoriteTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only re-runs the create statements, so tables that already exist keep their
        // columns and rows, and only a missing table gets created.
        if (newVersion > oldVersion) {
            db.execSQL(createRecentTableSql);
            db.execSQL(createFavoriteTableSql);
        }
    }


    /**
     * itemObj must be an AnimationPkg: any other type throws ClassCastException at the cast, and
     * null throws when its thumbnail is read. The method returns true only when the insert
     * produces a positive row id.
     */
    public boolean addRecentlyUsed(Object itemObj) {
        synchronized (lock) {

            long recentlyUsed = 0;

            Calendar cal = Calendar.getInstance();
            String createTime = "" + cal.getTimeInMillis();


            String imgId = "";
            String imgType = "";
            String imgThumb = "";
            String objectJson = "";

            Gson gson = new Gson();

            AnimationPkg animationPkg = (AnimationPkg) itemObj;
            imgThumb = animationPkg.thum_img;
            objectJson = gson.toJson(itemObj);
            imgId = animationPkg.getImgId();
            // The stored type always comes from typeSingle, not from the item, so rows written
            // here pass the type filter in getRecentlyUsed.
            imgType = FingerprintAnimationApplication.typeSingle + "";


            if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(imgId)) {

                SQLiteDatabase db = this.getWritableDatabase();

                int deleted = -1;
                try {
                    // Removing any earlier row with the same id and type before the insert keeps
                    // one row per item, so using an item again stores it as a new row instead of
                    // adding a duplicate.
                    deleted = db.delete("tbl_recently_used", "img_id=? and img_type=?", new String[]{imgId, imgType});
                    Logger.i("DeleteItem","Delete Item : "+deleted);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ContentValues values = new ContentValues();
                values.put("img_id", imgId);
                values.put("img_type", imgType);
                values.put("img_thumb", imgThumb);
                values.put("object_json", objectJson);
                values.put("create_time_in_milli", createTime);

                // insert returns the new row id, or -1 on error, which is why the result is tested
                // with > 0 below.
                recentlyUsed = db.insert("tbl_recently_used", null, values);

                Logger.i("TAG_ID", "TAG_ID ::: " + recentlyUsed);
                // The database is closed after each call; the next call reopens it through
                // getWritableDatabase.
                db.close();

                if (recentlyUsed > 0) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }
    }


    /**
     * Reads every recently used row and keeps those with a non-blank type and JSON whose type is
     * typeSingle or "0". A row whose JSON fails to parse is dropped without any log. An empty
     * table gives an empty list, never null.
     */
    public ArrayList<AnimationPkg> getRecentlyUsed() {
        Logger.i("DataBaseHelper","DataBaseHelper ::::::: getTrackFromId");
        synchronized (lock){
            // Select All Query
            String selectQuery = "SELECT  * FROM tbl_recently_used";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            ArrayList<AnimationPkg> animationPkgList = new ArrayList<AnimationPkg>();

            if (cursor.getCount() > 0) {

                String imgType = "";
                String objectJson = "";

                Gson gson = new Gson();

                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        imgType = cursor.getString(cursor.getColumnIndexOrThrow("img_type"));
                        objectJson = cursor.getString(cursor.getColumnIndexOrThrow("object_json"));

                        if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(objectJson)) {

                            // Type "0" is accepted alongside typeSingle, so rows stored with that
                            // value load as well.
                            if (imgType.equals(FingerprintAnimationApplication.typeSingle + "")
                                    || imgType.equals("0")) {

                                try {
                                    animationPkgList.add(gson.fromJson(objectJson, AnimationPkg.class));
                                } catch (Exception e) {
                                }

                            }

                        }

                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

            db.close();

            // Reversing the list puts the rows the query returned last first; for example, rows
            // read back as A, B, C are returned as [C, B, A].
            Collections.reverse(animationPkgList);
            return animationPkgList;
        }
    }


    /**
     * A null item or one that is not an AnimationPkg leaves the id blank and returns false instead
     * of throwing. Unlike addRecentlyUsed, no earlier row is deleted first, so adding the same
     * item twice stores two rows. A toast is shown only on a successful insert.
     */
    public boolean addFavorite(Context context,Object itemObj) {
        if (itemObj == null) {
            return false;
        }
        synchronized (lock) {

            long favorite = 0;

            Calendar cal = Calendar.getInstance();
            String createTime = "" + cal.getTimeInMillis();


            String imgId = "";
            String imgType = "";
            String imgThumb = "";
            String objectJson = "";

            Gson gson = new Gson();

            if (itemObj instanceof AnimationPkg) {
                AnimationPkg animationPkg = (AnimationPkg) itemObj;
                imgThumb = animationPkg.thum_img;
                objectJson = gson.toJson(itemObj);
                imgId = animationPkg.getImgId();
                imgType = FingerprintAnimationApplication.typeSingle + "";
            }


            if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(imgId)) {

                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("img_id", imgId);
                values.put("img_type", imgType);
                values.put("img_thumb", imgThumb);
                values.put("object_json", objectJson);
                values.put("create_time_in_milli", createTime);

                favorite = db.insert("tbl_favorite", null, values);

                Logger.i("TAG_ID", "TAG_ID ::: " + favorite);
                db.close();

                if (favorite > 0) {

                    AppUtils.showToast(context,"Animation added to Favorite");

                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }
    }


    /**
     * Deletes every favorite row that matches the item's id and the typeSingle type. It returns
     * true, and shows a toast, only when at least one row was removed; a delete that throws is
     * printed and counted as zero rows.
     */
    public boolean removeFavorite(Context context,Object itemObj) {
        if (itemObj == null) {
            return false;
        }
        synchronized (lock) {

            String imgId = "";
            String imgType = "";

            if (itemObj instanceof AnimationPkg) {
                AnimationPkg animationPkg = (AnimationPkg) itemObj;
                imgId = animationPkg.getImgId();
                imgType = FingerprintAnimationApplication.typeSingle + "";
            }


            if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(imgId)) {

                SQLiteDatabase db = this.getWritableDatabase();

                int deleted = 0;
                try {
                    deleted = db.delete("tbl_favorite", "img_id=? and img_type=?", new String[]{imgId, imgType});
                    Logger.i("DeleteItem","Delete Item : "+deleted);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                db.close();

                if (deleted > 0) {
                    AppUtils.showToast(context, "Animation removed from Favorite");
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }
    }

    /**
     * Uses the same filter, parse and reverse steps as getRecentlyUsed, applied to tbl_favorite.
     */
    public ArrayList<AnimationPkg> getFavorites() {
        Logger.i("DataBaseHelper","DataBaseHelper ::::::: getTrackFromId");
        synchronized (lock){
            // Select All Query
            String selectQuery = "SELECT  * FROM tbl_favorite";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            ArrayList<AnimationPkg> animationPkgList = new ArrayList<AnimationPkg>();

            if (cursor.getCount() > 0) {

                String imgType = "";
                String objectJson = "";

                Gson gson = new Gson();

                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        imgType = cursor.getString(cursor.getColumnIndexOrThrow("img_type"));
                        objectJson = cursor.getString(cursor.getColumnIndexOrThrow("object_json"));

                        if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(objectJson)) {

                            if (imgType.equals(FingerprintAnimationApplication.typeSingle + "")
                                    || imgType.equals("0")) {

                                try {
                                    animationPkgList.add(gson.fromJson(objectJson, AnimationPkg.class));
                                } catch (Exception e) {
                                }

                            }

                        }

                    } while (cursor.moveToNext());
                }
            }

            cursor.close();

            db.close();

            Collections.reverse(animationPkgList);
            return animationPkgList;
        }
    }

    /**
     * Counts the favorite rows that match the item's id and the typeSingle type, and any count
     * above zero means true, so duplicate rows still give true. A null item or a non-AnimationPkg
     * item returns false without opening the database.
     */
    public boolean isFavorite(Object itemObj) {
        if (itemObj == null) {
            return false;
        }
        synchronized (lock) {

            String imgId = "";
            String imgType = "";

            if (itemObj instanceof AnimationPkg) {
                AnimationPkg animationPkg = (AnimationPkg) itemObj;
                imgId = animationPkg.getImgId();
                imgType = FingerprintAnimationApplication.typeSingle + "";
            }


            if (!AppUtils.isNullOrBlank(imgType) && !AppUtils.isNullOrBlank(imgId)) {



                String selectQuery = "SELECT  * FROM tbl_favorite where img_id=? and img_type=?";

                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, new String[]{imgId, imgType});

                int count = cursor.getCount();

                cursor.close();

                db.close();

                if (count > 0) {

                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }
    }


    /**
     * Being static, this one monitor is shared by every instance, and each method opens and closes
     * the database while holding it.
     */
    public static final Object lock = new Object();
}
