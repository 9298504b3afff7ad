/*
 * Applies display rules to search plans. The first rule caps clicks per plan over a rolling window
 * of days. It reads the rule from the plan's extras and compares it with the recording start time
 * and the comma-separated click timestamps kept in RunConfig. The second rule removes plans that
 * claim the same candidate slot. For each shared slot it keeps the plan with the highest priority,
 * breaking ties by the later update time.
 */
package com.iflytek.inputmethod.depend.search;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.ArrayList;
import java.util.List;

public class SearchDataUtils {
    private final static String TAG = "SearchDataUtils";

    /**
     * 是否满足点击的次数<=mTimes
     */
    public static boolean isMeetTimesCondition(SearchPlanPublicData publicData) {
        // The extra "N-M" means at most M clicks within the last N days, e.g. "3-2". A missing
        // value passes (as do missing extras), and so does one that is not two digit-only parts.
        String mTimeaData = publicData.mExtra == null ? null
                : (String) publicData.mExtra.get(ISearchPlanExtraKey.EXTRA_MTIMESPERNDAYS);
        if (mTimeaData == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "mTimeaData == null, return true");
            }
            return true;
        }
        String[] datas = mTimeaData.split("-");
        if (datas.length == 2 && datas[0] != null && datas[1] != null
                && TextUtils.isDigitsOnly(datas[0]) && TextUtils.isDigitsOnly(datas[1])) {
            long days;
            int times;
            // Digits that overflow int raise NumberFormatException, which lets the plan pass like
            // a malformed rule.
            try {
                days = Integer.valueOf(datas[0]);//N天内
                times = Integer.valueOf(datas[1]);//M次
            } catch (NumberFormatException e) {
                return true;
            }
            // For "3-2", days is a long, so 3 * 24 * 60 * 60 * 1000L = 259200000 ms is subtracted
            // from now without int overflow.
            long currentTimeMills = System.currentTimeMillis();
            // A window that reaches back before this start time fails the check before any clicks
            // are counted; for example, a start one day ago with N=3 returns false.
            long startTimeMills = RunConfig.getEditSettingVersionStartMills();
            //N天数的起始时间点= 当前时间的毫秒值-N天（与DAY时区不存在时间差)
            long targetStartTimeMills = currentTimeMills - days * 24 * 60 * 60 * 1000L ;
            //判断N天的起始时间点是否比开始记录的时间晚
            if (targetStartTimeMills < startTimeMills) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "targetStartTimeMills < startTimeMills, return false");
                }
                return false;
            }
            // Clicks count only when strictly between the window start and now. The loop returns
            // as soon as the count exceeds M, so with M=2 a third click in the window fails the
            // plan. Entries with non-digit characters are skipped, and a null click record passes.
            String clickAdTimeData = RunConfig.getEditClickMills();
            if (clickAdTimeData != null) {
                String[] clickAdTimeDatas = clickAdTimeData.split(",");
                int count = 0;
                for (int i = 0; i < clickAdTimeDatas.length; i++) {
                    if (TextUtils.isDigitsOnly(clickAdTimeDatas[i])) {
                        //点击的时间戳>N天数的起始时间点，则点击次数count++
                        if (Long.valueOf(clickAdTimeDatas[i]) > targetStartTimeMills && Long.valueOf(clickAdTimeDatas[i]) < currentTimeMills) {
                            count++;
                        }

                        //如果count > M 则不满足条件
                        if (count > times) {
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "count > mTimes, return false");
                            }
                            return false;
                        }
                    }
                }
            }

        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "end, return true");
        }

        return true;
    }


    /**
     * Returns the input itself when it is null or has fewer than two plans; otherwise it returns a
     * new list in the original order. A plan is dropped when another plan shares its non-empty
     * slot and has a higher mPriority, or the same priority and a later mUpdateTime. Example: A
     * and B are both on slot "1" with priorities 5 and 3, and C is on slot "2"; the result is A,
     * C. Plans without a slot are always kept, as are plans on one slot with equal priority and
     * equal update time.
     */
    public static List<SearchPlanPublicData> filterSearchPlanByCandShowPos(List<SearchPlanPublicData> list) {
        String candShowPos;
        String itemCandShowPos;
        boolean needAdd;
        if (list != null && list.size() > 1) {
            List<SearchPlanPublicData> filtedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchPlanPublicData planPublicDataI = list.get(i);
                if (planPublicDataI.mExtra != null) {
                    candShowPos = (String) planPublicDataI.mExtra.get(ISearchPlanExtraKey.EXTRA_CANDSHOWPOS);
                } else {
                    candShowPos = null;
                }
                needAdd = true;
                for (int j = 0; j < list.size(); j++) {
                    if (j != i) {
                        SearchPlanPublicData planPublicDataJ = list.get(j);
                        if (planPublicDataJ.mExtra != null) {
                            itemCandShowPos = (String) planPublicDataJ.mExtra.get(ISearchPlanExtraKey.EXTRA_CANDSHOWPOS);
                        } else {
                            itemCandShowPos = null;
                        }
                        if (!TextUtils.isEmpty(candShowPos) && TextUtils.equals(candShowPos, itemCandShowPos)) {
                            int priorityJ = planPublicDataJ.mPriority;
                            int priorityI = planPublicDataI.mPriority;

                            if (priorityJ - priorityI > 0) {
                                needAdd = false;
                                break;
                            } else if (priorityJ - priorityI == 0) {
                                if (isFirstTimestampLast(planPublicDataJ.mUpdateTime, planPublicDataI.mUpdateTime)) {
                                    needAdd = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (needAdd) {
                    filtedList.add(planPublicDataI);
                }
            }

            return filtedList;
        }

        return list;
    }

    /**
     * True only when both strings are non-empty and equally long and the first is greater
     * lexicographically. For equal-length digit strings this matches numeric order: "1600" against
     * "1599" is true, but "1000" against "999" is false because the lengths differ.
     */
    public static boolean isFirstTimestampLast(String timestamp1, String timestamp2) {
        if (!TextUtils.isEmpty(timestamp1) && !TextUtils.isEmpty(timestamp2)
                && timestamp1.length() == timestamp2.length()
                && timestamp1.compareTo(timestamp2) > 0) {
            return true;
        } else {
            return false;
        }
    }
}
