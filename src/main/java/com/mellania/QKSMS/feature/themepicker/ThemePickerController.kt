/*
 * Shows a two-page theme picker over the stored theme preference. The first page lists material
 * colours, and a tap stores the tapped colour. The second page pairs HSVPickerView with a hex
 * field and an Apply button. The theme subscription feeds the palette's check mark and the picker.
 * The picker's stream keeps the hex text and Apply's visibility in step. Edits to the hex text
 * feed back into the picker. Every subscription goes into disposables, which onDestroyView clears.
 */
package com.mellania.QKSMS.feature.themepicker

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bluelinelabs.conductor.Controller
import com.google.android.flexbox.FlexboxLayout
import com.mellania.QKSMS.R
import com.mellania.QKSMS.common.base.QkThemedActivity
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.Dimensions
import com.mellania.QKSMS.databinding.ThemePaletteListItemBinding
import com.mellania.QKSMS.databinding.ThemePickerControllerBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Picks the theme colour: a page of material colours, where a tap stores the colour, and a page with a free HSV
 * picker and its hex code, stored with Apply.
 */
class ThemePickerController : Controller() {

    /**
     * Holds the picker and theme subscriptions for one view's lifetime.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: android.os.Bundle?): View {
        val binding = ThemePickerControllerBinding.inflate(inflater, container, false)
        val theme = (activity as QkThemedActivity).prefs.theme
        val hsv = binding.hsvPicker

        // The two pages are the pager's own children.
        binding.pager.adapter = object : PagerAdapter() {
            // Exactly two pages, which must be the pager's first two children in the layout.
            override fun getCount() = 2
            // A page object is the child view itself, so the match is by identity.
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int): Any = container.getChildAt(position)
            // Nothing is removed, because the pages belong to the layout and must stay for the
            // next instantiateItem.
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = Unit
            override fun getPageTitle(position: Int): String =
                inflater.context.getString(if (position == 0) R.string.theme_material else R.string.theme_plus)
        }
        binding.tabs.pager = binding.pager

        // Stores the tapped colour only when it differs from the current theme.
        val palette = PaletteAdapter { color -> if (color != theme.get()) theme.set(color) }
        binding.materialColors.layoutManager = LinearLayoutManager(inflater.context)
        binding.materialColors.adapter = palette

        disposables.add(hsv.picker.selectedColor.subscribe { color ->
            val hex = String.format("%06X", color and 0xFFFFFF)
            // Only rewrites the field when the text differs. Each setText runs the text listener
            // below, and rewriting identical text would only make that round trip for nothing.
            if (hsv.hex.text.toString() != hex) hsv.hex.setText(hex)
            // Apply is shown only while the picked colour differs from the stored theme.
            hsv.applyGroup.visibility = if (color != theme.get()) View.VISIBLE else View.GONE
        })
        hsv.hex.doAfterTextChanged { text ->
            val color = text?.takeIf { it.length == 6 }?.toString()?.toIntOrNull(16)?.or(0xFF000000.toInt())
            // Skips the colour the picker already holds, so text written from the picker's own
            // emission does not set it again.
            if (color != null && color != hsv.picker.selectedColor.value) hsv.picker.setColor(color)
        }
        // An empty field is not six digits long, so clearing it leaves the picked colour as it
        // was.
        hsv.clear.setOnClickListener { hsv.hex.setText("") }
        // Relies on selectedColor already holding a value, which the theme subscription below
        // gives it.
        hsv.apply.setOnClickListener { theme.set(hsv.picker.selectedColor.value!!) }

        // Subscribed last, so the picker subscription and the hex listener are already in place.
        // Each theme change then moves the check mark, resets the picker, refreshes the hex text
        // and hides Apply.
        disposables.add(theme.asObservable().subscribe { color ->
            palette.selected = color
            hsv.picker.setColor(color)
        })
        return binding.root
    }

    override fun onDestroyView(view: View) {
        disposables.clear()
        super.onDestroyView(view)
    }

    /**
     * Shows each row of colours as circles and passes the tapped colour to onPick. It holds no
     * other state than selected.
     */
    private class PaletteAdapter(private val onPick: (Int) -> Unit) : RecyclerView.Adapter<QkViewHolder>() {

        /** The material colours, a row of 500 shades and a row of 700 shades. */
        private val rows = listOf(
            listOf(0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688,
                0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B),
            listOf(0xFFD32F2F, 0xFFC2185B, 0xFF7B1FA2, 0xFF512DA8, 0xFF303F9F, 0xFF1976D2, 0xFF0288D1, 0xFF0097A7, 0xFF00796B,
                0xFF388E3C, 0xFF689F38, 0xFFAFB42B, 0xFFFFA000, 0xFFF57C00, 0xFFE64A19, 0xFF5D4037, 0xFF455A64)
        ).map { row -> row.map(Long::toInt) }

        /**
         * Setting it rebinds every row, so the old check mark is removed and the new one is drawn.
         */
        var selected = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * One list item per row of shades, so two items.
         */
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            QkViewHolder(ThemePaletteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
            // bind reuses the holder's existing view instead of inflating a new one.
            val row = ThemePaletteListItemBinding.bind(holder.itemView).palette
            // A recycled holder still has the circles from its last bind, so they are removed
            // before adding the new ones.
            row.removeAllViews()
            // Circles are 40 dp across, with a margin of size / 5, or 8 dp, on each side.
            val size = Dimensions.pxFromDp(40f)
            rows[position].forEach { color ->
                row.addView(ImageView(row.context).apply {
                    setBackgroundResource(R.drawable.circle)
                    backgroundTintList = ColorStateList.valueOf(color)
                    // A circle is checked only when its colour equals the stored theme exactly. A
                    // theme picked on the HSV page that matches no palette colour checks nothing.
                    isSelected = color == selected
                    if (isSelected) setImageResource(R.drawable.ic_check_white_24dp)
                    setOnClickListener { onPick(color) }
                }, FlexboxLayout.LayoutParams(size, size).apply { setMargins(size / 5, size / 5, size / 5, size / 5) })
            }
        }
    }
}
