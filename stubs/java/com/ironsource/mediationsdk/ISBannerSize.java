// Stand-in for the IronSource mediation SDK, not the real SDK: only the members the app calls; ads never fill.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize RECTANGLE = new ISBannerSize();
    public static final ISBannerSize SMART = new ISBannerSize();
}
