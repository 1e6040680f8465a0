/*
 * Parcelable model of one item. It is filled either by Gson from ranking JSON, matching keys to
 * field names, or from a browsing-history entry through the seven-argument constructor, which
 * copies each value into every field of its kind. The Parcel constructor and writeToParcel move
 * all seventeen fields in one fixed order, and CREATOR lets Android rebuild the object from a
 * Parcel.
 */
package jp.co.valvilio.books.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a ranking (its JSON keys are the field names) or of the browsing history.
 */
public class Book implements Parcelable {
    private String itemId;
    private String title;
    private String author;
    private String publisherName;
    private String artistName;
    private String label;
    private String os;
    private String hardware;
    private String isbn;
    private String jan;
    private String booksGenreId;
    private String largeImageUrl;
    private String mediumImageUrl;
    private String smallImageUrl;
    private String itemUrl;
    private String affiliateUrl;
    /**
     * The price is an Integer rather than an int, so a missing price stays null instead of
     * becoming 0.
     */
    private Integer itemPrice;

    public Book() {
    }

    /**
     * os, hardware, isbn and jan stay null here, since none of the seven arguments feeds them.
     */
    public Book(String itemId, String title, String author, String booksGenreId, String imageUrl,
                String itemUrl, Integer itemPrice) {
        this.itemId = itemId;
        this.title = title;
        this.author = author;
        // The history names one creator, which each item type's creator line reads under its own name.
        this.publisherName = author;
        this.artistName = author;
        this.label = author;
        this.booksGenreId = booksGenreId;
        // The one image URL stands for all three sizes, so each size getter returns the same
        // value.
        this.largeImageUrl = imageUrl;
        this.mediumImageUrl = imageUrl;
        this.smallImageUrl = imageUrl;
        this.itemUrl = itemUrl;
        // The affiliate URL is set to the item URL, so both getters return the same value for
        // history items.
        this.affiliateUrl = itemUrl;
        this.itemPrice = itemPrice;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Parcel data carries no field names, so
     * changing the order on one side alone shifts every later value.
     */
    protected Book(Parcel in) {
        itemId = in.readString();
        title = in.readString();
        author = in.readString();
        publisherName = in.readString();
        artistName = in.readString();
        label = in.readString();
        os = in.readString();
        hardware = in.readString();
        isbn = in.readString();
        jan = in.readString();
        booksGenreId = in.readString();
        largeImageUrl = in.readString();
        mediumImageUrl = in.readString();
        smallImageUrl = in.readString();
        itemUrl = in.readString();
        affiliateUrl = in.readString();
        // readValue returns null when writeValue stored null, which readInt could not represent.
        // The cast restores the boxed price.
        itemPrice = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(publisherName);
        dest.writeString(artistName);
        dest.writeString(label);
        dest.writeString(os);
        dest.writeString(hardware);
        dest.writeString(isbn);
        dest.writeString(jan);
        dest.writeString(booksGenreId);
        dest.writeString(largeImageUrl);
        dest.writeString(mediumImageUrl);
        dest.writeString(smallImageUrl);
        dest.writeString(itemUrl);
        dest.writeString(affiliateUrl);
        // writeValue writes a type tag before the value, so a null price survives the round trip.
        dest.writeValue(itemPrice);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a Book and to make typed arrays when unparcelling.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    public String getItemId() { return itemId; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getPublisherName() { return publisherName; }
    public String getArtistName() { return artistName; }
    public String getLabel() { return label; }
    public String getOs() { return os; }
    public String getHardware() { return hardware; }
    public String getIsbn() { return isbn; }
    public String getJan() { return jan; }
    public String getBooksGenreId() { return booksGenreId; }
    public String getLargeImageUrl() { return largeImageUrl; }
    public String getMediumImageUrl() { return mediumImageUrl; }
    public String getSmallImageUrl() { return smallImageUrl; }
    public String getItemUrl() { return itemUrl; }
    public String getAffiliateUrl() { return affiliateUrl; }
    public Integer getItemPrice() { return itemPrice; }
}
