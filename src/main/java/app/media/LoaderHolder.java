/*
 * Static slot for one URL-loading callback; it stays null until assigned.
 */
package app.media;

public class LoaderHolder {
  public static Loader loader;

  public interface Loader {
    void load(String url);
  }
}
