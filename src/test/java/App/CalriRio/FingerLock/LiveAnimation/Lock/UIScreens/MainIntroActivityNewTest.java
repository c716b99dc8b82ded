/*
 * Checks the intro video's replay control in one pass. The Watch again layer starts hidden,
 * appears when the video's completion listener fires, and hides again when tapped, which leaves
 * the video in the START state.
 */
package App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens;

import App.CalriRio.FingerLock.LiveAnimation.Lock.TestHost;

import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import app.lock.fingerprint.animation.live.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The intro's video: Watch again appears when it ends and plays it again. */
@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityNewTest {

    @Test
    public void watchAgainReplaysTheVideo() {
        TestHost.start();
        MainIntroActivityNew intro = Robolectric.buildActivity(MainIntroActivityNew.class).setup().get();
        VideoView video = intro.findViewById(R.id.videoView1);
        View watchAgain = intro.findViewById(R.id.rlWatchAgain);
        assertEquals(View.GONE, watchAgain.getVisibility());
        // Pausing first means the START state checked at the end can only come from the replay
        // click.
        video.pause();
        // The completion listener is called directly with a null player, so the screen's handler
        // runs without a real end of playback.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, watchAgain.getVisibility());
        watchAgain.performClick();
        assertEquals(View.GONE, watchAgain.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
