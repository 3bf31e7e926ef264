package unnamed;

/** A table page that tells its row views the widths of its scrolling and fixed columns. */
public interface TablePageComponent {
    /**
     * Width of the scrolling columns; getFixColumnWidth gives the fixed ones'.
     */
    int getColumnWidth();

    int getFixColumnWidth();
}
