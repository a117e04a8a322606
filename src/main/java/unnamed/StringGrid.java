/*
 * Holds a grid of strings sized by getFirst and getSecond, with every cell starting as an empty
 * string. execute replaces the grid with an empty array, so later getCell or setCell calls throw
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Arrays;

/**
 * A grid of strings with both dimensions known at the time it is created.
 */
public class StringGrid extends DualRate {

    private String[][] cells;
    
    public StringGrid(int rows,int columns) {
        super(rows, columns);
        this.cells = new String[this.getFirst()][this.getSecond()];
        for (int i = 0; i < this.getFirst(); ++i) {
            this.cells[i] = new String[this.getSecond()];
            Arrays.fill(this.cells[i],"");
        }
    }
    
    public final String getCell(int row,int col) {
        return this.cells[row][col];
    }
    
    public final void setCell(String value,int row,int col) {
        this.cells[row][col] = value;
    }

    public void execute() {
        this.cells = new String[0][0];
    }
}
