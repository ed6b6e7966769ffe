// Stand-in for RxPermissions (not served): asks for runtime permissions through a headless
// fragment and emits one Permission per name once the user has answered.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class Permission(val name: String, val granted: Boolean)

class RxPermissions(private val activity: FragmentActivity) {

    fun requestEach(vararg permissions: String): Observable<Permission> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val granted = permissions.filter { it !in missing }.map { Permission(it, true) }
        if (missing.isEmpty()) return Observable.fromIterable(granted)
        val fragment = RequestFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        return Observable.fromIterable(granted).concatWith(fragment.results.take(missing.size.toLong()))
    }

    class RequestFragment : Fragment() {
        val results: PublishSubject<Permission> = PublishSubject.create()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissions.forEachIndexed { i, name ->
                results.onNext(Permission(name, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED))
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}
