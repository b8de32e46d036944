package net.fenvizo.favorapp.ui.interfaces;

/**
 * Implemented by fragments that handle the back key themselves.
 */
public interface OnBackPressedListener {

    void onBackPressed();
}
