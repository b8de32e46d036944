/*
 * Static setters write the presenter, SharedPreferences and Gson into QRCodeScannerActivity's
 * fields. Each is a bare assignment with no check, so the caller chooses the order and the values,
 * and a later call replaces an earlier one.
 */
package net.fenvizo.favorapp.ui.activity;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import net.fenvizo.favorapp.mvp.presenter.ScannerPresenter;

/**
 * Sets QRCodeScannerActivity's @Inject fields, which are package-private, for the component that injects it.
 */
public final class QRCodeScannerActivity_MembersInjector {

  private QRCodeScannerActivity_MembersInjector() {
  }

  public static void injectPresenter(QRCodeScannerActivity instance, ScannerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(QRCodeScannerActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(QRCodeScannerActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
