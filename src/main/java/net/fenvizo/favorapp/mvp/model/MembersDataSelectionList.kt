/*
 * Wraps a list of selectable members as a single value.
 */
package net.fenvizo.favorapp.mvp.model

data class MembersDataSelectionList(
    val members: List<MembersDataSelection>
)
