/*
 * RSA encryption and decryption with PKCS#1 v1.5 padding, for short strings and for whole files or
 * streams. Strings go through one RSA operation and travel as Base64 text. Files go through
 * cipherStream, which cuts the input into fixed-size blocks with readBlock and ciphers each block
 * separately. Each public file overload first gets a Key, either a serialized object read by
 * readKey or Base64 DER text decoded by the two load methods, and then hands off to the stream
 * overloads, which close both streams. Most methods first ask Robust's PatchProxy whether to
 * answer instead, and they skip their body when it does.
 */
package com.evtedex.patch.robust.crypto;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtil {
  /**
   * Passed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static String encrypt(String data, InputStream publicKeyFile) throws Exception {
    // When the proxy reports isSupported, its result is returned and the RSA work below never
    // runs; the same guard opens most methods here.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, publicKeyFile}, null, changeQuickRedirect, true, 11569, new Class[]{String.class, InputStream.class}, String.class);
    if (proxy.isSupported) {
      return (String)proxy.result;
    }
    Key publicKey = readKey(publicKeyFile);
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    // One doFinal call under PKCS#1 v1.5 takes at most the modulus length minus 11 bytes, so
    // data.getBytes() in the platform charset must fit, for example 117 bytes with a 1024-bit key.
    // Base64.DEFAULT wraps the output into lines and ends it with a newline.
    return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
  }

  public static String decrypt(String data, InputStream privateKeyFile) throws Exception {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, privateKeyFile}, null, changeQuickRedirect, true, 11570, new Class[]{String.class, InputStream.class}, String.class);
    if (proxy.isSupported) {
      return (String)proxy.result;
    }
    Key privateKey = readKey(privateKeyFile);
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, privateKey);
    // The text must decode to exactly one cipher block; the line breaks from encrypt's Base64
    // output are skipped while decoding. The plaintext is rebuilt with the platform default
    // charset, matching encrypt.
    byte[] buffer = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
    return new String(buffer);
  }

  public static void encryptFile(File srcFile, File destFile, InputStream publicKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    // The key stream must hold a serialized Key object; readKey closes that stream before either
    // file is opened.
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, publicKeyFile}, null, changeQuickRedirect, true, 11571, new Class[]{File.class, File.class, InputStream.class}, Void.TYPE).isSupported) {
      return;
    }
    encryptFile(srcFile, destFile, readKey(publicKeyFile));
  }

  public static void encryptFile(File srcFile, File destFile, String publicKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, publicKeyFile}, null, changeQuickRedirect, true, 11572, new Class[]{File.class, File.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // This String is Base64 DER of an X.509 public key, not a path; loadPublicKeyFromStr decodes
    // it.
    encryptFile(srcFile, destFile, loadPublicKeyFromStr(publicKeyFile));
  }

  public static void encryptFile(String srcFile, String destFile, String publicKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, publicKeyFile}, null, changeQuickRedirect, true, 11573, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // The path strings become File objects, and the third argument is Base64 key text, as in the
    // File overload above.
    encryptFile(new File(srcFile), new File(destFile), loadPublicKeyFromStr(publicKeyFile));
  }

  public static void encryptFile(String srcFile, String destFile, InputStream publicKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, publicKeyFile}, null, changeQuickRedirect, true, 11574, new Class[]{String.class, String.class, InputStream.class}, Void.TYPE).isSupported) {
      return;
    }
    // The third argument is a stream holding a serialized Key; it is read and closed before the
    // source file is opened.
    encryptFile(new File(srcFile), new File(destFile), readKey(publicKeyFile));
  }

  public static void encryptFile(InputStream srcFile, OutputStream destFile, Key publicKey) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, publicKey}, null, changeQuickRedirect, true, 11575, new Class[]{InputStream.class, OutputStream.class, Key.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      // A 64-byte plaintext block stays under the PKCS#1 limit for any key of 1024 bits or more.
      // Each block becomes one ciphertext block the size of the modulus, which is 128 bytes for a
      // 1024-bit key.
      cipherStream(destFile, srcFile, cipher, 64);
    } finally {
      // Both streams are closed here on success and on failure, so callers must not reuse them
      // afterwards.
      IoUtils.closeSilently(destFile);
      IoUtils.closeSilently(srcFile);
    }
  }

  // The key is read before the files are opened; the input is closed even when the output can't be opened.
  private static void encryptFile(File srcFile, File destFile, Key publicKey) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    FileInputStream input = new FileInputStream(srcFile);
    try {
      // The output stream is created inline, so only the stream overload closes it.
      encryptFile(input, new FileOutputStream(destFile), publicKey);
    } finally {
      IoUtils.closeSilently(input);
    }
  }

  public static void decryptFile(File srcFile, File destFile, InputStream privateKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, privateKeyFile}, null, changeQuickRedirect, true, 11576, new Class[]{File.class, File.class, InputStream.class}, Void.TYPE).isSupported) {
      return;
    }
    decryptFile(srcFile, destFile, readKey(privateKeyFile));
  }

  public static void decryptFile(File srcFile, File destFile, String privateKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, privateKeyFile}, null, changeQuickRedirect, true, 11577, new Class[]{File.class, File.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // This String is Base64 of a PKCS#8 private key, decoded by loadPrivateKeyFromStr.
    decryptFile(srcFile, destFile, loadPrivateKeyFromStr(privateKeyFile));
  }

  public static void decryptFile(String srcFile, String destFile, InputStream privateKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, ClassNotFoundException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, privateKeyFile}, null, changeQuickRedirect, true, 11578, new Class[]{String.class, String.class, InputStream.class}, Void.TYPE).isSupported) {
      return;
    }
    decryptFile(new File(srcFile), new File(destFile), readKey(privateKeyFile));
  }

  public static void decryptFile(String srcFile, String destFile, String privateKeyFile) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, privateKeyFile}, null, changeQuickRedirect, true, 11579, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    decryptFile(new File(srcFile), new File(destFile), loadPrivateKeyFromStr(privateKeyFile));
  }

  public static void decryptFile(InputStream srcFile, OutputStream destFile, Key privateKey) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{srcFile, destFile, privateKey}, null, changeQuickRedirect, true, 11580, new Class[]{InputStream.class, OutputStream.class, Key.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
      // Ciphertext is read in 128-byte blocks, so files written by encryptFile decrypt only with a
      // 1024-bit key pair. For example, 150 plaintext bytes become 3 × 128 = 384 ciphertext bytes,
      // which decrypt back as 64 + 64 + 22 bytes.
      cipherStream(destFile, srcFile, cipher, 128);
    } finally {
      // The streams are released just as in encryptFile, here with the source closed first.
      IoUtils.closeSilently(srcFile);
      IoUtils.closeSilently(destFile);
    }
  }

  // The key is read before the files are opened; the input is closed even when the output can't be opened.
  private static void decryptFile(File srcFile, File destFile, Key privateKey) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
    FileInputStream input = new FileInputStream(srcFile);
    try {
      decryptFile(input, new FileOutputStream(destFile), privateKey);
    } finally {
      IoUtils.closeSilently(input);
    }
  }

  // Runs the input through the cipher one block at a time, each block finished separately.
  private static void cipherStream(OutputStream opsFile, InputStream ipsFile, Cipher cipher, int blockSize) throws IOException, BadPaddingException, IllegalBlockSizeException {
    if (PatchProxy.proxy(new Object[]{opsFile, ipsFile, cipher, new Integer(blockSize)}, null, changeQuickRedirect, true, 11581, new Class[]{OutputStream.class, InputStream.class, Cipher.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // The buffer is reused on every pass, and full blocks go to doFinal without a copy.
    byte[] buffer = new byte[blockSize];
    int len = 0;
    // readBlock returns a short count only at the end of the stream, so only the last block can be
    // partial. A 150-byte input with blockSize 64 gives blocks of 64, 64 and 22 bytes. An empty
    // input returns -1 at once and writes nothing.
    while ((len = readBlock(ipsFile, buffer)) != -1) {
      byte[] data;
      // A short final block is copied into an array of its exact length; otherwise doFinal would
      // also cipher the leftover bytes of the previous block.
      if (buffer.length != len) {
        data = new byte[len];
        System.arraycopy(buffer, 0, data, 0, len);
      } else {
        data = buffer;
      }
      // Each doFinal resets the cipher, so every block is a separate RSA operation with its own
      // padding.
      byte[] rs = cipher.doFinal(data);
      opsFile.write(rs);
    }
    // Flushes the output only; closing it is left to the caller.
    opsFile.flush();
  }

  private static int readBlock(InputStream in, byte[] buffer) throws IOException {
    int total = 0;
    // InputStream.read may return fewer bytes than asked for, so reading goes on until the buffer
    // is full or the stream ends.
    while (total < buffer.length) {
      int n = in.read(buffer, total, buffer.length - total);
      if (n == -1) {
        break;
      }
      total += n;
    }
    // Returns -1 only when nothing at all was read, so a partial final block still reports its
    // length.
    return total == 0 ? -1 : total;
  }

  private static Key readKey(InputStream inputStream) throws IOException, ClassNotFoundException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 11582, new Class[]{InputStream.class}, Key.class);
    if (proxy.isSupported) {
      return (Key)proxy.result;
    }
    ObjectInputStream objectInput = null;
    try {
      objectInput = new ObjectInputStream(inputStream);
      // The stream must hold a Java-serialized Key; any other object fails the cast with
      // ClassCastException. Closing the ObjectInputStream also closes the stream passed in.
      return (Key) objectInput.readObject();
    } finally {
      IoUtils.closeSilently(objectInput);
    }
  }

  public static PrivateKey loadPrivateKeyFromStr(String privateKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privateKeyStr}, null, changeQuickRedirect, true, 11583, new Class[]{String.class}, PrivateKey.class);
    if (proxy.isSupported) {
      return (PrivateKey)proxy.result;
    }
    // The input is Base64 of a PKCS#8 DER private key. Bad Base64 makes decode throw
    // IllegalArgumentException, and a bad key structure makes generatePrivate throw
    // InvalidKeySpecException.
    byte[] buffer = Base64.decode(privateKeyStr, Base64.DEFAULT);

    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);

    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PrivateKey keyPrivate = keyFactory.generatePrivate(keySpec);
    return keyPrivate;
  }

  public static PublicKey loadPublicKeyFromStr(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{publicKeyStr}, null, changeQuickRedirect, true, 11584, new Class[]{String.class}, PublicKey.class);
    if (proxy.isSupported) {
      return (PublicKey)proxy.result;
    }
    // The input is Base64 of an X.509 SubjectPublicKeyInfo DER key, the public-key counterpart of
    // the PKCS#8 text above.
    byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
    PublicKey key = keyFactory.generatePublic(keySpec);
    return key;
  }
}
