/*
 * Builds the wallpaper grid when animation data arrives. The loading spinner is hidden first.
 * Then, for non-null data on a live screen, NativeAdManager mixes native ad entries into the list
 * at its configured frequency and the screen's items are replaced. The RecyclerView then gets a
 * new three-column GridLayoutManager, WallpaperSpanSizeLookup and WallpaperListAdapter.
 */
package app.ads;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.FingerAnimationInfoPkg;
import App.CalriRio.FingerLock.LiveAnimation.Lock.UIScreens.WallpaperSelectionList;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import app.lock.fingerprint.animation.live.R;

import ads.NativeAdManager;

import java.util.ArrayList;

public class WallpaperSelectionObserver implements Observer {

    public final WallpaperSelectionList screen;

    public WallpaperSelectionObserver( WallpaperSelectionList screen ) {
        this.screen = screen;
    }

    @Override
    public void onChanged( Object obj ) {
        FingerAnimationInfoPkg list = (FingerAnimationInfoPkg) obj;

        // The spinner is hidden even when the data is null, and a missing spinner view is ignored.
        try {
            ( (ProgressBar) this.screen.findViewById( R.id.spin_kit ) ).setVisibility( View.GONE );
        } catch ( Exception ignored ) {
        }
        if ( list != null && !this.screen.isFinishing() ) {
            // Any exception here is swallowed, leaving whatever steps had already run in place.
            try {
                ArrayList<AnimationPkg> animations = list.getList();
                animations.size();
                final ArrayList listWithAds = NativeAdManager.insertAds( NativeAdManager.getFrequency(), animations );
                listWithAds.size();
                this.screen.items.clear();
                this.screen.items.addAll( listWithAds );
                this.screen.recyclerView = this.screen.findViewById( R.id.rvmain );
                // A new layout manager and adapter are created on every data change rather than
                // reusing the old ones.
                GridLayoutManager mGridLayoutManger = new GridLayoutManager( this.screen, 3 );
                this.screen.recyclerView.setLayoutManager( mGridLayoutManger );
                mGridLayoutManger.setSpanSizeLookup( new WallpaperSpanSizeLookup( this.screen ) );
                this.screen.recyclerView.setAdapter( this.screen.new WallpaperListAdapter() );
            } catch ( Exception ignored ) {
            }
        }
    }

}
