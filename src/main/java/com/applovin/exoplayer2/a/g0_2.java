/*
 * Deferred listener call that captures a b_2.a_2 together with a j_2 and an m_2. invoke passes all
 * three, plus its argument cast to b_2, to a_2.K when kind is 0 or to a_2.s for any other kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;

public final class g0_2 implements p_2.a_2 {

    public final b_2.a_2 b;
    public final j_2 c;
    public final m_2 d;
    public final int a;

    public g0_2(final b_2.a_2 eventTime, final j_2 loadEventInfo, final m_2 mediaLoadData, final int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = loadEventInfo;
        this.d = mediaLoadData;
    }

    @Override
    public final void invoke(final Object o) {
        // Although default is listed first, it matches only kinds other than 0.
        switch (this.a) {
            default: {
                a_2.s(this.b, this.c, this.d, (b_2)o);
                break;
            }
            case 0: {
                a_2.K(this.b, this.c, this.d, (b_2)o);
                break;
            }
        }
    }

}
