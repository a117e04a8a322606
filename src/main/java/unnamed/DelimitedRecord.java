/*
 * Record of five text fields in which the values and choices texts are comma-separated lists,
 * split on first access and cached. getValue and getChoice read those lists with 1-based indexes
 * and return an empty string when the index is out of range.
 */
package unnamed;

import java.util.StringTokenizer;

public class DelimitedRecord {
  public final String name;
  public final String label;
  public final String unit;
  public final String valuesText;
  public final String choicesText;

  private String[] values;
  private String[] choices;

  public DelimitedRecord(String name, String label, String unit, String values, String choices) {
    this.label = label;
    this.name = name;
    this.unit = unit;
    this.valuesText = values;
    this.choicesText = choices;
  }

  public String[] getValues() {

    // If splitting throws, the error is logged and the field stays null, so the split is tried
    // again on the next call.
    if (values == null) {
      try {
        values = split(valuesText, ",");
      } catch (Throwable e) {
        LogFacade.logError(e.getMessage());
      }
    }

    return values;
  }

  public String[] getChoices() {

    if (choices == null) {
      try {
        choices = split(choicesText, ",");
      } catch (Throwable e) {
        LogFacade.logError(e.getMessage());
      }
    }

    return choices;
  }

  public String getValue(int idx) {
    // Indexes are 1-based: with values text "a,b", getValue(1) gives "a", while 0 or 3 give an
    // empty string.
    int actIdx = idx - 1;

    if (!(actIdx < 0 || actIdx >= getValues().length)) {
      return getValues()[actIdx];
    }

    return "";
  }

  public String getChoice(int idx) {
    int actIdx = idx - 1;

    if (!(actIdx < 0 || actIdx >= getChoices().length)) {
      return getChoices()[actIdx];
    }

    return "";
  }

   /**
    * StringTokenizer drops empty tokens, so "a,,b" yields two elements; null or empty input yields
    * an empty array.
    */
   public static String[] split(String fullStr, String delimeter) { 
    if (fullStr == null || fullStr.length() == 0) { 
      return new String[] {}; 
    } 

    StringTokenizer tokenizer = new StringTokenizer(fullStr, delimeter, false); 
    int tokenCount = tokenizer.countTokens(); 

    if (tokenCount <= 0) { 
      return new String[] {}; 
    } else { 
        String[] splitArray = new String[tokenCount]; 

        int splitArrayIndex = 0; 
        while (tokenizer.hasMoreTokens()) { 
            String nextToken = tokenizer.nextToken(); 

            if (nextToken != null) { 
                splitArray[splitArrayIndex] = nextToken; 
                splitArrayIndex++; 
            } 
        } 

        return splitArray; 
    } 
}
}
