/**
 * A class for an Object array with retreiving, setting and "resizing"
 * functionality.
 */
public class ObjectTable {
    /** The number of rows */
    private int rowCount;

    /** The number of columns */
    private int columnCount;

    /** The cell values, indexed by row and then column */
    private Object[][] cells;

    /**
     * Create an empty Object table.
     */
    public ObjectTable() {
        this(0, 0);
    }

    /**
     * Create an empty Object table of the given size.
     * @param rows The number of rows.
     * @param columns The number of column.
     */
    public ObjectTable(int rows, int columns) {
        setSize(rows, columns);
    }

    /**
     * Set the table size.
     * @param rows The number of rows.
     * @param columns The number of columns.
     */
    public void setSize(int rows, int columns) {
        // Replaces the whole array: any previous contents are dropped and every cell starts null.
        cells = new Object[rows][columns];
        rowCount = rows;
        columnCount = columns;
    }

    /**
     * Get the numbers of rows in the table.
     * @return The row count.
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Get the numbers of columns in the table.
     * @return The column count.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Add an empty row to the table.
     * @return The index of the new row.
     */
    public int addRow() {
        Object[][] tmpCells = cells;
        int rows = rowCount;
        // setSize allocates a fresh array with the extra row; the old rows are put back, so only
        // the last row is new and empty.
        setSize(rows + 1, columnCount);
        Object[][] cells = this.cells;
        for (int i = 0; i < rows; i++) {
            cells[i] = tmpCells[i];
        }
        rowCount = rows + 1;
        return(rows);
    }

    /**
     * Add an empty column to the table.
     * @return The index of the new column.
     */
    public int addColumn() {
        Object[][] cells = this.cells;
        int columns = columnCount;

        // Each row is replaced by a copy one element longer, leaving the new last column null.
        for (int i = 0; i < cells.length; i++) {
            Object[] old = cells[i];
            Object[] narr = new Object[columns + 1];
            System.arraycopy(old, 0, narr, 0, columns);
            cells[i] = narr;
        }
        columnCount = columns + 1;

        return(columns);
    }

    /**
     * Set the value at the given row and column.
     * @param row The row position.
     * @param col The column position.
     * @param value The value to store.
     */
    public void set(int row, int col, Object value) {
        // Indices outside the current size throw ArrayIndexOutOfBoundsException.
        cells[row][col] = value;
    }

    /**
     * Get the value a the given row and column.
     * @param row The row position.
     * @param col The column position.
     * @return The object at the given position.
     */
    public Object get(int row, int col) {
        return(cells[row][col]);
    }

}
