package net.fenvizo.favorapp.mvp.model

/**
 * Body of UpdateMomentStatus: status 0 publishes the post once all its media are uploaded.
 */
data class CirclesMediaStatusModel(val sender: String, val status: Int, val moment_id: String)
