// Part of the backend stand-in (stubs/backend; Aliyun's object storage and STS can't be had here): the few calls the
// app's OSS SDK (com.aliyun.dpa:oss-android-sdk) really makes, answered on the stand-in's own port. The SDK's
// credentials provider asks the app's STS url with a plain GET (without the app's request signature) and reads
// temporary keys in its own shape (StatusCode, AccessKeyId, AccessKeySecret, SecurityToken, Expiration). A PUT of an
// object, signed with such keys, is stored; a GET of the object's path serves it back, as a public-read bucket does
// for the avatar URL the app posts. The stand-in's host stands for one bucket (a CNAME in OSS terms), so object paths
// are "/" + key; point the app's OSS_ENDPOINT_key setting at BackendServer.ossEndpoint().
package backend;

import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class OssStandIn {
    /** Temporary keys handed out by the STS url: secret, security token and when they expire. */
    private static class Keys {
        final String secret = UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString();
        final Instant expires = Instant.now().plusSeconds(3600);
    }

    private final String bucket;
    private final Map<String, Keys> issued = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    OssStandIn(String bucket) {
        this.bucket = bucket;
    }

    /** Answers the request if it is one of the OSS SDK's calls and returns true; false leaves it to the API routes. */
    synchronized boolean serve(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Headers h = ex.getRequestHeaders();
        if ("GET".equals(method) && path.matches("/(video|account)/common/sts") && h.getFirst("Signature-Ticket") == null) {
            String id = "STS." + UUID.randomUUID().toString().replace("-", "");
            Keys k = new Keys();
            issued.put(id, k);
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("StatusCode", 200);
            sts.put("AccessKeyId", id);
            sts.put("AccessKeySecret", k.secret);
            sts.put("SecurityToken", k.token);
            sts.put("Expiration", k.expires.toString());
            answer(ex, 200, "application/json;charset=utf-8", new Gson().toJson(sts).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String auth = h.getFirst("Authorization");
        if ("PUT".equals(method) && auth != null && auth.startsWith("OSS ")) {
            String key = URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8);
            String refused = refusal(method, h, auth, key);
            if (refused != null) {
                answer(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + refused
                        + "</Code><Message>" + refused + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>"
                        + h.getFirst("Host") + "</HostId></Error>").getBytes(StandardCharsets.UTF_8));
                return true;
            }
            objects.put(path, body);
            types.put(path, h.getFirst("Content-Type"));
            CRC64 crc = new CRC64();
            crc.update(body, body.length);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc.getValue()));
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            answer(ex, 200, null, new byte[0]);
            return true;
        }
        if ("GET".equals(method) && objects.containsKey(path)) {
            answer(ex, 200, types.get(path), objects.get(path));
            return true;
        }
        return false;
    }

    /** Why a signed request is refused (OSS error code), or null: keys issued and not expired, token and signature right. */
    private String refusal(String method, Headers h, String auth, String key) {
        String[] idAndSignature = auth.substring(4).split(":", 2);
        Keys k = issued.get(idAndSignature[0]);
        if (k == null || idAndSignature.length < 2) {
            return "InvalidAccessKeyId";
        }
        if (Instant.now().isAfter(k.expires)) {
            return "SecurityTokenExpired";
        }
        if (!k.token.equals(h.getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        // OSS signature V1: HMAC-SHA1 over verb, Content-MD5, Content-Type, Date, the x-oss- headers and /bucket/key
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        h.forEach((name, values) -> {
            if (name.toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(name.toLowerCase(), values.get(0).trim());
            }
        });
        StringBuilder canonical = new StringBuilder(method).append('\n')
                .append(orEmpty(h.getFirst("Content-MD5"))).append('\n')
                .append(orEmpty(h.getFirst("Content-Type"))).append('\n')
                .append(orEmpty(h.getFirst("Date"))).append('\n');
        ossHeaders.forEach((name, value) -> canonical.append(name).append(':').append(value).append('\n'));
        canonical.append('/').append(bucket).append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(k.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(canonical.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(idAndSignature[1]) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            return "SignatureDoesNotMatch";
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String md5(byte[] data) throws IOException {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        StringBuilder s = new StringBuilder();
        for (byte b : digest) {
            s.append(String.format("%02X", b));
        }
        return s.toString();
    }

    private static void answer(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
