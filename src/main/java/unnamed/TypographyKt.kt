// The app's typography for AppTheme: Material's defaults.
@file:JvmName("TypographyKt")

package unnamed

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val typography: Typography
    @Composable get() = remember { Typography() }
