package net.fenvizo.favorapp.ui.model

import java.util.ArrayList

/**
 * Wraps an ArrayList of ImagesData, so equals compares the list contents.
 */
data class ImagesDataList(val data: ArrayList<ImagesData>)
