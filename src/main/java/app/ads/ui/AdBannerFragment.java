/*
 * Shows one ad card inside a fragment, filled either by the mediation networks or from a house-ad
 * list fetched from a server. onCreate reads the arguments that newInstance packed, and
 * onCreateView inflates the card and stores its views in public fields. It then starts a network
 * load whose result NativeAdBinder places into those fields, or goes straight to loadRemoteAds
 * when useRemoteAds is set. loadRemoteAds hands one server entry to bindAd, whose clicks go
 * through openPlayStore or openUrl and end in startActivityLogged. Visibility is switched between
 * bannerContainer, for network banners, and placeholderView, for card-style ads.
 */
package app.ads.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import cover.maker.face.sweet.sefies.R;

import ads.AdConfig;
import ads.AdMediationHelper;
import ads.NativeFallbackChain;

import api.AdsService;
import api.ApiClient;
import api.ServerAddress;

import validation.AdValidator;

import live.sticker.sweet.selfies.footer.stack.Ads;
import live.sticker.sweet.selfies.footer.stack.AdsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdBannerFragment extends Fragment {

    /**
     * Inner layout resource passed to the mediation loader; onCreate replaces a missing or
     * non-positive value with layout_inner_native_default.
     */
    public int nativeLayout;
    public boolean showAction;
    /**
     * When true, onCreateView skips the mediation networks and calls loadRemoteAds directly;
     * nothing in this class sets it, so it stays false unless a caller changes it before the view
     * is created.
     */
    public boolean useRemoteAds = false;
    /**
     * Read by NativeAdBinder.onAdFailed to decide whether house ads are tried after a network
     * failure.
     */
    public boolean showMyAd = true;

    public int layoutId;
    /**
     * Card background colour; 0 keeps the layout's own colour, and newInstance always stores 0.
     */
    public int layoutBg;
    /**
     * Path passed to AdsService.getAds; a null or blank value means no house ads, and the
     * placeholder is hidden.
     */
    public String adsLink;
    /**
     * When true and the server returns two or more ads, the second is shown whatever its package
     * name; this class never sets it, so it is false by default.
     */
    public boolean preferSecondAd;
    public static final int defaultPosition = 0;

    /**
     * Holds network banner views (AdMob, IronSource, MAX); it is shown for banners and hidden
     * whenever a card-style ad fills placeholderView.
     */
    public FrameLayout bannerContainer;
    public NativeAdView nativeAdView;
    public MediaView mediaView;
    public ImageView coverImage;
    public com.facebook.ads.MediaView facebookMediaView;
    /**
     * Container of the card-style ad, hidden when no ad can be shown.
     */
    public View placeholderView;
    public CardView cardRoot;
    public FragmentActivity hostActivity;

    /**
     * Tries the market: scheme first; if no installed app handles it, ActivityNotFoundException
     * leads to the same id opened as the web details page.
     */
    public static void openPlayStore(AdBannerFragment fragment, String appId) {
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityLogged(fragment, myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivityLogged(fragment, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Packs the arguments that onCreate reads back; layoutBg is fixed to 0 and showMyAd to true,
     * so useRemoteAds and preferSecondAd must be set on the instance directly.
     */
    public static AdBannerFragment newInstance(int layoutId, String adsLink, int nativeLayout, boolean showAction) {
        AdBannerFragment fragment = new AdBannerFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        args.putInt("layoutBg", 0);
        args.putString("adsLink", adsLink);
        args.putInt("nativeLayout", nativeLayout);
        args.putBoolean("showAction", showAction);
        args.putBoolean("showMyAd", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached because the loaders, the SDK views and the network callback all need the Activity
        // later.
        hostActivity = getActivity();
        if (null != getArguments()) {
            int layoutId = getArguments().getInt("layoutId", 0);
            nativeLayout = getArguments().getInt("nativeLayout", 0);
            // Non-positive ids fall back to defaults: newInstance(0, link, 0, true) gives
            // layout_native_ads and layout_inner_native_default.
            this.layoutId = layoutId <= 0 ? R.layout.layout_native_ads : layoutId;
            nativeLayout = nativeLayout <= 0 ? R.layout.layout_inner_native_default : nativeLayout;
            this.layoutBg = getArguments().getInt("layoutBg", 0);
            this.adsLink = getArguments().getString("adsLink");
            this.showAction = getArguments().getBoolean("showAction", false);
            this.showMyAd = getArguments().getBoolean("showMyAd", true);
        } else {
            this.layoutId = R.layout.layout_native_ads;
            nativeLayout = R.layout.layout_inner_native_default;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(this.layoutId, container, false);
        placeholderView = root.findViewById(R.id.fmlNativeAds);
        bannerContainer = root.findViewById(R.id.bannerAds);
        cardRoot = root.findViewById(R.id.rootView);
        nativeAdView = root.findViewById(R.id.tnaRoot);
        mediaView = root.findViewById(R.id.ad_media);
        coverImage = root.findViewById(R.id.imvCover);
        facebookMediaView = root.findViewById(R.id.native_ad_media);
        if (layoutBg != 0) {
            cardRoot.setCardBackgroundColor(layoutBg);
        }
        // Facebook's media view stays hidden until NativeAdBinder receives a Facebook native ad.
        if (facebookMediaView != null) {
            facebookMediaView.setVisibility(View.GONE);
        }
        if (useRemoteAds) {
            loadRemoteAds();
        } else {
            NativeAdBinder binder = new NativeAdBinder(this);
            // Networks are tried in the order of AdConfig's adList.
            List<String> adNetworks = AdConfig.getInstance().adList;
            if (adNetworks != null && adNetworks.size() > 0) {
                // start with the first configured network, the listener moves on through the rest
                AdMediationHelper.loadNative(hostActivity, adNetworks.get(0), bannerContainer, nativeLayout, showAction,
                        new NativeFallbackChain(binder, adNetworks, hostActivity, bannerContainer, nativeLayout, showAction));
            } else {
                // With no list configured, a single load is made with the binder as the direct
                // listener, so no other network is tried.
                AdMediationHelper.loadNative(hostActivity, "am", bannerContainer, nativeLayout, showAction, binder);
            }
        }
        root.findViewById(R.id.rlt_ads_mediaview);
        return root;
    }

    public void loadRemoteAds() {
        // A null or blank link skips the request and hides the placeholder at once.
        if (adsLink != null && !AdValidator.isBlank(adsLink)) {
            // The Retrofit client is built lazily once and kept in ApiClient.retrofit, so later
            // fragments reuse it; it has a 10 second connect timeout and does not retry on
            // connection failure.
            if (ApiClient.retrofit == null) {
                String baseUrl = ApiClient.baseUrl;
                // If no base URL is set, retrofit stays null and no request is made, leaving the
                // placeholder as it is.
                if (baseUrl != null && !baseUrl.equals("")) {
                    OkHttpClient client = new OkHttpClient().newBuilder()
                            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(false)
                            .build();
                    ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.baseUrl)
                            .addConverterFactory(GsonConverterFactory.create()).client(client).build();
                }
            }
            Retrofit retrofit = ApiClient.retrofit;
            if (retrofit != null) {
                Call<AdsResponse> adsCall = retrofit.create(AdsService.class).getAds(adsLink);
                // enqueue runs the request off the main thread, and on Android Retrofit delivers
                // these callbacks on the main thread, so views can be changed here.
                adsCall.enqueue(new Callback<AdsResponse>() {
                    @Override
                    public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                        // body() is null for a non-2xx response, which hides the placeholder
                        // below.
                        AdsResponse resource = response.body();
                        if (resource != null) {
                            ArrayList<Ads> arrayAds;
                            arrayAds = resource.getArrayAds();
                            // A null list returns without changing visibility, and an empty list
                            // passes neither size check, so it changes nothing either.
                            if (arrayAds == null) {
                                return;
                            }
                            String myPackageName = hostActivity.getPackageName();
                            // One ad is shown as is. With two or more, only the first two are
                            // looked at: preferSecondAd picks the second; otherwise the first is
                            // skipped only when its package name matches this app's, ignoring
                            // case, so a list of [this app, other app] shows the other app.
                            if (arrayAds.size() == 1) {
                                bindAd(arrayAds.get(0));
                            } else if (arrayAds.size() >= 2) {
                                if (preferSecondAd) {
                                    bindAd(arrayAds.get(1));
                                } else if (myPackageName.equalsIgnoreCase(arrayAds.get(0).getPackageName())) {
                                    // skip an ad for this app itself
                                    bindAd(arrayAds.get(1));
                                } else {
                                    bindAd(arrayAds.get(0));
                                }
                            }
                        } else {
                            placeholderView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<AdsResponse> call, Throwable t) {
                        // A network error or a body that fails to convert hides the placeholder.
                        placeholderView.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            placeholderView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the card from a house ad: the network banner area is hidden, coverImage takes the
     * place of the AdMob media view, and the card and its button get the same click action.
     */
    public void bindAd(final Ads ad) {
        bannerContainer.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        // Views are looked up in cardRoot on every call; the icon, headline, body, sponsor and
        // advertiser views must exist in the layout, while the label and button are optional.
        ImageView adAppIcon = cardRoot.findViewById(R.id.ad_app_icon);
        TextView adHeadline = cardRoot.findViewById(R.id.ad_headline);
        TextView adBody = cardRoot.findViewById(R.id.ad_body);
        mediaView.setVisibility(View.GONE);
        TextView adSponsor = cardRoot.findViewById(R.id.ad_sponsor);
        LinearLayout advertiserLayout = cardRoot.findViewById(R.id.advertiserView);
        Button adCta = cardRoot.findViewById(R.id.ad_call_to_action);
        View rltAdsLabel = cardRoot.findViewById(R.id.rlt_ads_label);
        if (rltAdsLabel != null) {
            rltAdsLabel.setVisibility(View.VISIBLE);
        }
        // Picasso loads the images asynchronously, after each link is resolved through
        // ServerAddress.address.
        Picasso.get().load(ServerAddress.address(ad.getIconLink())).into(adAppIcon, null);
        Picasso.get().load(ServerAddress.address(ad.getCoverLink())).into(coverImage, null);
        adHeadline.setText(ad.getAppName());
        adBody.setText(ad.getDescription());
        coverImage.setVisibility(View.VISIBLE);
        adSponsor.setVisibility(View.VISIBLE);
        advertiserLayout.setVisibility(View.GONE);
        // A non-empty package name opens the store page; otherwise the ad's link is opened, and a
        // null or unopenable link ends in the toast from openUrl.
        cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.getPackageName() != null && !ad.getPackageName().isEmpty()) {
                    openPlayStore(AdBannerFragment.this, ad.getPackageName());
                } else {
                    openUrl(AdBannerFragment.this, ad.getLink());
                }
            }
        });
        // The button is optional; when present it gets the ad's action text and the same click
        // action as the card.
        if (adCta != null) {
            adCta.setText(ad.getActionText());
            adCta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.getPackageName() != null && !ad.getPackageName().isEmpty()) {
                        openPlayStore(AdBannerFragment.this, ad.getPackageName());
                    } else {
                        openUrl(AdBannerFragment.this, ad.getLink());
                    }
                }
            });
        }
    }

    /**
     * A missing link or one that no app opens shows the same message as the update dialog's store
     * link.
     */
    void openUrl(AdBannerFragment nativeAdFragment, String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(str));
            startActivityLogged(nativeAdFragment, intent);
        } catch (Exception e) {
            Toast.makeText(nativeAdFragment.getContext(), R.string.cannot_open_browser, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs a fixed message, then starts the intent from the fragment, ignoring a null intent.
     * ActivityNotFoundException from startActivity reaches the caller, and openPlayStore relies on
     * this for its web fallback.
     */
    public static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
