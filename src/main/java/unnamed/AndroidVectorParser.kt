/*
 * Wraps an XmlPullParser and reads typed attribute values from TypedArrays, folding the
 * changing-configuration flags of every array it touches into config. A caller first gets an array
 * through obtainStyledAttributes, which records that array's flags. It then calls the read
 * methods, each of which returns the value unchanged and records the flags again. Because the
 * flags are only ever ORed in, config ends up as the union of every configuration that any read
 * value depends on. The xmlParser is used only by the named-attribute variants.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.res.ComplexColorCompat as ComplexValue
import androidx.core.content.res.TypedArrayUtils as AttributeReader
import org.xmlpull.v1.XmlPullParser

/**
 * config is a primary-constructor property of a data class, so it takes part in equals, hashCode
 * and copy, and each read that adds flags changes the instance's equality.
 */
data class AndroidVectorParser(val xmlParser: XmlPullParser, private var config: Int = 0) {

    fun readDimension(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        return typedArray.getDimension(index, defaultValue).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    fun readFloat(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        return typedArray.getFloat(index, defaultValue).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    fun readInt(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        return typedArray.getInt(index, defaultValue).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    /**
     * The namespace string goes to TypedArrayUtils as the attribute name to look up on xmlParser.
     * If the parser lacks that attribute, defaultValue is returned without reading index.
     */
    fun readBoolean(
        typedArray: TypedArray,
        namespace: String,
        index: Int,
        defaultValue: Boolean
    ): Boolean {
        return AttributeReader.getNamedBoolean(typedArray, xmlParser, namespace, index, defaultValue)
            .also { addConfig(typedArray.changingConfigurations) }
    }

    /**
     * Returns null when the parser lacks the named attribute, and flags are recorded in either
     * case.
     */
    fun readColorStateList(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        namespace: String,
        index: Int
    ): ColorStateList? {
        return AttributeReader.getNamedColorStateList(typedArray, xmlParser, theme, namespace, index)
            .also { addConfig(typedArray.changingConfigurations) }
    }

    /**
     * The result comes from TypedArrayUtils.getNamedComplexColor. type is passed through as its
     * fallback attribute type for a missing or unresolvable value.
     */
    fun readComplexValue(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        namespace: String,
        index: Int,
        type: Int
    ): ComplexValue {
        return AttributeReader.getNamedComplexColor(
            typedArray,
            xmlParser,
            theme,
            namespace,
            index,
            type
        ).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    fun readFloatAttr(
        typedArray: TypedArray,
        namespace: String,
        index: Int,
        defaultValue: Float
    ): Float {
        return AttributeReader.getNamedFloat(typedArray, xmlParser, namespace, index, defaultValue)
            .also { addConfig(typedArray.changingConfigurations) }
    }

    fun readIntAttr(
        typedArray: TypedArray,
        namespace: String,
        index: Int,
        defaultValue: Int
    ): Int {
        return AttributeReader.getNamedInt(typedArray, xmlParser, namespace, index, defaultValue).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    /**
     * Returns null when the index holds no value. The flags are still merged, as in every other
     * read.
     */
    fun readString(typedArray: TypedArray, index: Int): String? {
        return typedArray.getString(index).also {
            addConfig(typedArray.changingConfigurations)
        }
    }

    /**
     * Use this instead of obtaining the array directly, or its configuration flags never reach
     * config.
     */
    fun obtainStyledAttributes(
        resource: Resources,
        theme: Resources.Theme?,
        attributeSet: AttributeSet,
        styleable: IntArray
    ): TypedArray {
        return AttributeReader.obtainAttributes(resource, theme, attributeSet, styleable).also {
            addConfig(it.changingConfigurations)
        }
    }

    /**
     * Bitwise OR means flags are never cleared or overwritten. For example, 0x1 followed by 0x4
     * leaves 0x5, and repeating 0x4 leaves it 0x5.
     */
    private fun addConfig(changingConfigurations: Int) {
        config = config or changingConfigurations
    }

}
