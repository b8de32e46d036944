/*
 * Kotlin extensions that shorten common UI calls: toasts with a short default duration, hiding or
 * showing a view, and starting an activity by class with optional extras.
 */
package net.fenvizo.favorapp.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    // requireContext throws when the fragment is not attached, so this works only while it is.
    Toast.makeText(requireContext(), message, duration).show()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Starts the activity cls with bundle as its extras.
 */
fun Activity.startActivity(cls: Class<*>, bundle: Bundle?) {
    val intent = Intent(this, cls)
    // A null bundle starts the activity with no extras at all.
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

fun Activity.startActivityForResult(cls: Class<*>, requestCode: Int, bundle: Bundle?) {
    val intent = Intent(this, cls)
    bundle?.let { intent.putExtras(it) }
    startActivityForResult(intent, requestCode)
}
