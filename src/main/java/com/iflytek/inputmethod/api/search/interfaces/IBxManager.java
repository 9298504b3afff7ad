/*
 * Declares a manager for search plans keyed by a susmode string. It covers plan lookups, an update
 * from a SearchSugConfigProtos2.Response, starting a skip and ad monitoring requests, plus a show
 * gate with show, click and close recording by show type.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos2;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.List;

public interface IBxManager {
    /**
     * The three lookups differ in scope: two return lists and getCurValidPlanBySusMode returns a
     * single plan. Each may return null, so callers must check the result.
     */
    @Nullable
    List<SearchPlanPublicData> getPlanBySusMode(String susmode);

    @Nullable
    List<SearchPlanPublicData> getValidPlansBySusMode(String susmode);

    @Nullable
    SearchPlanPublicData getCurValidPlanBySusMode(String susmode);

    void requestAdAsynMonitoring(@Nullable String url);

    void startSearchSkip(@Nullable SearchPlanPublicData searchPlanPublicData);

    void updateSearchPlan(@Nullable SearchSugConfigProtos2.Response response);

    @Nullable
    IKbShowData getKbShowData(int id);

    boolean handle(int source, int opcode, @Nullable Bundle extras, @Nullable IKbViewShow view);

    boolean canShow(@Nullable String showType);


    void recordShow(@Nullable String showType);

    void recordClick(@Nullable String showType);

    void recordClose(@Nullable String showType);
}
