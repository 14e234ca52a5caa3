package app.view;

/**
 * Layout debug level that nodes read when they are built, attached and detached.
 */
public final class LayoutFlags {
  public static int level;
}
