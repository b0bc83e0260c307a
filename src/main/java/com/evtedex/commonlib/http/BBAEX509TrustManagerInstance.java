/*
 * Decides whether a TLS certificate chain is accepted by delegating to the platform's default
 * trust manager, with an optional shortcut for chains anchored at one pinned public key. A single
 * instance is created lazily through get(), and setSelfCheck turns the pinned test on or off. When
 * it is on, isPinnedChain walks the chain from its end looking for a certificate whose encoded key
 * equals pinnedKey. isSignedUpTo then confirms that every certificate below it is signed by its
 * successor. Only if that fails does the platform check run, and client checks and accepted
 * issuers always come from the platform.
 */
package com.evtedex.commonlib.http;

import com.evtedex.commonlib.utils.OkHttpRemoved;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class BBAEX509TrustManagerInstance implements X509TrustManager {

    /*
     * 固定的公钥（编码后的公钥字节按无符号整数表示）
     */
    private static final BigInteger pinnedKey = new BigInteger(
            "199582142956008510570996053172578267554407915993617735369142167915397142162101705583716141164440414529467343379545584304699774889092107104325852883413005402017255480614035599640311316024768315746998483344377494948347829015333564779189006616274266790927544676052819462929935580719492169330954983116742686461921965222094464519831234511998694276704520111480124747773185196942468026272999675983094370286268566469020077386310938976936673381159917309957589889357545883598673289532386050388463010604108782703740028398919879502387602446841800265263074219992606918181718535374239562188855940149118497885986581893807311239757710418373183857908402266877367410359460478959547772773445373242589230759436702525734497878017");

    private static volatile BBAEX509TrustManagerInstance instance = null;

    private final X509TrustManager platformTrustManager;

    /**
     * Read on every server check; volatile so a change made through setSelfCheck on one thread is
     * seen by handshakes on other threads. The default false means only the platform check runs.
     */
    private volatile boolean selfCheck = false;

    private BBAEX509TrustManagerInstance() {
        platformTrustManager = OkHttpRemoved.platformTrustManager();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (selfCheck) {
            // 证书链逐级签名并终止于固定公钥则直接信任，否则走系统校验
            if (!isPinnedChain(chain, authType)) {
                platformTrustManager.checkServerTrusted(chain, authType);
            }
        } else {
            platformTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

    /**
     * Scans from the last certificate down to index 0, so for a 3-certificate chain index 2 is
     * tried first. It returns true at the first pinned certificate whose lower part of the chain
     * verifies, and a null chain yields false.
     */
    private boolean isPinnedChain(X509Certificate[] chain, String authType) {
        if (chain != null) {
            //从后向前找公钥
            for (int i = chain.length - 1; i >= 0; i--) {
                X509Certificate certificate = chain[i];
                if (isPinnedCertificate(certificate) && isSignedUpTo(chain, i)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Verifies chain[j] against chain[j+1]'s key for every j below anchorIndex; for example,
     * anchorIndex 2 checks 0 against 1 and 1 against 2. An anchorIndex of 0 loops zero times and
     * returns true, so a leaf that itself carries the pinned key passes. A null link or any verify
     * exception yields false.
     */
    private boolean isSignedUpTo(X509Certificate[] chain, int anchorIndex) {
        try {
            for (int j = 0; j < anchorIndex; j++) {
                if (chain[j] == null || chain[j + 1] == null) {
                    return false;
                }
                chain[j].verify(chain[j + 1].getPublicKey());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isPinnedCertificate(X509Certificate certificate) {
        try {
            final PublicKey publicKey;
            final BigInteger key;

            if (certificate == null || certificate.getPublicKey() == null) {
                return false;
            }
            publicKey = certificate.getPublicKey();
            // Signum 1 reads the encoded key bytes as a non-negative magnitude, the same form
            // pinnedKey is written in, so the whole encoding is compared by value.
            key = new BigInteger(1, publicKey.getEncoded());

            if (pinnedKey.equals(key)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static BBAEX509TrustManagerInstance get() {
        if (instance == null) {
            synchronized (BBAEX509TrustManagerInstance.class) {
                if (instance == null) {
                    instance = new BBAEX509TrustManagerInstance();
                }
            }
        }
        return instance;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }
}
