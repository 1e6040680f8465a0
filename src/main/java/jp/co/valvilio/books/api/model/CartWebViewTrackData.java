/*
 * Mutable holder for cart tracking values: channel, event, page, product and a list of items, each
 * item with a code, subtotal and units, all kept as strings. No serialized names are declared, so
 * any JSON mapping uses the field names as they stand.
 */
package jp.co.valvilio.books.api.model;

import java.util.List;

public class CartWebViewTrackData {

    private String channel;
    private String event;
    private List<Item> items;
    private String page;
    private String product;

    /**
     * Item is an inner class rather than a static one, so creating one in code needs an enclosing
     * CartWebViewTrackData instance.
     */
    public class Item {
        private String code;
        private String subtotal;
        private String units;

        public String getCode() {
            return code;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getUnits() {
            return units;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }

        public void setUnits(String units) {
            this.units = units;
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen here; it is null
     * until set.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getPage() {
        return page;
    }

    public String getProduct() {
        return product;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
