/*
 * Deferred listener call that stores an Exception without rethrowing it. invoke hands it, the
 * stored b_2.a_2 and its argument cast to b_2 to a_2.L when kind is 0, or to a_2.U otherwise.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class h0_2 implements p_2.a_2 {
    public final Exception c;
    public final int a;
    public final b_2.a_2 b;

    public h0_2(final b_2.a_2 eventTime, final Exception exception, final int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = exception;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.a) {
            default: {
                a_2.U(this.b, this.c, (b_2)o);
                break;
            }
            case 0: {
                a_2.L(this.b, this.c, (b_2)o);
                break;
            }
        }
    }
}
