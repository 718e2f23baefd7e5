/*
 * Holds two string arrays mapped from JSON by JsonName; it does not extend Entity.
 */
package app.update;

public class StringArrays {
  @JsonName("")
  public String[] values;
  @JsonName("")
  public String[] tags;
}
