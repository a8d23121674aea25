/*
 * Shows ThemeManager's theme gallery with a banner, title and short description per theme, marking
 * the applied one with an icon in place of its apply button. Applying stores the theme id and
 * restarts the main screen in a fresh task, so activities are created again under the new theme.
 */
package com.mellania.QKSMS.feature.newb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.databinding.ActivityCustomizeThemeBinding
import com.mellania.QKSMS.databinding.CustomizeThemeListItemBinding
import com.mellania.QKSMS.feature.main.MainActivity
import dagger.android.AndroidInjection

/** The theme gallery: applying a theme opens the main screen again, drawn in it. */
class ThemeAct : QkThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomizeThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_theme)
        showBackButton(true)
        binding.themeList.adapter = ThemeAdapter()
    }

    private fun apply(theme: ThemeInfo) {
        themeManager.applyTheme(theme)
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so none stays drawn in the
        // old theme.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private inner class ThemeAdapter : RecyclerView.Adapter<QkViewHolder>() {
        override fun getItemCount() = themeManager.themes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            QkViewHolder(CustomizeThemeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
            val theme = themeManager.themes[position]
            // getCurrentThemeName gives "default" when the stored name matches no theme, and no
            // gallery id equals that, so then no row counts as applied.
            val applied = theme.themeId == themeManager.getCurrentThemeName()
            CustomizeThemeListItemBinding.bind(holder.itemView).run {
                // ThemeManager builds each theme with a one-item list holding a drawable id, which
                // becomes the banner.
                themeBanner.setImageResource(theme.avatarsList!![0] as Int)
                themeName.text = theme.title
                themeDescriptionShort.text = theme.description
                themeIcon.visibility = if (applied) View.VISIBLE else View.GONE
                actionBtn.visibility = if (applied) View.GONE else View.VISIBLE
                actionBtn.setOnClickListener { apply(theme) }
            }
        }
    }
}
