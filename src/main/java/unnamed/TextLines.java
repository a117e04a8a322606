package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of an event table: its cells, one per line.
 */
public class TextLines
{
    /**
     * Cells in the order they were added, one per column.
     */
    private final List lines = new ArrayList();

    public void addLine(String line)
    {
        lines.add(line);
    }

    /** Returns the cell, or an empty string past the last one. */
    public String getLine(int index)
    {
        return index < lines.size() ? (String)lines.get(index) : "";
    }

    /** True when no cell has any text. */
    public boolean isBlank()
    {
        for (int i = 0; i < lines.size(); i++)
        {
            // Only the length is checked, so a cell of spaces counts as text.
            if (((String)lines.get(i)).length() > 0)
            {
                return false;
            }
        }
        return true;
    }
}
