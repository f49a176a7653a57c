package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;
import kr.co.sellefen.wiseportal.library.link.OnUploadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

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
}
