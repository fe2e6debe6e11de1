/*
 * Encrypts and decrypts bytes or strings with a key derived from a password, using the cipher
 * transformation held in CipherMode. createKey pads or cuts the password text to 32 characters
 * before turning it into key bytes. The byte-level encrypt and decrypt build that key and run a
 * Cipher once over the whole input. The string-level methods wrap them: encryption turns the text
 * into bytes and the result into uppercase hex, and decryption reverses both steps. Any failure is
 * printed and returned as null rather than thrown.
 */
package com.calvonia.adplugin;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String CipherMode = StringObf.decrypt("");
    // 创建密钥
    private static SecretKeySpec createKey(String password)
    {
        if(password==null){
            password="";
        }
        // A null password is treated as empty. Shorter text is padded in a loop until it reaches
        // 32 characters, and longer text is cut at 32. So "abc" and a 40-character password both
        // end as 32 characters of key text.
        StringBuffer sb=new StringBuffer(32);
        sb.append(password);
        while (sb.length()<32)
        {
            sb.append(StringObf.decrypt(""));
        }
        if(sb.length()>32){
            sb.setLength(32);
        }

        byte[]  data=null;
        try {
            data=sb.toString().getBytes(StringObf.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        SecretKeySpec key = new SecretKeySpec(data, StringObf.decrypt(""));
        return key;
    }
    // 加密
    public static byte[] encrypt(byte[] data, String password)
    {
        try
        {
            SecretKeySpec key = createKey(password);
            System.out.println(key);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Any failure in building the key, looking up the cipher or running doFinal is caught
            // below and returned as null.
            byte[] bs = cipher.doFinal(data);
            return bs;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    // 加密
    public static String encrypt(String data, String password)
    {

        byte[] value=null;
        try {
            value= data.getBytes(StringObf.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] bs = encrypt(value, password);
        return byte2hex(bs);
    }
    // 解密
    public static byte[] decrypt(byte[] data, String password)
    {
        try
        {
            SecretKeySpec key = createKey(password);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bs = cipher.doFinal(data);
            return bs;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    // 解密
    public static String decrypt(String data, String password)
    {
        byte[] value=null;
        try {
            value=hex2byte(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = decrypt(value, password);
        // A null from the byte-level decrypt, for example on a wrong password or malformed input,
        // stops here before any string is built.
        if(bytes==null){
            return null;
        }

        String dataRet=null;
        try {
            dataRet=new String(bytes, StringObf.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataRet;
    }

    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp;
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives "ff". A
            // one-digit result, such as "a" for 10, gets a prefix appended before it.
            tmp = (Integer.toHexString(b[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append(StringObf.decrypt(""));
            }
            sb.append(tmp);
        }

        // The output is uppercase, while hex2byte lowercases its input before parsing, so hex of
        // either case reads back the same.
        String result=sb.toString().toUpperCase();
        return result;
    }

    static private byte[] hex2byte(String hex)
    {
        if((hex == null) || (hex.length() < 2))
        {
            return new byte[0];
        }
        else
        {
            hex = hex.toLowerCase();
            // Only whole pairs are read, so an odd length such as 5 gives len 2 and the last
            // character is ignored. Input shorter than two characters, or null, has already
            // returned an empty array above.
            int len = hex.length() / 2;
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++)
            {
                int pos = i * 2;
                b[i] = (byte)(Integer.parseInt(hex.substring(pos, pos + 2), 16) & 0xff);
            }
            return b;
        }
    }

}
