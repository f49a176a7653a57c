/*
 * Runs a background thread that, every five seconds, compares today's date with the date five
 * seconds earlier and, on a change, empties the CRL cache directory while keeping the directory
 * itself. A static field holds the one running instance: startClear stops and replaces any earlier
 * one, and stopClear sets its stop flag so the loop ends after its current pass.
 */
package com.lordara.cpv.crl;

import com.lordara.cpv.util.SafeThread;

import java.io.File;
import java.sql.Date;

/**
 * 날짜가 바뀌면 CRL 캐쉬 디렉토리의 내용을 삭제하는 Thread.
 */
public class CRLAutoClear extends SafeThread {

    /**
     * Shared by startClear and stopClear; null when no thread has been started or after stopClear.
     */
    private static CRLAutoClear clearThread = null;
    private boolean stop = false;
    private String crlPath;
    /**
     * CRLAutoClear - 생성자.
     */
    public CRLAutoClear(String crlPath) {
        super("CRL Auto Clear");
        this.crlPath = crlPath;
    }

    public static void startClear(String crlPath) {
        if ((clearThread != null) && (!clearThread.stop)) {
            try {
                clearThread.stop = true;
                // Gives the old thread time to see the flag before destroy is attempted; any
                // exception here is swallowed so a new thread is still started.
                sleep(1500);
                clearThread.destroy();
                clearThread = null;
            } catch (Exception ignored) { }
        }
        // 삭제 수행 Thread 생성.
        clearThread = new CRLAutoClear(crlPath);
        clearThread.setName("CRL Auto Clear");
        clearThread.stop = false;
        clearThread.start();
    }

    public static void stopClear() {
        if (clearThread != null) {
            clearThread.stop = true;
        } 
        // The thread may still finish its current five-second pass, including one last date check,
        // after this returns.
        clearThread = null;
    }

    /**
     * <pre>
     * folderDelete 지정된 디렉토리와 하위디렉토리에 있는 파일을 삭제한다.
     * deleteRoot 가 true 이면 지정된 디렉토리도 삭제한다.
     * </pre>
     */
    public boolean folderDelete(String path, boolean deleteRoot) {
        File crlFiles;
        File[] flist;
        boolean isSuccess = false;
        try {
            crlFiles = new File(path);
            if (crlFiles.isDirectory())
            {
                flist = crlFiles.listFiles();
                // listFiles returns null when the directory cannot be read; then no child is
                // deleted and the root step still runs.
                if (flist != null && flist.length > 0)
                {
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory())
                        {
                            if (folderDelete(flist[i].getAbsolutePath(), true) == false) {
                                return isSuccess;
                            }
                        } 
                        else 
                        {
                            if (flist[i].delete() == false) {
                                return isSuccess;
                            }
                        }
                    }
                }
            }
            // Reached only when every child was removed, since any failed delete returns false at
            // once and leaves later entries in place; a path that is not a directory comes
            // straight here.
            if (deleteRoot) {
                isSuccess = crlFiles.delete();
            } else {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * <pre>
     * 날짜가 변경될 경우 일정 시간 동안 대기하여 저장된 CRL 캐쉬 정보를 제거한다.
     * </pre>
     * @see java.lang.Runnable#run()
     */
    @Override
	public void run() {
        while (!stop) {
            try {
                Date firstTime = new Date(System.currentTimeMillis());
                sleep(1000*5);
                Date current = new Date(System.currentTimeMillis());
                // java.sql.Date.toString prints only the year, month and day, so the strings
                // differ only across midnight, for example 23:59:58 followed by 00:00:03 on the
                // next day.
                if (!firstTime.toString().equals(current.toString())) {
                	folderDelete(crlPath, false);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
