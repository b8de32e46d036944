/*
 * Stand-in for the views that the removed Kotlin Android Extensions plugin (kotlinx.android.synthetic)
 * made for layout activity_circles_contacts: one extension property per id that
 * CirclesContactsActivity.kt uses, looking the view up with findViewById.
 */
package kotlinx.android.synthetic.main.activity_circles_contacts

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cornetresearch.crkinetic.production.R

val Activity.pageTitle: TextView get() = findViewById<TextView>(R.id.pageTitle)!!

val Activity.header: TextView get() = findViewById<TextView>(R.id.header)!!

val Activity.back: View get() = findViewById<View>(R.id.back)!!

val Activity.contactsList: RecyclerView get() = findViewById<RecyclerView>(R.id.contactsList)!!
