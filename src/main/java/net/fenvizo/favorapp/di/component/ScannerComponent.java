/*
 * Dagger graph for the QR scanner, combining ScannerModule and RoomModule with what
 * ApplicationComponent exposes. A binding that none of the three provides fails at compile time.
 */
package net.fenvizo.favorapp.di.component;

import dagger.Component;
import net.fenvizo.favorapp.di.module.RoomModule;
import net.fenvizo.favorapp.di.module.ScannerModule;
import net.fenvizo.favorapp.di.scope.PerActivity;
import net.fenvizo.favorapp.ui.activity.QRCodeScannerActivity;

/**
 * Supplies the QR scanner with its presenter, preferences and Gson.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ScannerModule.class, RoomModule.class})
public interface ScannerComponent {

    // Fills the scanner activity's @Inject members.
    void inject(QRCodeScannerActivity qRCodeScannerActivity);
}
