package app.ui;

public class BlockCipher {
   /**
    * These static fields are shared by all callers, and the methods read and write them without
    * synchronization. If modulus is left at 0, every check that uses the modulus field throws
    * ArithmeticException.
    */
   public static int offset;
   public static int modulus;
   public static int stateA;
   public static int stateB;

   public BlockCipher() {
      restart: while (true) {
         // switch (0) always takes case 0 and exits at once. The loop and labels here never change
         // control flow.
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
         // switch (1) always takes case 1, so the checks loop beneath it is never entered and
         // control goes directly to the parity check below.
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
                  if (sum * currentA % modulus != BlockCipher.stateB) {
                     BlockCipher.stateA = 15;
                     BlockCipher.stateB = roundConstant();
                  }
                  // constantSum and constant each call roundConstant() separately. The two calls
                  // may return different values.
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
         int currentA = BlockCipher.stateA;
         // getModulus() returns 2, so this switch depends only on the parity of currentA * (offset
         // + currentA). The constructor reaches this check by one straight path, because the
         // switches on constants above skip the body's default branch.
         switch (currentA * (offset + currentA) % getModulus()) {
            case 0:
               break;
            default:
               BlockCipher.stateA = roundConstant();
               BlockCipher.stateB = 18;
               break;
         }
         return;
      }
   }

   // Reverses the byte order of an int.
   private static int swapWordBytes(int value) {
      try {
         // Takes the low byte to the top and the top byte to the bottom, then moves byte 2 (bits
         // 16 to 23) down to byte 1; byte 1 moves up to byte 2 only later, at 237, when partial is
         // combined into the result.
         int partial = value >>> 24 | value << 24 | value << 8 & 0xff0000;
         Exception e;
         rethrowOuter: {
            Exception e1;
            rethrowMiddle: {
               Exception e2;
               firstCheck: {
                  try {
                     int currentA = BlockCipher.stateA;
                     // currentA * (offset + currentA) % modulus is the check used throughout this
                     // class. Its result is compared with 0, and a nonzero result causes the state
                     // to be overwritten. If modulus is zero, the % operation throws
                     // ArithmeticException.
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
                        // If modulus is 0, the % here throws ArithmeticException. The exception is
                        // caught, routed through rethrowMiddle and then rethrown at 252.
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
                           // getModulus() always returns 2, so this check depends only on whether
                           // currentA * (offset + currentA) is even. It does not use the static
                           // modulus field.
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
               // Completes the reversal by moving byte 2 down to byte 1. For example, 0x11223344
               // gives a partial of 0x44330011, and the result is 0x44332211.
               int reversed = partial | value >>> 8 & 0xff00;
               if ((BlockCipher.stateA + constantOne())
                     * BlockCipher.stateA % modulus
                     != initialValue()) {
                  BlockCipher.stateA = roundConstant();
                  BlockCipher.stateB = 17;
               }
               // The input value is the only thing that decides the returned value. The state
               // checks and assignments before this point change only stateA and stateB.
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
    * Always returns 2. It is separate from the modulus field, which these checks read directly.
    */
   public static int getModulus() {
      return 2;
   }

   // Runs transformBlock on src with the given keys, writing into dst.
   public static void processBlock(byte[] dst, byte[] src, int[] keys) {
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
                     // transformBlock receives the arguments in the order src, keys, dst, which
                     // differs from the order of this method's own parameters. An exception thrown
                     // by it is stored in e and rethrown at 356.
                     transformBlock(src, keys, dst);
                  } catch (Exception e2) {
                     e = e2;
                     break work;
                  }
               } catch (Exception e2) {
                  e1 = e2;
                  throw e1;
               }
               // This runs only after transformBlock returns normally. It reads or writes only
               // stateA and stateB, and dst is left unchanged.
               int product;
               try {
                  int currentA = BlockCipher.stateA;
                  product = currentA * (offset + currentA)
                        % modulus;
               } catch (Exception e2) {
                  throw e2;
               }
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
                        // This return is the only normal exit. The settle loop runs once because
                        // both of its switches are on constants.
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
            // Reached only after a failure inside work. The exception saved in e is rethrown as it
            // was, through e1.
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
            // The retry, passed and rethrow labels never change the result. Every normal path ends
            // at 506.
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
                              // switch (1) always takes break passed, so the loop at 405 runs
                              // exactly once.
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
                        // switch (0) always breaks, so continue retry is never taken.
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
                           // If modulus is zero, this throws ArithmeticException, which is
                           // rethrown through rethrowMiddle and the outer handler.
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
                     // Overwrites stateA and stateB when the check does not match. These fields
                     // are not used in computing the return value.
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
                     // For example, 0x11223344 gives 0x33. The result is always in the range 0 to
                     // 255, and the sign of value has no effect because >>> fills from the left
                     // with zeros.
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
         // All recorded exceptions pass through this point and then through sneakyRethrow at 530.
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
}
