package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;

import javax.security.auth.x500.X500Principal;

/**
 * Digital certificate of an account user, for the H5 account-opening pages (CertWebTask, OtherH5Task).
 * generatePkcs10 makes an RSA key pair for the user and returns the certificate request (PKCS#10, DER, Base64);
 * the CA's answer (a PKCS#7 chain or an X.509 certificate, Base64 or PEM) is installed with installCert and must
 * hold the certificate of that key; sign/signAttached give a PKCS#7 (CMS) signature of the text, Base64.
 * Not shown by the code: the subject name the CA expects (CN=userId here) and the key size; keys are kept in the
 * app's private preferences (the platform key store is not used).
 */
public class CertManager {
    private static final String PREFS = "kaihu_cert";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String generatePkcs10(Context ctx, String userId) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA.
        gen.initialize(2048);
        KeyPair kp = gen.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate());
        // userId must be text that an X.500 name accepts after "CN=", or X500Principal throws.
        byte[] csr = new JcaPKCS10CertificationRequestBuilder(new X500Principal("CN=" + userId), kp.getPublic())
                .build(signer).getEncoded();
        // The private key is stored as PKCS#8 and the public key as X.509 SubjectPublicKeyInfo. A
        // later call for the same user replaces both.
        prefs(ctx).edit().putString(userId + "_key", b64(kp.getPrivate().getEncoded()))
                .putString(userId + "_pub", b64(kp.getPublic().getEncoded())).apply();
        return b64(csr);
    }

    /** Throws when the answer holds no certificate of the key made by generatePkcs10 for this user. */
    public static void installCert(Context ctx, String p7cert, String userId) throws Exception {
        String pub = prefs(ctx).getString(userId + "_pub", null);
        // generatePkcs10 must have run for this user first.
        if (pub == null) throw new IllegalStateException("no key for " + userId);
        // Strips the PEM armour lines and all whitespace, so Base64 and PEM input decode alike.
        String body = p7cert.replaceAll("-----[A-Z0-9 ]+-----", "").replaceAll("\\s", "");
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        byte[] pubBytes = Base64.decode(pub, Base64.NO_WRAP);
        // generateCertificates reads a PKCS#7 chain or a list of certificates. Only the first
        // certificate whose public key matches the stored key is kept, so the other certificates
        // in a chain are dropped.
        for (Certificate c : cf.generateCertificates(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)))) {
            // The match is on the exact encoded bytes of the public key.
            if (Arrays.equals(c.getPublicKey().getEncoded(), pubBytes)) {
                prefs(ctx).edit().putString(userId + "_cert", b64(c.getEncoded())).apply();
                return;
            }
        }
        throw new IllegalArgumentException("certificate does not match the key of " + userId);
    }

    public static boolean hasCert(Context ctx, String userId) {
        SharedPreferences sp = prefs(ctx);
        // Signing needs both the key and the certificate.
        return sp.contains(userId + "_cert") && sp.contains(userId + "_key");
    }

    public static boolean isInstalled(Context ctx, String userId) {
        return hasCert(ctx, userId);
    }

    public static String sign(Context ctx, String source, String userId) throws Exception {
        return cms(ctx, source, userId, false);
    }

    public static String signAttached(Context ctx, String source, String userId) throws Exception {
        return cms(ctx, source, userId, true);
    }

    private static String cms(Context ctx, String source, String userId, boolean attached) throws Exception {
        SharedPreferences sp = prefs(ctx);
        // A missing key or certificate makes this throw, so hasCert can be checked first.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(sp.getString(userId + "_key", ""), Base64.NO_WRAP)));
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.decode(sp.getString(userId + "_cert", ""), Base64.NO_WRAP)));
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key), cert));
        // The signer's certificate is embedded, so a verifier needs no separate copy of it.
        gen.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
        // With attached false the signature is detached and the text must travel with it. With
        // attached true the UTF-8 bytes of the text are embedded.
        return b64(gen.generate(new CMSProcessableByteArray(source.getBytes(StandardCharsets.UTF_8)), attached).getEncoded());
    }

    private static String b64(byte[] data) {
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
