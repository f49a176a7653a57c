/*
 * Exposes one binder call that takes an array of rule strings and reports whether any rule
 * matches. Each rule has the form index:target:needle1:needle2:... where index 0 runs target as a
 * command and scans its standard output, and index 1 reads target as a file line by line. A line
 * matches when it contains any needle. hunt returns true at the first matching rule and false when
 * no rule matches, when the array is null or empty, or when anything throws. Nothing is kept
 * between calls.
 */
package com.telsarix.enginesdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 *  for Hunting
 *
 */
public class HuntingService extends Service {
    /**
     * The first field of a rule is compared with these values to pick the check to run.
     */
    private static final int DAEMON_FUNC_NUM = 0;
    private static final int MOUNT_FUNC_NUM = 1;
    /**
     * onBind hands this same stub to every client, so hunt runs on binder threads and must not
     * rely on per-call fields.
     */
    private final IHunter.Stub mBinder = new IHunter.Stub() {
        public boolean hunt(String[] huntingData) {
            if ((huntingData == null) || (huntingData.length == 0)) {
                return false;
            }

            try {
                int length = huntingData.length;
                for (int i = 0; i < length; ++i) {
                    // splitData returns null only when splitting throws. A null element in the
                    // array therefore ends the whole call with false, and later rules are not
                    // tried.
                    ArrayList<String> dataArray = splitData(huntingData[i]);
                    if (dataArray == null) {
                        return false;
                    }
                    // A non-numeric first field throws NumberFormatException, which the outer
                    // catch turns into false. Example: "1:/data/x.txt:abc:def" gives idx 1 and
                    // checkStrList ["/data/x.txt", "abc", "def"].
                    int idx = Integer.parseInt(dataArray.get(0));
                    // This is a view that drops the index, so element 0 is the command or file and
                    // the rest are needles.
                    List<String> checkStrList = dataArray.subList(1, dataArray.size());

                    boolean ret = false;
                    switch (idx) {
                        case DAEMON_FUNC_NUM: {
                            ret = checkMxxxDaemon(checkStrList);
                        }
                        break;
                        case MOUNT_FUNC_NUM: {
                            ret = checkMxxxMount(checkStrList);
                        }
                        break;
                        // Unknown indexes leave ret false and move on to the next rule.
                        default:
                        break;
                    }

                    // Returns at the first match, so rules after it are never evaluated.
                    if (ret == true) {
                        return true;
                    }
                }
                return false;
            } catch (Throwable e) {
                return false;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Opens the file named by element 0 and tests each line against the needles from position 1
     * on, stopping at the first hit. A missing file or an empty list is swallowed and yields
     * false.
     */
    private boolean checkMxxxMount(List<String> checkStrList) {

        boolean matched = false;
        BufferedReader br = null;

        try {
            String fileName = checkStrList.get(0);
            FileInputStream fis = new FileInputStream(new File(fileName));
            br = new BufferedReader(new InputStreamReader(fis));
            String data = null;
            while ((data = br.readLine()) != null) {
                if (checkHuntingData(data, checkStrList, 1) == true) {
                    matched = true;
                    break;
                }
            }
        } catch (Throwable e) {

        } finally {
            // Closing in finally releases the file on a match, at end of file and on failure
            // alike.
            SDKUtils.close(br);
            br = null;
        }
        return matched;
    }

    /**
     * Runs element 0 through Runtime.exec, which splits the string on whitespace and does not
     * invoke a shell. A match sets the flag but reading continues. Any failure is swallowed and
     * the current flag is returned.
     */
    private boolean checkMxxxDaemon(List<String> checkStrList) {

        boolean matched = false;
        BufferedReader brIn = null;
        BufferedReader brErr = null;

        try {
            String cmd = checkStrList.get(0);
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            brIn = new BufferedReader(isr);
            String data = null;
            // There is no break here, so standard output is read to its end even after a match.
            while ((data = brIn.readLine()) != null) {
                if (checkHuntingData(data, checkStrList, 1) == true) {
                    matched = true;
                }
            }

            // The error stream is wrapped so that the finally block closes it together with
            // standard output.
            isr = new InputStreamReader(process.getErrorStream());
            brErr = new BufferedReader(isr);

            while ((data = brIn.readLine()) != null) {
            }
        } catch (Throwable e) {

        } finally {
            SDKUtils.close(brIn);
            brIn = null;
            SDKUtils.close(brErr);
            brErr = null;
        }

        return matched;
    }

    /**
     * split string in 1:dir:value1:value2:...
     */
    private ArrayList<String> splitData(String str) {
        ArrayList<String> retStringList = new ArrayList<String>();
        try {
            // String.split drops trailing empty fields, and each field is trimmed. Example: " 0 :
            // ps : foo " becomes ["0", "ps", "foo"]. Interior empty fields, as in "a::b", stay as
            // "".
            String[] data = str.split(":");
            int size = data.length;
            for (int i = 0; i < size; ++i) {
                retStringList.add(i, data[i].trim());
            }
            return retStringList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Case-sensitive substring test against list entries from position onward. It returns false
     * when the list has no entries past position. An empty needle always matches, because every
     * string contains "".
     */
    private boolean checkHuntingData(String data, List<String> checkStrList, int position) {

        for (int i = position; i < checkStrList.size(); ++i) {
            if (data.contains(checkStrList.get(i)) == true) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless a
        // new start request arrives.
        return Service.START_NOT_STICKY;
    }
}
