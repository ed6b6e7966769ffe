package app.permission.core

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/**
 * Asks for several runtime permissions at once and emits one Permission, granted only when all
 * of them are.
 */
class PermissionRequester(private val activity: FragmentActivity) {
    fun request(vararg permissions: String): Observable<Permission> =
        RxPermissions(activity).requestEach(*permissions).toList()
            .map { all -> Permission(permissions.joinToString(), all.all { it.granted }) }
            .toObservable()
}
