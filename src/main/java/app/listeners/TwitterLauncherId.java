package app.listeners;

// 资源 ID 常量
public abstract class TwitterLauncherId {
  /**
   * A fixed resource ID; it must match the packaged resource table.
   */
  public static int twitter_community_launcher = 2131230720;
}
