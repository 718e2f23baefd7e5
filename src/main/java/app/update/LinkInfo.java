package app.update;

public class LinkInfo extends Entity {
  @bm.c_2("")
  public String href;
  @bm.c_2("")
  public String label;
}
