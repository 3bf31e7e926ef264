package unnamed;

/**
 * UTF-8 well-formedness checks.
 */
public final class Utf8Validator {

  /**
   * Packs a truncated character whose lead byte is at tail - 1 into a resume state. endExclusive -
   * tail trailing bytes (0 to 2) follow the lead, and any other count throws.
   */
  public static int tailState(byte[] buf, int tail, int endExclusive) {
    final int last = buf[tail - 1];
    switch (endExclusive - tail) {
      case 0:
        return singleByteState(last);
      case 1:
        return twoByteState(last, buf[tail]);
      case 2:
        return threeByteState(last, buf[tail], buf[tail + 1]);
      default:
        throw new AssertionError();
    }
  }

  public static boolean isWellFormed(byte[] buf) {
    return isWellFormedRange(buf, 0, buf.length);
  }

  /**
   * True only for a result of 0. Input that ends mid-character returns a packed state, and
   * malformed input returns -1, so both count as not well-formed.
   */
  public static boolean isWellFormedRange(byte[] source, int index, int limit) {
    return scanAscii(source, index, limit) == 0;
  }

  // Resumes validation from a state returned by an earlier partial scan.
  public static int continueWellFormed(int state, byte[] bytes, int index, int limit) {
    // State 0 means no character is pending. Otherwise the low byte is the lead, the next byte is
    // the second byte complemented, and the third byte is stored as is. Example: lead 0xE2 then
    // 0x82 packs as 0x00007DE2.
    if (state != 0) {
      if (index >= limit) {
        return state;
      }
      final byte prev = (byte) state;
      if (prev < (byte) 0xe0) {
        // validateNonAscii stores a lone lead at end of input without a range check, so 0x80 to
        // 0xC1 are rejected here.
        if (prev < (byte) 0xc2) {
          return -1;
        }
        if (bytes[index++] > (byte) 0xbf) { // 0x80 <= b2 <= 0xbf
          return -1;
        }
      } else if (prev < (byte) 0xf0) {
        byte b2 = (byte) ~(state >> 8);
        // Zero after complementing means no second byte was stored; a real continuation byte is
        // never zero.
        if (b2 == 0) {
          b2 = bytes[index++];
          if (index >= limit) {
            return twoByteState(prev, b2);
          }
        }
        if (b2 > (byte) 0xbf ||       // b2 <= 0xbf
          (prev == (byte) 0xe0 && b2 < (byte) 0xa0) || // 0x80 <= b1..b2 <= 0xbf
          (prev == (byte) 0xed && b2 >= (byte) 0xa0)) {
          return -1;
        }
        if (bytes[index++] > (byte) 0xbf) { // 0x80 <= b3 <= 0xbf
          return -1;
        }
      } else {
        int state1 = (byte) ~(state >> 8);
        byte b3 = 0;
        if (state1 == 0) {
          state1 = bytes[index++];
          if (index >= limit) {
            return twoByteState(prev, state1);
          }
        } else {
          b3 = (byte) (state >> 16);
        }
        // Zero means no third byte was stored, because a stored one is always 0x80 to 0xBF.
        if (b3 == 0) {
          b3 = bytes[index++];
          if (index >= limit) {
            return threeByteState(prev, state1, b3);
          }
        }
        // The sum stays in 0 to 2^30 - 1 only for F0 with 90..BF, F1..F3 with 80..BF and F4 with
        // 80..8F. Example: F4 90 gives 0x40000000, and shifting by 30 yields 1.
        if (state1 > (byte) 0xbf         // b2 <= 0xbf
          || (state1 + 0x70 + ((prev << 28))) >> 30 != 0 // b1..b2 <= 0x80 - 0xbf
          || b3 > (byte) 0xbf) {
          return -1;
        }
        if (bytes[index++] > (byte) 0xbf) { // b4 <= 0xbf
          return -1;
        }
      }
    }

    return scanAscii(bytes, index, limit);
  }

  /**
   * Returns 0 when index..end is all ASCII or complete characters, -1 on malformed bytes, and
   * otherwise the packed state of a truncated last character.
   */
  public static int scanAscii(byte[] bytes, int index, int end) {
    // Find the index of the first non-ASCII byte. If there are no non-ASCII
    // bytes in the whole buffer, we'll stop when we get to end.
    while (index < end && bytes[index] >= 0) {
      index++;
    }
    return index < end ? validateNonAscii(bytes, index, end) : 0;
  }

  public static int validateNonAscii(byte[] bytes, int index, int end) {
    while (index < end) {
      final byte b0 = bytes[index++];
      if (b0 >= 0) {
        // Skip any ASCII characters, one byte at a time.
        continue;
      }
      // Signed byte compares keep unsigned order within 0x80 to 0xFF, so this branch takes 0x80 to
      // 0xDF.
      if (b0 < (byte) 0xe0) {
        if (index >= end) {
          // No more trails.
          return b0;
        }
        if (b0 < (byte) 0xc2 || bytes[index++] > (byte) 0xbf) {
          // Invalid lead byte or invalid continuation byte.
          return -1;
        }
      } else if (b0 < (byte) 0xf0) {
        if (index >= end - 1) {
          // Truncated 3-byte character.
          return tailState(bytes, index, end);
        }
        final byte b1 = bytes[index++];
        if (b1 > (byte) 0xbf || // b1 <= 0xbf
          (b0 == (byte) 0xe0 && b1 < (byte) 0xa0) || // 0x80 <= b0..b1 <= 0xbf
          (b0 == (byte) 0xed && b1 >= (byte) 0xa0) ||
          bytes[index++] > (byte) 0xbf) { // 0x80 <= b2 <= 0xbf
          return -1;
        }
      } else {
        if (index >= end - 2) {
          // Truncated or invalid (4-byte state covers invalid).
          return tailState(bytes, index, end);
        }
        // Leads above 0xF4 also fail the shift check below, because their low nibble shifted by 28
        // falls outside 0 to 2^30 - 1.
        final byte b1 = bytes[index++];
        if (b1 > (byte) 0xbf         // b1 <= 0xbf
          || (b1 + (byte) 0x70 + ((b0 << 28))) >> 30 != 0 // b0..b1 in (0x80..0xbf, 0x80..0xbf)
          || bytes[index++] > (byte) 0xbf // 0x80 <= b2 <= 0xbf
          || bytes[index++] > (byte) 0xbf) { // 0x80 <= b3 <= 0xbf
          return -1;
        }
      }
    }
    return 0;
  }

  public static int singleByteState(int b0) {
    // Leads above 0xF4 never start a valid character, so they fail at once instead of being
    // stored.
    return b0 > (byte) 0xf4 ? -1 : b0;
  }

  public static int twoByteState(int b0, int b1) {
    // Through sign extension the second byte comes out complemented in bits 8 to 15;
    // continueWellFormed undoes this with ~.
    return b0 > (byte) 0xf4 || b1 > (byte) 0xbf ? -1 : b0 ^ b1 << 8;
  }

  public static int threeByteState(int b0, int b1, int b2) {
    return b0 > (byte) 0xf4 || b1 > (byte) 0xbf || b2 > (byte) 0xbf ? -1 : b0
      ^ b1 << 8
      ^ b2 << 16;
  }
}
