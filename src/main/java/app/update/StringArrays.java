package app.update;

public class StringArrays {
  @bm.c_2("")
  public String[] values;
  @bm.c_2("")
  public String[] tags;
}
