/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking the key and IV
 * from the MyInit getters and carrying ciphertext as Base64 text. Both methods print the stack
 * trace and return null on any failure, such as a key or IV of the wrong length, bad Base64 or a
 * padding mismatch.
 */
package com.belvoza.tomorrowmovies.util;

import com.belvoza.somaker.MyInit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES加密解密
public class CodeUtil {

    //加密
    public static String encryptAES(String aesContent) {
        try {
            MyInit myInit=new MyInit();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Here the key bytes use the platform default charset, but decryption uses ASCII; the
            // two agree only while the key is plain ASCII.
            byte[] raw = myInit.getKey().getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(myInit.getIv().getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(aesContent.getBytes("utf-8"));
            return Base64Util.encode(encrypted);//此处使用BASE64做转码。
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解密
    public static String decryptAES(String content) {
        try {
            MyInit myInit=new MyInit();
            byte[] raw = myInit.getKey().getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(myInit.getIv().getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encryptedBytes = Base64Util.decode(content);
            // doFinal removes the PKCS5 padding, so a ciphertext of the wrong length or corrupt
            // padding throws here.
            byte[] original = cipher.doFinal(encryptedBytes);
            return new String(original, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
