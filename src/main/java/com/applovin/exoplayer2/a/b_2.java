/*
 * Declares a listener interface of overloaded callbacks named a through h; every one except a(an,
 * b_3) takes a b_2.a_2 as its first argument, followed by payload values. None has a default body,
 * so an implementer must supply every method, the @Deprecated overloads included. The nested a_2
 * is an immutable value of ten fields with matching equals and hashCode. b_3 pairs an m_2 with a
 * SparseArray of a_2 values limited to the keys that m_2 lists.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.h.p_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.m.o_2;

import java.io.IOException;

public interface b_2 {

    /**
     * Deprecated overloads are still abstract, so implementers must keep defining them.
     */
    @Deprecated
    void a(final a_2 event);

    void a(final a_2 event, final float n);

    void a(final a_2 event, final int n);

    void a(final a_2 event, final int n, final int n2);

    @Deprecated
    void a(final a_2 event, final int n, final int n2, final int n3, final float n4);

    void a(final a_2 event, final int n, final long n2);

    void a(final a_2 event, final int n, final long n2, final long n3);

    @Deprecated
    void a(final a_2 event, final int n, final e_2 value);

    @Deprecated
    void a(final a_2 event, final int n, final com.applovin.exoplayer2.v_2 value);

    @Deprecated
    void a(final a_2 event, final int n, final String s, final long n2);

    /**
     * Overload resolution separates this from a(a_2, int): an int argument binds to that one, so a
     * value meant for this method must be typed long.
     */
    void a(final a_2 event, final long n);

    /**
     * Argument order alone separates this from a(a_2, int, long); passing an int then a long calls
     * the other method.
     */
    void a(final a_2 event, final long n, final int n2);

    /**
     * ab may be null here.
     */
    void a(final a_2 event, @Nullable final ab value, final int n);

    void a(final a_2 event, final ac value);

    void a(final a_2 event, final ak value);

    void a(final a_2 event, final am value);

    void a(final a_2 event, final an.a_2 value);

    /**
     * first and second have the same type, so implementers depend on callers keeping their order.
     */
    void a(final a_2 event, final an.e_2 first, final an.e_2 second, final int n);

    void a(final a_2 event, final e_2 value);

    void a(final a_2 event, final com.applovin.exoplayer2.g.a_2 value);

    void a(final a_2 event, final ad first, final h_2 second);

    void a(final a_2 event, final j_2 info, final m_2 data);

    void a(final a_2 event, final j_2 info, final m_2 data, final IOException ex, final boolean b);

    void a(final a_2 event, final m_2 data);

    void a(final a_2 event, final o_2 value);

    @Deprecated
    void a(final a_2 event, final com.applovin.exoplayer2.v_2 value);

    /**
     * second may be null; b(a_2, v_2, h_2) has the same shape but is a separate callback.
     */
    void a(final a_2 event, final com.applovin.exoplayer2.v_2 first, @Nullable final com.applovin.exoplayer2.c.h_2 second);

    void a(final a_2 event, final Exception ex);

    /**
     * Object is the widest payload type, so a(event, "x", 5L) resolves to the more specific a(a_2,
     * String, long), not this method.
     */
    void a(final a_2 event, final Object o, final long n);

    void a(final a_2 event, final String s);

    @Deprecated
    void a(final a_2 event, final String s, final long n);

    void a(final a_2 event, final String s, final long n, final long n2);

    void a(final a_2 event, final boolean b);

    @Deprecated
    void a(final a_2 event, final boolean b, final int n);

    /**
     * The only callback without an a_2 first argument; it receives an an and a b_3 built as below.
     */
    void a(final an first, final b_3 second);

    @Deprecated
    void b(final a_2 event);

    void b(final a_2 event, final int n);

    void b(final a_2 event, final int n, final long n2, final long n3);

    @Deprecated
    void b(final a_2 event, final int n, final e_2 value);

    void b(final a_2 event, final e_2 value);

    void b(final a_2 event, final j_2 info, final m_2 data);

    @Deprecated
    void b(final a_2 event, final com.applovin.exoplayer2.v_2 value);

    void b(final a_2 event, final com.applovin.exoplayer2.v_2 first, @Nullable final com.applovin.exoplayer2.c.h_2 second);

    void b(final a_2 event, final Exception ex);

    void b(final a_2 event, final String s);

    @Deprecated
    void b(final a_2 event, final String s, final long n);

    void b(final a_2 event, final String s, final long n, final long n2);

    void b(final a_2 event, final boolean b);

    void b(final a_2 event, final boolean b, final int n);

    @Deprecated
    void c(final a_2 event);

    void c(final a_2 event, final int n);

    void c(final a_2 event, final e_2 value);

    void c(final a_2 event, final j_2 info, final m_2 data);

    void c(final a_2 event, final Exception ex);

    void c(final a_2 event, final boolean b);

    void d(final a_2 event);

    @Deprecated
    void d(final a_2 event, final int n);

    void d(final a_2 event, final e_2 value);

    void d(final a_2 event, final Exception ex);

    @Deprecated
    void d(final a_2 event, final boolean b);

    void e(final a_2 event);

    void e(final a_2 event, final int n);

    void e(final a_2 event, final boolean b);

    void f(final a_2 event);

    void f(final a_2 event, final int n);

    void g(final a_2 event);

    void h(final a_2 event);

    /**
     * Immutable value of ten fields, where jj and jn may be null; instances compare by value, so
     * they can serve as map keys.
     */
    final class a_2
    {
        public final long ji;
        public final ba ci;
        public final int cN;
        @Nullable
        public final p_2.a_2 jj;
        public final long jk;
        public final ba jl;
        public final int jm;
        @Nullable
        public final p_2.a_2 jn;
        public final long jo;
        public final long jp;

        public a_2(final long ji, final ba ci, final int cN, @Nullable final p_2.a_2 jj, final long jk, final ba jl, final int jm, @Nullable final p_2.a_2 jn, final long jo, final long jp) {
            this.ji = ji;
            this.ci = ci;
            this.cN = cN;
            this.jj = jj;
            this.jk = jk;
            this.jl = jl;
            this.jm = jm;
            this.jn = jn;
            this.jo = jo;
            this.jp = jp;
        }

        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) {
                return true;
            }
            if (o != null) {
                // Requires the exact class rather than instanceof; since a_2 is final, the two
                // tests agree.
                if (a_2.class == o.getClass()) {
                    final a_2 other = (a_2)o;
                    // The primitive fields are checked first, so most mismatches short-circuit
                    // before the reference comparisons; the reference fields, including the
                    // nullable jj and jn, go through Objects.equal.
                    return this.ji == other.ji && this.cN == other.cN && this.jk == other.jk && this.jm == other.jm && this.jo == other.jo && this.jp == other.jp && Objects.equal(this.ci, other.ci) && Objects.equal(this.jj, other.jj) && Objects.equal(this.jl, other.jl) && Objects.equal(this.jn, other.jn);
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so equal instances hash alike; a
            // field added to one must be added to the other.
            return Objects.hashCode(this.ji, this.ci, this.cN, this.jj, this.jk, this.jl, this.jm, this.jn, this.jo, this.jp);
        }
    }

    final class b_3
    {

        private final com.applovin.exoplayer2.l.m_2 gH;
        private final SparseArray<a_2> ja;

        public b_3(final com.applovin.exoplayer2.l.m_2 gH, final SparseArray<a_2> sparseArray) {
            this.gH = gH;
            // Sized up front to gH.size(), because it receives exactly one entry per key of gH.
            final SparseArray<a_2> eventTimes = new SparseArray<a_2>(gH.size());
            for (int i = 0; i < gH.size(); ++i) {
                final int fn = gH.fn(i);
                // Only keys listed by gH are copied, and extra keys in sparseArray are dropped.
                // Example: gH keys 3 and 7 with input {1:x, 3:y, 7:z} give ja {3:y, 7:z}. A key
                // missing from the input makes get return null, which is handed to checkNotNull.
                // append is cheapest when keys arrive in ascending order.
                eventTimes.append(fn, com.applovin.exoplayer2.l.a_2.checkNotNull(sparseArray.get(fn)));
            }
            // ja is a new array, so later changes to the caller's sparseArray do not reach it,
            // though the a_2 values themselves are shared.
            this.ja = eventTimes;
        }
    }
}
