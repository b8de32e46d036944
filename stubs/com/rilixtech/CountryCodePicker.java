/*
 * Stand-in for rilixtech's CountryCodePicker (not served by Maven Central): a Spinner of the
 * world's countries, each shown as "Name (+code)", sorted by name. The countries and their calling
 * codes come from libphonenumber (on the class path), the names from java.util.Locale. It starts
 * on the country of the SIM or network, else of the default locale.
 */
package com.rilixtech;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends Spinner {

    private final List<Country> countries = new ArrayList<>();

    public CountryCodePicker(Context context) {
        super(context);
        init(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            countries.add(new Country(region, name.isEmpty() ? region : name, util.getCountryCodeForRegion(region)));
        }
        Collections.sort(countries, (a, b) -> a.name.compareToIgnoreCase(b.name));
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        String home = homeRegion(context);
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).region.equalsIgnoreCase(home)) {
                setSelection(i);
                break;
            }
        }
    }

    private static String homeRegion(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            String sim = telephony.getSimCountryIso();
            if (sim != null && !sim.isEmpty()) {
                return sim;
            }
            String network = telephony.getNetworkCountryIso();
            if (network != null && !network.isEmpty()) {
                return network;
            }
        }
        return Locale.getDefault().getCountry();
    }

    private Country selected() {
        Object item = getSelectedItem();
        return item instanceof Country ? (Country) item : countries.get(0);
    }

    /** The calling code of the chosen country, digits only (e.g. "60"). */
    public String getSelectedCountryCode() {
        return String.valueOf(selected().code);
    }

    public String getSelectedCountryName() {
        return selected().name;
    }

    private static final class Country {
        final String region;
        final String name;
        final int code;

        Country(String region, String name, int code) {
            this.region = region;
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            return name + " (+" + code + ")";
        }
    }
}
