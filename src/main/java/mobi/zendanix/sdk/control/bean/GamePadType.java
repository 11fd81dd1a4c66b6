package mobi.zendanix.sdk.control.bean;

/**
 * 游戏手柄类型
 */
public class GamePadType {
}
