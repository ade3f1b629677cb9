package app.listeners;

// 资源 ID 常量
public abstract class SplashActivityId {
  /**
   * A fixed resource ID; it must match the packaged resource table.
   */
  public static int activity_splash = 2131165184;
}
