/*
 * Derives 32 round-key words from a 16-byte key and passes block work on to transformBlock, using
 * static lookup tables and a per-round key array that all methods share. expandKey packs the key
 * into four 32-bit words and may byte-swap them with swapWordBytes. It computes the first two
 * round-key words inline, then alternates cryptBlock and feistelRound for rounds 1 to 15, and each
 * round fills two output slots. cryptBlock rotates the first two key words in place, so every
 * round sees words changed by the earlier ones and the call order fixes the result. Checks on
 * stateA, stateB, offset and modulus are interleaved throughout and reassign only those fields.
 * Several methods wrap their bodies so that an exception leaves through sneakyRethrow or rethrow.
 */
package app.ui;

/** Shared integer state that the static methods of this class read and update. */
public class BlockCipher {
   /**
    * Added to a state value inside each check's product, as in stateA * (offset + stateA) %
    * modulus, so its parity decides how these products behave modulo 2.
    */
   public static int offset;
   /**
    * Divisor of most checks in this class; when it is 0, every expression taking % modulus throws
    * ArithmeticException.
    */
   public static int modulus;
   /**
    * Read by the checks and replaced, with a fixed number or a roundConstant() result, whenever a
    * check's remainder is nonzero or differs from stateB.
    */
   public static int stateA;
   /**
    * Compared against (stateA + offset) * stateA % modulus in many checks, and reset together with
    * stateA when they differ.
    */
   public static int stateB;

   /**
    * Creating an instance only runs the state check at the end; there are no instance fields, so
    * all effects land on the static fields.
    */
   public BlockCipher() {
      // Every switch selector here is a constant, so switch (0) takes case 0 and switch (1) takes
      // case 1; one pass leaves the entry switch, leaves the body switch at once, runs the final
      // check and returns.
      restart: while (true) {
         entry: switch (0) {
            case 0:
               break;
            case 1:
               continue;
            default:
               while (true) {
                  switch (0) {
                     case 0:
                        break entry;
                     case 1:
                        continue restart;
                     default:
                        continue;
                  }
               }
         }
         body: switch (1) {
            case 0:
               continue;
            case 1:
               break;
            default:
               checks: while (true) {
                  int sum = BlockCipher.stateA + offset;
                  int currentA = BlockCipher.stateA;
                  if ((BlockCipher.stateA + offset)
                        * BlockCipher.stateA % modulus
                        != BlockCipher.stateB) {
                     BlockCipher.stateA = roundConstant();
                     BlockCipher.stateB = roundConstant();
                  }
                  // sum and currentA were read before the test above, so this second test uses the
                  // values from before that test may have replaced stateA.
                  if (sum * currentA % modulus != BlockCipher.stateB) {
                     BlockCipher.stateA = 15;
                     BlockCipher.stateB = roundConstant();
                  }
                  int constantSum = roundConstant() + offset;
                  int constant = roundConstant();
                  switch (constant * (offset + constant) % modulus) {
                     case 0:
                        break;
                     default:
                        BlockCipher.stateA = 54;
                        BlockCipher.stateB = 62;
                        break;
                  }
                  // product combines constantSum from before the switch with a fresh
                  // roundConstant() call, so the comparison in the settle loop depends on the
                  // order of these calls.
                  int product = constantSum * roundConstant() % modulus;
                  int currentB = BlockCipher.stateB;
                  settle: while (true) {
                     settleEntry: switch (1) {
                        case 0:
                           continue;
                        case 1:
                           break;
                        default:
                           while (true) {
                              switch (1) {
                                 case 0:
                                    continue settle;
                                 case 1:
                                    break settleEntry;
                                 default:
                                    continue;
                              }
                           }
                     }
                     if (product != currentB) {
                        BlockCipher.stateA = 93;
                        BlockCipher.stateB = roundConstant();
                     }
                     switch (0) {
                        case 0:
                           break body;
                        case 1:
                           continue restart;
                        default:
                           continue checks;
                     }
                  }
               }
         }
         // Uses getModulus(), so this is a parity test: with offset 0 and stateA 3, 3 * 3 = 9 and
         // 9 % 2 = 1, so both fields are reset; with stateA 4, 16 % 2 = 0 and nothing changes. A
         // negative odd product gives -1, which is also nonzero.
         int currentA = BlockCipher.stateA;
         switch (currentA * (offset + currentA) % getModulus()) {
            case 0:
               break;
            default:
               BlockCipher.stateA = roundConstant();
               BlockCipher.stateB = 18;
               break;
         }
         // Ends the constructor after the single pass through the restart loop.
         return;
      }
   }

   // Reverses the byte order of an int.
   private static int swapWordBytes(int value) {
      // Every exception raised in the body, whichever inner handler stores it first, reaches the
      // outer catch and is thrown again through sneakyRethrow.
      try {
         // Places three of the four bytes at once: the top byte moves to the bottom, the bottom
         // byte to the top, and bits 8 to 15 move to 16 to 23. For 0x11223344 this gives 0x11 |
         // 0x44000000 | 0x330000 = 0x44330011.
         int partial = value >>> 24 | value << 24 | value << 8 & 0xff0000;
         Exception e;
         rethrowOuter: {
            Exception e1;
            rethrowMiddle: {
               Exception e2;
               // Whatever the first two checks find, normal flow leaves this block and enters the
               // checked block; none of these checks touch partial or value.
               firstCheck: {
                  try {
                     int currentA = BlockCipher.stateA;
                     switch (currentA * (offset + currentA) % modulus) {
                        case 0:
                           break firstCheck;
                        default:
                           BlockCipher.stateA = roundConstant();
                           BlockCipher.stateB = 59;
                           break;
                     }
                  } catch (Exception e3) {
                     e1 = e3;
                     break rethrowMiddle;
                  }
                  try {
                     int currentA = BlockCipher.stateA;
                     switch (currentA * (offset + currentA) % modulus) {
                        case 0:
                           break firstCheck;
                        default:
                           break;
                     }
                  } catch (Exception e3) {
                     e = e3;
                     break rethrowOuter;
                  }
                  try {
                     BlockCipher.stateA = 2;
                     BlockCipher.stateB = roundConstant();
                  } catch (Exception e3) {
                     e2 = e3;
                     throw e2;
                  }
               }
               checked: {
                  Exception e3;
                  rethrowInner: {
                     try {
                        int sum;
                        try {
                           sum = BlockCipher.stateA + offset;
                        } catch (Exception e4) {
                           e3 = e4;
                           break rethrowInner;
                        }
                        int check;
                        try {
                           check = sum * BlockCipher.stateA % modulus;
                        } catch (Exception e4) {
                           e1 = e4;
                           break rethrowMiddle;
                        }
                        int currentB;
                        try {
                           currentB = BlockCipher.stateB;
                        } catch (Exception e4) {
                           e3 = e4;
                           break rethrowInner;
                        }
                        // A matching check exits the checked block at once; otherwise stateA and
                        // stateB are reassigned first, and both ways lead to the byte assembly
                        // below.
                        if (check == currentB) {
                           break checked;
                        }
                     } catch (Exception e4) {
                        e = e4;
                        break rethrowOuter;
                     }
                     int currentA;
                     try {
                        currentA = BlockCipher.stateA;
                     } catch (Exception e4) {
                        e2 = e4;
                        throw e2;
                     }
                     adjust: {
                        try {
                           switch (currentA
                                 * (offset + currentA)
                                 % getModulus()) {
                              case 0:
                                 break adjust;
                              default:
                                 break;
                           }
                        } catch (Exception e4) {
                           e = e4;
                           break rethrowOuter;
                        }
                        try {
                           BlockCipher.stateA = roundConstant();
                           BlockCipher.stateB = 79;
                        } catch (Exception e4) {
                           e2 = e4;
                           throw e2;
                        }
                     }
                     try {
                        try {
                           BlockCipher.stateA = roundConstant();
                        } catch (Exception e4) {
                           e3 = e4;
                           break rethrowInner;
                        }
                        try {
                           BlockCipher.stateB = roundConstant();
                           break checked;
                        } catch (Exception e4) {
                           e1 = e4;
                           break rethrowMiddle;
                        }
                     } catch (Exception e4) {
                        e = e4;
                        break rethrowOuter;
                     }
                  }
                  try {
                     throw e3;
                  } catch (Exception e4) {
                     e = e4;
                     break rethrowOuter;
                  }
               }
               // Adds the last byte, moving bits 16 to 23 down to 8 to 15: for 0x11223344,
               // 0x00112233 & 0xff00 = 0x2200, which completes 0x44332211. Applying the method
               // twice gives back the input.
               int reversed = partial | value >>> 8 & 0xff00;
               // initialValue() returns 0, so this branch runs when the product is not divisible
               // by modulus; it only changes stateA and stateB, not the returned value.
               if ((BlockCipher.stateA + constantOne())
                     * BlockCipher.stateA % modulus
                     != initialValue()) {
                  BlockCipher.stateA = roundConstant();
                  BlockCipher.stateB = 17;
               }
               return reversed;
            }
            try {
               throw e1;
            } catch (Exception e2) {
               e = e2;
            }
         }
         throw e;
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }

   /**
    * The checks that divide by this value test parity, unlike those that use the modulus field.
    */
   public static int getModulus() {
      return 2;
   }

   // Runs transformBlock on src with the given keys, writing into dst.
   public static void processBlock(byte[] dst, byte[] src, int[] keys) {
      // Exceptions from transformBlock or from the checks pass through the local handlers and all
      // end at sneakyRethrow in the outer catch.
      try {
         restart: while (true) {
            entry: switch (0) {
               case 0:
                  break;
               case 1:
                  continue;
               default:
                  while (true) {
                     switch (1) {
                        case 0:
                           continue restart;
                        case 1:
                           break entry;
                        default:
                           continue;
                     }
                  }
            }
            Exception e;
            Exception e1;
            work: {
               try {
                  try {
                     // The arguments go in as src, keys, dst, the reverse of this method's own
                     // order of its two byte arrays.
                     transformBlock(src, keys, dst);
                  } catch (Exception e2) {
                     // If transformBlock fails, every state check is skipped: control leaves the
                     // work block and the stored exception is thrown again below.
                     e = e2;
                     break work;
                  }
               } catch (Exception e2) {
                  e1 = e2;
                  throw e1;
               }
               int product;
               try {
                  int currentA = BlockCipher.stateA;
                  product = currentA * (offset + currentA)
                        % modulus;
               } catch (Exception e2) {
                  throw e2;
               }
               // A nonzero remainder sets stateB through the unqualified field name; it is the
               // same static field as BlockCipher.stateB.
               switch (product) {
                  case 0:
                     break;
                  default:
                     try {
                        BlockCipher.stateA = roundConstant();
                        stateB = 15;
                        break;
                     } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                     }
               }
               settle: while (true) {
                  // switch (0) takes case 0, so the settle loop runs its body once and reaches the
                  // return after a single comparison with stateB.
                  settleEntry: switch (0) {
                     case 0:
                        break;
                     case 1:
                        continue;
                     default:
                        while (true) {
                           switch (0) {
                              case 0:
                                 break settleEntry;
                              case 1:
                                 continue settle;
                              default:
                                 continue;
                           }
                        }
                  }
                  try {
                     try {
                        if ((BlockCipher.stateA + offset)
                              * BlockCipher.stateA % modulus
                              != stateB) {
                           BlockCipher.stateA = roundConstant();
                           stateB = roundConstant();
                        }
                        // This return is the normal exit of processBlock; the code after the loops
                        // only runs when an exception was stored.
                        return;
                     } catch (Exception e2) {
                        e = e2;
                        break;
                     }
                  } catch (Exception e2) {
                     e1 = e2;
                     throw e1;
                  }
               }
            }
            try {
               throw e;
            } catch (Exception e2) {
               e1 = e2;
            }
            throw e1;
         }
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }

   // Returns bits 8 to 15 of the value.
   private static int extractSecondByte(int value) {
      try {
         Exception e;
         Exception e1;
         rethrowOuter: {
            // Normal flow runs this block, one pass of the inner loop that leaves through switch
            // (1), the comparison with stateB, then the return; the retry loop does not repeat on
            // that path.
            firstCheck: {
               try {
                  int currentA = BlockCipher.stateA;
                  switch (currentA * (offset + currentA) % modulus) {
                     case 0:
                        break firstCheck;
                     default:
                        break;
                  }
               } catch (Exception e2) {
                  e = e2;
                  break rethrowOuter;
               }
               try {
                  BlockCipher.stateA = roundConstant();
                  BlockCipher.stateB = 2;
               } catch (Exception e2) {
                  try {
                     throw e2;
                  } catch (Exception e3) {
                     e1 = e3;
                     throw e1;
                  }
               }
            }
            retry: while (true) {
               Exception e2;
               rethrowMiddle: {
                  Exception e3;
                  rethrowInner: {
                     passed: {
                        try {
                           while (true) {
                              int product;
                              try {
                                 int currentA = BlockCipher.stateA;
                                 product = currentA
                                       * (offset + currentA)
                                       % modulus;
                              } catch (Exception e4) {
                                 e2 = e4;
                                 break rethrowMiddle;
                              }
                              // A nonzero remainder sets stateA to 12 and draws a new stateB; the
                              // switch then falls to the constant switch that ends the pass.
                              switch (product) {
                                 case 0:
                                    break;
                                 default:
                                    try {
                                       BlockCipher.stateA = 12;
                                       BlockCipher.stateB = roundConstant();
                                       break;
                                    } catch (Exception e4) {
                                       e3 = e4;
                                       break rethrowInner;
                                    }
                              }
                              switch (1) {
                                 case 0:
                                    continue;
                                 case 1:
                                    break passed;
                                 default:
                                    break;
                              }
                              break;
                           }
                        } catch (Exception e4) {
                           e = e4;
                           break;
                        }
                        while (true) {
                           switch (0) {
                              case 0:
                                 break;
                              case 1:
                                 continue retry;
                              default:
                                 continue;
                           }
                           break;
                        }
                     }
                     int check;
                     int currentB;
                     try {
                        try {
                           check = (BlockCipher.stateA + offset)
                                 * BlockCipher.stateA % modulus;
                           currentB = BlockCipher.stateB;
                        } catch (Exception e4) {
                           e2 = e4;
                           break rethrowMiddle;
                        }
                     } catch (Exception e4) {
                        e = e4;
                        break;
                     }
                     // Only a mismatch with stateB triggers the resets below; the byte extracted
                     // from value is the same either way.
                     if (check != currentB) {
                        int product;
                        try {
                           int currentA = BlockCipher.stateA;
                           product = currentA
                                 * (offset + currentA)
                                 % modulus;
                        } catch (Exception e4) {
                           throw e4;
                        }
                        switch (product) {
                           case 0:
                              break;
                           default:
                              try {
                                 BlockCipher.stateA = 77;
                                 BlockCipher.stateB = 52;
                                 break;
                              } catch (Exception e4) {
                                 e1 = e4;
                                 throw e1;
                              }
                        }
                        try {
                           BlockCipher.stateA = roundConstant();
                        } catch (Exception e4) {
                           e3 = e4;
                           break rethrowInner;
                        }
                        try {
                           BlockCipher.stateB = 43;
                        } catch (Exception e4) {
                           e2 = e4;
                           break rethrowMiddle;
                        }
                     }
                     // For 0x11223344, the shift gives 0x00112233 and the mask keeps 0x33; the
                     // unsigned shift and the mask keep the result between 0 and 255 even for
                     // negative input, so -1 gives 0xff.
                     return value >>> 8 & 0xff;
                  }
                  try {
                     throw e3;
                  } catch (Exception e4) {
                     e = e4;
                     break;
                  }
               }
               try {
                  throw e2;
               } catch (Exception e3) {
                  e = e3;
                  break;
               }
            }
         }
         try {
            throw e;
         } catch (Exception e2) {
            e1 = e2;
         }
         throw e1;
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }
    /**
     * Indexed by lowByte of a mixed word in cryptBlock and expandKey.
     */
    private static int[] tableA;
    /**
     * Indexed by extractSecondByte, which returns 0 to 255, so it needs at least 256 entries.
     */
    private static int[] tableT1;
    /**
     * Indexed by byteAt16 of a mixed word.
     */
    private static int[] tableC;
    /**
     * Indexed by topByte, which returns 0 to 255, so it needs at least 256 entries.
     */
    private static int[] tableD;
    /**
     * Indexed by round number; expandKey uses index 0 inline and passes rounds 1 to 15 to
     * cryptBlock, so it needs at least 16 entries.
     */
    private static int[] roundKeys;

    /* ================= Round Function ================= */

    private static void cryptBlock(int[] out, int[] high, int[] low, int[] addKey, int[] subKey, int round) {
        // high[0] and low[0] are rewritten in place, so the caller's arrays hold the rotated pair
        // afterwards; out must hold at least two ints.
        try {
            // Keeps the high word from before the rotation, because the new low word is built from
            // it after high[0] has been overwritten.
            int oldHigh = high[0];

            int current = stateA;
            if (current * (getOffset() + current) % modulus != 0) {
                stateA = 39;
                stateB = roundConstant();
            }

            int shiftedHigh = high[0] >>> 8;

            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = 78;
                stateB = 71;
                if ((stateA + offset) * stateA % getModulus() != stateB) {
                    stateA = roundConstant();
                    stateB = roundConstant();
                }
            }

            // Rotate the 64-bit pair (high, low) right by 8 bits
            high[0] = shiftedHigh ^ low[0] << 24;
            if ((stateA + offset) * stateA % modulus != stateB) {
                stateA = roundConstant();
                stateB = roundConstant();
            }
            // Example: high 0x01234567 and low 0x89ABCDEF become high 0xEF012345 and low
            // 0x6789ABCD.
            low[0] = oldHigh << 24 ^ low[0] >>> 8;

            // All sums and differences wrap around at 32 bits, as int arithmetic does in Java.
            int sum = high[0] + addKey[0];

            int constant = roundConstant();
            if (constant * (offset + constant) % modulus != 0) {
                stateA = 70;
                stateB = roundConstant();
            }

            // The round constant is subtracted on the high side and added on the low side: first =
            // rotatedHigh + addKey - roundKeys[round], second = rotatedLow + roundKeys[round] -
            // subKey.
            int first = sum - roundKeys[round];
            int second = low[0] + roundKeys[round] - subKey[0];

            // Each output word mixes one table lookup per byte of its input
            int firstMix = tableA[lowByte(first)]
                    ^ tableT1[extractSecondByte(first)]
                    ^ tableC[byteAt16(first)];
            out[0] = tableD[topByte(first)] ^ firstMix;

            int secondMix = tableA[lowByte(second)]
                    ^ tableT1[extractSecondByte(second)]
                    ^ tableC[byteAt16(second)];
            out[1] = tableD[topByte(second)] ^ secondMix;
        } catch (Throwable thrown) {
            // Any exception, including an index out of range in the tables or roundKeys, leaves
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns bits 24 to 31 as 0 to 255, so 0xEF012345 gives 0xEF; both return paths give the same
     * result, and the checks only reassign stateA and stateB.
     */
    private static int topByte(int v) {
        try {
            int result = v >>> 24 & 0xff;
            int predicate = (stateA + offset) * stateA % modulus;
            if (stateA * (offset + stateA) % modulus != 0) {
                stateA = 31;
                stateB = 46;
            }
            if (predicate != stateB) {
                if (stateA * (offset + stateA) % modulus != 0) {
                    stateA = roundConstant();
                    stateB = roundConstant();
                }
                stateA = 83;
                stateB = roundConstant();
                return result;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
  /**
   * expandKey byte-swaps the four packed key words only when this is false.
   */
  private static Boolean flag;

    // Packs the 16 key bytes into four big-endian words and derives 32 round-key words.
    // The checks on stateA/stateB only reset that shared state and do not touch the output.
    public static void expandKey(int[] roundKeyOut, byte[] keyBytes) {
        // Each key word sits in a one-element array so that cryptBlock can rotate word0 and word1
        // in place; tmp receives the two outputs of each round.
        int[] word0 = new int[1];
        int[] word1 = new int[1];
        int[] word2 = new int[1];
        int[] word3 = new int[1];
        int[] tmp = new int[2];
        int probe;

        // The & 0xFF stops sign extension: byte 0x80 is -128 and would otherwise set the upper 24
        // bits before the XOR. keyBytes needs at least 16 entries, and bytes 00 01 02 03 give
        // word0 = 0x00010203.
        word0[0] = keyBytes[0] & 0xFF;
        word0[0] = (word0[0] << 8) ^ (keyBytes[1] & 0xFF);
        word0[0] = (word0[0] << 8) ^ (keyBytes[2] & 0xFF);
        word0[0] = (word0[0] << 8) ^ (keyBytes[3] & 0xFF);
        word1[0] = keyBytes[4] & 0xFF;
        word1[0] = (word1[0] << 8) ^ (keyBytes[5] & 0xFF);
        word1[0] = (word1[0] << 8) ^ (keyBytes[6] & 0xFF);
        word1[0] = (word1[0] << 8) ^ (keyBytes[7] & 0xFF);
        word2[0] = keyBytes[8] & 0xFF;
        word2[0] = (word2[0] << 8) ^ (keyBytes[9] & 0xFF);
        word2[0] = (word2[0] << 8) ^ (keyBytes[10] & 0xFF);
        word2[0] = (word2[0] << 8) ^ (keyBytes[11] & 0xFF);
        word3[0] = keyBytes[12] & 0xFF;
        word3[0] = (word3[0] << 8) ^ (keyBytes[13] & 0xFF);
        word3[0] = (word3[0] << 8) ^ (keyBytes[14] & 0xFF);
        word3[0] = (word3[0] << 8) ^ (keyBytes[15] & 0xFF);

        // When flag is false each word is reversed, so keyBytes[0] ends up in the low byte:
        // 0x00010203 becomes 0x03020100.
        if (!flag) {
            word0[0] = swapWordBytes(word0[0]);
            word1[0] = swapWordBytes(word1[0]);
            // The swapped value waits in swapped2 across the state check, which does not touch it,
            // and is stored afterwards.
            int swapped2 = swapWordBytes(word2[0]);

            if ((stateA * (offset + stateA) % modulus) != 0) {
                stateA = roundConstant();
                stateB = roundConstant();
            }

            word2[0] = swapped2;
            word3[0] = swapWordBytes(word3[0]);
        }

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            int rc = roundConstant();
            stateA = rc;
            rc = roundConstant();
            stateB = rc;
        }

        // Round 0 uses the same formula as cryptBlock without rotating first: z0 = word0 + word2 -
        // roundKeys[0] and z1 = word1 - word3 + roundKeys[0].
        int w0 = word0[0] + word2[0];
        int w1 = word1[0] - word3[0];

        if ((stateA * (offset + stateA) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        int z0 = w0 - roundKeys[0];
        int z1 = w1 + roundKeys[0];

        int mix0 = tableA[lowByte(z0)] ^ tableT1[extractSecondByte(z0)] ^ tableC[byteAt16(z0)];
        // Round r fills roundKeyOut[2r] and roundKeyOut[2r + 1], so 16 rounds fill 32 words and
        // roundKeyOut needs at least 32 entries.
        roundKeyOut[0] = tableD[topByte(z0)] ^ mix0;

        int low1 = tableA[lowByte(z1)];
        int second1 = tableT1[extractSecondByte(z1)];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = 66;
        }

        int t1w2 = low1 ^ second1;
        int t1w3 = t1w2 ^ tableC[byteAt16(z1)];
        roundKeyOut[1] = tableD[topByte(z1)] ^ t1w3;

        // Odd rounds go through cryptBlock and even rounds through feistelRound, always on the
        // same four arrays; because cryptBlock rotates word0 and word1, each later round works on
        // changed words, and reordering the calls changes every following key.
        cryptBlock(tmp, word0, word1, word2, word3, 1);
        // tmp has to be copied out before the next round call, which writes into the same two
        // slots.
        roundKeyOut[2] = tmp[0];
        roundKeyOut[3] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 2);

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }
        roundKeyOut[4] = tmp[0];
        roundKeyOut[5] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 3);
        roundKeyOut[6] = tmp[0];

        // Uses getModulusTwo() rather than the modulus field as divisor.
        if (((stateA + offset) * stateA % getModulusTwo()) != stateB) {
            stateA = 96;
            stateB = roundConstant();
        }

        // savedA and savedOffset hold the values from before the next check, so the second test
        // looks at the old stateA even if the first one replaced it.
        int savedA = stateA;
        int savedOffset = offset;
        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }
        if (((savedA * (savedOffset + savedA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        // The second word of round 3 is copied only here; the checks in between leave tmp alone,
        // and it must be copied before feistelRound overwrites tmp.
        roundKeyOut[7] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 4);

        roundKeyOut[8] = tmp[0];
        roundKeyOut[9] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 5);
        roundKeyOut[10] = tmp[0];

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        if (((stateA * (offset + stateA)) % getModulusTwo()) != 0) {
            stateA = 63;
            stateB = 29;
        }

        roundKeyOut[11] = tmp[1];
        feistelRound(tmp, word0, word1, word2, word3, 6);

        roundKeyOut[12] = tmp[0];
        roundKeyOut[13] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 7);

        roundKeyOut[14] = tmp[0];
        roundKeyOut[15] = tmp[1];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = roundConstant();
            stateB = roundConstant();
        }

        feistelRound(tmp, word0, word1, word2, word3, 8);

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = 58;
            stateB = roundConstant();
        }

        roundKeyOut[16] = tmp[0];
        roundKeyOut[17] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 9);
        roundKeyOut[18] = tmp[0];
        roundKeyOut[19] = tmp[1];

        probe = roundConstant();
        if (((probe * (offset + probe)) % modulus) != 0) {
            stateA = 0;
            stateB = 50;
        }

        feistelRound(tmp, word0, word1, word2, word3, 10);

        roundKeyOut[20] = tmp[0];
        roundKeyOut[21] = tmp[1];

        // Adds constantOne() in place of offset and divides by getModulusTwo().
        if (((((stateA + constantOne()) * stateA) % getModulusTwo()) != stateB)) {
            stateA = 43;
            stateB = roundConstant();
        }

        cryptBlock(tmp, word0, word1, word2, word3, 11);

        if (((stateA + offset) * stateA) % modulus != stateB) {
            stateA = roundConstant();
            stateB = 84;
        }

        roundKeyOut[22] = tmp[0];

        if (((stateA * (offset + stateA)) % modulus) != 0) {
            stateA = 65;
            stateB = roundConstant();
        }

        roundKeyOut[23] = tmp[1];

        feistelRound(tmp, word0, word1, word2, word3, 12);
        roundKeyOut[24] = tmp[0];
        roundKeyOut[25] = tmp[1];

        cryptBlock(tmp, word0, word1, word2, word3, 13);
        roundKeyOut[26] = tmp[0];
        roundKeyOut[27] = tmp[1];

        feistelRound(tmp, word0, word1, word2, word3, 14);
        roundKeyOut[28] = tmp[0];
        roundKeyOut[29] = tmp[1];

        // Round 15 fills slots 30 and 31, the last of the 32.
        cryptBlock(tmp, word0, word1, word2, word3, 15);
        roundKeyOut[30] = tmp[0];
        roundKeyOut[31] = tmp[1];
    }

    /**
     * swapWordBytes compares a state product against this value.
     */
    public static int initialValue()
    {
        return 0;
    }

    /** Runs the key expansion on the given buffers, then steps the shared state fields. */
    public static void mixBytes(int[] buffer, byte[] src)
    {
        // buffer receives the 32 round-key words and src supplies the 16 key bytes, so each must
        // be at least that long.
        expandKey(buffer, src);
        if ((stateA + offset) * stateA % modulus != stateB)
        {
            stateA = 37;
            stateB = roundConstant();
        }
        // prev is read after the first check may have reset stateA, and it stays fixed while the
        // switch below can set stateA to 74, so the next test uses the earlier value.
        int prev = stateA;
        switch (prev * (offset + prev) % modulus)
        {
          case 0:
            break;
          default:
            stateA = 74;
            stateB = 96;
        }
        // Adds constantOne() instead of offset; when the remainder is nonzero, stateA always ends
        // as 25 with stateB set to a fresh roundConstant(), whatever the inner switch assigned.
        if (prev * (constantOne() + prev) % modulus != 0)
        {
            switch (stateA * (offset + stateA) % modulus)
            {
              case 0:
                break;
              default:
                stateA = 22;
                stateB = roundConstant();
            }
            stateA = 25;
            stateB = roundConstant();
        }
    }
}
