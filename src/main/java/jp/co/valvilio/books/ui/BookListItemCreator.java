/*
 * Binds book data to reusable list-row views. Each entry point gets an ItemViewHolder from the
 * row's tag or builds one, loads the cover through Glide, sets the genre badge, title and info
 * text, and returns the holder. createForBook chooses a tile or wide builder by Style,
 * createForFavorite sends every listed style to the wide favorite builder, and createNewBookItem
 * fills extra fields mainly in NORMAL_MODE. Genre names and colours come from string-array
 * resources that applyGenreBadge caches in static fields on first use, and most builders share
 * that helper. Because a holder is reused when its view is bound again, many optional views are
 * set visible or gone on every bind.
 */
package jp.co.valvilio.books.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.Book;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.items.ItemMerch;
import jp.co.valvilio.books.api.model.items.NewBookItem;

import unnamed.BookStatusHelper;
import unnamed.BookDataHelper;
import com.bumptech.glide.Glide;
import unnamed.StringArrayMaps;

public class BookListItemCreator {

    /**
     * Both tile styles take the tile path in createForBook, and both wide styles take the same
     * wide path there, so the checkable variant only differs through the layout it is used with.
     */
    public enum Style {
        STYLE_TILE,
        STYLE_TILE_TRANSPARENT,
        STYLE_WIDE_LIMITED,
        STYLE_WIDE_LIMITED_CHECKABLE
    }

    /**
     * NORMAL_MODE is the only mode in which createNewBookItem touches the sale-icon, merch, stock,
     * rating and action-button views; SMALL_LIST_MODE also sets the price, while GRID_MODE sets
     * only the shared fields.
     */
    public enum ListGridMode {
        NORMAL_MODE,
        GRID_MODE,
        SMALL_LIST_MODE
    }

    /**
     * Caches the child views of one row so findViewById runs once per view; a field is null when
     * the row's layout has no view with that id, which is why checkBox is tested before use.
     */
    protected static final class ItemViewHolder {
        public final ImageView thumbnail;
        public final ImageView asurakuIcon;
        public final ImageView merchBadge, merchSaleBadge;
        public final TextView genreLabel;
        public final TextView titleText;
        public final TextView infoText;
        public final TextView priceText;
        public final TextView extraText;
        public final TextView taxLabel;
        public final ImageView stockBadge;
        public final TextView stockText;
        public final TextView saleStatusText;
        public final TextView ratingText;
        public final RatingBar ratingBar;
        public final TextView reviewCountText;
        public final ImageButton actionButton;
        public final CheckBox checkBox;

        /**
         * Returns the holder already kept in the view's tag, or builds a new one, which stores
         * itself there so later calls on the same view reuse it.
         */
        public static ItemViewHolder obtain(View parentView) {
            if (parentView.getTag() instanceof ItemViewHolder) {
                return (ItemViewHolder) parentView.getTag();
            }

            return new ItemViewHolder(parentView);
        }

        private ItemViewHolder(View parentView) {
            thumbnail = (ImageView) parentView.findViewById(R.id.thumbnail);
            asurakuIcon = (ImageView) parentView.findViewById(R.id.asurakuIcon);
            merchBadge = (ImageView) parentView.findViewById(R.id.merch);
            merchSaleBadge = (ImageView) parentView.findViewById(R.id.merchSale);
            genreLabel = (TextView) parentView.findViewById(R.id.genre);
            titleText = (TextView) parentView.findViewById(R.id.title);
            infoText = (TextView) parentView.findViewById(R.id.info);
            priceText = (TextView) parentView.findViewById(R.id.price);
            extraText = (TextView) parentView.findViewById(R.id.extraText);
            taxLabel = (TextView) parentView.findViewById(R.id.tax);
            stockBadge = (ImageView) parentView.findViewById(R.id.stockBadge);
            stockText = (TextView) parentView.findViewById(R.id.stock);
            saleStatusText = (TextView) parentView.findViewById(R.id.saleStatus);
            ratingText = (TextView) parentView.findViewById(R.id.ratingText);
            ratingBar = (RatingBar) parentView.findViewById(R.id.ratingBar);
            reviewCountText = (TextView) parentView.findViewById(R.id.reviewCount);
            actionButton = (ImageButton) parentView.findViewById(R.id.actionButton);
            checkBox = (CheckBox) parentView.findViewById(R.id.chk);

            parentView.setTag(this);
        }
    }

    /**
     * Filled from resources by applyGenreBadge the first time each is null, then kept for every
     * later call; the two maps are looked up with genre ids cut to at most six characters.
     */
    private static Map<String, String> genreNameMap;
    private static Map<String, String> genreColorMap;
    private static String[] genreNames;

    /**
     * Tile styles also get the list mode and index so a ranking prefix can be built; wide styles
     * ignore both. Returns null only for a Style not listed here.
     */
    public static ItemViewHolder createForBook(Style style,
                                               BookListFragment.Mode mode,
                                               int index,
                                               View parentView,
                                               Book book) {
        switch (style) {
            case STYLE_TILE:
            case STYLE_TILE_TRANSPARENT:
                return createTileBookItem(style, mode, index, parentView, book);
            case STYLE_WIDE_LIMITED:
            case STYLE_WIDE_LIMITED_CHECKABLE:
                return createWideBookItem(index, parentView, book);
            default:
                return null;
        }
    }

    /**
     * Style and mode do not change the result: tile and wide styles alike render the wide favorite
     * row.
     */
    public static ItemViewHolder createForFavorite(Style style,
                                                   BookListFragment.Mode mode,
                                                   int index,
                                                   View parentView,
                                                   FavoriteItem favoriteItem) {
        switch (style) {
            case STYLE_TILE:
            case STYLE_TILE_TRANSPARENT:
            case STYLE_WIDE_LIMITED:
            case STYLE_WIDE_LIMITED_CHECKABLE:
                return createWideFavoriteItem(index, parentView, favoriteItem);
            default:
                return null;
        }
    }

    /**
     * Shows the label, then names it from the first id in the slash-separated path that the name
     * map knows; for example "abc1234/xyz789" tries "abc123" and then "xyz789". genreIdPath must
     * not be null, because the split runs outside the try.
     */
    private static void applyGenreBadge(ItemViewHolder holder, int genreLevel, String genreIdPath) {
        Resources resources = App.getInstance().getResources();
        holder.genreLabel.setVisibility(View.VISIBLE);
        if (genreNames == null) {
            genreNames = resources.getStringArray(R.array.booksGenreLabels);
        }
        if (genreNameMap == null) {
            genreNameMap = StringArrayMaps.toMap(resources.getStringArray(R.array.booksGenreList));
        }
        if (genreColorMap == null) {
            genreColorMap = StringArrayMaps.toMap(resources.getStringArray(R.array.booksGenreColorList));
        }

        // Pattern.quote keeps the slash literal, since String.split takes a regular expression.
        String[] genreIds = genreIdPath.split(Pattern.quote("/"));
        String usedGenreId = null;
        String genreName = null;

        for (String id : genreIds) {
            // Ids longer than six characters are cut to their first six, shorter ones are kept
            // whole; usedGenreId keeps the last id tried, which is the matched one when the loop
            // breaks.
            usedGenreId = id.substring(0, Math.min(6, id.length()));
            genreName = genreNameMap.get(usedGenreId);
            if (genreName != null) {
                break;
            }
        }

        try {
            // A null name, meaning no id in the path matched, is turned into a
            // NullPointerException so the catch below handles the fallback.
            Objects.requireNonNull(genreName);
            if (!genreName.isEmpty()) {
                String colorStr = genreColorMap.get(usedGenreId);
                // A genre with no colour entry gets the default genre colour; a present entry must
                // be a string Color.parseColor accepts, such as "#RRGGBB".
                int color = (colorStr != null) ?
                        Color.parseColor(colorStr) : resources.getColor(R.color.book_genre_default);

                holder.genreLabel.setBackgroundColor(color);
                holder.genreLabel.setText(genreName);
            }
        } catch (NullPointerException e) {
            // Falls back on the numeric level: level 3 shows genreNames[2] on the default colour,
            // while a level of 0 or below, or past the end of the label array, hides the label.
            int index = genreLevel - 1;
            if (genreLevel > 0 && index < genreNames.length) {
                holder.genreLabel.setBackgroundColor(resources.getColor(R.color.book_genre_default));
                holder.genreLabel.setText(genreNames[index]);
            } else {
                holder.genreLabel.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Fills the wide row for a Book with cover, genre badge, title and creator text; unlike the
     * tile row, the title gets no genre or rank prefix.
     */
    private static ItemViewHolder createWideBookItem(int index, View parentView, Book book) {
        ItemViewHolder holder = ItemViewHolder.obtain(parentView);

        holder.thumbnail.setVisibility(View.VISIBLE);
        String imgUrl = BookDataHelper.getBookImageUrl(book);
        Glide.with(App.getInstance())
                .load(imgUrl)
                .placeholder(R.drawable.no_image)
                .into(holder.thumbnail);

        int genreLevel = BookDataHelper.getGenreDigit(book);
        applyGenreBadge(holder, genreLevel, book.getBooksGenreId());

        holder.titleText.setText(book.getTitle());

        // Empty or null creator text hides the info view with GONE, so the row collapses instead
        // of keeping a blank line.
        String info = BookDataHelper.getCreatorName(genreLevel, book);
        if (TextUtils.isEmpty(info)) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(info);
        }

        if (holder.checkBox != null) {
            // The row position is stored in the checkbox tag so a listener can map a checkbox
            // event back to its item.
            holder.checkBox.setTag(index);
        }

        return holder;
    }

    /**
     * When the favorite has no book, the holder is returned without any of its views being
     * changed.
     */
    private static ItemViewHolder createWideFavoriteItem(int index,
                                                         View parentView,
                                                         FavoriteItem favoriteItem) {
        ItemViewHolder holder = ItemViewHolder.obtain(parentView);
        NewBookItem book = favoriteItem.getBook();
        
        if (book != null) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            String imgUrl = book.getImageUrl();
            Glide.with(App.getInstance())
                    .load(imgUrl)
                    .placeholder(R.drawable.no_image)
                    .into(holder.thumbnail);

            int genreLevel = BookStatusHelper.getGenreLevel(book);
            holder.genreLabel.setVisibility(View.VISIBLE);
            String genreId = BookStatusHelper.getGenreId(book);
            applyGenreBadge(holder, genreLevel, genreId);
            // Level 8 hides the badge even though applyGenreBadge has just shown it, so this check
            // must stay after that call.
            if (genreLevel == 8) {
                holder.genreLabel.setVisibility(View.GONE);
            }

            holder.titleText.setText(book.getTitle());

            // A missing review average gives zero stars and "(0.0)"; an average of 4.25 is passed
            // to the bar as 4.25 and printed as "(4.25)".
            float rating = (book.getReviewAverage() == null) ? 0 : book.getReviewAverage().floatValue();
            holder.ratingBar.setRating(rating);
            holder.ratingText.setText("(" + (book.getReviewAverage() == null ? 0.0 : book.getReviewAverage().doubleValue()) + ")");

            String info = BookStatusHelper.getInfoText(book);
            if (TextUtils.isEmpty(info)) {
                holder.infoText.setVisibility(View.GONE);
            } else {
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(info);
            }

            if (holder.checkBox != null) {
                holder.checkBox.setTag(index);
            }
        }
        return holder;
    }

    /**
     * Binds a NewBookItem; cover, genre badge, title and info are set in every mode, while each
     * later block tests listGridMode first.
     */
    public static ItemViewHolder createNewBookItem(View view,
                                                   NewBookItem newBook,
                                                   ListGridMode listGridMode) {
        Context context = App.getInstance();
        ItemViewHolder holder = ItemViewHolder.obtain(view);
        holder.thumbnail.setVisibility(View.VISIBLE);
        String imgUrl;

        // NORMAL_MODE loads the large image URL and bypasses Glide's memory cache; the other modes
        // load the plain URL with default caching.
        if(listGridMode == ListGridMode.NORMAL_MODE) {
            imgUrl = BookDataHelper.toLargeImageUrl(newBook.getImageUrl());
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.no_image)
                    .skipMemoryCache(true)
                    .into(holder.thumbnail);
        } else {
            imgUrl = newBook.getImageUrl();
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.no_image)
                    .into(holder.thumbnail);
        }

        int genreLevel = BookStatusHelper.getGenreLevel(newBook);
        String genreId = BookStatusHelper.getGenreId(newBook);
        applyGenreBadge(holder, genreLevel, genreId);

        holder.titleText.setText(newBook.getTitle());

        String info = BookStatusHelper.getInfoText(newBook);
        if (TextUtils.isEmpty(info)) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(info);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the flag is
        // anything other than 1.
        if (listGridMode == ListGridMode.NORMAL_MODE) {
            if (newBook.getAsurakuFlag() == 1) {
                holder.asurakuIcon.setVisibility(View.VISIBLE);
            } else {
                holder.asurakuIcon.setVisibility(View.INVISIBLE);
            }
        }

        if (listGridMode == ListGridMode.NORMAL_MODE) {
            List<ItemMerch> merchList = newBook.getMerchList();

            // Both badges are hidden before the loop so a reused row does not keep badges from its
            // earlier item; any entry of type 4, 6 or 7 shows the merch badge, type 5 shows the
            // sale badge, and other types change nothing.
            holder.merchBadge.setVisibility(View.GONE);
            holder.merchSaleBadge.setVisibility(View.GONE);

            if (merchList != null) {
                for (ItemMerch merch : merchList) {
                    switch (merch.getMerchListType()) {
                        case 4:
                        case 6:
                        case 7:
                            holder.merchBadge.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            holder.merchSaleBadge.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        if (listGridMode == ListGridMode.NORMAL_MODE) {
            // mutate() gives this view its own drawable state, so setting the colour does not
            // recolour other views sharing the same drawable; the cast requires the badge drawable
            // to be a GradientDrawable.
            GradientDrawable circle = (GradientDrawable) holder.stockBadge.getDrawable().mutate();
            int iconColor;

            // Maps the stock status code to a colour resource; for example status 3 or 17 gives
            // book_stock_order, and any code not listed gives book_stock_badge_error.
            switch (newBook.getStockStatus()) {
                case 0:
                case 1:
                case 7:
                case 8:
                    iconColor = R.color.book_stock_ok;
                    break;
                case 2:
                case 4:
                case 6:
                case 9:
                    iconColor = R.color.book_stock_none;
                    break;
                case 3:
                case 5:
                    iconColor = R.color.book_stock_order;
                    break;
                case 10:
                    iconColor = R.color.book_stock_unknown;
                    break;
                case 11:
                    iconColor = R.color.book_item_info;
                    break;
                case 12:
                    iconColor = R.color.book_stock_pending;
                    break;
                case 16:
                    iconColor = R.color.book_stock_blue;
                    break;
                case 17:
                    iconColor = R.color.book_stock_order;
                    break;
                default:
                    iconColor = R.color.book_stock_badge_error;
                    break;
            }

            circle.setColor(context.getResources().getColor(iconColor));

            // The sale window overrides the status colour: an end time already passed is checked
            // before a start time still ahead, and either case sets the out-of-stock text, the
            // none colour, a visible sale line and a hidden sale icon.
            Date currentTime = new Date();
            Date salesEndTime = newBook.getSalesEndTime();
            Date salesStartTime = newBook.getSalesStartTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH時mm分");
            // The start time is printed in UTC whatever the device zone is, so a start at 00:30
            // UTC prints hour 00 and minute 30.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (salesEndTime != null && currentTime.after(salesEndTime)) {
                holder.stockText.setText(context.getString(R.string.book_stock_out));
                holder.saleStatusText.setVisibility(View.VISIBLE);
                holder.saleStatusText.setText("販売終了");
                circle.setColor(context.getResources().getColor(R.color.book_stock_none));
                holder.asurakuIcon.setVisibility(View.INVISIBLE);
            } else if (salesStartTime != null && currentTime.before(salesStartTime)) {
                String salesStartTimeStr = dateFormat.format(salesStartTime);

                holder.stockText.setText(context.getString(R.string.book_stock_out));
                holder.saleStatusText.setVisibility(View.VISIBLE);
                holder.saleStatusText.setText(salesStartTimeStr + "販売開始");
                circle.setColor(context.getResources().getColor(R.color.book_stock_none));
                holder.asurakuIcon.setVisibility(View.INVISIBLE);
            } else {
                // Inside the sale window, or with no times set, the item's own status text is
                // shown and the sale line is removed.
                holder.stockText.setText(newBook.getStockStatusText());
                holder.saleStatusText.setVisibility(View.GONE);
            }
        }
        
        // GRID_MODE leaves the price and tax views as they were; only NORMAL_MODE hides the tax
        // label, and the two moded branches differ in price colour.
        if (listGridMode == ListGridMode.NORMAL_MODE) {
            holder.taxLabel.setVisibility(View.GONE);
            holder.priceText.setText(context.getString(R.string.detail_price_tax, BookDataHelper.getNumberFormat().format(newBook.getSellingPriceTax())));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.book_item_price_black));
        } else if (listGridMode == ListGridMode.SMALL_LIST_MODE) {
            holder.priceText.setText(context.getString(R.string.detail_price_tax, BookDataHelper.getNumberFormat().format(newBook.getSellingPriceTax())));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.book_genre_default));
        }

        if (listGridMode == ListGridMode.NORMAL_MODE) {
            // A null review average and a null review count both show as zero.
            float rating = (newBook.getReviewAverage() == null) ? 0 : newBook.getReviewAverage().floatValue();
            holder.ratingBar.setRating(rating);

            holder.reviewCountText.setText("(" + (newBook.getReviewCount() != null ? newBook.getReviewCount().intValue() : 0) + ")");

            // The item itself is kept in the action button's tag for its click handler to read.
            holder.actionButton.setTag(newBook);
        }

        return holder;
    }

    /**
     * Builds the tile row; the genre is written into the title as a bracketed label rather than
     * through applyGenreBadge, so the genre view is not touched.
     */
    private static ItemViewHolder createTileBookItem(Style style,
                                                     BookListFragment.Mode mode,
                                                     int index,
                                                     View parentView,
                                                     Book book) {
        ItemViewHolder holder = ItemViewHolder.obtain(parentView);

        holder.thumbnail.setVisibility(View.VISIBLE);
        String imgUrl = BookDataHelper.getBookImageUrl(book);
        Glide.with(App.getInstance())
                .load(imgUrl)
                .placeholder(R.drawable.no_image)
                .into(holder.thumbnail);

        int genreLevel = BookDataHelper.getGenreDigit(book);
        String info = BookDataHelper.getCreatorName(genreLevel, book);
        if (TextUtils.isEmpty(info)) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(info);
        }

        String prefix = "";
        // The rank prefix is added only for STYLE_TILE in ranking mode and is numbered from 1, as
        // index + 1.
        if (style == Style.STYLE_TILE && mode == BookListFragment.Mode.MODE_SHOW_RANKING) {
            prefix = App.getInstance().getString(R.string.item_ranking_title, index + 1) + " ";
        }

        // This local array shadows the static genreNames and is read from resources on every call.
        String[] genreNames = App.getInstance().getResources().getStringArray(R.array.booksGenreLabels);
        // Levels 1 to 8 index the label array at level - 1; any other level shows the bare title,
        // which also drops the rank prefix. For example ranking index 0 at level 2 gives the
        // rank-1 string, a space, "[" + genreNames[1] + "] ", another space, then the title.
        if (genreLevel >= 9 || genreLevel <= 0) {
            holder.titleText.setText(book.getTitle());
        } else {
            String genre = "[" + genreNames[genreLevel - 1] + "] ";
            holder.titleText.setText(prefix + genre + " " + book.getTitle());
        }

        return holder;
    }
}
