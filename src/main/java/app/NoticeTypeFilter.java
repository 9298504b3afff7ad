/*
 * Matches notices whose mTypeId equals the given type id. MenuChain.getNoticeByType passes one to
 * CollectionUtils.firstOrDefault to pick the first such notice.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

/**
 * 查找对应类型的消息实例
 */
class NoticeTypeFilter implements CollectionUtils.Filter<NoticeItem> {
    final MenuChain owner;
    final int typeId;

    NoticeTypeFilter(MenuChain owner, int typeId) {
        this.owner = owner;
        this.typeId = typeId;
    }

    @Override
    public boolean filter(NoticeItem src) {
        return matchesType(src);
    }

    public boolean matchesType(NoticeItem src) {
        return src.mTypeId == this.typeId;
    }

}
