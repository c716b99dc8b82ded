/*
 * Describes one catalog entry, either an animation or a wallpaper, mapped from JSON by Gson and
 * Serializable so screens can pass it in Intent extras under "pkg". It holds remote image and
 * video URLs, a lock flag and ad-slot markers that the list adapters read. nativeAd is transient,
 * so it is lost whenever the object is serialized. A reward key built from video_path is checked
 * in AppPrefs to decide whether a locked entry still needs a rewarded unlock.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Models;

import App.CalriRio.FingerLock.LiveAnimation.Lock.FingerprintAnimationApplication;

import app.util.AppUtils;

import java.io.File;
import java.io.Serializable;

import prefs.AppPrefs;

import com.google.gson.annotations.SerializedName;

public class AnimationPkg implements Serializable {

    @SerializedName("thumb_img")
    public String thum_img;


    @SerializedName("full_img")
    public String full_img;
    @SerializedName("cat_name")
    public String cat_name;

    @SerializedName("thumb_img_gif")
    public String thumb_img_gif;

    @SerializedName("square_img_gif")
    public String square_img_gif;

    @SerializedName("trans_thumb_img_gif")
    public String trans_thumb_img_gif;

    @SerializedName("thumb_img_wall")
    public String thumb_img_wall;

    @SerializedName("video_path")
    public String video_path;

    @SerializedName("fourk_video_path")
    public String fourk_video_path;

    public String tone_bg_img_path;

    public String ringtone_file_path;

    @SerializedName("update_time")
    public String update_time;

    @SerializedName("ago_time")
    public String ago_time;

    @SerializedName("is_lock")
    public String is_lock;

    /**
     * When isAds is set the entry is an ad slot rather than content, and adapters pass adsType to
     * AdsAdapterHelper to choose the ad layout.
     */
    public int adsType;

    public  boolean isAds;

    /**
     * transient keeps the ad object out of both Java serialization and Gson, so it is null on any
     * copy that crosses an Intent.
     */
    public transient Object nativeAd;

    public String getCat_name() {
        return cat_name;
    }

    /**
     * Returns "" instead of calling the URL parser when thum_img is null or blank; getImgName
     * below has no such check.
     */
    public String getImgId() {
        String imgId = "";
        if (!AppUtils.isNullOrBlank(thum_img)) {
            imgId = AppUtils.getFileNameFromUrl(thum_img);
        }
        return imgId;
    }

    public String getImgName() {
        return AppUtils.getFileNameFromUrl(thum_img);
    }

    public boolean isRingtone = false;
    public boolean is_from_download = false;

    /**
     * Copies only the fields assigned below; thumb_img_wall, update_time, the tone and ringtone
     * paths, is_from_download and nativeAd stay at their defaults in the copy.
     */
    public AnimationPkg getCopy(){
        AnimationPkg copy = new AnimationPkg();
        copy.trans_thumb_img_gif = this.trans_thumb_img_gif;
        copy.thum_img = this.thum_img;
        copy.full_img = this.full_img;
        copy.thumb_img_gif = this.thumb_img_gif;
        copy.video_path = this.video_path;
        copy.fourk_video_path = this.fourk_video_path;
        copy.cat_name = this.cat_name;
        copy.square_img_gif = this.square_img_gif;
        copy.isRingtone = this.isRingtone;
        copy.adsType = this.adsType;
        copy.isAds = this.isAds;
        copy.ago_time = this.ago_time;
        copy.is_lock = this.is_lock;
        return copy;
    }

    public boolean isRingtone() {
        return isRingtone;
    }

    /**
     * True only when is_lock is truthy, the application instance exists, and no reward flag has
     * been stored under this entry's key.
     */
    public boolean needToShowRewardScreen(){
        if(isLock() && FingerprintAnimationApplication.instance != null){
            AppPrefs prefs = AppPrefs.getInstance(FingerprintAnimationApplication.instance);
            return !prefs.getBoolean(getRewardedKeyForFileVideoFile());
        }else{
            return false;
        }
    }


    /**
     * Key = name of video_path's parent directory + "_" + AppUtils.getFileNameFromUrl(video_path);
     * for ".../cat1/x.mp4" it starts with "cat1_". video_path must be non-null and contain a
     * parent segment, or the File calls throw.
     */
    public String getRewardedKeyForFileVideoFile(){
        File f = new File(video_path);
        String videoKey =  f.getParentFile().getName() + "_";
        videoKey += AppUtils.getFileNameFromUrl(video_path);
        return videoKey;
    }

    /**
     * Replaces a null or blank value with "" and stores it back into the field, so later reads get
     * the same string.
     */
    public String getUpdate_time() {
        if(AppUtils.isNullOrBlank(update_time)){
            update_time = "";
        }
        return update_time;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getAdsType() {
        return adsType;
    }

    /**
     * True when full_img contains the app's package name. A null full_img, or any other exception,
     * gives false.
     */
    public boolean isFromGallery() {

        String packageId;

        if(FingerprintAnimationApplication.instance == null) return false;

        try {
            packageId = FingerprintAnimationApplication.instance.getPackageName();

            if (full_img.contains(packageId)) return true;
            else return false;
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean isLock(){
        return AppUtils.isTrue(is_lock);
    }

    public String getTrans_thumb_img_gif() {
        return trans_thumb_img_gif;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setTrans_thumb_img_gif(String trans_thumb_img_gif) {
        this.trans_thumb_img_gif = trans_thumb_img_gif;
    }
}
