/*
 * A plain mutable holder for one theme's display flags, resource id and text fields.
 */
package com.mellania.QKSMS.feature.newb

public class ThemeInfo {
    public var fontName: String? = null

    public var baseDark: Boolean = false

    public var themeResourceId: Int = 0

    public var showDefaultAvatar: Boolean = false

    public var textShadow: Boolean = false

    public var title: String? = null

    public var description: String? = null

    public var themeId: String? = null

    /**
     * Star-projected, so elements read back as Any? and need a cast.
     */
    public var avatarsList: List<*>? = null
}
