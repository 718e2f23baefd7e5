package app.update;

public class FileInfo extends Entity {
  @bm.c_2("")
  private boolean enabled;
  @bm.c_2("")
  private String signature;
  @bm.c_2("")
  private String md5;
  @bm.c_2("")
  private String path;
  @bm.c_2("")
  private String url;
  @bm.c_2("")
  private String size;

  public String getSignature() {
    return this.signature;
  }

  public String getUrl() {
    return this.url;
  }
}
