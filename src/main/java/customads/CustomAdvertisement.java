/*
 * Plain holder for the house ad's fields, plus the folder where its downloaded video is stored.
 */
package customads;

import app.util.AppUtils;

/**
 * The house ad configured by the server (ad_img_url, ad_title, ad_icon_url, ad_redirect_url,
 * ad_video_url), as VideoViewCustomAds reads it from prefs.
 */
public class CustomAdvertisement {
    public String adImage, adTitle, adIconUrl, adRedirectUrl, adVideoUrl;

    /**
     * Where the house ad's video is kept once downloaded, under the file name of its URL.
     */
    public static String getVideoFolderPath() {
        // The folder is only named here, never created.
        return AppUtils.getExternalFilesPath() + "/CustomAds";
    }
}
