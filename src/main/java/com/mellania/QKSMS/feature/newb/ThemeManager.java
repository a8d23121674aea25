/*
 * Holds the fixed gallery of themes and reads and writes which one is applied through the
 * themeName preference. Only the theme id is stored; getCurrentTheme maps it back to a gallery
 * entry, and isThemeApplied and getCurrentThemeName build on that lookup, so a stored id absent
 * from the gallery counts as no theme. As a singleton it serves every screen the same list.
 */
package com.mellania.QKSMS.feature.newb;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.util.Preferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The gallery's themes and which of them is applied; none means the plain light or dark theme.
 */
@Singleton
public class ThemeManager {
    private final Preferences prefs;
    /**
     * Arrays.asList gives a fixed-size list in gallery order; each id is what lands in
     * preferences, so changing one leaves users who stored it with no applied theme.
     */
    private final List<ThemeInfo> themes = Arrays.asList(
            theme("color_ball", "Color Ball", "Bright pink on white", R.style.AppThemeColorBall, false, R.drawable.theme_a_color_ball_1),
            theme("daisy", "Daisy", "Sunny yellow on white", R.style.AppThemeDaisy, false, R.drawable.theme_a_daisy_1),
            theme("elegant_rose", "Elegant Rose", "Deep rose on white", R.style.AppThemeElegantRose, false, R.drawable.theme_a_elegant_rose_1),
            theme("fire_skeleton", "Fire Skeleton", "Flame orange on dark", R.style.AppThemeFireSkeleton, true, R.drawable.theme_a_fire_skeleton_1),
            theme("fire_wolf", "Fire Wolf", "Ember orange on dark", R.style.AppThemeFireWolf, true, R.drawable.theme_a_fire_wolf_1),
            theme("funny_doodle", "Funny Doodle", "Leaf green on white", R.style.AppThemeFunnyDoodle, false, R.drawable.theme_a_funny_doodle_1),
            theme("green_fire", "Green Fire", "Green on dark", R.style.AppThemeGreenFire, true, R.drawable.theme_a_green_fire),
            theme("honey_park", "Honey Park", "Honey amber on white", R.style.AppThemeHoneyPark, false, R.drawable.theme_a_honey_park_1),
            theme("rock_skeleton", "Rock Skeleton", "Slate grey on dark", R.style.AppThemeRockSkeleton, true, R.drawable.theme_a_rock_skeleton_1),
            theme("rose_dream", "Rose Dream", "Soft pink on white", R.style.AppThemeRoseDream, false, R.drawable.theme_a_rosedream_1),
            theme("unicorn_neon", "Unicorn Neon", "Neon purple on dark", R.style.AppThemeUnicornNeon, true, R.drawable.theme_a_unicorn_neon));

    @Inject
    public ThemeManager(Preferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each theme gets one picture, wrapped in a one-element list that ThemeAct reads as its
     * banner.
     */
    private static ThemeInfo theme(String id, String title, String description, int style, boolean dark, int picture) {
        ThemeInfo theme = new ThemeInfo();
        theme.setThemeId(id);
        theme.setTitle(title);
        theme.setDescription(description);
        theme.setThemeResourceId(style);
        theme.setBaseDark(dark);
        theme.setAvatarsList(Collections.singletonList(picture));
        return theme;
    }

    public List<ThemeInfo> getThemes() {
        return themes;
    }

    /** The applied theme, or null for the plain theme. */
    public ThemeInfo getCurrentTheme() {
        // A linear scan over the gallery, reading the stored name afresh for each theme; the first
        // equal id wins.
        for (ThemeInfo theme : themes) {
            if (theme.getThemeId().equals(prefs.getThemeName().get())) return theme;
        }
        return null;
    }

    public void applyTheme(ThemeInfo theme) {
        // Nothing else happens here: the choice takes effect only where the stored name is read.
        prefs.getThemeName().set(theme.getThemeId());
    }

    public boolean isThemeApplied() {
        return getCurrentTheme() != null;
    }

    public String getCurrentThemeName() {
        // A stored name that matches no gallery id is reported as "default" rather than returned
        // as stored.
        return isThemeApplied() ? prefs.getThemeName().get() : "default";
    }
}
