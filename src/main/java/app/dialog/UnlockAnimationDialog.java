/*
 * Shows a bottom sheet offering to unlock an animation package, with the package's background
 * image and an animated preview. showDialog wires three buttons to the listener. Unlock reports a
 * confirm and then dismisses the sheet. Cancel and the close icon both report a cancel and then
 * cancel the sheet. The sheet is created after the views are wired, and the click handlers rely on
 * it existing by the time they run.
 */
package app.dialog;

import App.CalriRio.FingerLock.LiveAnimation.Lock.Models.AnimationPkg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.lock.fingerprint.animation.live.R;
import app.util.AppUtils;

public class UnlockAnimationDialog {
    public Activity activity;
    public BottomSheetDialog dialog;
    public AnimationPkg pkg;
    public String imageUrl;
    /**
     * May be null, in which case the buttons only close the sheet.
     */
    public AppUtils.DialogActionListener listener;

    public UnlockAnimationDialog(Activity activity, AnimationPkg pkg, AppUtils.DialogActionListener listener) {
        this.activity = activity;
        this.pkg = pkg;
        this.listener = listener;
    }

    public void showDialog(){
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.bottom_sheet_dialog_unlock_animation_feature, null);
        dialogView.findViewById(R.id.fab_unlock_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onConfirm();
                // The sheet is dismissed rather than cancelled, so a cancel listener on the dialog
                // does not fire for a confirmed unlock.
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.fab_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onCancel();
                dialog.cancel();
            }
        });
        ((ImageView) dialogView.findViewById(R.id.icCross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onCancel();
                dialog.cancel();
            }
        });
        ImageView bgImageView = (ImageView) dialogView.findViewById(R.id.ivBg);
        // The background is left empty when there is no package or its full image URL is blank.
        if(pkg != null && !AppUtils.isNullOrBlank(pkg.full_img)){
            AppUtils.loadImage(activity, pkg.full_img, bgImageView, null);
        }
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.ivAnimation);
        // The transparent thumbnail GIF is used when it is non-blank; otherwise the square GIF is
        // used. There is none without a package.
        imageUrl = pkg == null ? null : pkg.square_img_gif;
        if(pkg != null && !AppUtils.isNullOrBlank(pkg.trans_thumb_img_gif)){
            imageUrl = pkg.trans_thumb_img_gif;
        }
        AppUtils.loadGifImage(activity, imageUrl, imageView, null);

        // The SheetDialog1 style and the UNLOCK_ANIMATION_SHEET listener expand the sheet to full
        // height when it is shown.
        dialog = new BottomSheetDialog(activity, R.style.SheetDialog1);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(SheetShowListener.UNLOCK_ANIMATION_SHEET);

        dialog.show();
    }


}
