/*
 * Extracts every entry of a zip file on disk into a target directory, creating that directory
 * first. Each directory entry, parent directory and output file is checked with checkInside before
 * it is created or written. Unlike the stream unzipper, an IOException for any entry stops the
 * whole extraction and is rethrown with the failure message.
 */
package com.zalrovio.frm.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
    public static void extractAll(String uncompressedFilePath, String extractToPath) throws IOException
    {
        ZipFile zFile = null;
        InputStream is = null;
        FileOutputStream out = null;
        try{
            zFile = new ZipFile(uncompressedFilePath);
            Enumeration<?>enumeration = zFile.entries();
            ZipEntry zipEntry = null;
            // This directory is the base that every resolved entry path is checked against.
            File file = new File(extractToPath);
            file.mkdirs();//创建解压目录
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                String strPath = zipEntry.getName();
                try {
                    if(zipEntry.isDirectory()) {
                        String ch = zipEntry.getName();
                        // Drops the last character, the trailing slash that marks a directory
                        // entry, so "img/" becomes "img".
                        ch = ch.substring(0, ch.length() - 1);
                        File foder = new File(extractToPath +File.separator + ch);
                        checkInside(file, foder);
                        foder.mkdirs();
                        continue;
                    }
                    checkInside(file, new File(extractToPath + File.separator + strPath));
                    // Parent folders are made for names split by either backslash or slash. For
                    // "a/b/c.txt" only the second branch runs and creates "a/b" under the target.
                    if(strPath.lastIndexOf("\\") != -1) {
                        File dir = new File(extractToPath + File.separator + strPath.substring(0, strPath.lastIndexOf("\\")));
                        checkInside(file, dir);
                        dir.mkdirs();
                    }
                    if(strPath.lastIndexOf("/") != -1) {
                        File dir = new File(extractToPath + File.separator + strPath.substring(0, strPath.lastIndexOf("/")));
                        checkInside(file, dir);
                        dir.mkdirs();
                    }
                    //输出文件路径信息
                    File out_file = new File(extractToPath  + File.separator + zipEntry.getName());
                    checkInside(file, out_file);
                    is = zFile.getInputStream(zipEntry);
                    // is and out are shared across iterations, and the finally below closes them
                    // after each entry.
                    out = new FileOutputStream(out_file);
                    byte[] buf2 = new byte[1024];
                    int len;
                    while ((len = is.read(buf2)) != -1) {
                        out.write(buf2, 0, len);
                    }
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An entry failure is wrapped here and then caught by the outer handler, which
                    // wraps it again, so the final message carries the prefix twice.
                    throw new IOException("解压失败：" + e.toString()) ;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString()) ;
        } finally{
            // The ZipFile is closed whether extraction finished or failed, and errors from close
            // are ignored.
            if(zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same rule as in DbUnzipper: the target's canonical path must start with the base path plus a
     * separator. So "/t/x" is inside "/t", but "/tx/y" is not.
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
