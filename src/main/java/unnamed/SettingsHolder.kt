package unnamed

/**
 * Both fields stay null until assigned by a caller.
 */
class SettingsHolder {
    var items: List<Any>? = null

    var settings: Topic? = null

}
