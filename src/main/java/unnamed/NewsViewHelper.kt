/*
 * Reads the news switch and timestamps from the application's configs, formats server dates for
 * display and draws a placeholder for failed images. The @JvmStatic methods can be called from
 * Java without the object instance.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.widget.ImageView
import com.calldorado.CalldoradoApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Live-news helpers shared by the screens and the server exchange.
 */
object NewsViewHelper {

    @JvmStatic
    fun isNewsEnabled(context: Context): Boolean = CalldoradoApplication.getInstance(context).configs.newsConfig.isNewsEnabled

    /** News is on and the news fetch interval (minutes) has passed since the headlines were last asked for. */
    @JvmStatic
    fun isShowUpdateNews(context: Context): Boolean {
        val configs = CalldoradoApplication.getInstance(context).configs
        // With an interval of 30 the check needs 1,800,000 ms since lastNewsUpdate. The Long
        // constant makes the product a Long. With news off, the result is false whatever the time.
        return isNewsEnabled(context) && System.currentTimeMillis() - configs.newsConfig.lastNewsUpdate >=
                configs.communicationConfig.newsFetchInterval * 60_000L
    }

    /** A server date ("yyyy-MM-dd HH:mm:ss") in the device's date format; other text as it is. */
    @JvmStatic
    fun formatDate(context: Context, date: String?): String {
        if (date == null) return ""
        return try {
            // Parses with Locale.US so that the pattern reads the same on every device locale. The
            // result is then formatted in the device's medium date style, which drops the time of
            // day.
            DateFormat.getMediumDateFormat(context).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)!!)
        } catch (e: ParseException) {
            date
        }
    }

    /** A plain grey image in place of an article image that cannot be loaded. */
    @JvmStatic
    fun showPlaceholderImage(context: Context, imageView: ImageView) = imageView.setImageDrawable(android.graphics.drawable.ColorDrawable(Color.LTGRAY))
}
