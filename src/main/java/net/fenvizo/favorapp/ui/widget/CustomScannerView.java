package net.fenvizo.favorapp.ui.widget;

import android.content.Context;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The QR scanner's camera view: ZXingScannerView, which hands each decoded code to the
 * ResultHandler set on it (ZXingScannerView.ResultHandler, reached here as
 * CustomScannerView.ResultHandler).
 */
public class CustomScannerView extends ZXingScannerView {

    public CustomScannerView(Context context) {
        super(context);
    }
}
