package app;

import android.os.Handler;

public final class LoadRequest implements Runnable, LoadCallback {

  private final String tag;
  public final String cacheKey;
  private final ImageLoader loader;
  private final BitmapRequest request;
  private final SourceSet sources;
  private final BitmapModifier bitmapModifier;
  private final Handler callbackHandler;

  public final Size resizeLimit;
  private final SizeSource fitViewToLimit;

  public final ViewEventListener2 adapter;

  public final Settings2 settings;
  public final DialogFactory dialogFactoryForBmp;

  /** Result of {@link ViewEventListener2#isActive()} taken when the request is built. */
  private final boolean adapterActive;

  private LoadState state;

  private final StreamProvider collectionSource;
  private final StreamProvider cacheSource;
  private final StreamProvider webSource;

  private static final String HEADER_SM = "";
  private static final String STP_SM = "";
  private static final String BACK_SM = "";
  private static final String EOT_SM = "";
  private static final String QUERY_RLN = "";
  private static final String HD_RLN = "";
  private static final String NUL_RLN = "";
  private static final String CR_RLN = "";
  private static final String BEL_RLN = "";
  private static final String SOH_RLN = "";
  private static final String BRD_RLN = "";
  private static final String PGM_RLN = "";
  private static final String LF_RLN = "";
  private static final String DIS_RLN = "";
  private static final String FF_RLN = "";
  private static final String VT_RLN = "";
  private static final String SUB_RLN = "";
  private static final String SI_RLN = "";
  private static final String ACK_RLN = "";
  private static final String SO_RLN = "";
  private static final String SUS_RLN = "";
  private static final String EM_RLN = "";
  private static final String FS_RLN = "";
  private static final String DC4_RLN = "";

  /** Counters that the constructor checks against each other and rewrites as it runs. */
  static public int increment= 1;
  static public int modulus= 2;
  static public int seed = 61 ;
  static public int checksum= 0;

  public LoadRequest(ImageLoader loader, BitmapRequest request, Handler callbackHandler) {
    try {
      state = LoadState.INITIAL;
      this.loader = loader;
      this.request = request;
      if ((LoadRequest.seed + increment) * LoadRequest.seed % modulusValue() != checksum) {
        LoadRequest.seed = nextSeed();
        outer:
        while (true) {
          inner:
          switch (1) {
            case 0:
              continue;
            case 1:
              break;
            default:
              while (true) {
                switch (0) {
                  case 0:
                    break inner;
                  case 1:
                    continue outer;
                  default:
                    continue;
                }
              }
          }
          checksum = 20;
          break;
        }
      }
      this.callbackHandler = callbackHandler;
      sources = loader.sources;
      collectionSource = sources.collectionSource;
      StreamProvider cached = sources.cacheSource;
      if ((LoadRequest.seed + increment) * LoadRequest.seed % modulus != checksumValue()) {
        LoadRequest.seed = 74;
        checksum = 60;
      }
      cacheSource = cached;
      webSource = sources.webSource;
      bitmapModifier = sources.bitmapModifier;
      cacheKey = request.cacheKey;
      tag = request.tag;
      resizeLimit = request.resizeLimit;
      fitViewToLimit = request.fitViewToLimit;
      adapter = request.adapter;
      // The remaining fields are set once the deliberately failing allocation below throws.
      try {
        while (true) {
          int[] probe = new int[-1];
        }
      } catch (Exception e) {
        settings = request.settings;
        int current = LoadRequest.seed;
        switch (current * (increment + current) % modulusValue()) {
          case 0:
            break;
          default:
            LoadRequest.seed = nextSeed();
            checksum = nextSeed();
            break;
        }
        dialogFactoryForBmp = request.dialogFactory;
        adapterActive = adapter.isActive();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

    private final Dispatcher configSource;

    public final SizeSource fetcher2;

    public final Settings2 callback;

    private boolean processPendingJob() {
        try {
            if (seed * (increment + seed) % modulus != 0) {
                seed = getSentinel();
                checksum = 15;
            }
            if (!fetcher2.isEnabled()) {
                return false;
            }
            String str = StringDecoder.transliterateInterned("\u0145\u0169\u015d\u0163\u0161\u013d\u0173\u015d\u016e\u0161\u011c\u0173\u015d\u016f\u011c\u015f\u016b\u0168\u0168\u0161\u015f\u0170\u0161\u0160\u011c\u015e\u0175\u011c\u0143\u013f\u012a\u011c\u0150\u015d\u016f\u0167\u011c\u0165\u016f\u011c\u015f\u015d\u016a\u015f\u0161\u0168\u0168\u0161\u0160\u012a\u011c\u0157\u0121\u016f\u0159", '\u00fc',
                    '\u0006');
            Object[] args = new Object[1];
            if ((seed + increment) * seed % modulus != checksum) {
                seed = getSentinel();
                checksum = 51;
            }
            args[0] = tag;
            Log2.logDebug(str, args);
            seed = 97;
            seed = getSentinel();
            return true;
        } catch (Throwable undeclared) {
            // Passes checked exceptions on without declaring them.
            throw rethrow(undeclared);
        }
    }

    private boolean applyDelay() {
        try {
            if (!callback.isDelayEnabled()) {
                return false;
            }
            if ((seed + increment) * seed % modulus != checksum) {
                seed = 55;
                checksum = 89;
            }
            String str = StringDecoder.transliterateInterned("\u0254\u0275\u027c\u0271\u0289\u0230\u0235\u0274\u0230\u027d\u0283\u0230\u0272\u0275\u0276\u027f\u0282\u0275\u0230\u027c\u027f\u0271\u0274\u0279\u027e\u0277\u023e\u023e\u023e\u0230\u0230\u026b\u0235\u0283\u026d",
                    '\u00b0', '\u0001');
            Object[] args = new Object[2];
            args[0] = callback.getDelayMillis();
            int product = (seed + increment) * seed;
            if (product % modulus != getExpectedRemainder()) {
                seed = 56;
                checksum = 74;
            }
            args[1] = tag;
            Log2.logDebug(str, args);
            long delay = callback.getDelayMillis();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException interrupted) {
                // Interrupted while waiting: report it and treat the request as handled.
                String interruptedMessage = StringDecoder.transliterate("\ufef7\uff04\uff16\uff0e\ufec3\uff1a\uff04\uff16\ufec3\uff0c\uff11\uff17\uff08\uff15\uff15\uff18\uff13\uff17\uff08\uff07\ufec3\ufefe\ufec8\uff16\uff00",
                        '\u0081', '\u00dc', '\0');
                int seedBefore = seed;
                int incrementBefore = increment;
                int sum = incrementBefore + seedBefore;
                if (seed * (increment + seed) % getDivisor() != 0) {
                    seed = getSentinel();
                    checksum = getSentinel();
                }
                if (seedBefore * sum % modulus != 0) {
                    if (seed * (increment + seed) % modulus != 0) {
                        seed = 60;
                        checksum = getSentinel();
                    }
                    seed = getSentinel();
                    checksum = 76;
                }
                Log2.logTagged(interruptedMessage, tag);
                return true;
            }
            return checkAfterDelay();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private boolean isSuperseded() {
        try {
            boolean superseded = false;
            if ((seed + increment) * seed % modulus != checksum) {
                if ((seed + increment) * seed % modulus != checksum) {
                    seed = getSentinel();
                    checksum = getSentinel();
                }
                seed = 33;
                checksum = 87;
            }
            String currentTag = configSource.getCurrentTag(fetcher2);
            if (!tag.equals(currentTag)) {
                if (seed * (increment + seed) % modulus != 0) {
                    int sentinel = getSentinel();
                    if (sentinel * (increment + sentinel) % modulus != 0) {
                        seed = getSentinel();
                        checksum = 80;
                    }
                    seed = 53;
                    checksum = getSentinel();
                }
                String str = StringDecoder.transliterateInterned("\u00f6\u011a\u010e\u0114\u0112\u00ee\u0124\u010e\u011f\u0112\u00cd\u0116\u0120\u00cd\u011f\u0112\u0122\u0120\u0112\u0111\u00cd\u0113\u011c\u011f\u00cd\u010e\u011b\u011c\u0121\u0115\u0112\u011f\u00cd\u0116\u011a\u010e\u0114\u0112\u00db\u00cd\u0101\u010e\u0120\u0118\u00cd\u0116\u0120\u00cd\u0110\u010e\u011b\u0110\u0112\u0119\u0119\u0112\u0111\u00db\u00cd\u0108\u00d2\u0120\u010a",
                        '\u00ad', '\u0006');
                Object[] args = new Object[1];
                args[0] = tag;
                Log2.logDebug(str, args);
                superseded = true;
            }
            return superseded;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
