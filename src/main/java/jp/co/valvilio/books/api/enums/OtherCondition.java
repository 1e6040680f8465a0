/*
 * Names the other conditions a search can be filtered by, each tied to the string resource of its
 * label, which getResId returns.
 */
package jp.co.valvilio.books.api.enums;

import jp.co.valvilio.books.R;

/**
 * Defines other conditions that can be applied to filter a search.
 *
 */
public enum OtherCondition {
    OTHER_CONDITION_ALL(R.string.commons_search_express_condition_selected_all),
    OTHER_CONDITION_CAMPAIGN_COUPON(R.string.commons_search_express_has_campaigns),
    OTHER_CONDITION_PREVIEW_READING(R.string.common_search_express_condition_preview_reading),
    OTHER_CONDITION_HAVE_AUDIO(R.string.commons_search_express_conditions_have_voice),
    OTHER_CONDITION_HAVE_VIDEO(R.string.commons_search_express_conditions_have_video),;

    /**
     * Fixed at construction. It is an Android string resource id, so it must be resolved through
     * resources to get the label text.
     */
    private final int resId;

    private OtherCondition(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
