// Stand-in for the repackaged commons-codec "org.apaches.commons.codec.digest.DigestUtils", which
// no registry here serves. It hands on to commons-codec 1.15 (org.apache.commons.codec), which is
// on the class path.
package org.apaches.commons.codec.digest;

/** The digest the app calls. */
public class DigestUtils {

    /** MD5 of the UTF-8 bytes of data, as 32 lower-case hex digits. */
    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
