/*
 * Receives each object the mediation layer delivers for an AdBannerFragment and shows it by
 * runtime type. Banner types (AdMob AdView, IronSource, MAX banner, MAX native template) go into
 * bannerContainer and hide the card. Native types (AdMob, Facebook) fill the card views the
 * fragment captured and show placeholderView. onAdFailed falls back to the fragment's house ads
 * when showMyAd is set.
 */
package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import cover.maker.face.sweet.sefies.R;

import ads.AdResultHandler;

import java.util.ArrayList;

public class NativeAdBinder implements AdResultHandler {

    /**
     * Fragment whose captured views receive every ad; its onCreateView must have run before any
     * result arrives.
     */
    public final AdBannerFragment owner;

    public NativeAdBinder(AdBannerFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Dispatches on the runtime type of result; a null or unrecognised result is ignored and
     * leaves visibility unchanged.
     */
    @Override
    public void onAdResult(Object result) {
        if (result != null) {
            if (result instanceof AdView) {
                // AdMob Banner
                AdView adView = (AdView) result;
                // A View can have only one parent, so a reused AdView is detached first; otherwise
                // addView would throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                owner.bannerContainer.addView(adView);
                // Loading starts after the view is in the container; the banner is then shown and
                // the card hidden.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                owner.bannerContainer.setVisibility(View.VISIBLE);
                owner.placeholderView.setVisibility(View.GONE);
            } else if (result instanceof NativeAd) {
                // AdMob Native
                final NativeAd nativeAd = (NativeAd) result;

                // Uses the views the fragment captured in onCreateView, so this must run only after the
                // fragment's view exists.
                final NativeAdView nativeAdView = owner.nativeAdView;
                final View adLayout = owner.cardRoot;

                // setMediaView registers the media view before setNativeAd, and the hierarchy
                // listener crops the images the SDK adds to it; the house-ad cover image is hidden
                // so it does not stack with the media.
                owner.mediaView.setVisibility(View.VISIBLE);
                nativeAdView.setMediaView(owner.mediaView);
                owner.mediaView.setOnHierarchyChangeListener(new ImageCropListener());
                owner.coverImage.setVisibility(View.GONE);

                nativeAdView.setHeadlineView(adLayout.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(adLayout.findViewById(R.id.ad_body));

                // Without a dedicated button the whole ad view becomes the click target, and the
                // button-text step below is skipped.
                View btnCallToAction = adLayout.findViewById(R.id.ad_call_to_action);
                if (btnCallToAction != null) {
                    nativeAdView.setCallToActionView(btnCallToAction);
                } else {
                    nativeAdView.setCallToActionView(nativeAdView);
                }
                nativeAdView.setIconView(adLayout.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(adLayout.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(adLayout.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(adLayout.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(adLayout.findViewById(R.id.ad_advertiser));

                // The headline and body views are cast to TextView, so the layout must use text
                // views for those ids.
                final TextView tvHeadline = (TextView) nativeAdView.getHeadlineView();
                tvHeadline.setText(nativeAd.getHeadline());

                final TextView tvBody = (TextView) nativeAdView.getBodyView();
                tvBody.setText(nativeAd.getBody());

                if (btnCallToAction != null) {
                    Button btnCTA = (Button) nativeAdView.getCallToActionView();
                    btnCTA.setText(nativeAd.getCallToAction());
                }

                // The icon view is used without a null check, so every layout used here needs
                // ad_app_icon; price, store, rating and advertiser are optional and checked first.
                if (nativeAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                // Each optional asset follows the same rule: hidden when the ad has no value,
                // otherwise shown and filled.
                if (nativeAdView.getPriceView() != null) {
                    if (nativeAd.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                    }
                }

                if (nativeAdView.getStoreView() != null) {
                    if (nativeAd.getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                    }
                }

                if (nativeAdView.getStarRatingView() != null) {
                    if (nativeAd.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                }

                if (nativeAdView.getAdvertiserView() != null) {
                    if (nativeAd.getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                }

                // setNativeAd comes last so every asset view is registered and filled when the SDK
                // binds the ad; an exception here is discarded and the filled views stay shown.
                try {
                    nativeAdView.setNativeAd(nativeAd);
                } catch (Exception e) {
                    // ignore
                }

                owner.bannerContainer.setVisibility(View.GONE);
                owner.placeholderView.setVisibility(View.VISIBLE);
            } else if (result instanceof com.facebook.ads.NativeAd) {
                // Facebook Native
                owner.bannerContainer.setVisibility(View.GONE);
                // The card is shown before binding, and its views are filled only when the layout
                // holds a native_ad_container.
                owner.facebookMediaView.setVisibility(View.VISIBLE);
                owner.placeholderView.setVisibility(View.VISIBLE);
                com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) result;
                NativeAdLayout nativeAdLayout = owner.cardRoot.findViewById(R.id.native_ad_container);
                if (nativeAdLayout != null) {
                    LinearLayout adChoicesContainer = owner.cardRoot.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(owner.hostActivity, fbNativeAd, nativeAdLayout);
                    adChoicesContainer.setVisibility(View.VISIBLE);
                    // Clearing first keeps a single AdOptionsView at index 0 when the same card is
                    // bound again.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    ImageView adIcon = owner.cardRoot.findViewById(R.id.ad_app_icon);
                    TextView adHeadline = owner.cardRoot.findViewById(R.id.ad_headline);
                    TextView adAdvertiser = owner.cardRoot.findViewById(R.id.ad_advertiser);
                    TextView adBody = owner.cardRoot.findViewById(R.id.ad_body);
                    TextView adSponsor = owner.cardRoot.findViewById(R.id.ad_sponsor);
                    Button adCallToAction = owner.cardRoot.findViewById(R.id.ad_call_to_action);
                    View adStars = owner.cardRoot.findViewById(R.id.ad_stars);
                    adIcon.setVisibility(View.VISIBLE);

                    // The house-ad label is hidden here; the sponsored text set below comes from
                    // the ad itself.
                    View adsLabel = owner.cardRoot.findViewById(R.id.rlt_ads_label);
                    if (adsLabel != null) {
                        adsLabel.setVisibility(View.GONE);
                    }

                    // The headline slot gets the advertiser name, and the advertiser slot gets the
                    // social context.
                    adHeadline.setText(fbNativeAd.getAdvertiserName());
                    adBody.setText(fbNativeAd.getAdBodyText());
                    adAdvertiser.setText(fbNativeAd.getAdSocialContext());
                    adSponsor.setText(fbNativeAd.getSponsoredTranslation());

                    // Only these views, plus the button when present, accept clicks; the list goes
                    // to registerViewForInteraction with placeholderView as the ad container.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHeadline);
                    clickableViews.add(owner.facebookMediaView);
                    clickableViews.add(adIcon);
                    if (adCallToAction != null) {
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // the ad has no call to action.
                        adCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        adCallToAction.setText(fbNativeAd.getAdCallToAction());
                        clickableViews.add(adCallToAction);
                    }

                    owner.coverImage.setVisibility(View.GONE);
                    owner.mediaView.setVisibility(View.GONE);
                    adSponsor.setVisibility(View.VISIBLE);
                    adStars.setVisibility(View.GONE);
                    fbNativeAd.registerViewForInteraction(owner.placeholderView, owner.facebookMediaView, adIcon, clickableViews);
                }
            } else if (result instanceof IronSourceBannerLayout) {
                // IronSource Banner
                owner.bannerContainer.setVisibility(View.VISIBLE);
                owner.placeholderView.setVisibility(View.GONE);
                // The banner is added to the container before IronSource.loadBanner starts loading
                // it.
                IronSourceBannerLayout bannerLayout = (IronSourceBannerLayout) result;
                owner.bannerContainer.addView(bannerLayout);
                IronSource.loadBanner(bannerLayout);
            } else if (result instanceof MaxNativeAdView) {
                // AppLovin MAX Native
                owner.bannerContainer.setVisibility(View.VISIBLE);
                owner.placeholderView.setVisibility(View.GONE);
                MaxNativeAdView maxNativeAdView = (MaxNativeAdView) result;
                // removeAllViews leaves only the MAX template in the container; each id looked up
                // below must exist in that template, or findViewById returns null.
                owner.bannerContainer.removeAllViews();
                owner.bannerContainer.addView(maxNativeAdView);
                owner.bannerContainer.findViewById(R.id.media_view_container).setVisibility(View.VISIBLE);
                owner.bannerContainer.findViewById(R.id.ad_options_view).setVisibility(View.VISIBLE);
                owner.bannerContainer.findViewById(R.id.advertiserView).setVisibility(View.VISIBLE);
                owner.bannerContainer.findViewById(R.id.ad_media).setVisibility(View.GONE);
                owner.bannerContainer.findViewById(R.id.ad_advertiser).setVisibility(View.GONE);
                ((RatingBar) owner.bannerContainer.findViewById(R.id.ad_stars)).setRating(4.5F);
            } else if (result instanceof MaxAdView) {
                // AppLovin MAX Banner
                MaxAdView maxAdView = (MaxAdView) result;
                // Same single-parent rule as the AdMob banner: detach before adding, then call
                // loadAd.
                if (maxAdView.getParent() != null) {
                    ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
                }
                owner.bannerContainer.addView(maxAdView);
                maxAdView.loadAd();
                owner.bannerContainer.setVisibility(View.VISIBLE);
                owner.placeholderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdFailed() {
        // House ads are tried only when showMyAd is true; loadRemoteAds then shows a server ad or
        // hides the placeholder.
        if (owner.showMyAd) {
            owner.loadRemoteAds();
        }
    }
}
