/*
 * A value object for one pair in RSS barcode decoding: left and right DataCharacter, the
 * FinderPattern and a mayBeLast flag. equals and hashCode compare the three parts null-safely
 * through equalsOrNull and hashOrZero and ignore mayBeLast. Two pairs that differ only in that
 * flag are therefore equal.
 */
package unnamed;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * <p>Holds a left and a right {@link DataCharacter} together with the {@link FinderPattern} between them.
 * The right character may be missing.</p>
 */
public final class PatternPair {
  /**
   * Null equals only null; otherwise obj's own equals decides. So (null, null) gives true, and
   * (null, x) gives false.
   */
  public static boolean equalsOrNull(Object obj, Object obj2) {
    return obj == null ? obj2 == null : obj.equals(obj2);
  }

  /**
   * This lets an absent right character or finder pattern hash as 0.
   */
  public static int hashOrZero(Object obj) {
    return obj == null ? 0 : obj.hashCode();
  }
  public final DataCharacter leftChar;
  public final DataCharacter rightChar;
  public final FinderPattern finderPattern;
  /**
   * This flag is left out of equals, hashCode and toString.
   */
  public final boolean mayBeLast;

  public PatternPair(DataCharacter dataCharacter, DataCharacter dataCharacter2, FinderPattern finderPattern, boolean z) {
    this.leftChar = dataCharacter;
    this.rightChar = dataCharacter2;
    this.finderPattern = finderPattern;
    this.mayBeLast = z;
  }

  public FinderPattern getFinderPattern() {
    return this.finderPattern;
  }

  public DataCharacter getLeftChar() {
    return this.leftChar;
  }

  public DataCharacter getRightChar() {
    return this.rightChar;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof PatternPair && equalsOrNull(this.leftChar, ((PatternPair) obj).leftChar) && equalsOrNull(this.rightChar, ((PatternPair) obj).rightChar) && equalsOrNull(this.finderPattern, ((PatternPair) obj).finderPattern);
  }

  public boolean hasNoRight() {
    return this.rightChar == null;
  }

  @Override
  public int hashCode() {
    // XOR is symmetric, so swapping the left and right characters gives the same hash even though
    // equals tells them apart.
    return (hashOrZero(this.leftChar) ^ hashOrZero(this.rightChar)) ^ hashOrZero(this.finderPattern);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("[ ");
    builder.append(this.leftChar);
    builder.append(" , ");
    builder.append(this.rightChar);
    builder.append(" : ");
    FinderPattern finderPattern = this.finderPattern;
    // This prints the finder pattern's value rather than the object. A pair with no right
    // character and finder value 3 prints "[ <left> , null : 3 ]".
    builder.append(finderPattern == null ? "null" : Integer.valueOf(finderPattern.getValue()));
    builder.append(" ]");
    return builder.toString();
  }
}
