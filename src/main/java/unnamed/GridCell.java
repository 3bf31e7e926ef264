/*
 * Holds four fixed edge values and a mutable index, but the getters read different fields than
 * their names suggest. getLeft returns top, getTop returns top2, and the width is right minus top.
 */
package unnamed;

public final class GridCell {
  public int index = -1;
  public final int top;
  public final int right;
  public final int top2;
  public final int bottom;

  public GridCell(int top, int right, int top2, int bottom) {
    this.top = top;
    this.right = right;
    this.top2 = top2;
    this.bottom = bottom;
  }

  public int getTop() {
    return top2;
  }

  public int getRight() {
    return right;
  }

  public int getIndex() {
    return index;
  }

  public int getLeft() {
    return top;
  }

  public int getBottom() {
    return bottom;
  }

  public int getWidth() {
    return right - top;
  }

  public boolean isCurrentInColumn() {
    return isInColumn(index);
  }

  public boolean isInColumn(int column) {
    // An index of -1 means unset. Otherwise, column 4 matches only when top2 equals (4 % 3) * 3 =
    // 3.
    return column != -1 && this.top2 == (column % 3) * 3;
  }


  public void setIndex(int index) {
    this.index = index;
  }

  public void computeIndex() {
    // Example: bottom 65 and top2 7 give (65 / 30) * 3 + 7 / 3 = 6 + 2 = 8.
    this.index = (bottom / 30) * 3 + (top2 / 3);
  }


  @Override public String toString() {
    return index + "|" + bottom;
  }
}
