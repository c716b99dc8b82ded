// Stand-in for an image-picker library's builder (not served): starts ImagePickerActivity for a
// result, which hands the camera's or the gallery's image Uri back as the result's data.
package picker;

import android.app.Activity;
import android.content.Intent;

import provider.ImageProvider;

public class ImagePickerBuilder {
    public static final int REQUEST_CODE = 2404;

    public final Activity activity;
    public ImageProvider provider = ImageProvider.GALLERY;
    /** Kept for the callers; this stand-in returns the image as it is, uncropped. */
    public boolean crop;

    public ImagePickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_PROVIDER, provider.name()), REQUEST_CODE);
    }
}
