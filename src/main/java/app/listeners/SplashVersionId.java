package app.listeners;

// 资源 ID 常量
public abstract class SplashVersionId {
  /**
   * A fixed resource ID; it must match the packaged resource table.
   */
  public static int splash_version = 2131034176;
}
