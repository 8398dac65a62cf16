/*
 * Hosts a GalleryFragment on a screen laid out from wdlayout_list. onCreate sets the layout first,
 * because the container, the back button and the sponsored frame it looks up afterwards exist only
 * once the layout is inflated. It then passes a new fragment and the gallery_fragment_container id
 * to a fragment transaction, attaches the back button listener, and asks AdMediationHelper to load
 * a banner into fml_save_sponsored.
 */
package live.sticker.sweet.selfies.imageloader.receivers.core;

import app.editor.listener.BaseActivity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.impl.mediation.debugger.ui.a.j_2;

import cover.maker.face.sweet.sefies.R;

import ads.AdMediationHelper;
import gallery.GalleryFragment;

public class GalleryActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdlayout_list);
        FragmentManager fm = getSupportFragmentManager();
        GalleryFragment galleryFragment = new GalleryFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.gallery_fragment_container, galleryFragment, null);
        transaction.commit();
        findViewById(R.id.btnBack).setOnClickListener(new j_2(this, 6));
        AdMediationHelper.loadBannerAd(
                this,
                findViewById(R.id.fml_save_sponsored),
                1);
    }

}
