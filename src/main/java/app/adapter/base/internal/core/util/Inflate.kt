package app.adapter.base.internal.core.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates [layoutResId] with [parent]'s layout params, not yet attached to it.
 */
fun inflate(parent: ViewGroup, layoutResId: Int): View =
    LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
