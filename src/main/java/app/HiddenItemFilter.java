/*
 * Removes, in place, the candidates whose type shouldHide marks as hidden, with
 * HiddenItemPredicate passing each list element and the current chain to shouldHide. Visibility
 * mixes remote switches from request.isConfigEnabled with local settings and run-time flags, and
 * the chain's extra flag hides several entries outright. Types with no case are always kept.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.List;

/**
 * Hides menu items that are disabled by configuration or state.
 */
public class HiddenItemFilter implements MenuItemBuilder {
    public HiddenItemFilter(boolean fullMenu) {
    }

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {
        List<Candidate> items = request.getMenuItems();
        CollectionUtils.removeIf(items, new HiddenItemPredicate(this, request));
        return items;
    }

    /**
     * Returns true when the item must be removed; most cases negate the conditions under which the
     * item may show, so a rule reads as !(all conditions).
     */
    final boolean shouldHide(@NonNull MenuChain request, @NonNull Candidate result) {
        switch (result.getType()) {
            case 1015:
                return !request.isConfigEnabled("110066");
            case 1016:
                // Type 1016 stays only if every condition holds: switches 110026, 110064 and
                // 110087 are on, the boutique setting is true (default true), the ad black-list
                // flag is false (default false), the extra flag is clear, and either hot game is
                // closed or the game view is disabled.
                return !(request.isConfigEnabled("110026")
                        && AssistSettings.getBoolean("setting_boutique_enable_key", true)
                        && !RunConfig.getBoolean("key_app_ad_black_list", false)
                        && request.isConfigEnabled("110064")
                        && request.isConfigEnabled("110087")
                        && !request.hasExtraFlag()
                        && (RunConfig.isHotGameClosed() || !RunConfig.isGameViewEnabled()));
            // Unlike its neighbours this case is not negated: type 1019 is hidden when 110054 is
            // on, while type 1020 below needs 110054 on to stay.
            case 1019:
                return request.isConfigEnabled("110054");
            case 1020:
                return !(request.isConfigEnabled("110026")
                        && AssistSettings.getBoolean("setting_boutique_enable_key", true)
                        && !RunConfig.getBoolean("key_app_ad_black_list", false)
                        && request.isConfigEnabled("110054")
                        && request.isConfigEnabled("110087")
                        && !request.hasExtraFlag()
                        && (RunConfig.isHotGameClosed() || !RunConfig.isGameViewEnabled()));
            case 1028:
                return !request.isConfigEnabled("110219");
            case 1037:
            case 1039:
            case 1058:
            case 1071:
                // Types 1037, 1039, 1058 and 1071 are shown unless the chain's extra flag is set.
                return request.hasExtraFlag();
            case 1047:
                return !(request.isConfigEnabled("110071") && request.isConfigEnabled("110087")
                        && !request.hasExtraFlag());
            case 1056:
                return !request.isConfigEnabled("010045");
            case 1061:
                return !(FeatureFlags.isAvailable() && !request.hasExtraFlag());
            case 1063:
                return !Settings.isTextTranslateEnabled();
            case 1064:
                return !(request.isConfigEnabled("010206")
                        && !PhoneInfoUtils.hasHardKeyboard(request.getContext()));
            case 1065:
                // A status of 3 from getBiuBiuStatus hides the item even when 010103 is enabled.
                return !(RunConfig.getBiuBiuStatus() != 3 && request.isConfigEnabled("010103"));
            case 1066:
                // Type 1066 is hidden unconditionally.
                return true;
            case 1067:
                return !request.isConfigEnabled("010106");
            case 1069:
                return !request.isConfigEnabled("010122");
            case 1070:
                return !request.isConfigEnabled("010150");
            case 1075:
                // Only bit 0 of config 110238 is tested. For example, a value of 2 has that bit
                // clear and hides the item, while 3 keeps it unless restricted mode or landscape
                // applies.
                return !((BlcConfig.getConfigValue("110238") & 1) != 0 && !FeatureFlags.isRestricted()
                        && !PhoneInfoUtils.isLandscape(request.getContext()));
            case 1076:
                return !request.isConfigEnabled("010233");
            case 1077:
                return !(request.isConfigEnabled("010238") && !request.hasExtraFlag());
            case 1078:
                return !request.isConfigEnabled("010232");
            case 1079:
                return !(request.isConfigEnabled("010214") && request.isConfigEnabled("010228"));
            case 1080:
                // This is the inverse of the game condition in 1016 and 1020: the item shows only
                // while hot game is open and the game view is enabled.
                return !(!RunConfig.isHotGameClosed() && RunConfig.isGameViewEnabled());
            case 2065:
                return Settings.getInputDisplayStyle() != 0;
        }
        return false;
    }
}
