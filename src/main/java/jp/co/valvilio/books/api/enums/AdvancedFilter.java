/*
 * Lists the advanced search filters, each bound to the string resource of its title. Besides that
 * fixed id, every constant carries a mutable child selection, held both as an id and as text,
 * which plain accessors set and read.
 */
package jp.co.valvilio.books.api.enums;

import jp.co.valvilio.books.R;

/**
 * A class to define advanced filter. It takes a string resouce id as an
 * argument.
 *
 */
public enum AdvancedFilter {
    ADVANCED_FILTER_STOCK_STATUS(R.string.advanced_filter_stock_status),
    ADVANCED_FILTER_RELEASE_DATE(R.string.advanced_filter_release_date),
    ADVANCED_FILTER_PRICE_RANGE(R.string.advanced_filter_price_range),
    ADVANCED_FILTER_DISCOUNT_RATE(R.string.advanced_filter_discount_rate),
    ADVANCED_FILTER_OTHER_CONDITION(R.string.advanced_filter_other_condition)
    ;

    private final int titleId;
    /**
     * Enum constants are single shared instances, so this selection and the text below are seen by
     * every caller in the process until set again. Both start as null.
     */
    private Integer selectedChildTitleId;
    private String selectedChildTitleText;

    private AdvancedFilter(int titleId) {
        this.titleId = titleId;
    }

    public Integer getSelectedChildTitleId() {
        return selectedChildTitleId;
    }

    public void setSelectedChildTitleId(Integer selectedChildTitleId) {
        this.selectedChildTitleId = selectedChildTitleId;
    }

    public String getSelectedChildTitleText() {
        return selectedChildTitleText;
    }

    public void setSelectedChildTitleText(String selectedChildTitleText) {
        this.selectedChildTitleText = selectedChildTitleText;
    }

    public int getTitleId() {
        return titleId;
    }
}
