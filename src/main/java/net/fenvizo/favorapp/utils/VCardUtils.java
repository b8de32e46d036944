/*
 * Builds a vCard 3.0 text from contact fields and writes it to a .vcf file named after the
 * contact, in a fixed folder under external storage. makeVCardFile first resolves that folder
 * through getExternalStoragePublicDirectory, which creates it or falls back to the public
 * Downloads directory. It then checks that the resolved file stays inside the folder, and writes
 * the text that makeVCard assembles. Any failure gives null instead of a file.
 */
package net.fenvizo.favorapp.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VCardUtils {

    private static final String NEW_LINE = "\r\n";

    public static File makeVCardFile(String fullName, String pictureDataBase64, String mobileNumber, String mobileNumberCat,
                                     String organization, String workNumber, String workNumberCat,
                                     String locationName, String locationNameCat, String title,
                                     String email, String website) {
        // The directory is resolved, and created if needed, before the file path is built on it.
        File dir = VCardUtils.getExternalStoragePublicDirectory("Media/KINETIC Documents/");
        new File(dir, "").mkdirs();

        String fileName = fullName+ ".vcf";
        File baseDir = VCardUtils.getExternalStoragePublicDirectory("Media/KINETIC Documents/");
        File myFile = new File(baseDir, fileName);

        try {
            // A fullName such as "../x" would resolve outside baseDir, so null is returned and
            // nothing is written.
            if (!isInsideDirectory(baseDir, myFile)) {
                return null;
            }
            FileOutputStream fileOutPut = new FileOutputStream(myFile);
            String vcard = makeVCard(fullName, pictureDataBase64, mobileNumber, mobileNumberCat,
                    organization, workNumber, workNumberCat,
                    locationName, locationNameCat, title,
                    email, website);
            try {
                // getBytes() with no argument encodes with the platform default charset.
                fileOutPut.write(vcard.getBytes());
            } finally {
                fileOutPut.close();
            }
            return myFile;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isInsideDirectory(File base, File file) throws IOException {
        // A separator is appended so that a base of "/a/docs" does not accept "/a/docs2/x" as
        // inside it.
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Lines end in CRLF, as NEW_LINE sets. FN is always written. Each TEL and ADR line needs both
     * a value and its TYPE category, and every other optional field is skipped when it is null or
     * empty.
     */
    private static String makeVCard(String fullName, String pictureDataBase64, String mobileNumber, String mobileNumberCat,
                                    String organization, String workNumber, String workNumberCat,
                                    String locationName, String locationNameCat, String title,
                                    String email, String website) {
        StringBuilder vcard = new StringBuilder();
        final String BEGIN_VCARD = "BEGIN:VCARD";
        final String VERSION_VCARD = "VERSION:3.0";

        vcard.append(BEGIN_VCARD).append(NEW_LINE);
        vcard.append(VERSION_VCARD).append(NEW_LINE);
        vcard.append("FN").append(":").append(fullName).append(NEW_LINE);
        if (mobileNumber != null && !mobileNumber.isEmpty() && mobileNumberCat !=null && !mobileNumberCat.isEmpty()) {
            vcard.append("TEL;TYPE=").append(mobileNumberCat).append(":").append(mobileNumber).append(NEW_LINE);
        }

        if (pictureDataBase64 != null && !pictureDataBase64.isEmpty()) {
            vcard.append("PHOTO;VALUE=URI;TYPE=PNG").append(":").append(pictureDataBase64).append(NEW_LINE);
        }

        if (organization != null && !organization.isEmpty()) {
            vcard.append("ORG").append(":").append(organization).append(NEW_LINE);
        }

        if (title != null && !title.isEmpty()) {
            vcard.append("TITLE").append(":").append(title).append(NEW_LINE);
        }
        if (workNumber != null && !workNumber.isEmpty() && workNumberCat != null && !workNumberCat.isEmpty()) {
            vcard.append("TEL;TYPE=").append(workNumberCat).append(":").append(workNumber).append(NEW_LINE);
        }

        if (locationName != null && !locationName.isEmpty() && locationNameCat != null && !locationNameCat.isEmpty()) {
            // The two leading empty components leave the post-office box and extended address
            // blank, so locationName lands in the street component.
            vcard.append("ADR;TYPE=").append(locationNameCat).append(":;;").append(locationName).append(NEW_LINE);
        }

        if (email != null && !email.isEmpty()) {
            vcard.append("EMAIL").append(":").append(email).append(NEW_LINE);
        }

        if (website != null && !website.isEmpty()) {
            vcard.append("URL").append(":").append(website).append(NEW_LINE);
        }

        vcard.append("END:VCARD").append(NEW_LINE);
        return vcard.toString();
    }

    /**
     * Builds the path from the external storage root plus the given relative path. It returns the
     * directory if it exists or can be created. Otherwise it returns the public Downloads
     * directory, which then becomes the base for makeVCardFile.
     */
    public static File getExternalStoragePublicDirectory(String path) {
        String whole = Environment.getExternalStorageDirectory().getPath() + "/" + path;
        File file = new File(whole);
        if (file.exists()) {
            return file;
        }

        boolean mkdirs = file.mkdirs();
        if (mkdirs) {
            return file;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
