// Part of the backend stand-in (stubs/backend; the real server can't be had): reads the app's requests as
// ApiClient sends them, with the keys the app ships in src/main/res/raw (client.txt, server.txt: Base64 of an AES key).
// Per request the app draws a 32-character secret and sends
//   Signature-Ticket = url(Base64(AES(secret, server key)))
//   Signature-Secret = url(swapSegmentsTail(temp)), temp = Base64url(AES(secret, client key))
//   Signature        = md5(md5(temp) + Timestamp)
// and a POST/PUT/DELETE body Base64(AES(zlib(json), secret bytes)) (RequestEncryptor / AesDecryptor; AES/ECB/PKCS5),
// or the plain text {} for an empty map. Plain JDK twins of those helpers (the app's use android.util.Base64).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RequestCrypto {

    /** Length of the segment NetInfoUtils.swapSegmentsTail moves from the end to the front. */
    private static final int SWAP_SEGMENT = 6;

    private final byte[] clientKey;
    private final byte[] serverKey;

    public RequestCrypto(File rawDir) throws IOException {
        clientKey = readKey(new File(rawDir, "client.txt"));
        serverKey = readKey(new File(rawDir, "server.txt"));
    }

    /** RawConfigs reads the file as one line; AesDecryptor takes it as the Base64 of the key. */
    private static byte[] readKey(File f) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\n", "").trim();
        return Base64.getMimeDecoder().decode(text);
    }

    private static BackendServer.Failure bad(String what) {
        return new BackendServer.Failure(400, "bad request signature: " + what);
    }

    /** The per-request secret from the Signature-Ticket header (server key). */
    public String readSecret(String ticket) {
        if (ticket == null || ticket.isEmpty()) {
            throw bad("no Signature-Ticket");
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(ticket, StandardCharsets.UTF_8));
            return new String(aes(Cipher.DECRYPT_MODE, data, serverKey), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw bad("Signature-Ticket does not decrypt");
        }
    }

    /**
     * Checks Signature = md5(md5(temp) + timestamp), temp being Signature-Secret with its first 6 characters moved
     * back to the end, and that temp carries the same secret as the ticket (client key).
     */
    public void checkSignature(String signature, String signatureSecret, String timestamp, String secret) {
        if (signature == null || signatureSecret == null || timestamp == null) {
            throw bad("missing Signature, Signature-Secret or Timestamp");
        }
        String swapped = URLDecoder.decode(signatureSecret, StandardCharsets.UTF_8);
        String temp = swapped.length() <= SWAP_SEGMENT ? swapped : swapped.substring(SWAP_SEGMENT) + swapped.substring(0, SWAP_SEGMENT);
        if (!md5(md5(temp) + timestamp).equals(signature)) {
            throw bad("Signature does not match");
        }
        try {
            byte[] plain = aes(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(temp), clientKey);
            if (!new String(plain, StandardCharsets.UTF_8).equals(secret)) {
                throw bad("Signature-Secret and Signature-Ticket differ");
            }
        } catch (BackendServer.Failure f) {
            throw f;
        } catch (Exception e) {
            throw bad("Signature-Secret does not decrypt");
        }
    }

    /** The JSON text of a body: Base64 text, AES with the secret's bytes (first 32/24/16), then zlib. */
    public String decryptBody(byte[] raw, String secret) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.equals("{}")) {
            return text;
        }
        try {
            byte[] key = secret.getBytes(StandardCharsets.UTF_8);
            int len = key.length >= 32 ? 32 : key.length >= 24 ? 24 : 16;
            byte[] k = new byte[len];
            System.arraycopy(key, 0, k, 0, Math.min(key.length, len));
            return new String(inflate(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text), k)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw bad("body does not decrypt");
        }
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** Lower-case hex MD5 of the UTF-8 text (NetInfoUtils.md5). */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
