package app;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 菜单构建器
 *
 */
public interface MenuItemBuilder {
    /**
     * 通过上个构造器的输出作为本次构造器的输入进行计算，返回新的菜单列表
     */
    @NonNull
    List<Candidate> buildMenuItems(@NonNull MenuChain chain);
}
