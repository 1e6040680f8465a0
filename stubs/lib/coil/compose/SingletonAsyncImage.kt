// Stand-in for coil-compose's AsyncImage (io.coil-kt:coil-compose does not resolve against
// Compose 1.7.6 here): only the overload the notification templates call. It loads the image
// through the app's own image library (Glide 3) and shows placeholder, error or fallback meanwhile.
package coil.compose

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * The callbacks here get the model, the loaded Bitmap and the load exception, unlike Coil's
 * AsyncImage, whose onLoading, onSuccess and onError get AsyncImagePainter.State objects.
 */
@Composable
@JvmName("AsyncImage")
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((Any) -> Unit)? = null,
    onSuccess: ((Bitmap) -> Unit)? = null,
    onError: ((Exception?) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    val context = LocalContext.current
    val loaded = remember(model) { mutableStateOf<Painter?>(null) }
    val failed = remember(model) { mutableStateOf(false) }
    DisposableEffect(model) {
        val target = model?.let {
            object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, animation: GlideAnimation<in Bitmap>?) {
                    loaded.value = BitmapPainter(resource.asImageBitmap(), filterQuality = filterQuality)
                    onSuccess?.invoke(resource)
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    failed.value = true
                    onError?.invoke(e)
                }
            }
        }
        if (target != null) {
            onLoading?.invoke(model)
            // Every model is loaded as its toString() text, unlike Coil, which handles a resource
            // id, File or Uri model by its type.
            Glide.with(context).load(model.toString()).asBitmap().into(target)
        }
        onDispose { if (target != null) Glide.clear(target) }
    }
    val painter = when {
        model == null -> fallback
        loaded.value != null -> loaded.value
        failed.value -> error
        else -> placeholder
    }
    if (painter != null) {
        Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
    } else {
        Box(modifier)
    }
}
