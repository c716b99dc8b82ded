/*
 * Gson wrapper with the same JSON shape as FingerAnimationInfoPkg ("list", "cat_list", "result"),
 * plus setters for result and cat_list. getList returns the field as it is, so it is null when the
 * response has no "list".
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.Models;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class WallpaperInfoPkg {

    @SerializedName("list")
    private ArrayList<AnimationPkg> wallpaperPkglist = null;

    @SerializedName("cat_list")
    private ArrayList<AnimationPkg> cat_list = null;

    @SerializedName("result")
    private Boolean result;

    public ArrayList<AnimationPkg> getCat_list()
    {
        return cat_list;
    }

    public ArrayList<AnimationPkg> getList()
    {
        return wallpaperPkglist;
    }

    public void setList(ArrayList<AnimationPkg> lastList) {
        wallpaperPkglist = lastList;
    }


    public Boolean getResult()
    {
        return this.result;
    }

    public void setResult(Boolean result)
    {
        this.result = result;
    }

    public void setCat_list(ArrayList<AnimationPkg>  cat_list){this.cat_list = cat_list;}

}
