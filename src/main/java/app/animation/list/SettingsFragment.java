/*
 * Shows the settings screen: rate, privacy policy and share rows, plus a version label. Each row's
 * click launches something outside this screen and then sets the static
 * CustomAppOpenManager.skipAdsManually flag to true. The privacy and share rows read their text
 * from AppPrefs and fall back to built-in values when the stored value is null or blank.
 */
package app.animation.list;

import App.CalriRio.FingerLock.AdsModule.AppOpenAdsHelper.CustomAppOpenManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lock.fingerprint.animation.live.R;

import app.util.AppUtils;
import prefs.AppPrefs;

public class SettingsFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fregment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openRating(SettingsFragment.this.getActivity(), true);
                // This handler has no try block, so if openRating throws, the exception leaves the
                // click handler and the flag is not set.
                CustomAppOpenManager.skipAdsManually = true;

            }
        });
        view.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = AppPrefs.getInstance(SettingsFragment.this.getActivity()).preferences.getString("privacy_link", "");
                    if (AppUtils.isNullOrBlank(url)) {
                        url = "https://policy.example/home";
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    SettingsFragment.this.startActivity(intent);
                    // Set only after startActivity returns. With no app to open the link,
                    // startActivity throws, the catch drops it and the flag is unchanged.
                    CustomAppOpenManager.skipAdsManually = true;
                } catch (Exception error) {
                } catch (Error error) {
                }
            }
        });

        try {
            // Flags 0 asks for the basic package info only, and versionName is the app's own
            // version string.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

            ((TextView) (getView()).findViewById(R.id.tvversion)).setText("Version " + version);
        } catch (Exception e) {
            // On failure the label keeps the text from the layout.
            e.printStackTrace();
        }

        view.findViewById(R.id.tvShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String text = AppPrefs.getInstance(SettingsFragment.this.getActivity()).preferences.getString("share_text", "");
                    if (AppUtils.isNullOrBlank(text)) {
                        // Default text: the display name, a recommendation line and a store link
                        // built from this package's name.
                        text = SettingsFragment.this.getActivity().getString(R.string.app_name_display) + "\n" + "\n" + "Recommending this application to you. Please try once" + "\n" + "\n" + " https://play.google.com/store/apps/details?id=" + SettingsFragment.this.getActivity().getPackageName();
                    }
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", text);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject");
                    // Wrapped in a chooser so the user picks the sharing app each time.
                    SettingsFragment.this.startActivity(Intent.createChooser(shareIntent, "Share using"));
                    CustomAppOpenManager.skipAdsManually = true;
                } catch (Exception error) {
                }

            }
        });
    }
}
