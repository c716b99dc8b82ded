/*
 * Gson wrapper for a server response holding the item "list", an optional "cat_list" and a
 * "result" flag. getList creates an empty list the first time it finds none, so callers never get
 * null for the item list. cat_list and result stay null when the JSON leaves them out.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Models;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FingerAnimationInfoPkg {

    @SerializedName("list")
    private ArrayList<AnimationPkg> wallpaperPkglist = null;

    @SerializedName("cat_list")
    private ArrayList<AnimationPkg> cat_list = null;

    @SerializedName("result")
    private Boolean result;

    public ArrayList<AnimationPkg> getCat_list() {
        return cat_list;
    }

    public ArrayList<AnimationPkg> getList() {
        if(wallpaperPkglist == null){
            wallpaperPkglist = new ArrayList<>();
        }
        return wallpaperPkglist;
    }

    public void setList(ArrayList<AnimationPkg> lastList) {
        wallpaperPkglist = lastList;
    }


    public Boolean getResult() {
        return this.result;
    }

}
