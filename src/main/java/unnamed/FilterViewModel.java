/*
 * Holds the current search filter choices (stock type, other condition, discount rate, price and
 * release date) as five MutableLiveData fields that live as long as the view model. Each starts
 * with no value. Each getter returns the mutable object itself, so screens that share this view
 * model both set values on it and observe it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import jp.co.valvilio.books.api.enums.OtherCondition;
import jp.co.valvilio.books.api.model.facets.FacetDiscountRate;
import jp.co.valvilio.books.api.model.facets.FacetPrice;
import jp.co.valvilio.books.api.search.model.ReleaseDateFilterDto;
import jp.co.valvilio.books.utils.SearchStockType;

public final class FilterViewModel extends androidx.lifecycle.ViewModel {
    /**
     * The fields are never reassigned here, so an observer attached once keeps receiving later
     * values.
     */
    private MutableLiveData<SearchStockType> stockTypeLiveData = new MutableLiveData<>();
    private MutableLiveData<OtherCondition> otherConditionLiveData = new MutableLiveData<>();
    private MutableLiveData<FacetDiscountRate> discountRateLiveData = new MutableLiveData<>();
    private MutableLiveData<FacetPrice> priceLiveData = new MutableLiveData<>();
    private MutableLiveData<ReleaseDateFilterDto> releaseDateLiveData = new MutableLiveData<>();

    public final MutableLiveData<FacetDiscountRate> getDiscountRateLiveData() {
        return this.discountRateLiveData;
    }

    public final MutableLiveData<OtherCondition> getOtherConditionLiveData() {
        return this.otherConditionLiveData;
    }

    public final MutableLiveData<FacetPrice> getPriceLiveData() {
        return this.priceLiveData;
    }

    public final MutableLiveData<ReleaseDateFilterDto> getReleaseDateLiveData() {
        return this.releaseDateLiveData;
    }

    public final MutableLiveData<SearchStockType> getStockTypeLiveData() {
        return this.stockTypeLiveData;
    }
}
