package com.telsarix.enginesdk.back;

import android.content.Context;
import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;

/**
 * 주기적인 백그라운드 MDTI 스캔을 설정하기 위한 클래스
 *
 * <br><br>해당 클래스를 사용하기 위해서는 다음의 조건을 만족해야 한다.
 * <ul>
 *     <li> {@link JobScheduledScan} Service를 반드시 등록해야 함</li>
 * </ul>
 *
 * 해당 클래스는 다양한 정보를 종합하여 MDTI 스캔을 설정하기 위한 목적으로 설계되었다.
 *
 * <p>{@link #setPeriod(long)} 메서드를 통해 스캔의 주기를 설정할 수 있으며,
 * 0보다 큰 값이 사용되었을 때만 주기적인 스캔이 설정된다.
 * <b>스캔의 주기는 1분을 단위로 한다.</b>
 *
 * <p>{@link #setLicense(String)} 메서드를 통해 라이선스를 설정하여야 한다.
 *
 * <p>{@link #setPersisted()} 메서드를 통해 디바이스의 재부팅 시에도 스캔을 유지하기 위한 정보를 설정할 수 있다.
 *
 * <p>{@link #setScheduledScan(Class)} 메서드를 통해 {@link JobScheduledScan}을 상속받은 Service를 설정할 수 있다.
 * 스캔을 수행할 Service이므로 반드시 등록하여야 한다.
 *
 * @see SchedulerLegacy
 * @see SchedulerLollipop
 * @see SchedulerNougat
 * @see JobScheduledScan
 */
public class ScheduledScan {

    private static final String TAG = ScheduledScan.class.getSimpleName();

    /**
     * Shared id for the job and the alarm PendingIntent, so schedule replaces and stop cancels the
     * same entry on every platform path.
     */
    static final int SCHEDULE_SCAN_ID = 636118;
    static final long MINUTE_TO_MILLIS = 60 * 1000L;

    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly built
     * instance.
     */
    private static volatile ScheduledScan instance = null;
    private long period = 0;
    private String license = null;
    private boolean persisted = false;
    private Class jobServiceClass = null;

    /**
     * 객체 획득
     *
     * @return 이미 존재하는 Singleton 객체
     */
    public static ScheduledScan getInstance() {
        if (instance == null) {
            synchronized (ScheduledScan.class) {
                if (instance == null)
                    instance = new ScheduledScan();
            }
        }
        return instance;
    }

    /**
     * 주기적인 백그라운드 MDTI 스캔 설정의 처리를 담당하는 메서드
     *
     * <br><br>설정된 주기(분 단위)를 밀리초로 변환한 뒤, 플랫폼 버전에 맞는 스케줄러로 연속된 백그라운드 MDTI 스캔을 설정한다.
     * period 변수를 0보다 큰 값으로 설정해야 사용할 수 있다.
     *
     * @param context 전달받을 Context
     * @return 동작의 성공 여부(오류 코드)
     *
     * @see JobScheduledScan
     */
    public int initialize(Context context) {
        SDKLogger.debugLog(TAG, "ScheduledScan - initialize");
        // Converts minutes to milliseconds in place, e.g. 30 becomes 1,800,000; calling initialize
        // twice multiplies again, giving 108,000,000,000 ms, and period stays in milliseconds
        // afterwards.
        period *= MINUTE_TO_MILLIS;

        int result;
        // JobScheduler with a flex window from API 24, plain periodic JobScheduler from API 21,
        // AlarmManager below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SDKLogger.normalLog(TAG, "Scheduler Nougat - initialize");
            // A period that was 0 or negative stays below 1 after conversion, so every scheduler
            // rejects it with -15.
            result = new SchedulerNougat(context).schedule(period, license, persisted, jobServiceClass);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SDKLogger.normalLog(TAG, "Scheduler Lollipop - initialize");
            result = new SchedulerLollipop(context).schedule(period, license, persisted, jobServiceClass);
        } else {
            SDKLogger.normalLog(TAG, "Scheduler Legacy - initialize");
            result = new SchedulerLegacy(context).schedule(period, license, persisted, jobServiceClass);
        }

        return result;
    }

    /**
     * 설정된 주기적인 백그라운드 MDTI 스캔 설정을 해제하기 위한 메서드
     *
     * <br><br>해당 메서드는 이미 등록된 주기적인 백그라운드 MDTI 스캔을 해제한다.
     *
     * @param context 전달받을 Context
     * @return 동작의 성공 여부(오류 코드)
     *
     * @see JobScheduledScan
     */
    public int stop(Context context) {
        SDKLogger.debugLog(TAG, "ScheduledScan - stop");

        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SDKLogger.normalLog(TAG, "Scheduler Nougat - stop");
            result = new SchedulerNougat(context).stop();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SDKLogger.normalLog(TAG, "Scheduler Lollipop - stop");
            result = new SchedulerLollipop(context).stop();
        } else {
            SDKLogger.normalLog(TAG, "Scheduler Legacy - stop");
            result = new SchedulerLegacy(context).stop();
        }

        return result;
    }

    /**
     * MDTI 스캔의 실행 주기를 반환하기 위한 메서드
     *
     * <br><br>설정된 값의 단위는 분이며, {@link #initialize(Context)} 호출 이후에는 밀리초로 변환된 값이 반환된다.
     *
     * @return MDTI 스캔의 실행 주기
     *
     * @see #setPeriod(long)
     */
    public long getPeriod() {
        return period;
    }

    /**
     * MDTI 스캔의 실행 주기를 설정하기 위한 메서드
     *
     * <br><br>설정되는 값의 단위는 분이다
     *
     * @param period MDTI 스캔의 실행 주기(분 단위)
     * @return ScheduledScan 객체의 현재 상태
     *
     * @see #initialize(Context)
     */
    public ScheduledScan setPeriod(long period) {
        this.period = period;
        return this;
    }

    /**
     * MDTI 스캔에서 사용할 라이선스를 반환하기 위한 메서드
     *
     * @return MDTI 스캔에서 사용할 라이선스 문자열
     *
     * @see #setLicense(String)
     */
    public String getLicense() {
        return license;
    }

    /**
     * MDTI 스캔에서 사용할 라이선스를 설정하기 위한 메서드
     *
     * @param license MDTI 스캔에서 사용할 라이선스 문자열
     * @return ScheduledScan 객체의 현재 상태
     *
     * @see #initialize(Context)
     */
    public ScheduledScan setLicense(String license) {
        this.license = license;
        return this;
    }

    /**
     * MDTI 스캔의 디바이스 부팅 시 재설정 여부를 반환하기 위한 메서드
     *
     * @return MDTI 스캔의 디바이스 부팅 시 재설정 여부
     *
     * @see #setPersisted()
     */
    public boolean isPersisted() {
        return persisted;
    }

    /**
     * MDTI 스캔의 디바이스 부팅 시 재설정 여부를 설정하기 위한 메서드
     *
     * @return ScheduledScan 객체의 현재 상태
     *
     * @see #initialize(Context)
     */
    public ScheduledScan setPersisted() {
        // There is no way to clear this flag again on the singleton once set.
        this.persisted = true;
        return this;
    }

    /**
     * MDTI 스캔 시 생성할 Service의 클래스를 반환하기 위한 메서드
     *
     * @return MDTI 스캔 시 생성할 Service의 클래스
     *
     * @see #setScheduledScan(Class)
     */
    public Class getJobServiceClass() {
        return jobServiceClass;
    }

    /**
     * MDTI 스캔 시 생성할 Service의 클래스를 설정하기 위한 메서드
     *
     * @param jobServiceClass MDTI 스캔 시 생성할 Service의 클래스
     * @return ScheduledScan 객체의 현재 상태
     *
     * @see #initialize(Context)
     */
    public ScheduledScan setScheduledScan(Class jobServiceClass) {
        this.jobServiceClass = jobServiceClass;
        return this;
    }

}
