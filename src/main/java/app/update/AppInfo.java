package app.update;

public class AppInfo extends Entity {
  @bm.c_2("")
  private String id;
  @bm.c_2("")
  private String name;
  @bm.c_2("")
  private String version;
  @bm.c_2("")
  private String type;
  @bm.c_2("")
  private String title;

  public void setName(String name) {
    this.name = name;
  }
}
