/*
 * File entry mapped from JSON through JsonName annotations; only signature and url can be read
 * from outside. The size is held as text, not a number.
 */
package app.update;

public class FileInfo extends Entity {
  @JsonName("")
  private boolean enabled;
  @JsonName("")
  private String signature;
  @JsonName("")
  private String md5;
  @JsonName("")
  private String path;
  @JsonName("")
  private String url;
  @JsonName("")
  private String size;

  public String getSignature() {
    return this.signature;
  }

  public String getUrl() {
    return this.url;
  }
}
