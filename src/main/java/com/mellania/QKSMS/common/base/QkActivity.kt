/*
 * Base activity that makes the layout's toolbar the action bar whenever content is set and keeps
 * the toolbarTitle text in step with the activity title; the home button acts as back.
 */
package com.mellania.QKSMS.common.base

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.mellania.QKSMS.R
import com.mellania.QKSMS.feature.newb.ThemeManager
import javax.inject.Inject

/**
 * Base of the app's screens: the layout's `toolbar` becomes the action bar and `title` shows in its `toolbarTitle`.
 */
abstract class QkActivity : AppCompatActivity() {

    /**
     * Filled by the subclass's injection, which has to happen before QkThemedActivity.onCreate
     * reads it.
     */
    @Inject lateinit var themeManager: ThemeManager

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        bindToolbar()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        bindToolbar()
    }

    private fun bindToolbar() {
        // Layouts without a toolbar are left alone; the built-in title is hidden because the
        // toolbarTitle view shows it instead.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the custom title view in step when setTitle is called after the content is set.
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
    }

    open fun showBackButton(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
