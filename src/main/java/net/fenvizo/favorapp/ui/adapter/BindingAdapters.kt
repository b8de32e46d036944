/*
 * Turns values bound in layout XML into view state: Glide image loads, formatted dates, counts,
 * notification text, background colours, and the text, colour and background of action buttons.
 * Each adapter is a static method in the companion object, so data binding calls it whenever a
 * bound value changes, and the methods share no state. In the button adapters, integer flags 0 and
 * 1 select a style and other values hide the view. Most adapters wrap their work in try/catch and
 * only print the stack trace, so a failure leaves whatever was set before the exception.
 */
package net.fenvizo.favorapp.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.module.AppGlideModule
import java.util.Date
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.di.module.GlideApp
import net.fenvizo.favorapp.utils.DateUtils
import net.fenvizo.favorapp.utils.extensions.gone

class BindingAdapters : AppGlideModule() {
    companion object {
        @JvmStatic
        @BindingAdapter(value = ["imageUrl"])
        fun loadImage(view: ImageView, url: String?) {
            try {
                // Glide shows the fallback drawable when url is null and the error drawable when
                // the load fails; both use the same photo icon.
                GlideApp.with(view.context)
                        .load(url)
                        .fallback(R.drawable.ic_photo_24dp)
                        .error(R.drawable.ic_photo_24dp)
                        .into(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["setDate"])
        fun setDate(textView: TextView, date: Long) {
            try {
                // The Long is read as epoch milliseconds by Date(long), and the text comes from
                // DateUtils using the view's context.
                textView.text = DateUtils.formatDate(Date(date), textView.context)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["setUnreadCount"])
        fun setCount(textView: TextView, count: Int) {
            try {
                // The count is shown as is, so 0 displays "0" rather than hiding the view.
                textView.text = count.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * With requireAll = false, data binding also calls this when only name is set, and the
         * missing unreadCount arrives as 0.
         */
        @JvmStatic
        @BindingAdapter(value = ["name", "unreadCount"], requireAll = false)
        fun setNotificationMessage(textView: TextView, name: String, unreadCount: Int) {
            try {
                // Only a count above 1 picks the plural text: unreadCount 3 gives "<name> and
                // others commented on the post", while 1 or 0 gives the single-name form.
                if (unreadCount > 1) {
                    textView.text = "$name and others commented on the post"
                } else {
                    textView.text = "$name commented on the post"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["setColor"], requireAll = false)
        fun setFont(layout: RelativeLayout, selected: Int) {
            // Only the value 1 gives disabledColorV2; 0 or any other value gives white.
            if (selected != 1) {
                layout.setBackgroundColor(layout.context.getColor(R.color.white))
            } else {
                layout.setBackgroundColor(layout.context.getColor(R.color.disabledColorV2))
            }
        }

        @JvmStatic
        @BindingAdapter(value = ["isPrefAccount"], requireAll = false)
        fun setActionPersonal(view: TextView, isPreferred: Int) {
            try {
                // Visibility is reset first because an earlier bind may have hidden this view
                // through the else branch; without it a later 0 or 1 would stay invisible.
                view.visibility = View.VISIBLE
                // 0 shows the outlined "add" style, 1 the filled "added" style, and any other
                // value hides the view.
                if (isPreferred == 0) {
                    view.text = view.context.getString(R.string.string_add)
                    view.setTextColor(Color.parseColor("#01A368"))
                    view.background = view.context.getDrawable(R.drawable.button_borders_green)
                } else if (isPreferred == 1) {
                    view.text = view.context.getString(R.string.string_added)
                    view.setTextColor(Color.parseColor("#FFFFFF"))
                    view.background = view.context.getDrawable(R.drawable.button_borders_green_filled)
                } else {
                    view.gone()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["setFollowAction"], requireAll = false)
        fun setFollowAction(view: TextView, isFollowing: Int) {
            try {
                view.visibility = View.VISIBLE
                // The same scheme as the preferred-account button: 0 is the outlined follow style,
                // 1 the filled following style, and other values hide the view.
                if (isFollowing == 0) {
                    view.text = view.context.getString(R.string.string_follow)
                    view.setTextColor(Color.parseColor("#E60085FE"))
                    view.background = view.context.getDrawable(R.drawable.button_borders)
                } else if (isFollowing == 1) {
                    view.text = view.context.getString(R.string.string_following)
                    view.setTextColor(Color.parseColor("#FFFFFF"))
                    view.background = view.context.getDrawable(R.drawable.button_borders_blue_filled)
                } else {
                    view.gone()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["isMember", "isAllowedFollow", "isPreferred", "isFollowing"], requireAll = false)
        fun setAction(view: TextView, isMember: Int, isAllowedFollow: Int, isPreferred: Int, isFollowing: Int) {
            try {
                // isMember decides which flags apply: 0 uses isAllowedFollow and isFollowing, 1
                // uses isPreferred. Any other isMember value changes nothing, and because
                // requireAll is false, an unset isMember arrives as 0 and takes the non-member
                // path.
                if (isMember == 0) {
                    view.visibility = View.VISIBLE
                    // Example: isAllowedFollow 1 with isFollowing 0 shows the outlined follow
                    // button, isFollowing 1 the filled one, and isAllowedFollow 0 hides the view
                    // whatever isFollowing is.
                    if (isAllowedFollow == 1 && isFollowing == 0) {
                        view.text = view.context.getString(R.string.string_follow)
                        view.setTextColor(Color.parseColor("#01A368"))
                        view.background = view.context.getDrawable(R.drawable.button_borders_green)
                    } else if (isAllowedFollow == 1 && isFollowing == 1) {
                        view.text = view.context.getString(R.string.string_following)
                        view.setTextColor(Color.parseColor("#FFFFFF"))
                        view.background = view.context.getDrawable(R.drawable.button_borders_green_filled)
                    } else {
                        view.gone()
                    }
                } else if (isMember == 1) {
                    // Members get the same add/added/hidden choice that setActionPersonal makes
                    // from isPreferred.
                    view.visibility = View.VISIBLE
                    if (isPreferred == 0) {
                        view.text = view.context.getString(R.string.string_add)
                        view.setTextColor(Color.parseColor("#01A368"))
                        view.background = view.context.getDrawable(R.drawable.button_borders_green)
                    } else if (isPreferred == 1) {
                        view.text = view.context.getString(R.string.string_added)
                        view.setTextColor(Color.parseColor("#FFFFFF"))
                        view.background = view.context.getDrawable(R.drawable.button_borders_green_filled)
                    } else {
                        view.gone()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["setNameDisplayAction"], requireAll = false)
        fun setNameDisplay(view: TextView, name: String?) {
            try {
                // Only a null or empty string hides the view; a whitespace-only name stays visible.
                if (name.isNullOrEmpty())
                    view.visibility = View.GONE
                else
                    view.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        @BindingAdapter(value = ["name", "accName"], requireAll = false)
        fun setAccName(view: TextView, name: String?, accName: String?) {
            try {
                // A null or empty accName falls back to name.
                if (accName.isNullOrEmpty())
                    view.text = name
                else
                    view.text = accName
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
