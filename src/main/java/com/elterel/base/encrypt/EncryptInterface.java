/*
 * Wraps the static encrypt and decrypt calls of DESedeEncrypt in two string methods that return an
 * empty string for empty input, trim the result, and rethrow any FinException as an unchecked
 * RuntimeException.
 */
package com.elterel.base.encrypt;

import com.elterel.base.exception.FinException;
import com.elterel.base.util.StringUtil;

/**
 * 加密接口
 */
public class EncryptInterface {

    /**
     * 加密
     * 
     * @param inData
     * @return
     */
    public static String desEncryptData(String inData) {
        try {
            String result = "";
            // Input that StringUtil.isEmpty accepts returns an empty string without calling the
            // cipher at all.
            if (StringUtil.isEmpty(inData)) {
                return result;
            }
            DESedeEncrypt dese = new DESedeEncrypt();
            result = DESedeEncrypt.encrypt(inData);
            // The cipher output is trimmed before it is returned, so whitespace at either end is
            // dropped.
            return result.trim();
        } catch (FinException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解密
     * 
     * @param enData
     * @return
     */
    public static String desUnEncryptData(String enData) {
        try {
            String result = "";
            if (StringUtil.isEmpty(enData)) {
                return result;
            }
            DESedeEncrypt dese = new DESedeEncrypt();
            result = DESedeEncrypt.decrypt(enData);
            // The decrypted text is also trimmed, so whitespace at either end of the original
            // plaintext does not survive an encrypt and decrypt round trip.
            return result.trim();
        } catch (FinException e) {
            throw new RuntimeException(e);
        }
    }

}
