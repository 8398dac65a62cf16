/*
 * Shows canvas sizes grouped by platform and paper type, and starts the background editor at a
 * chosen width and height. onCreateView inflates the layout and hands ratioNames to a
 * RatioGroupAdapter in a vertical RecyclerView. It then builds one RatioModel list per group,
 * wires the back button and loads a banner into the sponsored slot. openBackgroundEditor launches
 * BackgroundActivity for a result, and maxSize caps the custom sizes that RatioSizeListener
 * accepts.
 */
package app.ratio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.GeometryUtil;

import ads.AdMediationHelper;

import com.applovin.impl.a.a.b.a.d;

import cover.maker.face.sweet.sefies.R;

import app.ratio2.RatioGroupAdapter;

import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import live.sticker.sweet.selfies.transport.decoration.builder.BackgroundActivity;
import live.sticker.sweet.selfies.transport.popup.custom.RatioModel;

public class RatioFragment extends BaseFragment {
    /**
     * Group titles passed to the adapter in this order; there are 17, the same as the number of
     * size lists below.
     */
    public final String[] ratioNames;
    public RecyclerView ratioRecycler;
    public Activity activity;
    /**
     * Each of these lists holds the sizes of one group and is rebuilt in every onCreateView.
     */
    public List<RatioModel> desktopRatios;
    public List<RatioModel> instagramRatios;
    public List<RatioModel> coverRatios;
    public List<RatioModel> youtubeRatios;
    public List<RatioModel> twitterRatios;
    public List<RatioModel> linkedinRatios;
    public List<RatioModel> twitchRatios;
    public List<RatioModel> squareRatios;
    public List<RatioModel> a4Ratios;
    public List<RatioModel> letterRatios;
    public List<RatioModel> wallpaperRatios;
    public List<RatioModel> logoRatios;
    public List<RatioModel> coverPhotoRatios;
    public List<RatioModel> graphicRatios;
    public List<RatioModel> pinRatios;
    public List<RatioModel> pinterestRatios;
    public List<RatioModel> infographicRatios;
    public ImageButton backButton;
    public RatioGroupAdapter ratioAdapter;
    /**
     * Largest width or height RatioSizeListener lets through for a custom size; the check is
     * inclusive.
     */
    public int maxSize;

    public RatioFragment() {
        ratioNames = new String[]{"RATIO", "FACEBOOK", "INSTAGRAM", "YOUTUBE", "TWITTER", "PAPER", "DEVICE", "DESKTOP", "LOGO SIZE", "COVER", "TUMBLR", "PINTEREST 1", "PINTEREsT 2", "INPHOGRAPHIC", "LINKEDIN", "TWITCH", "LETTER"};
        maxSize = 3000;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wdratio_fragment, container, false);
        activity = getActivity();

        ratioRecycler = v.findViewById(R.id.reRatioGroup);
        backButton = v.findViewById(R.id.btnBack);
        // setHasFixedSize says adapter changes do not resize the RecyclerView itself, and the
        // cache keeps up to 20 off-screen rows bound, so scrolling back to them skips rebinding.
        ratioRecycler.setHasFixedSize(true);
        ratioRecycler.setItemViewCacheSize(20);
        ratioAdapter = new RatioGroupAdapter(ratioNames, getContext());
        // The listener is given this fragment, which is the only state it holds.
        ratioAdapter.listener = new RatioSelectListener(this);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ratioRecycler.setAdapter(ratioAdapter);

        // Fresh lists on every call, so returning to the screen never doubles the entries from an
        // earlier view.
        squareRatios = new ArrayList<>();

        coverRatios = new ArrayList<>();

        instagramRatios = new ArrayList<>();

        youtubeRatios = new ArrayList<>();

        twitchRatios = new ArrayList<>();

        twitterRatios = new ArrayList<>();

        linkedinRatios = new ArrayList<>();

        a4Ratios = new ArrayList<>();

        letterRatios = new ArrayList<>();

        wallpaperRatios = new ArrayList<>();

        desktopRatios = new ArrayList<>();

        logoRatios = new ArrayList<>();

        coverPhotoRatios = new ArrayList<>();

        graphicRatios = new ArrayList<>();

        pinRatios = new ArrayList<>();

        pinterestRatios = new ArrayList<>();

        infographicRatios = new ArrayList<>();

            /*==============<Defaults>======================*/

        GeometryUtil.addRatio("#7a8b92", 1, 1, null, squareRatios);
        // Each call passes a hex color, width, height, an optional label and the target list; the
        // defaults carry no label and are listed as plain ratios such as 16 to 9.
        GeometryUtil.addRatio("#7a8b92", 16, 9, null, squareRatios);
        GeometryUtil.addRatio("#7a8b92", 9, 16, null, squareRatios);
        GeometryUtil.addRatio("#7a8b92", 4, 3, null, squareRatios);
        GeometryUtil.addRatio("#7a8b92", 3, 4, null, squareRatios);
        GeometryUtil.addRatio("#7a8b92", 2, 3, null, squareRatios);
        // This is the only preset whose width and height are 0, so code that divides by either
        // value must check for it first.
        GeometryUtil.addRatio("#7a8b92", 0, 0, null, squareRatios);


            /*==============<FACEBOOK>======================*/
        GeometryUtil.addRatio("#174c9a", 851, 315, "Cover", coverRatios);
        GeometryUtil.addRatio("#174c9a", 940, 788, "Post", coverRatios);
        GeometryUtil.addRatio("#174c9a", 810, 405, "App Image", coverRatios);
        GeometryUtil.addRatio("#174c9a", 1200, 627, "Ad Image", coverRatios);
        GeometryUtil.addRatio("#174c9a", 720, 720, "Profile", coverRatios);
        // The one Facebook size made with the RatioModel constructor instead of addRatio; 820 by
        // 428 is about 1.92 to 1.
        coverRatios.add(new RatioModel("#174c9a", 820, 428, "Group Cover"));

        // Instagram sizes are built by hand so isInstagram can be set on each: 1 to 1, 4 to 5
        // (1080 by 1350) and about 1.91 to 1 (1080 by 566).
        RatioModel a = new RatioModel("#7d35b3", 1080, 1080, "Post");
        a.isInstagram = true;
        RatioModel b = new RatioModel("#7d35b3", 1080, 1350, "Post");
        b.isInstagram = true;
        RatioModel c = new RatioModel("#7d35b3", 1080, 566, "Post");
        c.isInstagram = true;
        instagramRatios.add(a);
        instagramRatios.add(b);
        instagramRatios.add(c);

            /*==============<YOUTUBE>======================*/
        GeometryUtil.addRatio("#ff032a", 2560, 1440, "Cover", youtubeRatios);
        // Both 2560 by 1440 and 1280 by 720 are 16 to 9, while 1855 by 423 is a wide strip of
        // about 4.4 to 1.
        GeometryUtil.addRatio("#ff032a", 1280, 720, "Thumbnail", youtubeRatios);
        GeometryUtil.addRatio("#ff032a", 1855, 423, "Tablet Display", youtubeRatios);

            /*==============<TWITTER>======================*/
        GeometryUtil.addRatio("#17a3f2", 1500, 500, "Cover", twitterRatios);
        // 1500 by 500 is 3 to 1, and 1024 by 512 is 2 to 1.
        GeometryUtil.addRatio("#17a3f2", 1024, 512, "Post", twitterRatios);
        GeometryUtil.addRatio("#17a3f2", 200, 200, "Profile", twitterRatios);

            /*==============<LINKEDIN>======================*/
        GeometryUtil.addRatio("#00b0b8", 1440, 425, "Cover", linkedinRatios);
        GeometryUtil.addRatio("#00b0b8", 646, 220, "Post", linkedinRatios);
        GeometryUtil.addRatio("#00b0b8", 400, 400, "Profile", linkedinRatios);

            /*==============<TWITCH>======================*/
        GeometryUtil.addRatio("#7800ff", 1440, 425, "Cover", twitchRatios);
        // Twitch reuses the three LinkedIn dimensions, and all three entries carry the label
        // Cover.
        GeometryUtil.addRatio("#7800ff", 646, 220, "Cover", twitchRatios);
        GeometryUtil.addRatio("#7800ff", 400, 400, "Cover", twitchRatios);

            /*==============<A4Ratios>======================*/
        GeometryUtil.addRatio("#798c92", 595, 842, "A4-72dpi", a4Ratios);
        // All three A4 entries are the same sheet at different densities: 595 by 842 at 72 dpi and
        // 2480 by 3508 at 300 dpi both come to about 8.27 by 11.69 inches.
        GeometryUtil.addRatio("#798c92", 1654, 2339, "A4-200dpi", a4Ratios);
        // The height of 3508 is above maxSize of 3000; that cap is read in RatioSizeListener, not
        // where presets are built.
        GeometryUtil.addRatio("#798c92", 2480, 3508, "A4-300dpi", a4Ratios);

            /*==============<LetterRatios>======================*/
        GeometryUtil.addRatio("#798c92", 612, 792, "Letter-72dpi", letterRatios);
        // 612 by 792 at 72 dpi is 8.5 by 11 inches, as are 1700 by 2200 at 200 dpi and 2550 by
        // 3300 at 300 dpi.
        GeometryUtil.addRatio("#798c92", 1700, 2200, "Letter-200dpi", letterRatios);
        GeometryUtil.addRatio("#798c92", 2550, 3300, "Letter-300dpi", letterRatios);

            /*==============<WALLPAPER>======================*/
        GeometryUtil.addRatio("#c7a582", 595, 842, "Wallpaper Portrait", wallpaperRatios);
        // The wallpaper entries reuse the pixel sizes of the 72 and 200 dpi A4 entries.
        GeometryUtil.addRatio("#c7a582", 1654, 2339, "Wallpaper Landscape", wallpaperRatios);

            /*==============<DESKTOP>======================*/
        GeometryUtil.addRatio("#7a8b92", 1920, 1080, "Wallpaper", desktopRatios);
        // 1920 by 1080 is 16 to 9, 1366 by 768 is about 1.78 to 1, and 1280 by 800 is 16 to 10.
        GeometryUtil.addRatio("#7a8b92", 1366, 768, "Wallpaper", desktopRatios);
        GeometryUtil.addRatio("#7a8b92", 1280, 800, "Wallpaper", desktopRatios);

        /*==============<LOGO SIZE>======================*/
        GeometryUtil.addRatio("#7a8b92", 1080, 1080, "Logo", logoRatios);
        // Every logo size is square, and unlike the other groups the colors differ from entry to
        // entry.
        GeometryUtil.addRatio("#ff032a", 250, 250, "Logo", logoRatios);
        GeometryUtil.addRatio("#036dff", 200, 200, "Logo", logoRatios);
        GeometryUtil.addRatio("#036dff", 400, 400, "Logo", logoRatios);
        GeometryUtil.addRatio("#00b0b8", 300, 300, "Logo", logoRatios);

        /*==============<TUMBLR>======================*/
        GeometryUtil.addRatio("#ff4965", 1080, 608, "Cover", coverPhotoRatios);
        // 1080 by 608 and 968 by 545 are both about 16 to 9.
        GeometryUtil.addRatio("#ff4965", 968, 545, "Cover Photo", coverPhotoRatios);
        GeometryUtil.addRatio("#ff4965", 250, 250, "Profile Photo", coverPhotoRatios);

        /*==============<GRAPHIC>======================*/
        GeometryUtil.addRatio("#293277", 540, 810, "Graphic", graphicRatios);
        // Both graphic sizes are 2 to 3: 540 by 810 and 1280 by 1920.
        GeometryUtil.addRatio("#293277", 1280, 1920, "Graphic", graphicRatios);

        /*==============<PINTEREST 1>======================*/
        GeometryUtil.addRatio("#e20001", 735, 600, "Pin", pinRatios);
        GeometryUtil.addRatio("#e20001", 222, 150, "Broad Display", pinRatios);
        GeometryUtil.addRatio("#e20001", 400, 400, "Profile Image", pinRatios);

        /*==============<PINTEREST 2>======================*/
        GeometryUtil.addRatio("#00d488", 1024, 768, "Pin", pinterestRatios);
        // 1024 by 768 and 720 by 540 are both 4 to 3, and 960 by 540 is 16 to 9.
        GeometryUtil.addRatio("#00d488", 960, 540, "Broad Display", pinterestRatios);
        GeometryUtil.addRatio("#00d488", 720, 540, "Profile Image", pinterestRatios);

        /*==============<INFOGRAPHIC>======================*/
        GeometryUtil.addRatio("#0049e3", 800, 2000, "Infographic", infographicRatios);
        // The infographic sizes are all taller than wide, from 800 by 2000 (2.5 times taller) down
        // to 598 by 800.
        GeometryUtil.addRatio("#0049e3", 684, 870, "Average", infographicRatios);
        GeometryUtil.addRatio("#0049e3", 663, 800, "Medium", infographicRatios);
        GeometryUtil.addRatio("#0049e3", 598, 800, "Mode", infographicRatios);


        backButton.setOnClickListener(new d(this, 9));

        //Sponsored banner slot
        AdMediationHelper.loadBannerAd(activity, (ViewGroup) v.findViewById(R.id.fml_ratio_sponsored), 1);

        return v;
    }

    /**
     * The host activity, not this fragment, starts BackgroundActivity with request code 141, so
     * the result arrives in the activity's onActivityResult. getActivity() is null once the
     * fragment is detached, so this must only run while it is attached.
     */
    public final void openBackgroundEditor(int width, int height) {
        Intent i = new Intent(getContext(), BackgroundActivity.class);
        i.putExtra("from", 112);
        i.putExtra("w", width);
        i.putExtra("h", height);
        getActivity().startActivityForResult(i, 141);
    }
}
