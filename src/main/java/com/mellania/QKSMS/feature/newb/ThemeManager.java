package com.mellania.QKSMS.feature.newb;

import com.mellania.QKSMS.util.Preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which of the gallery themes is applied; none means the plain light or dark theme.
 */
@Singleton
public class ThemeManager {
    private final Preferences prefs;

    @Inject
    public ThemeManager(Preferences prefs) {
        this.prefs = prefs;
    }

    public boolean isThemeApplied() {
        return !prefs.getThemeName().get().isEmpty();
    }

    public String getCurrentThemeName() {
        return isThemeApplied() ? prefs.getThemeName().get() : "default";
    }
}
