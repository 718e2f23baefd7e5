/*
 * Link entry mapped from JSON, with href and label as public fields.
 */
package app.update;

public class LinkInfo extends Entity {
  @JsonName("")
  public String href;
  @JsonName("")
  public String label;
}
