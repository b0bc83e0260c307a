/*
 * Builds the S-box, its inverse, four 256-entry tables and ten round constants once at class load,
 * over the field with polynomial x^8 + x^4 + x^3 + x + 1. expandKey uses them to turn a 16-byte
 * key into the forward round keys, then reverses their order and passes the middle rounds through
 * the tables to give the decryption schedule. toTwoBitGroups is a separate helper that splits an
 * int into 2-bit fields.
 */
package com.selvarel.block;

public final class AesTables {


    private static byte[] sBox = new byte[256];
    final static byte[] invSBox = new byte[256];

    /**
     * Tables 1 to 3 hold table 0's word rotated right by 8, 16 and 24 bits.
     */
    final static int[] encTable0 = new int[256];
    final static int[] encTable1 = new int[256];
    final static int[] encTable2 = new int[256];
    final static int[] encTable3 = new int[256];



    private static int[] roundConstants = new int[10];

    static {
    /* Compute the S-box */

        int i;
        byte x = 1;
        byte y = 1;
        for (;;) {

            // Multiplies x by 3 in the field: the shift gives 2x, the XOR adds x, and 0x1b reduces
            // when the top bit was set; the walk stops once x is back at 1.
            x = (byte)((x << 1) ^ x ^ ((x & 0x80) != 0 ? 0x1b : 0));
            y = (byte)(y ^ (y << 1));
            y = (byte)(y ^ (y << 2));
            y = (byte)(y ^ (y << 4));
            y ^= (y & 0x80) != 0 ? 0x09 : 0;

            int yu = y & 0xFF;
            byte txv = (byte) (y ^ (yu << 1 | yu >> 7) ^ (yu << 2 | yu >> 6)
                    ^ (yu << 3 | yu >> 5) ^ (yu << 4 | yu >> 4) ^0x63);
            sBox[x & 0xFF] = txv;
            if (x == 1)
                break;
        }

        /* The S-box applied to value 0 is 0x63, which is easier to calculate separately than taking the inverse */
        sBox[0] = (byte)0x63;

        for(i = 0; i < 256; i++) {
            final int iSbox = sBox[i] & 0xFF;
            invSBox[iSbox] = (byte)i;

            /* remember that 0x1b (27) is the remainder when dividing
             * x^8 by x^8 + x^4 + x^3 + x + 1, so if we overflow, XOR with 27.
             */
             final int a0 = i << 1;
             int a1 = a0;
            if (a1 >= 0x100)
                a1 ^= 0x11b;

            int a2 = a1 << 1;
            if (a2 >= 0x100) {
                a2 ^= 0x11b;
            }
             int a3 = a2 << 1;
            if (a3 >= 0x100)
                a3 ^= 0x11b;

            /* combine */
             final int K =      (a1 ^ a2 ^ a3) << 24 |
                    (i ^ a3) << 16 |
                    (i ^ a2 ^ a3) << 8  |
                    (i ^ a1 ^ a3);
            // a1, a2 and a3 are 2i, 4i and 8i reduced, so K's bytes are 14i, 9i, 13i and 11i;
            // storing at index sBox[i] means a later lookup through sBox[b] yields b's own word.
            encTable0[iSbox] = K;
            encTable1[iSbox] = K >>> 8 | K << 24;
            encTable2[iSbox] = K >>> 16 | K << 16;
            encTable3[iSbox] = K << 8 | K >>> 24;
        }

    /* Compute round constants */

        roundConstants[0] = 0x01000000;
        int rcon = 1;
        for(i = 1; i < 10; i++) {
            rcon <<= 1;
            if (rcon >= 0x100) {
                rcon ^= 0x11b;
            }
            // rcon doubles each step: 0x80 doubled is 0x100, XOR 0x11b leaves 0x1b, so entries 8
            // and 9 are 0x1b000000 and 0x36000000.
            roundConstants[i] = rcon << 24;
        }
    }


    /**
     * Expand the cipher key and build the decryption key schedule from it.
     *
     * @param key  the 16-byte cipher key.
     * @param numberOfRound the number of rounds.
     * @return the decryption round keys.
     */
    static int[] expandKey(byte[] key, int numberOfRound) {

        if (key.length != 16) {
            throw new IllegalArgumentException();
        }


        // Four words per round key; 10 rounds gives 44 words, and more than 10 rounds runs past
        // roundConstants.
        final int [] tk = new int[(numberOfRound + 1) * 4];

        int i = 0;
        int r = 0;
        int t = 0;

		/* copy the key into the round key array */
		
		for(int j = 0; j < 4; j++) {
            tk[j] = (key[i++] << 24)
                    | ((key[i++] & 0xFF) << 16)
                    | ((key[i++] & 0xFF) << 8)
                    | (key[i++] & 0xFF);
		}
		
		/* expand the remaining round key words */
		
        	for(int j = 4; j < tk.length; j++) {
				int temp = tk[j - 1];
				// t counts down from 4, so the core runs at j = 4, 8, 12 and so on: it rotates the
				// previous word left one byte, substitutes each byte and XORs the next round
				// constant.
				if (t == 0) {
					/* Apply schedule core. */
                        temp = (sBox[(temp >>> 16) & 0xFF] << 24
                                | ((sBox[(temp >>> 8) & 0xFF] & 0xFF) << 16)
                                | ((sBox[temp & 0xFF] & 0xFF) << 8)
                                | (sBox[temp >>> (16+8)] & 0xFF))
                                ^ roundConstants[r];

					t = 4;
					r++;
				}

				tk[j] = temp ^ tk[j-4];
				t--;
		}

        if (key.length != 16) {
            throw new IllegalArgumentException();
        }


        final int[] ik = new int[tk.length];
        final int sk = (tk.length - 4);

		   /* copy last round words to first decryption round words */
        ik[0] = tk[sk];
        ik[1] = tk[sk + 1];
        ik[2] = tk[sk + 2];
        ik[3] = tk[sk + 3];

        int x = sk - 4;
        int y = 4;
        // x walks the forward keys backwards; middle rounds go through the tables, and after the
        // loop x is 0, so the last four words are the original key.
        for (int z = 1; z < numberOfRound; z++) {
              ik[y++] = encTable0[sBox[(tk[x] >>> 24) & 0xFF] & 0xFF]
                    ^ encTable1[sBox[(tk[x] >>> 16) & 0xFF] & 0xFF]
                    ^ encTable2[sBox[(tk[x] >>> 8) & 0xFF] & 0xFF]
                    ^ encTable3[sBox[tk[x] & 0xFF] & 0xFF];
              ik[y++] = encTable0[sBox[(tk[x + 1] >>> 24) & 0xFF] & 0xFF]
                        ^ encTable1[sBox[(tk[x + 1] >>> 16) & 0xFF] & 0xFF]
                        ^ encTable2[sBox[(tk[x + 1] >>> 8) & 0xFF] & 0xFF]
                        ^ encTable3[sBox[tk[x + 1] & 0xFF] & 0xFF];
              ik[y++] = encTable0[sBox[(tk[x + 2] >>> 24) & 0xFF] & 0xFF]
                        ^ encTable1[sBox[(tk[x + 2] >>> 16) & 0xFF] & 0xFF]
                        ^ encTable2[sBox[(tk[x + 2] >>> 8) & 0xFF] & 0xFF]
                        ^ encTable3[sBox[tk[x + 2] & 0xFF] & 0xFF];
              ik[y++] = encTable0[sBox[(tk[x + 3] >>> 24) & 0xFF] & 0xFF]
                        ^ encTable1[sBox[(tk[x + 3] >>> 16) & 0xFF] & 0xFF]
                        ^ encTable2[sBox[(tk[x + 3] >>> 8) & 0xFF] & 0xFF]
                        ^ encTable3[sBox[tk[x + 3] & 0xFF] & 0xFF];
              x -= 4;
        }

        ik[y++] = tk[x++];
        ik[y++] = tk[x++];
        ik[y++] = tk[x++];
        ik[y] = tk[x];

        	return ik;

    }

    /**
     * Byte n of x, lowest first, fills value[n] with its 2-bit fields, low bits first: x = 0xE4
     * gives value[0] = {0, 1, 2, 3} and zeros elsewhere.
     */
    public static byte[][] toTwoBitGroups(int x) {
        byte value[][] = new byte[4][];
        for (int n=0; n<4; n++) {

            int d = x >>> n * Byte.SIZE;

            value[n] = new byte[4];
            value[n][0] = (byte) (d & 0x03);
            value[n][1] = (byte) ((d >> 2) & 0x03);
            value[n][2] = (byte) ((d >> 4) & 0x03);
            value[n][3] = (byte) ((d >> 6) & 0x03);
        }
        return value;
    }

}
