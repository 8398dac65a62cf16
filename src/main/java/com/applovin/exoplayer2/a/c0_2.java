/*
 * A single class implementing several unrelated callback interfaces, with its behaviour in each
 * picked by the variant a. The static block creates one shared instance per variant 0 through 17,
 * in field order b, c_3, d_3, then e to s; field h is therefore variant 6 and field p is variant
 * 14. Only createExtractors and fromBundle return different things per variant. The other methods
 * either ignore the variant or, in a(Uri, Map), take the same call in every branch.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.e.e.d;
import com.applovin.exoplayer2.e.g.e_2;
import com.applovin.exoplayer2.e.i.ac;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.i_2;
import com.applovin.exoplayer2.l.h_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.o_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Map;

public final class c0_2 implements p_2.b_2, g_2.a_2, h_2, l_2, com.applovin.exoplayer2.g.e.g_2.a_2, AppLovinSdk.SdkInitializationListener {

    public static final c0_2 b;
    public static final c0_2 c_3;
    public static final c0_2 d_3;
    public static final c0_2 e;
    public static final c0_2 f;
    public static final c0_2 g;
    public static final c0_2 h;
    public static final c0_2 i;
    public static final c0_2 j;
    public static final c0_2 k;
    public static final c0_2 l;
    public static final c0_2 m;
    public static final c0_2 n;
    public static final c0_2 o;
    public static final c0_2 p;
    public static final c0_2 q;
    public static final c0_2 r;
    public static final c0_2 s;
    /**
     * Variant fixed at construction; the static block creates values 0 to 17.
     */
    public final int a;

    public c0_2(final int variant) {
        this.a = variant;
    }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Log.v("AdsInit", "Applovin initialized done");
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(final Uri uri, final Map map) {
        // Variants 6, 7 and 8 and the default branch all make the same call, so the variant
        // matters here only through the instance passed as the first argument.
        switch (this.a) {
            default:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
            case 6:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
            case 7:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
            case 8:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
        }
    }

    /**
     * For every variant, this casts the argument to d.g_2.a_2 and calls hG; any other argument
     * type throws ClassCastException.
     */
    @Override
    public void accept(final Object o) {
        ((com.applovin.exoplayer2.d.g_2.a_2)o).hG();
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Example: h (variant 6) returns d.a() and j (variant 8) returns ac.a(); variants outside
        // 6 to 8, including 0, get w_2.a().
        switch (this.a) {
            default:
                return com.applovin.exoplayer2.e.i.w_2.a();
            case 6:
                return d.a();
            case 7:
                return e_2.a();
            case 8:
                return ac.a();
        }
    }

    @Override
    public boolean evaluate(final int n, final int n2, final int n3, final int n4, final int n5) {
        // Forwards all five ints unchanged to g_2.d, whatever the variant.
        return com.applovin.exoplayer2.g.e.g_2.d(n, n2, n3, n4, n5);
    }

    @Override
    public g_2 fromBundle(final Bundle bundle) {
        // Variants 1 to 4 and 11 to 15 have their own branches; 0, 5 to 10, 16 and 17 fall through
        // to x_2.b. Example: p (variant 14) builds with i_2.a(bundle), while h (variant 6), used
        // for extractors, would return x_2.b(bundle) here.
        switch (this.a) {
            default:
                return com.applovin.exoplayer2.x_2.b(bundle);
            case 1:
                return ab.c.a(bundle);
            case 2:
                // The only branch that calls a constructor directly rather than a static factory.
                return new ak(bundle);
            case 3:
                return an.e_2.a(bundle);
            case 4:
                return ba.a_2.a(bundle);
            case 11:
                return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle);
            case 12:
                return ad.a(bundle);
            case 13:
                return com.applovin.exoplayer2.i.a_2.a(bundle);
            case 14:
                return i_2.a(bundle);
            case 15:
                return o_2.b(bundle);
        }
    }

    @Override
    public void invoke(final Object o, final m_2 m_2) {
        // Casts the listener to b_2 and passes it with m_2 to a_2.i0, whatever the variant.
        a_2.i0((b_2)o, m_2);
    }

    static {
        // Created once at class load and shared; a new variant needs a field here and a case in
        // each switch that should treat it differently.
        b = new c0_2(0);
        c_3 = new c0_2(1);
        d_3 = new c0_2(2);
        e = new c0_2(3);
        f = new c0_2(4);
        g = new c0_2(5);
        h = new c0_2(6);
        i = new c0_2(7);
        j = new c0_2(8);
        k = new c0_2(9);
        l = new c0_2(10);
        m = new c0_2(11);
        n = new c0_2(12);
        o = new c0_2(13);
        p = new c0_2(14);
        q = new c0_2(15);
        r = new c0_2(16);
        s = new c0_2(17);
    }
}
