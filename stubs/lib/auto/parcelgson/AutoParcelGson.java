// Stand-in for the auto-parcel-gson annotation (not served by the registries here): it marks the
// abstract models whose generated AutoParcelGson_<Name> class is in the same package.
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {
}
