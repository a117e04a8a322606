/*
 * Holds a two-dimensional int grid sized from the two dimensions given to the superclass; execute
 * swaps in an empty array, after which any getCell or setCell throws.
 */
package unnamed;

public class IntGrid extends DualRate
{
    private int[][] cells;

    public IntGrid(int firstSize, int secondSize)
    {
        super(firstSize, secondSize);
        
        cells = new int[getFirst()][getSecond()];
    }

    public final int getCell(int _first, int _second)
    {
        return cells[_first][_second];
    }

    public final void setCell(int _val, int _first, int _second)
    {
        cells[_first][_second] = _val;
    }

    public void execute()
    {
        cells = new int[0][0];
    }
}
