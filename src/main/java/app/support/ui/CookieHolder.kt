/*
 * Provides one shared cookie jar backed by SharedPreferences through the application instance; it
 * is built on first access, so the application must exist by then.
 */
package app.support.ui

import com.calderex.lodpk.CleanApplication
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

object CookieHolder {

    private val cookiePersistor: SharedPrefsCookiePersistor =
        SharedPrefsCookiePersistor(CleanApplication.getSharedInstance())

    val cookieJar: PersistentCookieJar =
        PersistentCookieJar(SetCookieCache(), cookiePersistor)
}
