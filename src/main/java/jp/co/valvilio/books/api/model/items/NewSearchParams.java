/*
 * Holds the parameters of an item search as one string-to-string map keyed by the PARAM_
 * constants, and carries that map between Android components by wrapping it in a Bundle when
 * parcelled. Typed accessors read and write single entries of the map, with getGenres and getSort
 * supplying defaults when their key is absent. showNewSearchParamsHint picks a display label for a
 * search by checking the given parameters in a fixed order. For person codes, monopoly and merch
 * it tries to turn the stored id into a readable name taken from the first item of a response.
 */
package jp.co.valvilio.books.api.model.items;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class NewSearchParams implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, which reads
     * back the single Bundle written by writeToParcel.
     */
    public static final Creator<NewSearchParams> CREATOR = new Creator<NewSearchParams>() {
        @Override
        public NewSearchParams createFromParcel(Parcel parcel) {
            return new NewSearchParams(parcel);
        }

        @Override
        public NewSearchParams[] newArray(int i) {
            return new NewSearchParams[i];
        }
    };

    /**
     * Keys under which values are stored in parameterMap; only some of them have accessors in this
     * class.
     */
    public static final String PARAM_RAW_QUERY = "rawQuery";
    public static final String PARAM_SORT = "sort";
    public static final String PARAM_BOOKS_GENRE_ID = "genres";

    public static final String PARAM_FIELDS = "fields";
    public static final String PARAM_HITS = "hits";
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_PRICE_FROM = "priceFrom";
    public static final String PARAM_PRICE_TO = "priceTo";
    public static final String PARAM_DISCOUNT_FROM = "discountFrom";
    public static final String PARAM_DISCOUNT_TO = "discountTo";
    public static final String PARAM_RELEASE_DATE_FROM = "releaseDateFrom";
    public static final String PARAM_RELEASE_DATE_TO = "releaseDateTo";

    public static final String PARAM_CAMPAIGN = "campaign";
    public static final String PARAM_QUERY = "query";

    public static final String PARAM_FACETS = "facets";
    public static final String PARAM_MULTI_GENRE_FACETS = "multiGenreFacets";

    /**
     * Private key used only inside the parcelled Bundle, not as a search parameter.
     */
    private static final String PARAM_MAP = "parameterMap";
    public static final String PARAM_SID = "sid";

    public static final String PARAM_ITEM_IDS = "itemIds";
    public static final String PARAM_MAGAZINE_CODES = "magazineCodes";
    public static final String PARAM_ISBNJAN = "isbnJans";
    public static final String PARAM_MEDIAMIX_SERIES_NAME = "mediamixSeriesName";
    public static final String PARAM_MEDIAMIX_SERIES_IDS = "mediamixSeriesIds";
    public static final String PARAM_URL_NOS = "urlNos";
    public static final String PARAM_MODEL_NOS = "modelNos";
    public static final String PARAM_MONOPOLY = "monopoly";
    public static final String PARAM_MERCH = "merch";
    public static final String PARAM_LABELS = "labels";
    public static final String PARAM_TITLES = "titles";

    public static final String PARAM_PREVIEW_FLAG = "previewFlag";
    public static final String PARAM_ON_SALE_FLAG = "onSaleFlag";
    public static final String PARAM_AUDITION_FLAG = "auditionFlag";
    public static final String PARAM_ANIMATION_FLAG = "animationFlag";
    public static final String PARAM_ASURAKU = "asuraku";
    public static final String PARAM_PLATFORMS = "platforms";
    public static final String PARAM_MAKERS = "makers";
    public static final String PARAM_SELLERS = "sellers";
    public static final String PARAM_PERSONS = "persons";
    public static final String PARAM_PERSON_CODES = "personCodes";
    public static final String PARAM_BOOK_FORMAT = "bookFormat";
    public static final String PARAM_STOCKS = "stocks";
    public static final String PARAM_SHOP_IDS = "shopIds";
    public static final String PARAM_ADULT = "adult";


    /**
     * Every parameter lives here as a string, numbers included; getSort and setSort convert on the
     * way in and out.
     */
    private HashMap<String, String> parameterMap;


    public NewSearchParams() {
        parameterMap = new HashMap<>();
    }

    /**
     * Returns the live map itself, so changes the caller makes to it change this object's
     * parameters.
     */
    public HashMap<String, String> getParameters() {

        return parameterMap;
    }

    /**
     * Replaces the reference rather than copying entries, so later setters write into the caller's
     * map; a null map makes every accessor throw.
     */
    public void setParameterMap(HashMap<String, String> parameterMap) {
        this.parameterMap = parameterMap;
    }

    /**
     * Falls back to "000" when no genre is stored, the same value the suggestion code treats as
     * meaning no genre filter.
     */
    public String getGenres() {

        if (parameterMap.get(PARAM_BOOKS_GENRE_ID) != null) {
            return parameterMap.get(PARAM_BOOKS_GENRE_ID);
        } else {
            return "000";
        }
    }

    public void setIsbnJans(String isbnJans) {
        parameterMap.put(PARAM_ISBNJAN, isbnJans);
    }

    public String getIsbnJans() {
        return parameterMap.get(PARAM_ISBNJAN);
    }

    public String getMagazineCodes() {
        return parameterMap.get(PARAM_MAGAZINE_CODES);
    }

    public String getMediamixSeriesName() {
        return parameterMap.get(PARAM_MEDIAMIX_SERIES_NAME);
    }

    public String getMediamixSeriesIds() {
        return parameterMap.get(PARAM_MEDIAMIX_SERIES_IDS);
    }

    public String getModelNos() {
        return parameterMap.get(PARAM_MODEL_NOS);
    }

    public String getTitles() {
        return parameterMap.get(PARAM_TITLES);
    }

    public String getLabels() {
        return parameterMap.get(PARAM_LABELS);
    }

    public String getPersons() {
        return parameterMap.get(PARAM_PERSONS);
    }

    public String getPersonCodes() {
        return parameterMap.get(PARAM_PERSON_CODES);
    }

    public String getMerch() {
        return parameterMap.get(PARAM_MERCH);
    }

    public String getSellers() {
        return parameterMap.get(PARAM_SELLERS);
    }

    public String getMakers() {
        return parameterMap.get(PARAM_MAKERS);
    }

    public String getPlatforms() {
        return parameterMap.get(PARAM_PLATFORMS);
    }

    public String getBookFormat() {
        return parameterMap.get(PARAM_BOOK_FORMAT);
    }

    public String getMonopoly() {
        return parameterMap.get(PARAM_MONOPOLY);
    }

    /**
     * Defaults to 1 when no sort is stored; a stored value that is not a decimal integer makes
     * parseInt throw NumberFormatException.
     */
    public int getSort() {
        String sort = parameterMap.get(PARAM_SORT);
        if (sort != null) {
            return Integer.parseInt(sort);
        }

        return 1;
    }

    /**
     * Stored as a decimal string, so setSort(3) puts "3" under the sort key and getSort then
     * returns 3.
     */
    public void setSort(int newSort) {
        parameterMap.put(PARAM_SORT, Integer.toString(newSort));
    }

    /**
     * Works on the params argument rather than on this object, and reads response only in the
     * person-code, monopoly, merch and fallback branches, where a null item list throws
     * NullPointerException; it returns "" when nothing matches.
     */
    public String showNewSearchParamsHint(NewSearchParams params, ItemsResponse response) {
        String searchHint = "";
        // Makers, sellers, platforms, titles, labels and persons are returned as stored, and the
        // first non-null key in this order wins even if later keys are also set.
        if (params.getMakers() != null) {
            searchHint = params.getMakers();
        } else if (params.getSellers() != null) {
            searchHint = params.getSellers();
        } else if (params.getPlatforms() != null) {
            searchHint = params.getPlatforms();
        } else if (params.getTitles() != null) {
            searchHint = params.getTitles();
        } else if (params.getLabels() != null) {
            searchHint = params.getLabels();
        } else if (params.getPersons() != null) {
            searchHint = params.getPersons();
        } else if (params.getPersonCodes() != null) {
            // Person codes are resolved against the persons of the first response item only,
            // compared case-insensitively.
            if (Objects.requireNonNull(response.getItems()).size() > 0) {
                List<Person> personList
                        = response.getItems().get(0).getPersons();
                if (personList.size() > 0) {
                    for (Person person : personList) {
                        if (person.getPersonCode() != null &&
                                person.getPersonCode().equalsIgnoreCase(params.getPersonCodes())) {
                            // Uses the person name when it is non-empty, otherwise the English
                            // name.
                            searchHint = (TextUtils.isEmpty(person.getPersonName())) ?
                                    person.getPersonNameEnglish() :
                                    person.getPersonName();
                            return searchHint;
                        }

                    }

                    // When no person code matches but the first item has persons, the first
                    // person's name is used instead of the raw code.
                    Person person = personList.get(0);
                    searchHint = (TextUtils.isEmpty(person.getPersonName())) ?
                            person.getPersonNameEnglish() :
                            person.getPersonName();
                    return searchHint;
                }
            }
            // Reached only when there are no items or the first item has no persons, so the raw
            // code itself becomes the hint.
            searchHint = params.getPersonCodes();
        } else if (params.getMonopoly() != null) {
            if (Objects.requireNonNull(response.getItems()).size() > 0) {
                List<ItemMonopoly> monopolyList
                        = response.getItems().get(0).getMonopolyList();
                if (monopolyList.size() > 0) {
                    for (ItemMonopoly monopoly : monopolyList) {
                        // Unlike the person branch, a monopoly id that matches no entry falls
                        // through to the raw id below rather than to the first entry.
                        if (monopoly.getMonopolyListId().equalsIgnoreCase(params.getMonopoly())) {
                            searchHint = (TextUtils.isEmpty(monopoly.getMonopolyListName())) ?
                                    monopoly.getMonopolyListNameText() :
                                    monopoly.getMonopolyListName();
                            return searchHint;
                        }
                    }
                }
            }
            searchHint = params.getMonopoly();
        } else if (params.getMerch() != null) {
            if (Objects.requireNonNull(response.getItems()).size() > 0) {
                List<ItemMerch> merchList
                        = response.getItems().get(0).getMerchList();
                if (merchList.size() > 0) {
                    for (ItemMerch merch : merchList) {
                        // A matching merch entry yields its name directly, with no fallback to a
                        // second name field.
                        if (merch.getMerchListId().equalsIgnoreCase(params.getMerch())) {
                            searchHint = merch.getMerchListName();
                            return searchHint;
                        }
                    }
                }
            }
            searchHint = params.getMerch();
        } else {
            // With none of the checked keys set, the hint is the first item's mediamix series
            // name, or stays "" when it is empty or there are no items.
            if (Objects.requireNonNull(response.getItems()).size() > 0 &&
                    !TextUtils.isEmpty(response.getItems().get(0).getMediamixSeriesName())) {
                searchHint = response.getItems().get(0).getMediamixSeriesName();
            }
        }

        return searchHint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The map is stored as a Serializable inside a Bundle, so the constructor must read
        // exactly one Bundle back under the same key.
        Bundle paramsBundle = new Bundle();
        paramsBundle.putSerializable(PARAM_MAP, parameterMap);

        parcel.writeBundle(paramsBundle);
    }

    public NewSearchParams(Parcel parcel) {
        // If no Bundle is read, parameterMap stays null and the accessors throw until
        // setParameterMap is called.
        Bundle paramsBundle = parcel.readBundle(getClass().getClassLoader());
        if (paramsBundle != null) {
            parameterMap = (HashMap<String, String>) paramsBundle.getSerializable(PARAM_MAP);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
