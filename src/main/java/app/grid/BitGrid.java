/*
 * Stores one byte per point of a width-by-height grid, held row by row as cells[y][x], while the
 * accessors take (x, y) in that order. It prints the grid as text with one line per row.
 */
package app.grid;

// Class for storing a byte value for each point in a grid.
public final class BitGrid {

    public final byte[/*y*/][/*x*/] cells;
    public final int width;
    public final int height;

    public BitGrid(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte getCell(int x, int y) {
        return cells[y][x];
    }

    /**
     * The int is narrowed to a byte, so 300 is kept as 44 and 255 reads back as -1.
     */
    public void setCell(int x, int y, int value) {
        cells[y][x] = (byte)value;
    }

    public void setFlag(int x, int y, boolean flag) {
        cells[y][x] = flag ? (byte)1 : (byte)0;
    }

    @Override public String toString() {
        StringBuilder stringBuilder = new StringBuilder(width*2*height + 2);
        for(int y = 0; y < height; y++) {
            byte[] row = cells[y];
            for(int x = 0; x < width; x++) {
                switch(row[x]) {
                case 0:
                    stringBuilder.append(" 0");
                    break;
                case 1:
                    stringBuilder.append(" 1");
                    break;
                // Values other than 0 and 1 print as two spaces, which keeps every cell two
                // characters wide.
                default:
                    stringBuilder.append("  ");
                }
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
