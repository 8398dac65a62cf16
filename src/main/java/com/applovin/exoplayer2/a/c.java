/*
 * Deferred listener call: invoke casts its argument to b_2 and passes it, together with the stored
 * b_2.a_2, to a_2.r when kind is 0 or to a_2.c0 for any other kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class c implements p_2.a_2 {

    public final b_2.a_2 b;
    public final int a;

    public c(final b_2.a_2 eventTime, final int kind) {
        this.a = kind;
        this.b = eventTime;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.a) {
            default: {
                a_2.c0(this.b, (b_2)o);
                break;
            }
            case 0: {
                a_2.r(this.b, (b_2)o);
                break;
            }
        }
    }

}
