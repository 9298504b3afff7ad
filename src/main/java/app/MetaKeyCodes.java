package app;

/**
 * 作为控制键命令（类型 15）发送的键值：-1200 Alt+空格，-2005 Shift+空格，-2006 删除
 */
class MetaKeyCodes {

    static boolean isMetaKey(int keyCode) {
        return keyCode == -1200 || keyCode == -2005 || keyCode == -2006;
    }
}
