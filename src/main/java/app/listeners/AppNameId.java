package app.listeners;

// 资源 ID 常量
public abstract class AppNameId {
  /**
   * A fixed resource ID; it must match the packaged resource table.
   */
  public static int app_name = 2131296257;
}
