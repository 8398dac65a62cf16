/*
 * Seeks by scanning a byte input for frames that m_2.a accepts. The nested a_3 scans twice from
 * the current position, compares the two values it finds with the target and picks one of three
 * e_2 results; the outer constructor hands that scanner, plus values from the same p_2, to the
 * base class.
 */
package com.applovin.exoplayer2.e.b;

import com.applovin.exoplayer2.e.a0_2;
import com.applovin.exoplayer2.e.i_2;
import com.applovin.exoplayer2.e.m_2;
import com.applovin.exoplayer2.e.p_2;

import java.io.IOException;

final class a_2 extends com.applovin.exoplayer2.e.a_2 {

    public static final class a_3 implements com.applovin.exoplayer2.e.a_2.f_2 {
        private final p_2 uz;
        private final int vK;
        /**
         * Passed to m_2.a on each attempt; after a match, its uy is the value that i returns.
         */
        private final m_2.a_2 vL;

        // Peeks forward one byte at a time until m_2.a accepts a frame; if none is found
        // before the last 6 bytes, skips to the end of the input and returns uz.uI instead.
        private long i(i_2 input) throws IOException {
            while (input.id() < input.if_() - 6 && !m_2.a(input, this.uz, this.vK, this.vL)) {
                input.bI(1);
            }
            if (input.id() < input.if_() - 6) {
                return this.vL.uy;
            }
            input.bI((int) (input.if_() - input.id()));
            return this.uz.uI;
        }

        @Override
        public com.applovin.exoplayer2.e.a_2.e_2 b(i_2 input, long target) throws IOException {
            long position = input.ie();
            long firstValue = i(input);
            long firstPeek = input.id();
            // Skips at least 6 bytes, or uz.uD if that is larger, so the second scan starts
            // further on than the first one did.
            input.bI(Math.max(6, this.uz.uD));
            long secondValue = i(input);
            long secondPeek = input.id();
            // With first <= target < second the result is aj(firstPeek); with both values at or
            // below the target it is n(secondValue, secondPeek); otherwise m(firstValue,
            // position). For values 100 and 200, target 150 gives aj, 250 gives n and 50 gives m.
            return (firstValue > target || secondValue <= target) ? secondValue <= target ? com.applovin.exoplayer2.e.a_2.e_2.n(secondValue, secondPeek) : com.applovin.exoplayer2.e.a_2.e_2.m(firstValue, position) : com.applovin.exoplayer2.e.a_2.e_2.aj(firstPeek);
        }

        @Override
        public void ib() {
            a0_2.a(this);
        }

        private a_3(p_2 metadata, int marker) {
            this.uz = metadata;
            this.vK = marker;
            this.vL = new m_2.a_2();
        }
    }

    public a_2(p_2 metadata, int marker, long startPosition, long endPosition) {
        // The last argument is the same max(6, uD) skip that b uses between its two scans.
        super(new c(metadata, 0), new a_3(metadata, marker), metadata.dd(), 0L, metadata.uI, startPosition, endPosition, metadata.ii(), Math.max(6, metadata.uD));
    }
}
