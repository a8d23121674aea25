/*
 * Offers four system font families, each row drawn in its own family with a check on the stored
 * one. The stored family name lives in prefs.fontFamily; chosen falls back to the first entry when
 * that preference is empty. The check marks and the preview both read chosen, so a tap stores the
 * family, rebinds the rows and redraws the preview.
 */
package com.mellania.QKSMS.feature.newb

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.customize.FontInfo
import com.mellania.QKSMS.databinding.ActivityCustomizeFontBinding
import com.mellania.QKSMS.databinding.FontItemBinding
import dagger.android.AndroidInjection

/** The font screen: the chosen font family is stored, shown in the preview, and taken by the app's text views. */
class FontAct : QkThemedActivity() {

    /** The device's own font families, so every one is local. */
    private val fonts by lazy {
        // The first entry is the fallback that chosen returns.
        listOf(FontInfo("sans-serif", getString(R.string.roboto_regular)), FontInfo("serif", "Serif"),
            FontInfo("monospace", "Monospace"), FontInfo("sans-serif-condensed", "Condensed"))
    }

    private lateinit var binding: ActivityCustomizeFontBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeFontBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.font_title)
        showBackButton(true)
        binding.fontList.adapter = FontAdapter()
        showPreview()
    }

    /**
     * An empty preference yields fonts[0].fontId, so the sans-serif row shows checked.
     */
    private fun chosen() = prefs.fontFamily.get().ifEmpty { fonts[0].fontId }

    private fun showPreview() {
        // Typeface.create takes a family name; the preview's date and both messages get the same
        // typeface.
        val typeface = Typeface.create(chosen(), Typeface.NORMAL)
        binding.layoutPreview.run { listOf(datetime, messageIn, messageOut).forEach { it.typeface = typeface } }
    }

    private inner class FontAdapter : RecyclerView.Adapter<QkViewHolder>() {
        override fun getItemCount() = fonts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            QkViewHolder(FontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
            val font = fonts[position]
            FontItemBinding.bind(holder.itemView).run {
                name.text = font.fontName
                name.typeface = Typeface.create(font.fontId, Typeface.NORMAL)
                // ex reuses the typeface just built for name.
                ex.typeface = name.typeface
                ivSelected.visibility = if (font.fontId == chosen()) View.VISIBLE else View.GONE
                root.setOnClickListener {
                    // Order matters: store first, then rebind so chosen moves the check, then
                    // refresh the preview from the same value.
                    prefs.fontFamily.set(font.fontId)
                    notifyDataSetChanged()
                    showPreview()
                }
            }
        }
    }
}
