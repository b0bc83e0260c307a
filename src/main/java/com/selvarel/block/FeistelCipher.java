/*
 * Runs R Feistel rounds on a two-int block, with K giving one word per round plus two final words
 * and S four 256-entry tables.
 */
package com.selvarel.block;

public final class FeistelCipher {

    public static void processBlock(int v0, int v1, boolean encrypt, int R, int[] K, int[][] S,
                      int[] out) {
        // Decryption reverses K in place and restores it afterwards.
        if (!encrypt) {
            reverse(K);
        }

        // Feistel rounds with F(x) = ((S0[a] + S1[b]) ^ S2[c]) + S3[d]
        for(int i = 0; i < R; i++) {
            int t0 = v0 ^ K[i];
            int t1 = v1;
            v1 = t0;
            int t2 = S[0][t0 >>> 24] + S[1][(t0 >>> 16) & 0xff];
            // + binds tighter than ^, so this is t1 ^ (((S0 + S1) ^ S2) + S3).
            t0 = t1 ^ (S[2][(t0 >>> 8) & 0xff] ^ t2) + S[3][t0 & 0xff];

            v0 = t0;
        }
        int t0 = v0;
        int t1 = v1;
        v0 = t0 ^ K[K.length - 2];
        v1 = t1 ^ K[K.length - 1];

        if (!encrypt) {
            reverse(K);
        }

        // Swapped on output to undo the last round's swap.
        out[0] = v1;
        out[1] = v0;
    }

    private static void reverse(int [] words) {
        int length = words.length;
        int i = 0;
        while (i < length / 2) {
            int left = words[i];
            int right = words[length - i - 1];
            words[i] = right;
            words[length - i - 1] = left;
            i++;
        }
    }
}
