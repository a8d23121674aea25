package com.mellania.QKSMS.customize;

/**
 * Font info
 * <p>
 * Uses local font resource by default
 */
public class FontInfo {
    public String fontId;
    public String fontName;
    public boolean isLocalFont;

    public FontInfo(String fontId, String fontName) {
        this.fontId = fontId;
        this.fontName = fontName;
        // Every font built here starts as local; the public field may be changed later.
        this.isLocalFont = true;
    }
}
