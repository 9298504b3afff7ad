package app;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

/**
 * 候选创建工厂接口, 供 MenuReplaceDataManager 使用
 */
public interface CandidateFactory {
    /**
     * 创建通知候选
     */
    Candidate createNoticeCandidate(NoticeItem noticeItem, int nodeType, String iconUrl, int candidateId);

    /**
     * 创建搜索计划候选
     */
    Candidate createSearchPlanCandidate(SearchPlanPublicData searchPlanData, int nodeType, String iconUrl, int candidateId);
}
