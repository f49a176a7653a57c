package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;
import kr.co.sellefen.wiseportal.library.link.OnUploadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.layout.MultiProgressLayout;

/**
 * Several public static check fields are shared by every instance and by the static helpers, so
 * any code in the process can change them.
 */
public class FileUploader implements WMInterface {

    //region 변수 선언
    private static final int FIRST_INDEX = 0;
    /**
     * The checks below work out (s + 1) * s % checkModulus. With a modulus of 2 and an increment
     * of 1, s and s + 1 are consecutive integers, so their product is even and the result is 0.
     */
    public static int checkModulus = 2;
    private static final int NO_VALUE = 0;
    public static int checkIncrement = 1;
    private static final int SINGLE_STEP = 1;
    // Check state, updated by the consistency checks spread over the class
    public static int checkSeed;
    /**
     * This defaults to 0, which matches the even-product result, so the mismatch branches stay
     * idle while the modulus and increment keep their initial values.
     */
    public static int checkExpected;
    private static final String TAG;

    private Context context ;
    private UploadHelper uploadHelper;
    private TextView messageView;
    private ProgressBar progressHorizontal;
    private UploadManager uploadManager;
    private String selectedFilePath;
    private UploadController uploadController;
    private TextView progressValue;
    private ProgressBar progressCircle;
    private UploadConnector uploadConnector;
    private TextView progressLabel;
    private UploadTransfer uploadTransfer;
    private String uploadPath;
    private OnUploadListener happyDlvrobj ;
    private AlertDialog dialog;
    private int totalFileSize;
    private long startTime;
    private String filePath;
    private String selectedFileName;
    private AsyncTask<String, String, String> uploadTask;

    public Handler mainHandler ;
    public Handler workerHandler ;

    static {
        // For example, (98 + 1) * 98 = 9702, and 9702 % 2 = 0, which equals checkExpected's
        // default of 0.
        checkSeed = 98;
        if ((checkSeed + checkIncrement) * checkSeed % checkModulus != checkExpected) {
            checkSeed = 82;
            checkExpected = nextCheckValue();
        }
        switch (checkSeed * (checkIncrement + checkSeed) % checkModulus) {
            case 0:
                break;
            default:
                checkSeed = 23;
                checkExpected = 73;
                break;
        }
        // The simple name is held in a local because TAG is static final. It must be assigned
        // exactly once on every path, so it is only assigned after the branches.
        String simpleName = FileUploader.class.getSimpleName();
        if ((checkSeed + checkIncrement) * checkSeed % checkModulus != checkExpected) {
            checkSeed = nextCheckValue();
            int value = nextCheckValue();
            switch (value * (checkIncrement + value) % checkModulus) {
                case 0:
                    break;
                default:
                    checkSeed = nextCheckValue();
                    checkExpected = nextCheckValue();
                    break;
            }
            checkExpected = nextCheckValue();
        }
        TAG = simpleName;
    }

    public FileUploader(){
        this.dialog = null;
        this.totalFileSize = 0;
        this.startTime = 0;
        // filePath and selectedFileName start as empty strings rather than null, so filePathOf
        // returns "" for a new instance.
        this.filePath = "";
        this.selectedFileName = "";
        this.uploadTask = null;

        // This product is captured before the switch below may change checkSeed. The later test at
        // the modulus check uses the old seed.
        int product = (checkSeed + checkIncrement) * checkSeed;
        switch (checkSeed * (checkIncrement + checkSeed) % checkModulus) {
            case 0:
                break;
            default:
                checkSeed = nextCheckValue();
                checkExpected = 78;
                break;
        }
        if (product % checkModulus != checkExpected) {
            checkSeed = 42;
            checkExpected = nextCheckValue();
        }
        switch (checkSeed * (checkIncrement + checkSeed) % checkModulus) {
            case 0:
                break;
            default:
                checkSeed = nextCheckValue();
                checkExpected = nextCheckValue();
                break;
        }

        // Each handler is given this instance.
        mainHandler = new ConnectErrorHandler(this);
        ProgressHandler progressHandler = new ProgressHandler( this);

        switch (checkSeed * (checkIncrement + checkSeed) % checkModulus) {
            case 0:
                break;
            default:
                checkSeed = 1;
                checkExpected = nextCheckValue();
                switch (checkSeed * (checkIncrement + checkSeed) % checkModulus) {
                    case 0:
                        break;
                    default:
                        checkSeed = nextCheckValue();
                        checkExpected = nextCheckValue();
                        break;
                }
                break;
        }
        // workerHandler is published only after the checks, and holds the ProgressHandler created
        // above.
        workerHandler = progressHandler;
    }

    public static int defaultModulus() {
        return 2;
    }

    /* Returns the file path held by the given uploader */
    public static String filePathOf(FileUploader uploader) {
        if ((checkSeed + checkIncrement) * checkSeed % checkModulus != checkExpected) {
            checkSeed = nextCheckValue();
            checkExpected = 4;
        }
        int check = (checkSeed + checkIncrement) * checkSeed % checkModulus;
        if (check != checkExpected) {
            if ((checkSeed + checkIncrement) * checkSeed % checkModulus != checkExpected) {
                checkSeed = nextCheckValue();
                int seed = checkSeed;
                switch (seed * (checkIncrementValue() + seed) % checkModulus) {
                    case 0:
                        break;
                    default:
                        checkSeed = 13;
                        checkExpected = 0;
                        break;
                }
                checkExpected = 84;
            }
            checkSeed = nextCheckValue();
            checkExpected = nextCheckValue();
        }
        String path = uploader.filePath;
        int value = nextCheckValue();
        // The switch only updates the check fields. The path read above is returned unchanged.
        switch (value * (checkIncrement + value) % checkModulus) {
            case 0:
                break;
            default:
                checkSeed = 72;
                checkExpected = 20;
                break;
        }
        return path;
    }

    // Static accessors for the uploader's private fields. The arithmetic on state and check
    // around each access is opaque-predicate padding and does not affect the returned values.

    /**
     * Because step is 1, every guard of the form (x + step) * x multiplies two consecutive
     * integers, so the product is even and its remainder modulo this field, 2, is 0. Overflow
     * keeps that parity, and negative values still give 0 under Java's %, so those switches always
     * take case 0 while these two fields keep their values.
     */
    public static int modulus37 = 2;

    /**
     * This must stay 1 for the consecutive-integer parity above to hold. With any other value, the
     * branches that write state and check start running, though the returned values still come
     * only from the instance fields.
     */
    public static int step = 1;

    /**
     * This is shared across all instances and written without synchronization, so concurrent calls
     * race on it. No accessor's result depends on it, so those races only change which dead writes
     * happen.
     */
    public static int state;

    /**
     * The guards compare remainders against this field. Whether a comparison matches only decides
     * whether state and check get overwritten again, never what the accessor returns or stores.
     */
    public static int check;

    /**
     * The static accessors below read or write these private fields directly. Each one
     * dereferences its uploader argument, so a null uploader ends in a NullPointerException rather
     * than a null result.
     */
    private ProgressBar progressBar;

    private String fileName;

    private OnUploadListener uploadListener;

    private int count;

    /**
     * This returns the uploader's listener, which may itself be null. On the normal path the value
     * is read inside the catch block of a forced NullPointerException.
     */
    public static OnUploadListener getUploadListener(FileUploader uploader) {
        try {
            l1: while (true) {
                int current = state;
                // The multiplier here comes from getUnit rather than step, so the parity argument
                // depends on what getUnit returns. Either branch only writes state and check.
                switch (current * (getUnit() + current) % modulus37) {
                    case 0:
                        break;
                    default:
                        state = 85;
                        check = getKey();
                        break;
                }
                // The switch on the constant 0 always takes case 0 and falls through to the code
                // below, so the nested loop in the default branch never runs.
                l3: switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break l3;
                                case 1:
                                    continue l1;
                                default:
                                    continue;
                            }
                        }
                }
                Exception e;
                l5: {
                    try {
                        // With state and check at their defaults of 0, this remainder of 0 matches
                        // check and the rewrite block is skipped. After other calls change check,
                        // the block runs instead. Neither path touches the listener.
                        if ((state + step) * state % modulus37 == check) {
                            break l5;
                        }
                    } catch (Exception e1) {
                        e = e1;
                        throw e;
                    }
                    try {
                        state = 42;
                        check = 28;
                        if ((state + step) * state % modulus37 != check) {
                            state = getKey();
                            check = getKey();
                        }
                    } catch (Exception e1) {
                        throw e1;
                    }
                }
                try {
                    try {
                        // Deliberate NullPointerException; the listener is read in the handler.
                        while (true) {
                            ((String) null).length();
                        }
                    } catch (Exception e1) {
                        try {
                            // This write comes before the field read and cannot affect it. Keep
                            // the read inside this handler, because the try body above never
                            // completes normally.
                            state = getKey();
                        } catch (Exception e2) {
                            throw e2;
                        }
                        OnUploadListener listener;
                        try {
                            // The field is read once into a local. Later writes by another thread
                            // to uploadListener do not change what this call returns.
                            listener = uploader.uploadListener;
                        } catch (Exception e2) {
                            throw e2;
                        }
                        l6: while (true) {
                            int current1 = state;
                            switch (current1 * (step + current1) % modulus37) {
                                case 0:
                                    break;
                                default:
                                    state = getKey();
                                    check = getKey();
                                    break;
                            }
                            switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        // The constant 1 always selects case 1, so the method
                                        // returns here. The return after the switch below is
                                        // therefore never reached.
                                        switch (1) {
                                            case 0:
                                                continue l6;
                                            case 1:
                                                return listener;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            return listener;
                        }
                    }
                } catch (Exception e1) {
                    e = e1;
                }
                // This is reached only if the try above ends with an exception that the inner
                // handler did not convert into a return, for example one thrown while reading the
                // field.
                throw e;
            }
        } catch (Throwable th) {
            // Every Throwable, including the NullPointerException from a null uploader, is passed
            // through rethrow$ and thrown from here.
            throw rethrow$(th);
        }
    }

    /**
     * This method has no try wrapper, so a null uploader surfaces directly as a
     * NullPointerException from the field read.
     */
    public static ProgressBar getProgressBar(FileUploader uploader) {
        l1: while (true) {
            if ((state + step) * state % modulus37 != check) {
                state = 81;
                check = getKey();
            }
            l2: switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break l2;
                            case 1:
                                continue l1;
                            default:
                                continue;
                        }
                    }
            }
            // getKey always returns 61, and 61 * 62 is even, so the left side is always 0. The
            // body runs only when check is nonzero, and it just rewrites state and check.
            if ((getKey() + step) * getKey() % modulus37 != check) {
                if ((state + getUnit()) * state % modulus37 != getZero()) {
                    state = getKey();
                    check = getKey();
                }
                state = getKey();
                check = getKey();
            }
            // The progress bar is returned as stored and may be null. Callers must check it before
            // use.
            return uploader.progressBar;
        }
    }

    /**
     * The only effect that matters is the single showDialog call at the end. Everything before it
     * only adjusts the shared state and check fields.
     */
    public static void callShowDialog(FileUploader uploader) {
        l1: while (true) {
            l2: switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        int current = state;
                        switch (current * (step + current) % modulus37) {
                            case 0:
                                break;
                            default:
                                state = 56;
                                check = 83;
                                if ((state + step) * state % modulus37 != check) {
                                    state = 71;
                                    check = 66;
                                }
                                break;
                        }
                        switch (0) {
                            case 0:
                                break l2;
                            case 1:
                                continue l1;
                            default:
                                continue;
                        }
                    }
            }
            // These snapshots are taken before the loop below. The final switch therefore tests
            // the values as they were on entry, not any values rewritten inside the loop.
            int savedState = state;
            int savedStep = step;
            l5: while (true) {
                // The constant 1 selects case 1, so control breaks straight out to the snapshot
                // test. The default branch with getUnit never runs.
                l6: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            int current1 = state;
                            switch (current1 * (getUnit() + current1) % modulus37) {
                                case 0:
                                    break;
                                default:
                                    state = getKey();
                                    l9: while (true) {
                                        l10: switch (1) {
                                            case 0:
                                                continue;
                                            case 1:
                                                break;
                                            default:
                                                while (true) {
                                                    switch (1) {
                                                        case 0:
                                                            continue l9;
                                                        case 1:
                                                            break l10;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                        }
                                        check = getKey();
                                        break;
                                    }
                                    break;
                            }
                            switch (1) {
                                case 0:
                                    continue l5;
                                case 1:
                                    break l6;
                                default:
                                    continue;
                            }
                        }
                }
                switch (savedState * (savedStep + savedState) % modulus37) {
                    case 0:
                        break;
                    default:
                        state = 12;
                        check = getKey();
                        break;
                }
                // showDialog runs exactly once per call, on the given uploader. If it throws, the
                // exception leaves this method unchanged, because there is no handler here.
                uploader.showDialog();
                return;
            }
        }
    }

    /**
     * This stores startTime on the uploader and returns. There is no range or ordering check, so
     * any long value, including a negative one, is accepted.
     */
    public static void setStartTime(FileUploader uploader, long startTime) {
        try {
            Exception e;
            l1: while (true) {
                l2: switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        try {
                            while (true) {
                                int key = getKey();
                                switch (key * (step + key) % modulus37) {
                                    case 0:
                                        break;
                                    default:
                                        state = 49;
                                        check = getKey();
                                        break;
                                }
                                switch (1) {
                                    case 0:
                                        continue l1;
                                    case 1:
                                        break l2;
                                    default:
                                        continue;
                                }
                            }
                        } catch (Exception e1) {
                            e = e1;
                            throw e;
                        }
                }
                int keyProduct;
                int stateProduct;
                try {
                    // getKey returns 61 both times, so keyProduct is 61 * 62 = 3782, which is
                    // even, and the test at the store step only compares 0 with check.
                    keyProduct = (getKey() + step) * getKey();
                    stateProduct = (state + step) * state;
                } catch (Exception e1) {
                    e = e1;
                    break;
                }
                try {
                    if (stateProduct % modulus37 != check) {
                        state = 50;
                        check = 74;
                    }
                } catch (Exception e1) {
                    throw e1;
                }
                if ((state + step) * state % modulus37 != check) {
                    state = 17;
                    check = getKey();
                }
                try {
                    if (keyProduct % modulus37 != check) {
                        state = 83;
                        check = 75;
                    }
                    // The assignment happens regardless of how the preceding checks resolved.
                    // Those checks only ever write state and check.
                    uploader.startTime = startTime;
                    return;
                } catch (Exception e1) {
                    e = e1;
                }
                break;
            }
            // This is reached only when computing the products above throws. The exception is then
            // rethrown through rethrow$.
            throw e;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static int getZero() {
        return 0;
    }

    /**
     * This constant feeds the parity guards: 61 * (61 + 1) = 3782 leaves remainder 0 modulo 2.
     * Changing it to any other int keeps that, as long as step stays 1.
     */
    public static int getKey() {
        return 61;
    }

    /**
     * This returns the uploader's fileName as stored, which may be null. A null uploader throws a
     * NullPointerException from the field read.
     */
    public static String getFileName(FileUploader uploader) {
        try {
            Exception e;
            Exception e1;
            l1: {
                Exception e2;
                l2: {
                    int sum;
                    int stateSnapshot;
                    try {
                        // The sum and the state snapshot are taken before the guard below may
                        // rewrite state. The remainder computed afterwards is therefore based on
                        // the entry value of state.
                        sum = state + step;
                        stateSnapshot = state;
                    } catch (Exception e3) {
                        e2 = e3;
                        break l2;
                    }
                    if ((state + step) * state % modulus37 != check) {
                        state = getKey();
                        check = getKey();
                    }
                    int product = sum * stateSnapshot;
                    int remainder;
                    int checkSnapshot;
                    try {
                        remainder = product % modulus37;
                        checkSnapshot = check;
                    } catch (Exception e3) {
                        e2 = e3;
                        break l2;
                    }
                    Exception e3;
                    l3: {
                        // This block only runs when check is nonzero on entry. It performs a
                        // series of writes to state and check and then falls through to the same
                        // field read.
                        if (remainder != checkSnapshot) {
                            int probe;
                            try {
                                int current = state;
                                probe = current * (step + current) % modulus37;
                            } catch (Exception e4) {
                                throw e4;
                            }
                            switch (probe) {
                                case 0:
                                    break;
                                default:
                                    try {
                                        state = getKey();
                                        check = 35;
                                        break;
                                    } catch (Exception e4) {
                                        e1 = e4;
                                        throw e1;
                                    }
                            }
                            int key;
                            try {
                                key = getKey();
                            } catch (Exception e4) {
                                e2 = e4;
                                break l2;
                            }
                            try {
                                state = key;
                                check = 50;
                                int current = state;
                                switch (current * (getUnit() + current) % modulus37) {
                                    case 0:
                                        break;
                                    default:
                                        state = 37;
                                        check = getKey();
                                        break;
                                }
                            } catch (Exception e4) {
                                e3 = e4;
                                break l3;
                            }
                        }
                        String name;
                        try {
                            try {
                                // This is the only read of fileName. The guard writes that follow
                                // cannot change the returned name.
                                name = uploader.fileName;
                            } catch (Exception e4) {
                                throw e4;
                            }
                        } catch (Exception e4) {
                            e3 = e4;
                            break l3;
                        }
                        int finalProbe;
                        int finalCheck;
                        try {
                            finalProbe = (state + step) * state % modulus37;
                            finalCheck = check;
                        } catch (Exception e4) {
                            try {
                                throw e4;
                            } catch (Exception e5) {
                                e1 = e5;
                                throw e1;
                            }
                        }
                        // This recomputes the parity from the current state. After the block above
                        // it can still differ from check, and that only triggers one more pair of
                        // writes.
                        if (finalProbe != finalCheck) {
                            try {
                                state = 26;
                                check = 47;
                            } catch (Exception e4) {
                                e = e4;
                                break l1;
                            }
                        }
                        return name;
                    }
                    // The code from here to the end converts a captured exception into a thrown
                    // one. It runs only when a field or arithmetic step failed.
                    try {
                        throw e3;
                    } catch (Exception e4) {
                        e = e4;
                        break l1;
                    }
                }
                try {
                    throw e2;
                } catch (Exception e3) {
                    e = e3;
                }
            }
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * This returns the uploader's AsyncTask raw, which may be null. Callers get no type arguments
     * back, so using the result generically needs an unchecked cast.
     */
    public static AsyncTask getUploadTask(FileUploader uploader) {
        try {
            if ((state + step) * state % modulus37 != check) {
                state = 96;
                check = getKey();
            }
            if ((state + step) * state % modulus37 != check) {
                state = 25;
                check = 90;
            }
            Exception e;
            Exception e1;
            l1: {
                l2: {
                    int keyProduct;
                    int modulusSnapshot;
                    try {
                        try {
                            // When the parity matches check, execution jumps straight to the field
                            // read and skips every write below.
                            if ((state + step) * state % modulus37 == check) {
                                break l2;
                            }
                            int key = getKey();
                            keyProduct = key * (step + key);
                            modulusSnapshot = modulus37;
                        } catch (Exception e2) {
                            e = e2;
                            break l1;
                        }
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                    int probe;
                    int checkSnapshot;
                    try {
                        probe = (getKey() + step) * getKey() % modulus37;
                        checkSnapshot = check;
                    } catch (Exception e2) {
                        throw e2;
                    }
                    try {
                        if (probe != checkSnapshot) {
                            state = 56;
                            check = 65;
                        }
                        l3: {
                            try {
                                // keyProduct is 61 * 62, so this remainder is always 0 and the
                                // write to state in the default case never happens.
                                switch (keyProduct % modulusSnapshot) {
                                    case 0:
                                        break l3;
                                    default:
                                        state = getKey();
                                        break;
                                }
                            } catch (Exception e2) {
                                e = e2;
                                break l1;
                            }
                            try {
                                check = 65;
                            } catch (Exception e2) {
                                throw e2;
                            }
                        }
                        try {
                            state = 71;
                            check = 91;
                        } catch (Exception e2) {
                            e = e2;
                            break l1;
                        }
                    } catch (Exception e2) {
                        e1 = e2;
                        throw e1;
                    }
                }
                try {
                    try {
                        // This read is reached from both the matching and the non-matching paths,
                        // so the returned task is the same either way.
                        return uploader.uploadTask;
                    } catch (Exception e2) {
                        e = e2;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
            }
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * This reads count before any guard writes happen, so the returned value reflects the field at
     * the moment of that read.
     */
    public static int getCount(FileUploader uploader) {
        // The modulus here is modulus37. The branch only resets
        // state and check, so it has no effect on the returned count.
        if ((state + step) * state % modulus37 != check) {
            state = 2;
            check = 72;
        }
        int value;
        int probe;
        try {
            value = uploader.count;
            int current = state;
            probe = current * (step + current) % modulus37;
        } catch (Exception e) {
            throw e;
        }
        switch (probe) {
            case 0:
                break;
            default:
                try {
                    state = getKey();
                    check = getKey();
                    break;
                } catch (Exception e) {
                    throw e;
                }
        }
        return value;
    }

	public static int predicateModulus = 2;
	public static int predicateIncrement = 1;
	public static int predicateState;
	public static int predicateTarget;
	private String requestPath;
	private ProgressBar progressBar2;
	private TextView messageText;
	private TextView percentText;

	public static void setCount(FileUploader uploader, int count) {
		uploader.count = count;
	}

	public static AlertDialog getDialog(FileUploader uploader) {
		return uploader.dialog;
	}

	public static String getRequestPath(FileUploader uploader) {
		return uploader.requestPath;
	}

	public static TextView getMessageView(FileUploader uploader) {
		return uploader.messageView;
	}

	private void showDialog() {
		MultiProgressLayout layout = new MultiProgressLayout(context);

		progressBar = (ProgressBar) layout.findViewById(0);
		progressBar2 = (ProgressBar) layout.findViewById(3);
		messageText = (TextView) layout.findViewById(1);
		percentText = (TextView) layout.findViewById(2);
		messageView = (TextView) layout.findViewById(5);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(StringDecoder.decode("\ud3c3\uc833\u00d7\uc8bb\uc258\uc9c8\u00e5\u00e5\u00e5",
				'/', '\u0088', '\u0003'));
		builder.setView(layout);
		builder.setCancelable(true);
		builder.setOnKeyListener(new DialogKeyListener(this));

		dialog = builder.create();
		dialog.show();
	}
}
