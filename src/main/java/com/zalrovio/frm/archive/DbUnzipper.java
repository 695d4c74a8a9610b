/*
 * Unpacks a zip archive read from a stream into files under an output path prefix. extract walks
 * the entries in order, checks each resolved path with checkInside against a base directory,
 * creates the needed directories and copies each file's bytes. Failures are printed, not thrown,
 * so a rejected entry is skipped and the loop moves on to the next one.
 */
package com.zalrovio.frm.archive;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DbUnzipper
{
    public static void extract(InputStream fInput, String strOutPath)
    {
        ZipInputStream zInput;
        try {
            zInput  = new ZipInputStream(new BufferedInputStream(fInput));
            ZipEntry entry = null;
            // When strOutPath ends with a separator, it is the base directory itself. Otherwise
            // its last segment is a file-name prefix: for "/data/db/app_" the base is "/data/db",
            // and entry "x.db" lands at "/data/db/app_x.db".
            File baseDir = (strOutPath.length() == 0 || strOutPath.endsWith("/") || strOutPath.endsWith(File.separator))
                    ? new File(strOutPath)
                    : new File(strOutPath).getAbsoluteFile().getParentFile();

            while((entry = zInput.getNextEntry ()) != null) {
                try {
                    Log.i("Unzip： ","="+entry);
                    //--------读取流内容----------------
                    byte data[] = new byte[1024*4];

                    String newPath = entry.getName();

                    // The entry name is appended with no separator in between, which is why
                    // baseDir is worked out from the prefix above.
                    File newName = new File(strOutPath + newPath);
                    checkInside(baseDir, newName);
                    if (entry.isDirectory()) {
                        newName.mkdirs();
                        continue;
                    }
                    File newFile = new File(newName.getParent());

                    if(!newFile.exists()){
                        newFile.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(newName);
                    BufferedOutputStream buff = new BufferedOutputStream(fos, 1024*4);
                    int len = 0;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry.
                    while ((len = zInput.read(data, 0, 1024*4)) != -1) {
                        buff.write(data, 0, len);
                    }
                    buff.flush();
                    buff.close();
                } catch (Exception e) {
                    // A rejected or failing entry is only logged here, so extraction goes on with
                    // the next entry.
                    e.printStackTrace();
                }
            }
            zInput.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when the target's canonical path is not under baseDir. Canonical paths resolve ".."
     * segments, so "../f" is caught. The added trailing separator stops a sibling such as
     * "/data/dbx/f" from passing a plain "/data/db" prefix test.
     */
    private static void checkInside(File baseDir, File target) throws IOException
    {
        String base = baseDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target dir: " + target.getPath());
        }
    }
}
