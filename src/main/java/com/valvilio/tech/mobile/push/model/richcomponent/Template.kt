package com.valvilio.tech.mobile.push.model.richcomponent

/**
 * Rich push template of a message (`_rich_template`, a JSON string): the collapsed banner and the
 * expanded view.
 */
data class Template(val banner: Banner?, val extended: Extended?)

data class Banner(val id: String?, val text01: Text?, val text02: Text?, val media01: Media?)

data class Extended(
    val id: String?,
    val text01: Text?,
    val text02: Text?,
    val media01: Media?,
    val media02: Media?,
    val buttonLayout: String?,
    val button01: Button?,
    val button02: Button?,
    val button03: Button?
)

/** Image or audio media; `source` is a drawable, raw or asset name, or an http(s) URL. */
data class Media(
    val type: String?,
    val preload: Boolean,
    val placeholder: String?,
    val source: String?,
    val sourceDarkMode: String?,
    val background: String?,
    val backgroundDarkMode: String?,
    val alternativeTextContent: String?,
    val alternativeTextSize: String?,
    val alternativeTextColor: String?,
    val alternativeTextColorDarkMode: String?,
    val action: Action?
)

/** `type` is one of link, callback, launch_app, no_action. */
data class Action(val type: String?, val uri: String?)

data class Button(
    val isVisible: Boolean,
    val label: String?,
    val style: String?,
    val color: String?,
    val action: Action?
)

data class Text(
    val content: String?,
    val style: String?,
    val size: String?,
    val color: String?,
    val colorDarkMode: String?,
    val background: String?,
    val backgroundDarkMode: String?
)
