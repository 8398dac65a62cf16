/*
 * Deferred listener call: given a b_2, invoke passes it with the stored b_2.a_2 and int c to
 * a_2.a0 when kind is 0, or to a_2.Y otherwise; any argument that is not a b_2 makes the cast
 * throw.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class e0_2 implements p_2.a_2 {

    public final b_2.a_2 b;
    public final int c;
    public final int a;

    public e0_2(final b_2.a_2 eventTime, final int index, final int kind) {
        this.a = kind;
        this.b = eventTime;
        this.c = index;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.a) {
            default: {
                a_2.Y(this.b, this.c, (b_2)o);
                break;
            }
            case 0: {
                a_2.a0(this.b, this.c, (b_2)o);
                break;
            }
        }
    }
}
