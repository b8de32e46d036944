/*
 * Four mutable on/off flags, one per media kind, changeable in place after construction.
 */
package net.fenvizo.favorapp.ui.model

data class MediaSettingsData(
    var photos: Boolean,
    var audio: Boolean,
    var videos: Boolean,
    var documents: Boolean
)
