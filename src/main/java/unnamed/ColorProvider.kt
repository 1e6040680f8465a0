// The app's theme colours for the notification templates and AppTheme, read from its resources.
@file:JvmName("ColorProvider")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import jp.co.valvilio.books.R

/** Text of the styled notification fields. */
@Composable
fun Color.Companion.defaultTextColor(): Color = colorResource(R.color.notification_text_color)

/** Accent: price fields, the highlight badge and the theme's primary colours. */
@Composable
fun Color.Companion.accentColor(): Color = colorResource(R.color.rp_red_pink_color)
