/*
 * Shows a saved image and sends it to other apps. onCreate reads the image location from the
 * launching intent's path extra and keeps it both as a string and as a Uri. It loads one bitmap
 * into both the preview and the full-screen view, wires the buttons, and shows or hides the
 * sponsored area depending on connectivity. The on* handlers each pass a package name and a
 * not-installed message to shareViaPackage, while onShare offers a system chooser instead. All
 * sharing reads imagePath and imageUri, so it depends on onCreate having run first.
 */
package live.sticker.sweet.selfies.imageloader.scope;

import app.editor.listener.BaseActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import cover.maker.face.sweet.sefies.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.ads.ui.AdBannerFragment;
import app.camera.CameraHelper;
import app.network.NetworkUtils;
import imaging.BitmapUtils;
import listeners.ActionClickListener;
import listeners.NavigationClickListener;
import listeners.ShareClickListener;

public class SaveAndShareActivity extends BaseActivity {

    /**
     * Package names of the target apps; shareViaPackage receives one of them, checks that it is
     * installed, and gives twitterPackage its own branch by comparing with equals.
     */
    public String messengerPackage = "com.facebook.orca";
    public String instagramPackage = "com.instagram.android";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String facebookPackage = "com.facebook.katana";
    public String snapchatPackage = "com.snapchat.android";

    public ConstraintLayout facebookLayout, instagramLayout, twitterLayout, messengerLayout, whatsappLayout, snapchatLayout;
    public ImageView previewImageView, fullImageView;
    public RelativeLayout fullLayout;
    public ImageButton backButton, doneButton, backFullButton;
    /**
     * imagePath is the raw path extra and imageUri its content:// form, which onShare and
     * shareViaPackage send.
     */
    public String imagePath;
    public View sponsoredView;
    public Uri imageUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wdactivity_share);
        // getExtras returns null when the intent carries no extras, so this line needs whoever
        // starts the activity to supply a path string.
        imagePath = getIntent().getExtras().getString("path");
        previewImageView = findViewById(R.id.imvPreview);
        facebookLayout = findViewById(R.id.llFacebook);
        instagramLayout = findViewById(R.id.llInstagram);
        twitterLayout = findViewById(R.id.llwitter);
        messengerLayout = findViewById(R.id.llMessenger);
        whatsappLayout = findViewById(R.id.llWhatapp);
        snapchatLayout = findViewById(R.id.llSnapchat);
        sponsoredView = findViewById(R.id.rlt_save_sponsored);

        fullLayout = findViewById(R.id.llFull);
        fullImageView = findViewById(R.id.imvFull);
        backFullButton = findViewById(R.id.btnBackFull);

        backButton = findViewById(R.id.btnBack);
        doneButton = findViewById(R.id.btnDone);

        backButton.setOnClickListener(new NavigationClickListener(this, 0));
        doneButton.setOnClickListener(new ActionClickListener(this, 0));

        facebookLayout.setOnClickListener(new ShareClickListener(this, 0));
        instagramLayout.setOnClickListener(new NavigationClickListener(this, 1));
        twitterLayout.setOnClickListener(new ActionClickListener(this, 1));
        messengerLayout.setOnClickListener(new ShareClickListener(this, 1));
        whatsappLayout.setOnClickListener(new NavigationClickListener(this, 2));
        snapchatLayout.setOnClickListener(new ActionClickListener(this, 2));

        // The same decoded bitmap goes to both image views below, so the full-screen view needs no
        // second load.
        imageUri = Uri.parse(imagePath);
        // A plain file path (from the lists) is shared through the FileProvider, as content://.
        if (imageUri.getScheme() == null) {
            imageUri = CameraHelper.getShareUri(this, new File(imagePath), false);
        }
        Bitmap bitmap = BitmapUtils.loadBitmap(this, imageUri, 0, 1400);

        previewImageView.setImageBitmap(bitmap);
        fullImageView.setImageBitmap(bitmap);

        if (!NetworkUtils.isConnected(this)) {
            findViewById(R.id.rlt_save_sponsored).setVisibility(View.GONE);
        }
        previewImageView.setOnClickListener(new ShareClickListener(this, 2));

        backFullButton.setOnClickListener(new NavigationClickListener(this, 3));

        // Only when CameraHelper reports a network is the sponsored frame made visible and filled
        // with an AdBannerFragment built from the two layouts and the string newAds.json;
        // otherwise the frame is hidden.
        if (CameraHelper.isNetworkAvailable(this)) {
            if (sponsoredView != null) {
                sponsoredView.setVisibility(View.VISIBLE);
            }
            AdBannerFragment fragment = AdBannerFragment.newInstance(R.layout.wdads_fragment_home2, "newAds.json", R.layout.wdlayout_admob_unified_home2, false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rlt_save_sponsored, fragment, null);
            transaction.commit();
        } else {
            if (sponsoredView != null) {
                sponsoredView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen layer if it is showing, by making it INVISIBLE, and
        // only otherwise closes the screen.
        if (fullLayout.getVisibility() == View.VISIBLE) {
            fullLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mở ứng dụng Messenger
     */
    public void onMessenger(View view) {
        // Each of these handlers differs only in the package constant and in the message shown
        // when that package is missing; none of them uses its View argument.
        String not_install = getString(R.string.no_messager_app);
        shareViaPackage(messengerPackage, not_install);
    }

    /**
     * Mở ứng dụng Instagram
     */
    public void onInstagram(View view) {
        String not_install = getString(R.string.no_instagram_app);
        shareViaPackage(instagramPackage, not_install);
    }

    /**
     * Mở ứng dụng Whatapp
     */
    public void onWhatsapp(View view) {
        String not_install = getString(R.string.no_whatsapp_app);
        shareViaPackage(whatsappPackage, not_install);
    }

    /**
     * Mở ứng dụng twitter
     */
    public void onTwitter(View view) {
        String not_install = getString(R.string.no_twitter_app);
        shareViaPackage(twitterPackage, not_install);
    }

    /**
     * Mở ứng dụng facebook
     */
    public void onFacebook(View view) {
        String not_install = getString(R.string.no_fb_app);
        shareViaPackage(facebookPackage, not_install);
    }

    /**
     * Mở ứng dụng Snapchat
     */
    public void onSnapchat(View view) {
        String not_install = "";
        shareViaPackage(snapchatPackage, not_install);
    }

    /**
     * Mở ứng dụng Share ngoài thiết bị
     */
    public void onShare(View view) {
        // Like shareViaPackage, this sends imageUri, but lets the user pick any receiver through a
        // chooser. A null path does nothing, and any exception during setup or launch shows the
        // not_install toast.
        String photoPath = imagePath;
        Intent sharingIntent;
        try {
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setType("image/jpeg");
            if (photoPath != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getString(R.string.not_install), Toast.LENGTH_LONG);
            // The toast is centered, shifted by half of its default offsets.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }


    public final void shareViaPackage(String packageName, String notInstalledMessage) {
        PackageManager pm = getPackageManager();

        boolean isAppInstalled;
        try {
            pm.getPackageInfo(packageName, 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }

        if (isAppInstalled) {
            if (packageName.equals(twitterPackage)) {
                String photoPath = imagePath;
                Uri photoURI = imageUri;
                // With no imagePath the twitter branch sends nothing and still returns, so the
                // generic path below never runs for twitterPackage.
                if (photoPath != null) {
                    try {
                        boolean found;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                        if (Build.VERSION.SDK_INT >= 24) {
                            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        final PackageManager packageManager = getPackageManager();
                        // Lists the activities that can take this send intent. The loop below
                        // walks them in order and stops at the first one whose class name contains
                        // the composer marker, pinning the intent to that package and class so it
                        // opens directly. For example, if no entry matches, found is still false
                        // when the iterator runs out, and the intent is wrapped in a chooser
                        // instead.
                        final List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        Iterator<ResolveInfo> it = resolvedInfoList.iterator();
                        while (true) {
                            // found is reset on every pass, so after the loop it is true only when
                            // the break came from a match and not from the list running out.
                            found = false;
                            if (it.hasNext()) {
                                ResolveInfo resolveInfo = it.next();
                                if (resolveInfo.activityInfo.name
                                        .contains("twitter.composer.ComposerActivity")) {
                                    found = true;
                                    String activityPackage = resolveInfo.activityInfo.packageName;
                                    String activityName = resolveInfo.activityInfo.name;
                                    shareIntent.setClassName(
                                            activityPackage,
                                            activityName
                                    );
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!found) {
                            shareIntent = Intent.createChooser(shareIntent, "Choose one");
                        }
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        // Any failure while building or starting the intent, such as no activity
                        // being able to handle it, is reported as a short Error toast.
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                if (Build.VERSION.SDK_INT >= 24) {
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                if (!TextUtils.isEmpty("")) {
                    share.putExtra(Intent.EXTRA_TEXT, "");
                }
                // setPackage limits delivery to the chosen app, so startActivity throws if that
                // app has no matching activity, and the catch turns that into the not_install
                // toast.
                share.setPackage(packageName);
                startActivity(share);
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, getString(R.string.not_install), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else {
            Toast.makeText(this, notInstalledMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
