/*
 * Feeds JSON replies straight into the list response handlers and reads what they post to a shared
 * MutableLiveData. Each handler stores its last good reply under its own prefs key. On an empty
 * reply the animation handler posts the list parsed from that stored copy, while the wall handlers
 * cache only replies whose list is non-empty. Results reach the LiveData through the main looper,
 * so reply() idles it before reading.
 */
package app.api;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.WallpaperInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The list replies: each handler keeps its last good list in the prefs. */
@RunWith(RobolectricTestRunner.class)
public class ListResponseHandlersTest {

    /**
     * A one-item list in the shape the handlers parse. Its thumb_img ends up in the model's
     * thum_img field.
     */
    static final String LIST = "{\"result\":true,\"list\":[{\"thumb_img\":\"http://h/m/1/a.png\"}]}";

    Context context;
    SharedPreferences prefs;
    /**
     * Shared by every handler in a test, so it always holds whichever value was posted last.
     */
    MutableLiveData<Object> data = new MutableLiveData<>();

    @Before
    public void setUp() {
        TestHost.start();
        context = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(context).prefs;
    }

    /**
     * Idling the main looper runs the handler's post before the value is read; without it the
     * previous value would come back.
     */
    Object reply(ApiClient.ResponseListener handler, String response) {
        handler.onResponse(response);
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    @Test
    public void animationListFallsBackToTheSavedListOnAFailedReply() {
        reply(new AnimationListResponseHandler(null, context, data), LIST);
        // The second, empty reply is answered from the text the first reply stored, so the same
        // one-item list comes back.
        FingerAnimationInfoPkg info = (FingerAnimationInfoPkg) reply(new AnimationListResponseHandler(null, context, data), "");
        assertEquals("http://h/m/1/a.png", info.getList().get(0).thum_img);
        // The raw reply text is stored unchanged under the animation list key.
        assertEquals(LIST, prefs.getString("response_animation_list", ""));
    }

    @Test
    public void wallListsCacheOnlyNonEmptyReplies() {
        ApiClient.ResponseListener[] handlers = {new WallListResponseHandler(null, context, data),
                new LiveWallListResponseHandler(null, context, data), new FourkWallListResponseHandler(null, context, data)};
        String[] keys = {"wall_list_response", "live_wall_list_response", "fourk_wall_list_response"};
        for (int i = 0; i < handlers.length; i++) {
            Object info = reply(handlers[i], LIST);
            // A wall handler may post either model type, so both are accepted as long as the list
            // has one item.
            assertEquals(1, info instanceof WallpaperInfoPkg ? ((WallpaperInfoPkg) info).getList().size()
                    : ((FingerAnimationInfoPkg) info).getList().size());
            // A reply with an empty list must not replace the cached one-item reply.
            reply(handlers[i], "{\"result\":true,\"list\":[]}");
            // For these handlers an empty reply posts null, yet the prefs below still hold the
            // first list. The empty-list reply therefore did not overwrite it.
            assertNull(reply(handlers[i], ""));
            // Passing the key as the message names which handler failed.
            assertEquals(keys[i], LIST, prefs.getString(keys[i], ""));
        }
    }
}
