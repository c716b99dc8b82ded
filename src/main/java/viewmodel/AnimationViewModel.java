/*
 * Holds the LiveData the list screens observe. Only animationData is created here, and load fills
 * it either from the cached wall list or through ApiClient, whose handler posts the reply into it.
 */
package viewmodel;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import app.api.ApiClient;
import app.api.WallListResponseHandler;
import app.util.Constants;
import prefs.AppPrefs;

/**
 * The lists' data: the screens observe these LiveData fields; load fills animationData with the
 * wall list.
 */
public class AnimationViewModel extends AndroidViewModel {

    public final Application application;
    public final MutableLiveData<FingerAnimationInfoPkg> animationData = new MutableLiveData<>();
    /** WallpaperInfoPkg for the live wallpapers, FingerAnimationInfoPkg for the 4K list. */
    public MutableLiveData wallpaperData;
    /**
     * This field and the ones below start null, so they must be assigned before anything observes
     * them.
     */
    public MutableLiveData<FingerAnimationInfoPkg> resultLiveData;
    public MutableLiveData<Boolean> userStatus;
    public MutableLiveData<FingerAnimationInfoPkg> favoriteInfo;
    public MutableLiveData<FingerAnimationInfoPkg> recentInfo;

    public AnimationViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * After a restore, the cached wall list (wall_list_response) when it holds any item; otherwise
     * the list is fetched from the server, and the handler caches a non-empty reply.
     */
    public void load(boolean restored) {
        if (restored) {
            try {
                String cached = AppPrefs.getInstance(application).preferences.getString("wall_list_response", "");
                // Gson returns null for an empty string, so a missing cache falls through to the
                // fetch; malformed JSON throws and is caught the same way.
                FingerAnimationInfoPkg infoPkg = new Gson().fromJson(cached, FingerAnimationInfoPkg.class);
                if (infoPkg != null && infoPkg.getList() != null && infoPkg.getList().size() > 0) {
                    // postValue lets load run off the main thread, and observers get the value on
                    // the main thread.
                    animationData.postValue(infoPkg);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when the data was not restored, or when the cache was empty, unreadable or held
        // no items.
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.sendRequest(application, Constants.DEFAULT_LIST_URL, new WallListResponseHandler(apiClient, application, animationData));
    }
}
