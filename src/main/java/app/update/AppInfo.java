/*
 * Application record mapped from JSON through JsonName annotations on its fields; only name can be
 * changed from outside.
 */
package app.update;

public class AppInfo extends Entity {
  @JsonName("")
  private String id;
  @JsonName("")
  private String name;
  @JsonName("")
  private String version;
  @JsonName("")
  private String type;
  @JsonName("")
  private String title;

  public void setName(String name) {
    this.name = name;
  }
}
