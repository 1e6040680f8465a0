/*
 * An immutable datatransport Event holding a nullable code, a required payload, a required
 * priority and nullable product data. Because the constructor rejects a null payload or priority,
 * equals and hashCode dereference those two fields directly and guard only code and productData.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.ProductData;

final class Event<T> extends com.google.android.datatransport.Event<T> {
  /**
   * code and pd may be null; a null payload or priority throws NullPointerException before the
   * fields after it are assigned.
   */
  Event(Integer code, T payload, Priority priority, ProductData pd) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    this.productData = pd;
  }

  private final Integer code;

  private final ProductData productData;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any datatransport Event through its getters, so it can equal another
    // implementation holding the same values.
    if (o instanceof com.google.android.datatransport.Event) {
      com.google.android.datatransport.Event that = (com.google.android.datatransport.Event) o;
      return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
          && this.payload.equals(that.getPayload())
          && this.priority.equals(that.getPriority())
          && ((this.productData == null)
          ? (that.getProductData() == null)
          : this.productData.equals(that.getProductData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field by multiplying by 1000003 and then XOR-ing, using 0 for a null code or
    // productData, so two of these Events that are equal get the same hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ((code == null) ? 0 : code.hashCode());
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    h$ *= 1000003;
    h$ ^= ((productData == null) ? 0 : productData.hashCode());
    return h$;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  private final T payload;

  @Override
  public T getPayload() {
    return payload;
  }

  private final Priority priority;

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public ProductData getProductData() {
    return productData;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code
        + ", payload=" + payload
        + ", priority=" + priority
        + ", productData=" + productData
        + "}";
  }

}
