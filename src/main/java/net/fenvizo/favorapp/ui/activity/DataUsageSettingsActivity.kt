/*
 * Loads a Wi-Fi and a mobile-data MediaSettingsData from shared preferences as JSON, shows a
 * summary label for each, and lets the user edit either one in a dialog with four check boxes.
 * User taps on a box change the in-memory settings object at once. Confirming writes that object
 * back as JSON and refreshes the labels through setValues. Any other way of closing the dialog
 * restores the four values captured when it opened. setValues reads the injected gson and
 * sharedPreferences, so injection must happen before onViewReady runs.
 */
package net.fenvizo.favorapp.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import javax.inject.Inject
import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.BaseActivity
import net.fenvizo.favorapp.di.component.DaggerDataUsageSettingsComponent
import net.fenvizo.favorapp.ui.model.MediaSettingsData
import net.fenvizo.favorapp.utils.DisplayUtils

/**
 * A [BaseActivity] that lets the user choose which media types are handled on Wi-Fi and on mobile data.
 */
class DataUsageSettingsActivity : BaseActivity() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Used until a non-empty "wifiSettings" string is found in preferences; every constructor
     * argument is true.
     */
    private var wifiSettingsData: MediaSettingsData = MediaSettingsData(
        true,
        true,
        true,
        true
    )

    /**
     * Used until a non-empty "mobileDataSettings" string is found; unlike the Wi-Fi default, the
     * last two constructor arguments are false.
     */
    private var mobileDataSettingsData: MediaSettingsData = MediaSettingsData(
        true,
        true,
        false,
        false
    )

    companion object {
        /**
         * Start this activity.
         *
         * @param activity The activity to start this activity.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, DataUsageSettingsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun resolveDaggerDependency() {
        super.resolveDaggerDependency()
        DaggerDataUsageSettingsComponent.builder()
            .applicationComponent(applicationComponent)
            .build()
            .inject(this)
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent?) {
        super.onViewReady(savedInstanceState, intent)

        setValues()

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.wifiSettings).setOnClickListener {
            showMediaSettingsDialog(true)
        }

        findViewById<LinearLayout>(R.id.mobileDataSettings).setOnClickListener {
            showMediaSettingsDialog(false)
        }
    }

    /**
     * Replaces each in-memory settings object only when its stored string is non-empty. A missing
     * key therefore keeps the current value, which is the default on first run, and is never
     * reset. After that, both labels are redrawn. The method runs again after a confirm so the
     * labels show what was just saved.
     */
    private fun setValues() {
        val wifiData = sharedPreferences.getString("wifiSettings", "")
        val mobileData = sharedPreferences.getString("mobileDataSettings", "")

        if (!wifiData.isNullOrEmpty()) {
            wifiSettingsData = gson.fromJson(
                wifiData,
                MediaSettingsData::class.java
            )
        }

        if (!mobileData.isNullOrEmpty()) {
            mobileDataSettingsData = gson.fromJson(
                mobileData,
                MediaSettingsData::class.java
            )
        }

        handleSelectedMediaLabel(false, mobileDataSettingsData)
        handleSelectedMediaLabel(true, wifiSettingsData)
    }

    private fun showMediaSettingsDialog(isWiFi: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_media_settings)
        dialog.setCancelable(true)
        dialog.setTitle("")

        DisplayUtils.setCustomDialogSize(dialog)

        val title = if (isWiFi) {
            getString(R.string.when_connected_on_wi_fi)
        } else {
            getString(R.string.when_using_mobile_data)
        }

        val titleTextView = dialog.findViewById<TextView>(R.id.title)
        titleTextView.text = title

        val yesButton = dialog.findViewById<TextView>(R.id.yes)
        val cancelButton = dialog.findViewById<TextView>(R.id.cancel)
        val photos = dialog.findViewById<CheckBox>(R.id.photos)
        val audio = dialog.findViewById<CheckBox>(R.id.audio)
        val videos = dialog.findViewById<CheckBox>(R.id.videos)
        val documents = dialog.findViewById<CheckBox>(R.id.documents)

        // This is the same object the check-box listeners change, so its four booleans are copied
        // here rather than the object itself; the copies are what the dismiss listener puts back.
        val settings = if (isWiFi) wifiSettingsData else mobileDataSettingsData
        val initialPhotos = settings.photos
        val initialAudio = settings.audio
        val initialVideos = settings.videos
        val initialDocuments = settings.documents
        var confirmed = false

        photos.isChecked = if(isWiFi) {
            wifiSettingsData.photos
        } else {
            mobileDataSettingsData.photos
        }

        audio.isChecked = if(isWiFi) {
            wifiSettingsData.audio
        } else {
            mobileDataSettingsData.audio
        }

        videos.isChecked = if(isWiFi) {
            wifiSettingsData.videos
        } else {
            mobileDataSettingsData.videos
        }

        documents.isChecked = if(isWiFi) {
            wifiSettingsData.documents
        } else {
            mobileDataSettingsData.documents
        }

        // These listeners are attached after the initial isChecked values are set, so filling the
        // boxes above does not reach handleSettingsSelection.
        photos.setOnCheckedChangeListener { buttonView, isChecked ->
            handleSettingsSelection(buttonView, isChecked, photos, isWiFi, Type.PHOTO.value)
        }

        audio.setOnCheckedChangeListener { buttonView, isChecked ->
            handleSettingsSelection(buttonView, isChecked, audio, isWiFi, Type.AUDIO.value)
        }

        videos.setOnCheckedChangeListener { buttonView, isChecked ->
            handleSettingsSelection(buttonView, isChecked, videos, isWiFi, Type.VIDEO.value)
        }

        documents.setOnCheckedChangeListener { buttonView, isChecked ->
            handleSettingsSelection(buttonView, isChecked, documents, isWiFi, Type.DOCUMENT.value)
        }

        // Serialises the whole in-memory object under its key. apply updates the preferences'
        // in-memory values straight away, so the setValues call below already reads the new
        // string. confirmed is set before dismiss because dismissing runs the dismiss listener.
        yesButton.setOnClickListener {
            if(isWiFi) {
                sharedPreferences.edit()
                    .putString("wifiSettings", gson.toJson(wifiSettingsData))
                    .apply()
            } else {
                sharedPreferences.edit()
                    .putString("mobileDataSettings", gson.toJson(mobileDataSettingsData))
                    .apply()
            }
            confirmed = true
            setValues()
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        // Runs for every close: the yes and cancel buttons, and back or an outside touch, since
        // the dialog is cancelable. Only an unconfirmed close rolls the edits back.
        dialog.setOnDismissListener {
            if (!confirmed) {
                settings.photos = initialPhotos
                settings.audio = initialAudio
                settings.videos = initialVideos
                settings.documents = initialDocuments
            }
        }

        dialog.show()
    }

    /**
     * Acts only when buttonView.isPressed, meaning the user touched the box; programmatic changes
     * to isChecked are ignored. The Int type picks one of the four fields, and isWiFi picks which
     * object gets it. A type matching no Type value changes nothing.
     */
    private fun handleSettingsSelection(
        buttonView: CompoundButton,
        isChecked: Boolean,
        checkBox: CheckBox,
        isWiFi: Boolean,
        type: Int
    ) {
        if (buttonView.isPressed) {
            checkBox.isChecked = isChecked
            if (type == Type.PHOTO.value) {
                if (isWiFi) {
                    wifiSettingsData.photos = isChecked
                } else {
                    mobileDataSettingsData.photos = isChecked
                }
            } else if (type == Type.AUDIO.value) {
                if (isWiFi) {
                    wifiSettingsData.audio = isChecked
                } else {
                    mobileDataSettingsData.audio = isChecked
                }
            } else if (type == Type.VIDEO.value) {
                if (isWiFi) {
                    wifiSettingsData.videos = isChecked
                } else {
                    mobileDataSettingsData.videos = isChecked
                }
            } else if (type == Type.DOCUMENT.value) {
                if (isWiFi) {
                    wifiSettingsData.documents = isChecked
                } else {
                    mobileDataSettingsData.documents = isChecked
                }
            }
        }
    }

    /**
     * Writes all_media when all four flags are set and noMedia when none are. Otherwise it joins
     * the names of the set flags in a fixed order: photos, audio, videos, documents. For example,
     * with only audio and videos set, the label is the audio string, ", ", then the videos string.
     */
    private fun handleSelectedMediaLabel(isWiFi: Boolean, data: MediaSettingsData) {
        val result = StringBuilder()

        if (data.photos && data.audio && data.videos && data.documents) {
            if (isWiFi) {
                findViewById<TextView>(R.id.selectedWifiSettings).text = getString(R.string.all_media)
            } else {
                findViewById<TextView>(R.id.selectedMobileDataSettings).text = getString(R.string.all_media)
            }
            return
        } else if (!data.photos && !data.audio && !data.videos && !data.documents) {
            if (isWiFi) {
                findViewById<TextView>(R.id.selectedWifiSettings).text = getString(R.string.noMedia)
            } else {
                findViewById<TextView>(R.id.selectedMobileDataSettings).text = getString(R.string.noMedia)
            }
            return
        }

        // Append a media in the result if selected using comma separation
        if (data.photos) {
            result.append(getString(R.string.photos))
        }
        if (data.audio) {
            // The separator is added only after something is already in result, so the text never
            // starts with a comma.
            if (result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(getString(R.string.audio))
        }
        if (data.videos) {
            if (result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(getString(R.string.videos))
        }
        if (data.documents) {
            if (result.isNotEmpty()) {
                result.append(", ")
            }
            result.append(getString(R.string.documents))
        }

        if(isWiFi) {
            findViewById<TextView>(R.id.selectedWifiSettings).text = result.toString()
        } else {
            findViewById<TextView>(R.id.selectedMobileDataSettings).text = result.toString()
        }
    }

    /**
     * handleSettingsSelection receives these as their Int value (0 to 3) and compares against each
     * one.
     */
    enum class Type(val value: Int) {
        PHOTO(0),
        AUDIO(1),
        VIDEO(2),
        DOCUMENT(3)
    }

    override fun getContentView() = R.layout.activity_data_usage_settings
}
