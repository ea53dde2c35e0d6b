package app.jalretra

/**
 * Suffix for car app action names ("car_map_<suffix>"): the package name with its dots turned
 * into underscores, e.g. com.google.android.apps.maps gives com_google_android_apps_maps.
 */
fun String.toActionSuffix(): String = replace('.', '_')
