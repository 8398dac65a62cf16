package app.checksum;

/**
 * Mutable three-register state that is updated byte by byte using the shared
 * static CRC32 lookup table.
 */
public class Crc32State {
    // Shared static lookup table (computed once)
    public static final int[] crcTable = new int[256];

    static {
        // Builds the reflected CRC-32 table: each index is shifted right eight times, XOR-ing the
        // reversed polynomial whenever the dropped bit was 1.
        for (int i = 0; i < crcTable.length; ++i) {
            int entry = i;
            for (int j = 0; j < 8; j++) {
                int bit = entry & 1;
                entry >>>= 1;
                if (bit == 1)
                    entry ^= 0xEDB88320;
            }
            crcTable[i] = entry;
        }
    }

    public final int[] state;

    public Crc32State() {
        state = new int[3];
    }

    public void update(byte b) {
        // Standard reflected CRC step; masking with 0xff keeps the index in 0..255 even though a
        // byte sign-extends when XOR-ed with an int.
        state[0] = crcTable[(state[0] ^ b) & 0xff] ^ (state[0] >>> 8);
        state[1] += (state[0] & 0xff);
        // Linear congruential step; int overflow wraps silently, which this update relies on.
        state[1] = state[1] * 134775813 + 1;
        // Feeds only the top byte of state[1] into the second CRC register, so state[1] must be
        // updated first.
        state[2] = crcTable[(state[2] ^ (state[1] >> 24)) & 0xff] ^ (state[2] >>> 8);
    }
}
