/*
 * Bit cursor over a byte array: bitPosition counts bits from the start of data, so the byte index
 * is position >> 3 and the bit within that byte is position & 7, counted from the most significant
 * end.
 */
package util;

/**
 * Reads bits, most significant first, from data up to byteLimit.
 */
public final class BitReader {
    public byte[] data;
    public int byteLimit;
    private int bitPosition;

    /**
     * Moves to a position given in bits from the start of data.
     */
    public void setPosition(int position) {
        bitPosition = position;
    }

    public void skipBits(int numBits) {
        bitPosition += numBits;
    }

    /**
     * Reads up to 32 bits as an int; 16 bits over 0x01 0x02 give 0x0102.
     */
    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++, bitPosition++) {
            // Each step shifts the value left and appends the current bit; past 32 bits the
            // earliest bits are shifted out of the int.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}
