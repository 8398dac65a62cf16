/*
 * Deferred listener call that captures a b_2.a_2 and an e_2 value. invoke passes both, together
 * with its argument cast to b_2, to a_2.t when kind is 0 or to a_2.j0 for any other kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

public final class f0_2 implements p_2.a_2 {

    public final b_2.a_2 b;
    public final int a;

    public final e_2 c;

    public f0_2(final b_2.a_2 eventTime, final e_2 counters, final int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = counters;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.a) {
            default: {
                a_2.j0(this.b, this.c, (b_2)o);
                break;
            }
            case 0: {
                a_2.t(this.b, this.c, (b_2)o);
                break;
            }
        }
    }

}
