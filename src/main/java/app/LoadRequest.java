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
}
